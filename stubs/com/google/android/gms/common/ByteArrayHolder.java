// Stand-in for the Play services base of the small byte-array holders in com.google.android.gms.common
// (Play services is not part of this project), with the helper they call: it hands back the text's
// own bytes and decodes nothing. Nothing uses those classes.
package com.google.android.gms.common;

import java.nio.charset.StandardCharsets;

abstract class ByteArrayHolder {
	ByteArrayHolder(byte[] bytes) {
	}

	protected abstract byte[] getBytes();

	static byte[] toBytes(String text) {
		return text.getBytes(StandardCharsets.UTF_8);
	}
}
