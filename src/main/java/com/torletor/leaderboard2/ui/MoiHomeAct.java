package com.torletor.leaderboard2.ui;

import android.app.Activity;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TabHost;

import com.torletor.leaderboard2.api.ApiClient;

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
	public static TabHost tabHost;

	public ApiClient userManager;
	public LayoutBuilder layouts;
	public Dialog dialog;
	public ProfileView profileView;
	public String username;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		preferences = getSharedPreferences("initialuser", MODE_PRIVATE);
	}

	public static boolean isInvalidUsername(String name) {
		return false;
	}

	public void refresh() {
	}

	public void proceed() {
	}

	/**
	 * The player's profile: the name field of the username dialog, and update() to show the
	 * name again.
	 */
	public static final class ProfileView {
		public EditText nameInput;

		public void update() {
		}
	}
}
