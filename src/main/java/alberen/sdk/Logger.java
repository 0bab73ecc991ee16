package alberen.sdk;

import android.util.Log;

public final class Logger {
	/**
	 * Each level prints only under its own SdkConfig flag: d under isTestAd, e under isVideoMuted,
	 * w under isSkipEnabled, i under isCloseEnabled. Level i prints at warning level. Other types
	 * print nothing.
	 */
	public static void log(String type, String message, String callerClassName, int lineno) {
		String mode = type;

		if (mode.equalsIgnoreCase("d")) {
			if (SdkConfig.isTestAd) {

				Log.d(callerClassName, "Line no " + lineno + " " + message);

			}
		} else if (mode.equalsIgnoreCase("e")) {

			if (SdkConfig.isVideoMuted) {
				Log.e(callerClassName, "Line no " + lineno + "  " + message);
			}
		} else if (mode.equalsIgnoreCase("w")) {
			if (SdkConfig.isSkipEnabled) {
				Log.w(callerClassName, "Line no " + lineno + "  " + message);
			}
		} else if (mode.equalsIgnoreCase("i")) {
			if (SdkConfig.isCloseEnabled) {
				Log.w(callerClassName, "Line no " + lineno + "  " + message);
			}
		}
	}

}
