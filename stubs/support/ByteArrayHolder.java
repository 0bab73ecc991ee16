// Stand-in for the Play services holder base that com.google.android.gms.common's BytesWithEmpty*
// classes extend (Play services is not part of this project). Nothing uses those classes.
package support;

public abstract class ByteArrayHolder {
	protected ByteArrayHolder(byte[] bytes) {
	}

	protected abstract byte[] getBytes();
}
