/*
 * Activity that lists the users of one social group, named by the "socialname" extra, with a
 * progress bar and an empty view. onCreate registers a ResultListener with the shared ApiClient,
 * and that listener turns result codes into messages for a static UiHandler. The handler reloads
 * the group's users from ApiClient and appends them, or shows the empty view or an error dialog.
 * For the "facebook" group, onCreate also starts a Facebook login, and every activity result is
 * handed to the active Facebook session.
 */
package com.torletor.leaderboard2.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONObject;

import com.facebook.Session;
import com.torletor.leaderboard2.api.ApiClient;
import com.torletor.leaderboard2.api.Callbacks;
import com.torletor.leaderboard2.api.FacebookLogin;
import com.torletor.leaderboard2.api.FacebookSession;
import com.torletor.leaderboard2.api.GameInfo;

public class MoiUserActivity extends Activity {

	public FacebookLogin socialHelper;
	public ApiClient dataManager;
	public ArrayList<GameInfo> users = new ArrayList<GameInfo>();
	public PlayerListAdapter adapter;
	public SharedPreferences prefs;
	public ListView listView;
	public String socialName;
	private ProgressBar progressBar = null;
	public Callbacks.Callback listener = null;
	public Boolean pending = false;
	/**
	 * The field is static so the static post methods and ResultListener can reach it. Each
	 * onCreate replaces it, so only the newest instance receives messages.
	 */
	public static UiHandler handler;

	public int page = 1;
	public TextView emptyView = null;
	private boolean showRank = false;
	private LayoutBuilder layouts;
	private Session.StatusCallback sessionCallback = new FacebookRequestCallback(
			this);

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		layouts = new LayoutBuilder(this);
		Intent intent = getIntent();
		socialName = intent.getStringExtra("socialname");
		showRank = intent.getBooleanExtra("rank", false);
		// A token saved under "usertoken" is copied into the static FacebookSession.userToken
		// before ApiClient is obtained.
		prefs = getSharedPreferences("initialuser", MODE_PRIVATE);
		if (prefs.contains("usertoken")) {
			FacebookSession.userToken = prefs.getString("usertoken", "nill");
		}
		listener = new ResultListener();
		dataManager = ApiClient.getInstance(this);
		dataManager.registerListener(listener, this);
		handler = new UiHandler(this);

		// The panel is built hidden: it shows once it is the screen.
		View panel = layouts.buildSearchPanel();
		panel.setVisibility(View.VISIBLE);
		setContentView(panel);

		progressBar = layouts.searchProgress;
		emptyView = layouts.searchEmptyText;
		// These rows are the ones ApiClient already holds for the group; message types 3 and 5
		// call filterByGroup again and append the result.
		users = dataManager.filterByGroup(socialName);
		listView = layouts.searchResults;
		listView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		adapter = new PlayerListAdapter(this, users);
		progressBar.setVisibility(View.INVISIBLE);
		emptyView.setVisibility(View.INVISIBLE);
		listView.setAdapter(adapter);
		// The "socialname" extra must be present because it is dereferenced here. Only "facebook"
		// starts a login, and the "rank" extra is passed along to it.
		if (socialName.equalsIgnoreCase("facebook")) {
			socialHelper = new FacebookLogin();
			socialHelper.groupName = "facebook";
			socialHelper.login(this, showRank);

		}

		listView.setOnScrollListener(new UserFriendsScrollListener(this));
		// With no initial rows, the adapter stays in its loading state until a type 4 or type 6
		// message calls setLoading(false).
		if (users.size() == 0) {
			adapter.setLoading(true);
		}

	}

	/**
	 * Posts text as a message of the given type. Type 4 text becomes the dialog's message, while
	 * types 5 and 6 are posted with empty text.
	 */
	public static void postMessage(String message, int messageType) {
		Message msg = Message.obtain(handler, messageType);
		msg.obj = message;
		handler.sendMessage(msg);
	}

	/**
	 * Posts the data as message type 3, but the handler ignores msg.obj for that type and reloads
	 * the group from ApiClient instead.
	 */
	public static void postObject(Object data) {
		Message msg = Message.obtain(handler, 3);
		msg.obj = data;
		handler.sendMessage(msg);
	}

	public static final class UiHandler extends Handler {
		public JSONObject extras = new JSONObject();

		final WeakReference<MoiUserActivity> activityRef;

		UiHandler(MoiUserActivity activity) {
			activityRef = new WeakReference<MoiUserActivity>(activity);
		}

		// Closes the activity if it is still alive.
		static void finishActivity(UiHandler uiHandler) {
			MoiUserActivity activity = uiHandler.activityRef.get();
			if (activity != null) {
				activity.finish();
			}
		}

		@Override
		public final void handleMessage(Message msg) {
			ArrayList<GameInfo> data;
			MoiUserActivity activity = activityRef.get();
			if (activity != null) {
				switch (msg.what) {
				// Type 3 appends the group's users when there are any; when there are none, it
				// shows the progress bar instead.
				case 3:
					data = activity.dataManager
							.filterByGroup(activity.socialName);
					if (data.size() > 0) {
						activity.progressBar.setVisibility(View.INVISIBLE);
						activity.adapter.appendItems(data);
					} else {
						activity.progressBar.setVisibility(View.VISIBLE);
					}
					break;
				// Type 4 ends loading, hides the progress bar and shows the empty view. It then
				// either finishes the activity or shows the text in a non-cancelable dialog, whose
				// Ok button goes to UserDialogOkListener with this handler.
				case 4:
					activity.adapter.setLoading(false);
					activity.progressBar.setVisibility(View.INVISIBLE);
					activity.emptyView.setVisibility(View.VISIBLE);
					if (msg.obj.toString() == "") {
						activity.finish();
					} else {
						// While the activity is finishing, no dialog is built and the method
						// returns before super.handleMessage.
						if (!activity.isFinishing()) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									activity);
							builder.setTitle("LeaderBoard");
							builder
									.setMessage(msg.obj.toString())
									.setCancelable(false)
									.setPositiveButton(
											"Ok",
											new UserDialogOkListener(this));

							AlertDialog alert = builder.create();
							alert.show();
						} else {
							return;
						}
					}

					break;
				// Type 6 only ends loading, and it shows the empty view only when the adapter
				// holds no items at all.
				case 6:
					activity.adapter.setLoading(false);
					activity.progressBar.setVisibility(View.INVISIBLE);
					if (activity.adapter.items.size() == 0) {
						activity.emptyView.setVisibility(View.VISIBLE);
					}
					break;
				// Type 5 appends like type 3, but when the group has no users it shows the empty
				// view instead of the progress bar.
				case 5:
					data = activity.dataManager
							.filterByGroup(activity.socialName);
					if (data.size() > 0) {
						activity.progressBar.setVisibility(View.INVISIBLE);
						activity.adapter.appendItems(data);
					} else {
						activity.progressBar.setVisibility(View.INVISIBLE);
						activity.emptyView.setVisibility(View.VISIBLE);
					}
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		}

	}

	// Forwards data-layer results to the UI handler as messages.
	private final static class ResultListener implements Callbacks.Callback {
		private ResultListener() {
		}

		@Override
		public final void onResult(int resultCode, Object data) {
			// Result codes map to message types: 102 becomes 4 with the connection text, 101
			// becomes 3 with the data, 103 becomes 5 and 104 becomes 6. Any other code is dropped.
			switch (resultCode) {
			case 102:
				postMessage("We are unable to connect to the internet!",
						4);
				break;
			case 101:
				postObject(data);
				break;
			case 103:
				postMessage("", 5);
				break;
			case 104:
				postMessage("", 6);
				break;
			default:
				break;
			}
		}
	}

	@Override

	public void onPause() {
		super.onPause();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onStart() {
		super.onStart();
		
	}
	@Override
	public void onResume() {
		super.onResume();

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Session.getActiveSession() must be non-null whenever any activity result arrives, so
		// that the login started in onCreate receives its result.
		Session.getActiveSession().onActivityResult(this, requestCode,
				resultCode, data);
	}
}
