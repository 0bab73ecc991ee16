/*
 * Static entry points that open the global leaderboard or the challenges screen from AppActivity.
 * Each returns after a toast if there is no network. The leaderboard starts as a new task, while
 * challenges use startActivityForResult so that AppActivity gets the REQUEST_CHALLENGES result
 * that ReplyClickListener sets.
 */
package org.cocos2dx.playblazer;

import android.content.Intent;
import android.text.TextWatcher;
import android.widget.EditText;

import org.cocos2dx.cpp.AppActivity;

public final class LeaderboardLauncher {
    /**
     * NewlineDismissWatcher reads this to find the window whose keyboard it hides; it may be null.
     */
    public static EditText inputField;
    private static final TextWatcher newlineWatcher = new NewlineDismissWatcher();

    public static void openGlobalLeaderboard() {
        if (!AppActivity.isNetworkAvailableNow()) {
            AppActivity.showToastMsg("Network Error");
            return;
        }
        Intent intent = new Intent(AppActivity.getInstance(), LBGlobalActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        AppActivity.getInstance().startActivity(intent);
    }

    public static void openChallenges() {
        if (!AppActivity.isNetworkAvailableNow()) {
            AppActivity.showToastMsg("Network Error");
            return;
        }
        AppActivity.getInstance().startActivityForResult(new Intent(AppActivity.getInstance(), ChallengesActivity.class), AppActivity.REQUEST_CHALLENGES);
    }
}
