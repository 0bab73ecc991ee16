package com.torletor.leaderboard2.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.junglerunnazara.com.junglerun.nazara.ninegame.R;
import com.torletor.leaderboard2.api.ApiClient;
import com.torletor.leaderboard2.api.GameConfig;
import com.torletor.leaderboard2.api.GameInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The social menu: the leaderboard, add and tournaments rows, and the social links the server sent.
 */
public class MoiSocialAct extends Activity {

	public ArrayList<GameInfo> items = new ArrayList<GameInfo>();
	public int rankPosition = -1;
	public int addPosition = -1;
	public int tournamentsPosition = -1;
	LayoutBuilder layouts;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		layouts = new LayoutBuilder(this);
		View panel = layouts.buildFriendsPanel();
		// A tap on the dimmed panel around the list closes the menu.
		panel.setOnClickListener(new SocialCloseListener(this));
		setContentView(panel, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		rankPosition = addRow("Leaderboard", R.drawable.moitribe);
		addPosition = addRow("Add Friends", R.drawable.avtar);
		// The tournaments row shows while the server runs tournaments (the init reply's flag).
		if (GameConfig.tournamentsOn.equals("true")) {
			tournamentsPosition = addRow("Tournaments", R.drawable.moi_coins_img);
		}
		// The "add" view follows the menu with the ways to add friends: the server's social links.
		// With none (the player's data never came), OK and Cancel close the menu.
		if ("add".equals(getIntent().getStringExtra("selected"))) {
			ArrayList<GameInfo> links = new ArrayList<GameInfo>(ApiClient.getInstance(this).socialLinks);
			items.addAll(links);
			if (links.isEmpty()) {
				UiHandler holder = new UiHandler(this);
				new AlertDialog.Builder(this).setTitle("LeaderBoard").setMessage("We are unable to connect to the internet!")
						.setCancelable(false).setPositiveButton("Ok", new SocialDialogOkListener(holder))
						.setNegativeButton("Cancel", new SocialDialogCancelListener(holder)).show();
			}
		}
		layouts.friendsPanelList.setAdapter(new PlayerListAdapter(this, items));
		layouts.friendsPanelList.setOnItemClickListener(new SocialItemClickListener(this));
	}

	private int addRow(String label, int icon) {
		items.add(MoiHomeAct.menuRow(label, icon));
		return items.size() - 1;
	}

	/**
	 * Holds the screen weakly for its dialogs.
	 */
	public static final class UiHandler extends Handler {
		final WeakReference<MoiSocialAct> activityRef;

		UiHandler(MoiSocialAct activity) {
			activityRef = new WeakReference<MoiSocialAct>(activity);
		}

		// A dialog button closes the screen if it is still alive.
		static void handleDialogClick(UiHandler uiHandler) {
			MoiSocialAct activity = uiHandler.activityRef.get();
			if (activity != null) {
				activity.finish();
			}
		}
	}
}
