/*
 * Extends ByteArrayHolder, giving the constructor's bytes to the superclass and implementing
 * getBytes by delegating to toBytes with a fixed argument.
 */
package com.google.android.gms.common;

final class cu extends ByteArrayHolder {
    cu(byte[] defaultBytes) {
        super(defaultBytes);
    }
    
    @Override
    protected final byte[] getBytes() {
        return toBytes("");
    }
}
