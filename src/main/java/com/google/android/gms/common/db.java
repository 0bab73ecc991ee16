package com.google.android.gms.common;

final class db extends a_2.bc {
    db(byte[] byteBlob) {
        super(byteBlob);
    }

    @Override
    protected final byte[] b() {
        return a_2.a_3.a("");
    }
}
