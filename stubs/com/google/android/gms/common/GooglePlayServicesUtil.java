// Stand-in for Google Play services' GooglePlayServicesUtil (Play services is not part of this
// project). The device's answer is the setting "status": ConnectionResult.SUCCESS (available) by
// default; a test sets another code to play a device without usable Play services.
package com.google.android.gms.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;

public final class GooglePlayServicesUtil {
	public static int status = ConnectionResult.SUCCESS;

	public static int isGooglePlayServicesAvailable(Context context) {
		return status;
	}

	/** The dialog that tells the user what is wrong with Play services (error code errorCode). */
	public static Dialog getErrorDialog(int errorCode, Activity activity, int requestCode) {
		return new AlertDialog.Builder(activity)
				.setTitle("Google Play services")
				.setMessage("Google Play services is not available on this device (error " + errorCode + ").")
				.setPositiveButton(android.R.string.ok, null)
				.create();
	}
}
