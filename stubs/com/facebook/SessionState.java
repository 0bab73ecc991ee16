// Stand-in for the Facebook SDK 3.x SessionState (see Session): the states the stand-in reports.
package com.facebook;

public enum SessionState {
	OPENED, CLOSED_LOGIN_FAILED
}
