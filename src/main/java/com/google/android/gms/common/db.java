/*
 * Passes a byte array to ByteArrayHolder and answers getBytes through the inherited toBytes
 * helper.
 */
package com.google.android.gms.common;

final class db extends ByteArrayHolder {
    db(byte[] byteBlob) {
        super(byteBlob);
    }

    @Override
    protected final byte[] getBytes() {
        return toBytes("");
    }
}
