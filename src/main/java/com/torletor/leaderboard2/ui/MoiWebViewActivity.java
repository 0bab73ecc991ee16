package com.torletor.leaderboard2.ui;

import android.app.Activity;

/**
 * Shows the page at the "url" extra.
 */
public class MoiWebViewActivity extends Activity {
}
