/*
 * Stores bytes through ByteArrayHolder and overrides getBytes to call the inherited toBytes with a
 * constant.
 */
package com.google.android.gms.common;

final class BytesWithEmptyFallback extends ByteArrayHolder {
   BytesWithEmptyFallback(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected final byte[] getBytes() {
      return toBytes("");
   }
}
