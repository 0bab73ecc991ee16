package alberen.sdk;

import android.util.Log;

public final class Logger {
	/**
	 * Each level prints only under its own SdkConfig flag: d under isDebugLogEnabled, e under
	 * isErrorLogEnabled, w under isWarningLogEnabled, i under isInfoLogEnabled. Level i prints at
	 * warning level. Other types print nothing.
	 */
	public static void log(String type, String message, String callerClassName, int lineno) {
		String mode = type;

		if (mode.equalsIgnoreCase("d")) {
			if (SdkConfig.isDebugLogEnabled) {

				Log.d(callerClassName, "Line no " + lineno + " " + message);

			}
		} else if (mode.equalsIgnoreCase("e")) {

			if (SdkConfig.isErrorLogEnabled) {
				Log.e(callerClassName, "Line no " + lineno + "  " + message);
			}
		} else if (mode.equalsIgnoreCase("w")) {
			if (SdkConfig.isWarningLogEnabled) {
				Log.w(callerClassName, "Line no " + lineno + "  " + message);
			}
		} else if (mode.equalsIgnoreCase("i")) {
			if (SdkConfig.isInfoLogEnabled) {
				Log.w(callerClassName, "Line no " + lineno + "  " + message);
			}
		}
	}

}
