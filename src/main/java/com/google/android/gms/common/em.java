/*
 * Wraps a byte array in a ByteArrayHolder and supplies its bytes through the inherited toBytes
 * helper.
 */
package com.google.android.gms.common;

final class em extends ByteArrayHolder {
    em(byte[] data) {
        super(data);
    }

    @Override
    protected final byte[] getBytes() {
        return toBytes("");
    }
}
