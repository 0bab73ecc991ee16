// Stand-in for the Play services holder base that twelve small com.google.android.gms.common
// classes (cv ... er) extend (Play services is not part of this project). Nothing uses them.
package a_2;

public abstract class bc {
	protected bc(byte[] bytes) {
	}

	protected abstract byte[] b();
}
