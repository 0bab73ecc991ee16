package com.google.android.gms.common;

final class ed extends a_2.bc {
    ed(byte[] data) {
        super(data);
    }

    @Override
    protected final byte[] b() {
        return a_2.a_3.a("");
    }
}
