package com.google.android.gms.common;

final class cu extends bytes.ByteArrayHolder {
    cu(byte[] defaultBytes) {
        super(defaultBytes);
    }
    
    @Override
    protected final byte[] b() {
        return bytes.ByteStrings.toBytes("");
    }
}
