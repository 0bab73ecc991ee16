package com.torletor.leaderboard2.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ListView;
import android.widget.TabHost;

import com.torletor.leaderboard2.api.ApiClient;
import com.torletor.leaderboard2.api.Callbacks;
import com.torletor.leaderboard2.api.GameInfo;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The tournaments the server runs, with their prizes.
 */
public class MoiTournamentsAct extends Activity {

	public PlayerListAdapter adapter;
	public boolean userScrolled = false;
	public ApiClient manager;
	public LayoutBuilder layouts;
	public ListView list;
	private UiHandler handler;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		layouts = new LayoutBuilder(this);
		setContentView(layouts.buildTournamentHeader());
		layouts.tabLabel.setText("Tournaments");
		// The screen closes with Back; the bar's right icon has no action here.
		layouts.coinIcon.setVisibility(View.GONE);
		list = new ListView(this);
		list.setId(View.generateViewId());
		adapter = new PlayerListAdapter(this, new ArrayList<GameInfo>());
		list.setAdapter(adapter);
		list.setOnItemClickListener(new TournamentItemClickListener(this));
		list.setOnScrollListener(new TournamentsScrollListener(this));
		TabHost tabHost = layouts.tabHost;
		tabHost.setup();
		tabHost.getTabContentView().addView(list);
		View indicator = layouts.buildTabButton();
		layouts.tabIcon.setText("Tournaments");
		tabHost.addTab(tabHost.newTabSpec("list").setIndicator(indicator).setContent(list.getId()));
		handler = new UiHandler(this);
		manager = ApiClient.getInstance(this);
		manager.registerListener(handler, this);
		manager.fetchTournaments("list");
	}

	/**
	 * A reply of the data layer, on the main thread: the tournaments (103), or none or a failure
	 * (104), which the dialog tells before the screen closes.
	 */
	void showResult(int status) {
		if (status == 103) {
			adapter.replaceItems(new ArrayList<GameInfo>(manager.players));
		} else if (status == 104) {
			new AlertDialog.Builder(this).setTitle("Tournaments").setMessage("No tournaments are available now")
					.setCancelable(false).setPositiveButton("Ok", new TournamentsDialogOkListener(handler)).show();
		}
	}

	/**
	 * Holds the screen weakly for its dialogs. It hears the data layer on its worker too, and
	 * hands each reply to the screen on the main thread while the screen is alive.
	 */
	public static final class UiHandler extends Handler implements Callbacks.Callback {
		final WeakReference<MoiTournamentsAct> activityRef;

		UiHandler(MoiTournamentsAct activity) {
			super(Looper.getMainLooper());
			activityRef = new WeakReference<MoiTournamentsAct>(activity);
		}

		@Override
		public final void onResult(int status, Object data) {
			sendEmptyMessage(status);
		}

		@Override
		public final void handleMessage(Message msg) {
			MoiTournamentsAct activity = activityRef.get();
			if (activity != null && !activity.isFinishing()) {
				activity.showResult(msg.what);
			}
		}

		// The dialog tells that there is nothing to show: its OK closes the screen if it is still
		// alive.
		static void handleDialogClick(UiHandler uiHandler) {
			MoiTournamentsAct activity = uiHandler.activityRef.get();
			if (activity != null) {
				activity.finish();
			}
		}
	}
}
