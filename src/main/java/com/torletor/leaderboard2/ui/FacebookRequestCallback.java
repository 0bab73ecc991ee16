/*
 * Session status callback for the user screen whose call body is empty, so state changes and
 * errors passed to it have no effect.
 */
package com.torletor.leaderboard2.ui;

/** Facebook callback that ignores its result. */
final class FacebookRequestCallback implements com.facebook.Session.StatusCallback {

    final MoiUserActivity userActivity;

    FacebookRequestCallback(MoiUserActivity activity) {
        userActivity = activity;
    }

    @Override
    public final void call(com.facebook.Session arg0, com.facebook.SessionState arg1, Exception arg2) {
    }
}
