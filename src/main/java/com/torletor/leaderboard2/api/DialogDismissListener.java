/*
 * Turns the dismissal of a dialog into a back press on the activity that FacebookLogin stored
 * during login().
 */
package com.torletor.leaderboard2.api;

import android.content.DialogInterface;

final class DialogDismissListener implements android.content.DialogInterface.OnDismissListener {

	final FacebookLogin owner;
	
	DialogDismissListener(FacebookLogin f) {
		owner = f;
	}

	@Override
	public final void onDismiss(DialogInterface dialog) {
		owner.activity.onBackPressed();
	}
}
