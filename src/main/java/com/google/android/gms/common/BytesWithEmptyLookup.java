package com.google.android.gms.common;

final class BytesWithEmptyLookup extends support.ByteArrayHolder {
   BytesWithEmptyLookup(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected final byte[] getBytes() {
      return support.ByteDecoder.decode("");
   }
}
