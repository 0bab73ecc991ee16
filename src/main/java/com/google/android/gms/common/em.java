package com.google.android.gms.common;

final class em extends a_2.bc {
    em(byte[] data) {
        super(data);
    }

    @Override
    protected final byte[] b() {
        return a_2.a_3.a("");
    }
}
