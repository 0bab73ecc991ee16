/*
 * Passes bytes to ByteArrayHolder; getBytes answers with the inherited toBytes helper called on a
 * constant.
 */
package com.google.android.gms.common;

final class BytesWithEmptyLookup extends ByteArrayHolder {
   BytesWithEmptyLookup(byte[] bytes) {
      super(bytes);
   }

   @Override
   protected final byte[] getBytes() {
      return toBytes("");
   }
}
