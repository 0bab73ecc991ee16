package com.google.android.gms.common;

final class cv extends a_2.bc {
    cv(byte[] byteBlob) {
        super(byteBlob);
    }

    @Override
    protected final byte[] b() {
        return a_2.a_3.a("");
    }
}
