package com.google.android.gms.common;

final class da extends a_2.bc {
    da(byte[] byteBlob) {
        super(byteBlob);
    }

    @Override
    protected final byte[] b() {
        return a_2.a_3.a("");
    }
}
