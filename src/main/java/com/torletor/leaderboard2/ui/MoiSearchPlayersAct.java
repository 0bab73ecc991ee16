package com.torletor.leaderboard2.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.torletor.leaderboard2.api.ApiClient;
import com.torletor.leaderboard2.api.Callbacks;
import com.torletor.leaderboard2.api.GameInfo;
import com.torletor.leaderboard2.api.GameSummary;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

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
	/**
	 * The extras the screen was opened with: "acttype" (IAP, challengeact) and "socialname".
	 */
	public String actType;
	public String socialName;
	public LayoutBuilder layouts;
	public ProgressBar progressBar;
	final PaymentHandler paymentHandler = new PaymentHandler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		instance = this;
		actType = getIntent().getStringExtra("acttype");
		socialName = getIntent().getStringExtra("socialname");
		manager = ApiClient.getInstance(this);
		manager.registerListener(paymentHandler, this);
		layouts = new LayoutBuilder(this);
		// The panel is built hidden: it shows once it is the screen.
		View panel = layouts.buildSearchPanel();
		panel.setVisibility(View.VISIBLE);
		setContentView(panel);
		progressBar = layouts.searchProgress;
		emptyText = layouts.searchEmptyText;
		emptyText.setVisibility(View.GONE);
		adapter = new PlayerListAdapter(this, new ArrayList<GameInfo>());
		layouts.searchResults.setAdapter(adapter);
		layouts.searchResults.setOnItemClickListener(new SearchPlayersItemClickListener(this));
		layouts.searchCancelButton.setOnClickListener(new SearchPlayersCloseListener(this));
		if ("IAP".equals(actType)) {
			layouts.searchHeader.setText("Buy Coins");
			layouts.searchRow.setVisibility(View.GONE);
			manager.fetchCoinOffers();
			return;
		}
		// The search: players to challenge, below the messages the server sent; else players to
		// add as friends.
		progressBar.setVisibility(View.GONE);
		layouts.searchIcon.setOnClickListener(new SearchPlayersButtonListener(this));
		if ("challengeact".equals(actType)) {
			layouts.searchHeader.setText("Challenge Players");
			// A copy, so that a row dropped here and its message are dropped once each.
			adapter.replaceItems(manager.messages);
			if (adapter.isEmpty()) {
				emptyText.setVisibility(View.VISIBLE);
				emptyText.setText("No Messages");
			}
		} else {
			layouts.searchHeader.setText("Add Friends");
		}
	}

	/**
	 * A reply of the data layer, on the main thread: the players found (103), nothing found (104),
	 * the coin offers (107), the purchase started (109) and the payment's outcome (111, with the
	 * server's message).
	 */
	void showResult(int status, Object data) {
		progressBar.setVisibility(View.GONE);
		switch (status) {
		case 103:
			adapter.replaceItems(new ArrayList<GameInfo>(manager.players));
			break;
		case 104:
			adapter.replaceItems(new ArrayList<GameInfo>());
			emptyText.setVisibility(View.VISIBLE);
			break;
		case 107:
			adapter.replaceItems(new ArrayList<GameInfo>(manager.coinOffers));
			break;
		case 109:
			GameSummary offer = (GameSummary) selectedGame;
			dialog = new AlertDialog.Builder(this).setTitle("Buy Coins")
					.setMessage("Pay " + offer.price + " for " + offer.coinsOffered + " coins, then confirm the payment.")
					.setPositiveButton("Confirm", new PayDialogConfirmListener(paymentHandler))
					.setNegativeButton("Retry", new PayDialogRetryListener(paymentHandler)).show();
			break;
		case 111:
			new AlertDialog.Builder(this).setTitle("Buy Coins").setMessage((String) data)
					.setPositiveButton("Ok", new SearchPlayersDialogDismissListener(this)).show();
			break;
		default:
			break;
		}
	}

	/**
	 * Sends the typed text; the matches (103) or none (104) follow. The challenge search asks for
	 * players to challenge or invite, the other for players to add.
	 */
	public void searchPlayers() {
		emptyText.setVisibility(View.GONE);
		emptyText.setText("No Players Found");
		progressBar.setVisibility(View.VISIBLE);
		manager.searchPlayers(layouts.searchInput.getText().toString().trim(),
				"challengeact".equals(actType) ? "challengelist" : "search");
	}

	public void addFriend(GameInfo player) {
		manager.addFriend(player);
	}

	public void challengePlayer(GameInfo player) {
		manager.challenge(player);
	}

	public void invitePlayer(GameInfo player) {
		manager.invite(player);
	}

	/**
	 * Sends the acceptance of the challenge the listener set in GameConfig; the player goes to
	 * play it, so the message is settled and this screen closes too.
	 */
	public void acceptInvitation() {
		ApiClient.requestChallenge(0L);
		manager.messages.remove(selectedMessage);
		finish();
	}

	/**
	 * A message with Dismiss, or a challenge (any other kind, as the rows show it) with Accept
	 * and Decline.
	 */
	public void showMessageDialog(GameInfo message, int position) {
		selectedMessage = message;
		selectedPosition = position;
		View view = layouts.buildFeedbackDialog();
		boolean plain = message.messageType.equalsIgnoreCase("message");
		layouts.feedbackTitle.setText(plain ? "Message From " + message.senderName : message.senderName + " has Challenged You");
		layouts.feedbackStatusText.setVisibility(View.VISIBLE);
		layouts.feedbackStatusText.setText(plain ? message.messageText : message.messageText + "\nScore: " + message.challengeScore);
		layouts.feedbackInput.setVisibility(View.GONE);
		if (plain) {
			layouts.feedbackSendButton.setVisibility(View.GONE);
			layouts.feedbackCancelButton.setText("Dismiss");
			layouts.feedbackCancelButton.setOnClickListener(new InvitationDismissListener(this));
		} else {
			layouts.feedbackSendButton.setText("Accept");
			layouts.feedbackSendButton.setOnClickListener(new InvitationAcceptListener(this));
			layouts.feedbackCancelButton.setText("Decline");
			layouts.feedbackCancelButton.setOnClickListener(new InvitationDeclineListener(this));
		}
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * Asks the server for the chosen coin offer; the payment dialog follows its answer (109).
	 */
	public void onGameSelected(GameInfo offer) {
		progressBar.setVisibility(View.VISIBLE);
		manager.purchase(offer);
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
	 * Holds the screen weakly for the payment dialog. It hears the data layer on its worker too,
	 * and hands each reply to the screen on the main thread while the screen is alive.
	 */
	public final class PaymentHandler extends Handler implements Callbacks.Callback {
		final WeakReference<MoiSearchPlayersAct> activityRef = new WeakReference<MoiSearchPlayersAct>(MoiSearchPlayersAct.this);

		PaymentHandler() {
			super(Looper.getMainLooper());
		}

		@Override
		public final void onResult(int status, Object data) {
			obtainMessage(status, data).sendToTarget();
		}

		@Override
		public final void handleMessage(Message msg) {
			MoiSearchPlayersAct activity = activityRef.get();
			if (activity != null && !activity.isFinishing()) {
				activity.showResult(msg.what, msg.obj);
			}
		}

		/**
		 * Starts the purchase of the chosen offer again.
		 */
		public void retry() {
			MoiSearchPlayersAct activity = activityRef.get();
			if (activity != null) {
				activity.onGameSelected(activity.selectedGame);
			}
		}
	}
}
