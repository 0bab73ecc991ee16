/*
 * Hands its bytes to ByteArrayHolder; getBytes returns the inherited toBytes result for a fixed
 * argument.
 */
package com.google.android.gms.common;

final class BytesWithEmptyDefault extends ByteArrayHolder {
   BytesWithEmptyDefault(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected final byte[] getBytes() {
      return toBytes("");
   }
}
