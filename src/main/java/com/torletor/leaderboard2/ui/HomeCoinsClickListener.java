/*
 * Handles the coins button by charging the user's sortOrder as a coin cost against
 * GameConfig.balance, saving the new balance and deducted amount to preferences, then calling
 * proceed(). When the balance is too low it opens the player search screen in its "IAP" mode
 * instead.
 */
package com.torletor.leaderboard2.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.view.View;

import com.torletor.leaderboard2.api.GameConfig;

/** Coins button click listener for the home screen. */
final class HomeCoinsClickListener implements View.OnClickListener {

    final MoiHomeAct homeActivity;

    HomeCoinsClickListener(MoiHomeAct act) {
        homeActivity = act;
    }

    @Override
    public final void onClick(View v) {

        if (GameConfig.notifyEnabled) {
            // The balance must be strictly greater than the cost: balance 40 with sortOrder 40
            // opens the purchase screen. A non-numeric balance makes parseInt throw.
            if (Integer.parseInt(GameConfig.balance) > homeActivity.userManager.getUser().sortOrder) {
                homeActivity.userManager.chargeCoins();
                // The balance is kept as a string, so 100 minus 40 is stored as "60" and then
                // persisted under "moicoins".
                GameConfig.balance = "" + (Integer.parseInt(GameConfig.balance) - homeActivity.userManager.getUser().sortOrder);
                SharedPreferences.Editor clear = MoiHomeAct.preferences.edit();
                clear.putString("moicoins", GameConfig.balance);
                clear.putInt("deductcoins", homeActivity.userManager.getUser().sortOrder);
                clear.commit();
                homeActivity.proceed();
            } else {
                Intent upanel = new Intent(homeActivity, MoiSearchPlayersAct.class);
                upanel.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                upanel.putExtra("acttype", "IAP");
                homeActivity.startActivity(upanel);
            }
        } else if (!GameConfig.soundEnabled) {
            homeActivity.proceed();
        }
    }
}
