/*
 * Holds a byte array via ByteArrayHolder, and getBytes returns what the inherited toBytes
 * produces.
 */
package com.google.android.gms.common;

final class dd extends ByteArrayHolder {
    dd(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] getBytes() {
        return toBytes("");
    }
}
