package com.torletor.leaderboard2.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.InputFilter;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.junglerunnazara.com.junglerun.nazara.ninegame.R;
import com.torletor.leaderboard2.api.ApiClient;
import com.torletor.leaderboard2.api.MenuRow;
import com.torletor.leaderboard2.api.Callbacks;
import com.torletor.leaderboard2.api.FacebookSession;
import com.torletor.leaderboard2.api.GameConfig;
import com.torletor.leaderboard2.api.GameInfo;
import com.torletor.leaderboard2.api.ImageLoader;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * The hub the game opens: the player's name, score, picture and coins, with the menus that lead
 * to the other leaderboard screens.
 */
public class MoiHomeAct extends Activity {

	public static MoiHomeAct instance;
	/**
	 * The "initialuser" file: the init replies store the user's token, friends key and name there.
	 */
	public static SharedPreferences preferences;
	public static ImageView profileImage;
	/**
	 * The hub's tabs: the menu (challenge, more games) and the links (the link, the terms).
	 */
	public static TabHost tabHost;

	public ApiClient userManager;
	public LayoutBuilder layouts;
	public Dialog dialog;
	public ProfileView profileView;
	public String username;
	private UiHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		instance = this;
		preferences = getSharedPreferences("initialuser", MODE_PRIVATE);
		// A returning player goes on with the account the last init reply stored.
		if (preferences.contains("usertoken")) {
			FacebookSession.userToken = preferences.getString("usertoken", "nill");
		}
		layouts = new LayoutBuilder(this);
		profileView = new ProfileView();
		setContentView(buildHub());
		handler = new UiHandler(this);
		userManager = ApiClient.getInstance(this);
		userManager.registerListener(handler, this);
		refresh();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Back from another screen: the replies and failures are the hub's again, and a purchase
		// may have changed the balance.
		userManager.registerListener(handler, this);
		profileView.update();
	}

	/**
	 * The name rule the username dialog states: 5 to 10 letters or digits.
	 */
	public static boolean isInvalidUsername(String name) {
		return !name.matches("[A-Za-z0-9]{5,10}");
	}

	/**
	 * Loads the player again (init); the reply fills the hub.
	 */
	public void refresh() {
		layouts.panelProgress.setVisibility(View.VISIBLE);
		layouts.offlineText.setVisibility(View.GONE);
		userManager.init(GameConfig.levelsMode ? "levelinitialize" : "bulkinitialization");
	}

	/**
	 * The player goes on with the game: the hub closes.
	 */
	public void proceed() {
		finish();
	}

	/**
	 * A reply of the data layer, on the main thread: the player (100), a failure (104), or the
	 * outcome of a name change (113 refused, 114 confirmed).
	 */
	void showResult(int status, Object data) {
		layouts.panelProgress.setVisibility(View.GONE);
		switch (status) {
		case 100:
			FacebookSession user = (FacebookSession) data;
			layouts.offlineText.setVisibility(View.GONE);
			profileView.scoreText.setText("Score: " + user.score);
			ImageLoader.getInstance(this).loadImage(user.imageUrl, profileImage);
			profileView.update();
			break;
		case 104:
			if (userManager.getUser() == null) {
				layouts.offlineText.setVisibility(View.VISIBLE);
			}
			break;
		case 113:
			userManager.getUser().name = preferences.getString("username", "");
			new AlertDialog.Builder(this).setTitle("LeaderBoard")
					.setMessage("This username can not be used, please try another")
					.setPositiveButton("Ok", new HomeAlertDismissListener(this)).show();
			break;
		case 114:
			preferences.edit().putString("username", userManager.getUser().name).commit();
			profileView.update();
			break;
		default:
			break;
		}
	}

	/**
	 * The username dialog: the name, kept to letters and digits, with Cancel and Save.
	 */
	void showUsernameDialog() {
		View view = layouts.buildFeedbackDialog();
		layouts.feedbackTitle.setText("Username");
		layouts.feedbackHintText.setVisibility(View.VISIBLE);
		layouts.feedbackSendButton.setText("Save");
		profileView.nameInput = layouts.feedbackInput;
		profileView.nameInput.setFilters(new InputFilter[] { new AlphanumericInputFilter(this) });
		profileView.nameInput.addTextChangedListener(new KeyboardHideWatcher(this));
		profileView.nameInput.setOnKeyListener(new UsernameKeyListener(this));
		profileView.nameInput.setText(preferences.getString("username", ""));
		layouts.feedbackCancelButton.setOnClickListener(new HomeDialogCancelListener(this));
		layouts.feedbackSendButton.setOnClickListener(new UsernameSaveClickListener(this));
		showDialog(view);
	}

	/**
	 * The coins dialog: the balance and Buy More.
	 */
	void showCoinsDialog() {
		View view = layouts.buildCoinPurchaseDialog();
		layouts.coinBalanceText.setText(GameConfig.balance + " Coins");
		layouts.coinDialogClose.setOnClickListener(new HomeDialogCloseListener(this));
		layouts.buyMoreButton.setOnClickListener(new HomeIapClickListener(this));
		showDialog(view);
	}

	private void showDialog(View view) {
		dialog = new Dialog(this);
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(view);
		dialog.show();
	}

	/**
	 * The tabbed panel (header with close, offline text, progress, tabs) with the player's row and
	 * the continue bar below the header.
	 */
	private View buildHub() {
		LinearLayout hub = layouts.buildTabbedPanel();
		layouts.headerNameText.setText(GameConfig.appName);
		layouts.headerCloseIcon.setOnClickListener(new HomeCloseListener(this));
		layouts.levelSpinner.setVisibility(View.GONE);
		layouts.offlineText.setVisibility(View.GONE);

		LinearLayout player = new LinearLayout(this);
		player.setGravity(Gravity.CENTER_VERTICAL);
		int padding = layouts.dpToPx(5);
		player.setPadding(padding, padding, padding, padding);
		profileImage = new ImageView(this);
		profileImage.setImageResource(R.drawable.avtar);
		player.addView(profileImage, new LinearLayout.LayoutParams(layouts.dpToPx(60), layouts.dpToPx(60)));
		LinearLayout details = new LinearLayout(this);
		details.setOrientation(LinearLayout.VERTICAL);
		details.setPadding(padding, 0, padding, 0);
		profileView.nameText = addText(details);
		profileView.nameText.setOnClickListener(new DialogOpener(this, false));
		profileView.scoreText = addText(details);
		profileView.coinsText = addText(details);
		profileView.coinsText.setOnClickListener(new DialogOpener(this, true));
		player.addView(details, new LinearLayout.LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
		// In portrait the buttons stand in a column, which leaves the name, score and coins room.
		LinearLayout buttons = new LinearLayout(this);
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			buttons.setOrientation(LinearLayout.VERTICAL);
		}
		buttons.addView(button("Account", new HomeAccountClickListener(this)));
		buttons.addView(button("Add", new HomeSocialAddClickListener(this)));
		buttons.addView(button("Refresh", new HomeRefreshListener(this)));
		player.addView(buttons);
		hub.addView(player, 1);

		hub.addView(layouts.buildContinueButton(), 2);
		layouts.continueButtonLayout.setOnClickListener(new HomeCoinsClickListener(this));
		layouts.upButton.setOnClickListener(new DialogOpener(this, true));

		tabHost = layouts.panelTabHost;
		tabHost.setup();
		addTab("Play", new HomeMenuItemClickListener(this), menuRow("Challenge Players", R.drawable.game_play_icon),
				menuRow("More Games", R.drawable.moitribe));
		addTab("About", new HomeLinkItemClickListener(this), menuRow("Visit Website", R.drawable.moitribe),
				menuRow("Terms And Conditions", R.drawable.moi_noimage_icon));
		return hub;
	}

	private void addTab(String label, AdapterView.OnItemClickListener listener, GameInfo... rows) {
		ListView list = new ListView(this);
		list.setId(View.generateViewId());
		// The rows' labels are light and have no background of their own: the list's is dark.
		list.setBackgroundColor(Color.BLACK);
		list.setAdapter(new PlayerListAdapter(this, new ArrayList<GameInfo>(Arrays.asList(rows))));
		list.setOnItemClickListener(listener);
		tabHost.getTabContentView().addView(list);
		View indicator = layouts.buildTabButton();
		layouts.tabIcon.setText(label);
		tabHost.addTab(tabHost.newTabSpec(label).setIndicator(indicator).setContent(list.getId()));
	}

	/**
	 * A menu row: the adapter shows the label with the icon (a drawable id in iconResource).
	 */
	static MenuRow menuRow(String label, int icon) {
		MenuRow row = new MenuRow();
		row.kind = 0;
		row.label = label;
		row.iconResource = icon;
		return row;
	}

	private TextView addText(LinearLayout parent) {
		TextView text = new TextView(this);
		text.setTextColor(Color.BLACK);
		parent.addView(text);
		return text;
	}

	private Button button(String label, View.OnClickListener listener) {
		Button button = new Button(this);
		button.setText(label);
		button.setTextColor(Color.WHITE);
		button.setBackgroundResource(R.drawable.moi_btn_action_blue_drawable);
		button.setOnClickListener(listener);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.leftMargin = layouts.dpToPx(3);
		params.topMargin = layouts.dpToPx(3);
		button.setLayoutParams(params);
		return button;
	}

	/**
	 * The player's profile: the hub's name, score and coins, and the name field of the username
	 * dialog.
	 */
	public static final class ProfileView {
		public EditText nameInput;
		TextView nameText, scoreText, coinsText;

		/**
		 * Shows the name the server last confirmed and the coin balance.
		 */
		public void update() {
			nameText.setText(preferences.getString("username", ""));
			coinsText.setText(GameConfig.balance + " Coins");
		}
	}

	/**
	 * The name opens the username dialog; the coins and the up button open the coins dialog.
	 */
	static final class DialogOpener implements View.OnClickListener {
		final MoiHomeAct homeActivity;
		final boolean coins;

		DialogOpener(MoiHomeAct act, boolean coinsDialog) {
			homeActivity = act;
			coins = coinsDialog;
		}

		@Override
		public final void onClick(View v) {
			if (coins) {
				homeActivity.showCoinsDialog();
			} else {
				homeActivity.showUsernameDialog();
			}
		}
	}

	/**
	 * Hears the data layer on its worker and hands each reply to the hub on the main thread, while
	 * the hub is alive.
	 */
	static final class UiHandler extends Handler implements Callbacks.Callback {
		final WeakReference<MoiHomeAct> activityRef;

		UiHandler(MoiHomeAct activity) {
			super(Looper.getMainLooper());
			activityRef = new WeakReference<MoiHomeAct>(activity);
		}

		@Override
		public final void onResult(int status, Object data) {
			obtainMessage(status, data).sendToTarget();
		}

		@Override
		public final void handleMessage(Message msg) {
			MoiHomeAct activity = activityRef.get();
			if (activity != null && !activity.isFinishing()) {
				activity.showResult(msg.what, msg.obj);
			}
		}
	}
}
