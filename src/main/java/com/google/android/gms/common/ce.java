/*
 * Holds a byte array through ByteArrayHolder; the constructor passes its bytes up, and getBytes
 * returns what the inherited toBytes call produces.
 */
package com.google.android.gms.common;

final class ce extends ByteArrayHolder {
    ce(byte[] defaultBytes) {
        super(defaultBytes);
    }

    @Override
    protected final byte[] getBytes() {
        return toBytes("");
    }
}
