package com.google.android.gms.common;

final class ce extends bytes.ByteArrayHolder {
    ce(byte[] defaultBytes) {
        super(defaultBytes);
    }

    @Override    protected final byte[] b() {
        return bytes.ByteStrings.toBytes("");
    }
}
