/*
 * Wraps a byte array in a ByteArrayHolder, handing the constructor's bytes to the superclass and
 * answering getBytes with the result of toBytes.
 */
package com.google.android.gms.common;

final class cc extends ByteArrayHolder {
    cc(byte[] defaultBytes) {
        super(defaultBytes);
    }
    
    @Override
    protected final byte[] getBytes() {
        return toBytes("");
    }
}
