/*
 * Declares a callback that reports an integer status and an object result.
 */
package com.torletor.leaderboard2.api;

public final class Callbacks {

	public interface Callback {
		public void onResult(int status, Object data);
	}
}
