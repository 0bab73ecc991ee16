/*
 * Shows an indeterminate progress dialog with the given message on the current AppActivity and
 * stores it in PlayblazerApi.progressDialog. It then moves the dialog to the bottom of the screen
 * and stops it dimming the content behind.
 */
package org.cocos2dx.playblazer;

import android.app.ProgressDialog;
import android.view.Gravity;
import android.view.WindowManager;

import org.cocos2dx.cpp.AppActivity;

final class ShowProgressTask implements Runnable {

    /**
     * The message.
     */
    private final String message;

    ShowProgressTask(final String message) {
        this.message = message;
    }

    @Override
    public final void run() {
        PlayblazerApi.progressDialog = ProgressDialog.show(
                AppActivity.getInstance(), "", message, true);
        PlayblazerApi.progressDialog.getWindow().setGravity(Gravity.BOTTOM);
        PlayblazerApi.progressDialog.getWindow().clearFlags(
                WindowManager.LayoutParams.FLAG_DIM_BEHIND);
    }

}
