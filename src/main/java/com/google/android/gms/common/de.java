package com.google.android.gms.common;

final class de extends a_2.bc {
    de(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] b() {
        return a_2.a_3.a("");
    }
}
