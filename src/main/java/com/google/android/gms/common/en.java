package com.google.android.gms.common;

final class en extends a_2.bc {
    en(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return a_2.a_3.a("");
    }
}
