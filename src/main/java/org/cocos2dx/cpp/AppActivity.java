package org.cocos2dx.cpp;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.widget.Toast;

import org.cocos2dx.lib.Cocos2dxGame;
import org.cocos2dx.lib.Cocos2dxHelper;

/** The game's main activity: it hosts the C++ game and joins the Java parts to it. */
public class AppActivity extends Activity {
	private static final String TAG = "AppActivity";
	/** Request code ChallengesActivity is started with; it hands back the race to reply to. */
	public static final int REQUEST_CHALLENGES = 1;
	private static AppActivity instance;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		instance = this;
		Cocos2dxHelper.init(this);
	}

	public static AppActivity getInstance() {
		return instance;
	}

	/** Sends an analytics event. */
	public static void LogEventsWithEvent(String event) {
		Log.i(TAG, "event: " + event);
	}

	public static boolean isNetworkAvailableNow() {
		ConnectivityManager manager = (ConnectivityManager) instance.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = manager.getActiveNetworkInfo();
		return info != null && info.isConnected();
	}

	public static void showToastMsg(final String msg) {
		instance.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				Toast.makeText(instance, msg, Toast.LENGTH_SHORT).show();
			}
		});
	}

	public static String getDeviceID() {
		return Settings.Secure.getString(instance.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	// Calls into the C++ game.

	public static void onRandomBuddyFound() {
		Cocos2dxGame.call("onRandomBuddyFound");
	}

	public static void onNewChallengeSent() {
		Cocos2dxGame.call("onNewChallengeSent");
	}

	public static void onChallengeResultRecieved() {
		Cocos2dxGame.call("onChallengeResultRecieved");
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == REQUEST_CHALLENGES && resultCode == RESULT_OK && data != null) {
			// The chosen race: the game replays it against the opponent's stored run.
			Cocos2dxGame.call("onReplyChallenge", data.getStringExtra("extra_data"), data.getStringExtra("sessionID"));
		}
	}
}
