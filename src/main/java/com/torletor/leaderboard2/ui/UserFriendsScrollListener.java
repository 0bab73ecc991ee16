/*
 * Pages in more friends as the list reaches its end. onScrollStateChanged arms the pending flag;
 * onScroll, when it is armed and the last item is visible, builds the friends request and hands it
 * to the data manager, then disarms the flag. One scroll state change therefore yields at most one
 * request.
 */
package com.torletor.leaderboard2.ui;

import android.widget.AbsListView;

import com.torletor.leaderboard2.api.ApiClient;
import com.torletor.leaderboard2.api.FacebookLogin;
import com.torletor.leaderboard2.api.FacebookSession;
import com.torletor.leaderboard2.api.GameConfig;

import org.json.JSONObject;

final class UserFriendsScrollListener implements AbsListView.OnScrollListener {

    final MoiUserActivity userActivity;

    UserFriendsScrollListener(MoiUserActivity activity) {
        userActivity = activity;
    }

    @Override
    public final void onScroll(AbsListView arg0, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // End check: first 20 plus visible 10 equals total 30, so the request fires; with total 31
        // it waits.
        if (userActivity.pending && (firstVisibleItem + visibleItemCount == totalItemCount)) {
            // page must be above zero, and the loading flag stops a second request while one is
            // still outstanding.
            if (!userActivity.adapter.isLoading() && userActivity.page > 0) {
                // Loading is set true here; the reply's page, or its end, clears it.
                userActivity.adapter.setLoading(true);
                FacebookLogin l = userActivity.socialHelper;
                // Builds the friends request and sends it; the reply appends the next page.
                try {
                    // The body holds request_type, action_type, device, auth and extra_param, with
                    // auth nesting the user tokens and the game keys.
                    JSONObject game = new JSONObject();
                    game.put("app_key", GameConfig.appKey);
                    game.put("dev_id", GameConfig.devId);
                    JSONObject user = new JSONObject();
                    user.put("site_id", FacebookLogin.sessionInfo.siteId);
                    user.put("accesstoken", FacebookLogin.sessionInfo.accessToken);
                    user.put("usertoken", FacebookSession.userToken);
                    JSONObject auth = new JSONObject();
                    auth.put("user", user);
                    auth.put("game", game);
                    JSONObject device = new JSONObject();
                    device.put("imei", ApiClient.imei);
                    device.put("imsi", ApiClient.imsi);
                    JSONObject body = new JSONObject();
                    body.put("request_type", "Facebook");
                    body.put("action_type", "friends");
                    body.put("device", device);
                    body.put("auth", auth);
                    body.put("extra_param", ApiClient.buildExtraParams());
                    // The built body is wrapped once more under a top-level "body" key before
                    // dispatch.
                    userActivity.dataManager.dispatchRequest(new JSONObject().put("body", body));
                } catch (Exception e) {
                }
                // Cleared whether or not the request was built, so the next attempt needs a new
                // scroll state change.
                userActivity.pending = false;
            }
        }
    }

    @Override
    public final void onScrollStateChanged(AbsListView arg0, int arg1) {
        // Any scroll state change, idle included, re-arms paging.
        userActivity.pending = true;
    }
}
