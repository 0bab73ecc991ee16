package com.google.android.gms.common;

final class BytesWithEmptyFallback extends support.ByteArrayHolder {
   BytesWithEmptyFallback(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected final byte[] getBytes() {
      return support.ByteDecoder.decode("");
   }
}
