/*
 * Wraps a byte array in ByteArrayHolder and supplies getBytes through the inherited toBytes
 * method.
 */
package com.google.android.gms.common;

final class dc extends ByteArrayHolder {
    dc(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] getBytes() {
        return toBytes("");
    }
}
