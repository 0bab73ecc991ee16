// Stand-in for the Play services helper the BytesWithEmpty* classes call: it hands back the text's
// own bytes and decodes nothing.
package support;

import java.nio.charset.StandardCharsets;

public final class ByteDecoder {
	public static byte[] decode(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}
}
