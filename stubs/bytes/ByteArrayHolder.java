// Stand-in for the Play services holder base that com.google.android.gms.common's cc, ce and cu
// extend (Play services is not part of this project). Nothing uses those classes.
package bytes;

public abstract class ByteArrayHolder {
	protected ByteArrayHolder(byte[] bytes) {
	}

	protected abstract byte[] b();
}
