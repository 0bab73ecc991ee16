/*
 * Passes a byte array to ByteArrayHolder and answers getBytes through the inherited toBytes
 * helper.
 */
package com.google.android.gms.common;

final class da extends ByteArrayHolder {
    da(byte[] byteBlob) {
        super(byteBlob);
    }

    @Override
    protected final byte[] getBytes() {
        return toBytes("");
    }
}
