package com.google.android.gms.common;

final class ee extends a_2.bc {
    ee(byte[] data) {
        super(data);
    }

    @Override
    protected final byte[] b() {
        return a_2.a_3.a("");
    }
}
