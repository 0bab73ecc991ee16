package com.google.android.gms.common;

final class dc extends a_2.bc {
    dc(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return a_2.a_3.a("");
    }
}
