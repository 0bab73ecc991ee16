/*
 * Stores bytes via the ByteArrayHolder constructor, and getBytes returns what the inherited
 * toBytes gives for one constant argument.
 */
package com.google.android.gms.common;

final class er extends ByteArrayHolder {
    er(byte[] bytes) {
        super(bytes);
    }

    @Override
    protected final byte[] getBytes() {
        return toBytes("");
    }
}
