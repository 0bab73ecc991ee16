package com.torletor.leaderboard2.ui;

/** Facebook callback that ignores its result. */
final class FacebookRequestCallback implements com.facebook.at.g {

    final MoiUserActivity userActivity;

    FacebookRequestCallback(MoiUserActivity activity) {
        userActivity = activity;
    }

    /**
     * All three arguments are ignored, including any exception passed in.
     */
    @Override
    public final void a(com.facebook.at arg0, com.facebook.bd arg1, Exception arg2) {
    }
}
