// Stand-in for the Play services helper cc, ce and cu call: like support.ByteDecoder, it hands
// back the text's own bytes and decodes nothing.
package bytes;

public final class ByteStrings {
	public static byte[] toBytes(String text) {
		return support.ByteDecoder.decode(text);
	}
}
