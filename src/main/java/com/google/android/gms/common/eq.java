/*
 * Passes its byte array to ByteArrayHolder, and getBytes defers to the inherited toBytes with a
 * fixed argument.
 */
package com.google.android.gms.common;

final class eq extends ByteArrayHolder {
    eq(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] getBytes() {
        return toBytes("");
    }
}
