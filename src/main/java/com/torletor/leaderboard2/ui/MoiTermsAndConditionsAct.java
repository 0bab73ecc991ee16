package com.torletor.leaderboard2.ui;

import android.app.Activity;

/**
 * The terms and conditions the server gave.
 */
public class MoiTermsAndConditionsAct extends Activity {
}
