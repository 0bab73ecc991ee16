// Stand-in for the Play services helper that cv ... er call: like support.ByteDecoder, it hands
// back the text's own bytes and decodes nothing.
package a_2;

public final class a_3 {
	public static byte[] a(String text) {
		return support.ByteDecoder.decode(text);
	}
}
