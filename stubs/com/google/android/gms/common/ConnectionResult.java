// Stand-in for Google Play services' ConnectionResult (Play services is not part of this project):
// the status code that means the services are available.
package com.google.android.gms.common;

public final class ConnectionResult {
	public static final int SUCCESS = 0;
}
