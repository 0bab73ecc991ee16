package com.torletor.leaderboard2.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;

import com.junglerunnazara.com.junglerun.nazara.ninegame.R;
import com.torletor.leaderboard2.api.ApiClient;
import com.torletor.leaderboard2.api.Callbacks;
import com.torletor.leaderboard2.api.GameInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The player's rank after a score (the game opens it): it sends GameConfig.score and shows the
 * ranks around the player, with buttons to the leaderboards, the challenge search and Facebook
 * friends, and Continue back to the game.
 */
public class MoiPlayerRankAct extends Activity {

	public static MoiPlayerRankAct instance;

	public PlayerListAdapter adapter;
	ApiClient dataManager;
	LayoutBuilder layouts;
	UiHandler handler;

	private final Callbacks.Callback listener = new Callbacks.Callback() {
		@Override
		public void onResult(int status, Object data) {
			handler.sendEmptyMessage(status);
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		handler = new UiHandler(this);
		dataManager = ApiClient.getInstance(this);
		layouts = new LayoutBuilder(this);
		LinearLayout screen = layouts.buildNoPlayersPanel();
		screen.setBackgroundResource(R.drawable.new_main_back);
		layouts.playersList.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
		layouts.noPlayersText.setVisibility(View.GONE);
		adapter = new PlayerListAdapter(this, new ArrayList<GameInfo>());
		layouts.playersList.setAdapter(adapter);
		layouts.playersList.setOnItemClickListener(new RankItemClickListener(this));
		LinearLayout buttons = new LinearLayout(this);
		buttons.addView(button("Search Players", new ChallengeSearchClickListener(this)), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		buttons.addView(button("Facebook", new FacebookFriendsClickListener(this)), new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
		screen.addView(buttons);
		screen.addView(layouts.buildContinueButton());
		// Continue goes back to the game; the up button opens the leaderboard.
		layouts.continueButtonLayout.setOnClickListener(new FinishClickListener(this));
		layouts.upButton.setOnClickListener(new LeaderBoardClickListener(this));
		setContentView(screen);
		dataManager.registerListener(listener, this);
		dataManager.updateScore();
	}

	@Override
	protected void onResume() {
		super.onResume();
		dataManager.registerListener(listener, this);
	}

	private Button button(String text, View.OnClickListener action) {
		Button button = new Button(this);
		button.setBackgroundResource(R.drawable.moi_btn_action_blue_drawable);
		button.setTextColor(0xffffffff);
		button.setText(text);
		button.setOnClickListener(action);
		return button;
	}

	/**
	 * Challenges the player of a rank row.
	 */
	public void sendChallenge(GameInfo player) {
		dataManager.challenge(player);
	}

	/**
	 * Shows the data layer's results on the screen (103 the ranks, 104 none), and holds the
	 * screen weakly for its dialog.
	 */
	public static final class UiHandler extends Handler {
		final WeakReference<MoiPlayerRankAct> activityRef;

		UiHandler(MoiPlayerRankAct activity) {
			activityRef = new WeakReference<MoiPlayerRankAct>(activity);
		}

		// The dialog's button leaves the screen, back to the game.
		static void handleDialogClick(UiHandler uiHandler) {
			MoiPlayerRankAct activity = uiHandler.activityRef.get();
			if (activity != null) {
				activity.finish();
			}
		}

		@Override
		public final void handleMessage(Message msg) {
			MoiPlayerRankAct activity = activityRef.get();
			if (activity == null) {
				return;
			}
			activity.layouts.playersProgress.setVisibility(View.GONE);
			if (msg.what == 103) {
				activity.adapter.replaceItems(new ArrayList<GameInfo>(activity.dataManager.players));
			} else if (msg.what == 104 && !activity.isFinishing()) {
				new AlertDialog.Builder(activity).setTitle("LeaderBoard").setMessage("Your rank is not available")
						.setCancelable(false).setPositiveButton("Ok", new RankDialogOkListener(this)).show();
			}
		}
	}
}
