/*
 * Passes a byte array to ByteArrayHolder, and getBytes delegates to the inherited toBytes method.
 */
package com.google.android.gms.common;

final class de extends ByteArrayHolder {
    de(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] getBytes() {
        return toBytes("");
    }
}
