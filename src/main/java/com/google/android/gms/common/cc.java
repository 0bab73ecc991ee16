package com.google.android.gms.common;

final class cc extends bytes.ByteArrayHolder {
    cc(byte[] defaultBytes) {
        super(defaultBytes);
    }
    
    @Override
    protected final byte[] b() {
        return bytes.ByteStrings.toBytes("");
    }
}
