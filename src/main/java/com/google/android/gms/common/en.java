/*
 * Holds a byte array through ByteArrayHolder, and getBytes returns the inherited toBytes result
 * for a constant argument.
 */
package com.google.android.gms.common;

final class en extends ByteArrayHolder {
    en(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] getBytes() {
        return toBytes("");
    }
}
