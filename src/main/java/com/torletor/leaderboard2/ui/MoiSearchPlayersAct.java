package com.torletor.leaderboard2.ui;

import android.app.Activity;
import android.app.Dialog;
import android.widget.Button;
import android.widget.TextView;

import com.torletor.leaderboard2.api.ApiClient;
import com.torletor.leaderboard2.api.GameInfo;

import java.lang.ref.WeakReference;

/**
 * Players and messages: the search to add, challenge or invite players ("acttype" challengeact),
 * the messages and invitations, and the coin offers ("acttype" IAP).
 */
public class MoiSearchPlayersAct extends Activity {

	public static MoiSearchPlayersAct instance;

	public ApiClient manager;
	public PlayerListAdapter adapter;
	public Dialog dialog;
	public TextView emptyText;
	public GameInfo selectedMessage;
	public GameInfo selectedGame;
	public int selectedPosition;

	public void searchPlayers() {
	}

	public void addFriend(GameInfo player) {
	}

	public void challengePlayer(GameInfo player) {
	}

	public void invitePlayer(GameInfo player) {
	}

	public void acceptInvitation() {
	}

	public void showMessageDialog(GameInfo message, int position) {
	}

	public void onGameSelected(GameInfo offer) {
	}

	/**
	 * A result row's name and its button.
	 */
	public static final class ViewHolder {
		public final TextView name;
		public final Button button;

		public ViewHolder(TextView nameView, Button actionButton) {
			name = nameView;
			button = actionButton;
		}
	}

	/**
	 * Holds the screen weakly for the payment dialog.
	 */
	public final class PaymentHandler {
		final WeakReference<MoiSearchPlayersAct> activityRef = new WeakReference<MoiSearchPlayersAct>(MoiSearchPlayersAct.this);

		public void retry() {
		}
	}
}
