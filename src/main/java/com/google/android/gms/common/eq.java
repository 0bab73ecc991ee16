package com.google.android.gms.common;

final class eq extends a_2.bc {
    eq(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return a_2.a_3.a("");
    }
}
