package com.torletor.leaderboard2.ui;

import android.app.Activity;

/**
 * One tournament ("intent_tour"), its prizes and winners.
 */
public class MoiTournamentDetailAct extends Activity {
}
