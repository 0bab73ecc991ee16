/*
 * Lists the player's open challenge sessions, or jumps to the challenge start screen when there
 * are none. onCreate registers a callback listener, shows loading text and asks SocialManager for
 * sessions. Result 101 is posted as message 1 to the static handler, whose handleMessage calls
 * showChallenges on the main thread; result 102 becomes message 2, which finishes the activity.
 * showChallenges builds one row per qualifying session from SocialManager.activeSessions and hands
 * the rows to ChallengeListAdapter.
 */
package org.cocos2dx.playblazer;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.junglerunnazara.com.junglerun.nazara.ninegame.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

public class ChallengesActivity extends Activity {
	/**
	 * These views, the handler and the activity are static and overwritten by each onCreate, so
	 * postMessage and showChallenges act on the most recently created instance.
	 */
	private static  Activity activity;
	/**
	 * Reset to false in onCreate. While it is true, an empty session list leaves this screen open
	 * instead of opening the start screen.
	 */
	static boolean pending = false;
	private com.torletor.leaderboard2.api.Callbacks.Callback listener = null;
	public static ProgressBar progressBar;
	public static TextView loadingText;
	public static ChallengesHandler handler;
    public static void postMessage(String s, int what)
    {
        Message m = Message.obtain(handler, what);
        m.obj = s;
        handler.sendMessage(m);
    }
	private static ListView listView;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
	    if (android.os.Build.VERSION.SDK_INT > 10) {
	    	setFinishOnTouchOutside(false);
	    }

        setContentView(R.layout.listview_ch2);
        pending = false;
        listView = (ListView)findViewById(R.id.listview_contacts);
        ImageView close = (ImageView)findViewById(R.id.btn_close);
        close.setOnClickListener(new ChallengesCloseListener(this));
        
        listener = new ChallengesEventListener();
        handler = new ChallengesHandler(this);
        SocialManager.registerListener(listener, this);
        activity = this;
        progressBar = ((ProgressBar)findViewById(R.id.progressBar1));
        loadingText = ((TextView)findViewById(R.id.textView1));
        TextView footer = (TextView)findViewById(R.id.footer);
        footer.setOnClickListener(new NewRaceClickListener(this));
        
	    loadingText.setText("Loading..");
        // The reply arrives through the registered listener, and the loading text stays until
        // showChallenges finds rows.
        SocialManager.sendRequest(SocialManager.SESSIONS, null);
    }

    public static final class ChallengesHandler extends Handler {
        private final WeakReference<ChallengesActivity> activityRef;
        public JSONObject payload = new JSONObject();
        ChallengesHandler(ChallengesActivity activity) {
            activityRef = new WeakReference<ChallengesActivity>(activity);
        }
        @Override
        public final void handleMessage(final Message msg) {
        	final ChallengesActivity activity = activityRef.get();
            
            if (activity != null && !activity.isFinishing()) {
            	
                switch (msg.what) {
                case 1:
                	activity.showChallenges();
                	break;
                case 2:
                	activity.finish();
                	break;
                default:
                	break;
                }
                super.handleMessage(msg);
            }
        }
    }
    
    private static final class ChallengesEventListener implements com.torletor.leaderboard2.api.Callbacks.Callback {
    	@Override
    	public final void onResult(final int resultType, final Object obj) {
    		switch (resultType) {
    		case 101:
    			ChallengesActivity.postMessage("", 1);
    			break;
    		case 102:
    			ChallengesActivity.postMessage("", 2);
    			break;
    		case 116:
    			ChallengesActivity.postMessage("", 3);
    			break;
    		}
    	}
    }
    public void showChallenges() {
    	progressBar.setVisibility(View.GONE);
    	ArrayList<ChallengeInfo> data = new ArrayList<ChallengeInfo>();
		if (SocialManager.activeSessions != null) {
			for (int i=0; i<SocialManager.activeSessions.size(); i++) {
				GameSession session = SocialManager.activeSessions.get(i);
				// Only sessions whose own state is "play" or "waiting" become rows. For example,
				// sessions in states play, done and waiting give two rows, the first and the
				// third.
				if (session.getMyState().equals("play") || session.getMyState().equals("waiting")) {
					ChallengeInfo cInfo = new ChallengeInfo();
					cInfo.setTitle(session.getOpponent().getFirstName());
					cInfo.setScore(session.getRoundScore()+"");
					
					
					cInfo.setDetail(session.getStartTime());
					cInfo.setPictureUrl(session.getOpponent().getPictureUrl());
					cInfo.setState(session.getMyState());
					cInfo.setSessionId(session.getSessionId());
					cInfo.setOpponentDeviceId(session.getOpponent().deviceId);
					// Only playable rows get extra data: the session's cp array parsed as a JSON
					// object with a session_id key added. If parsing fails, the stack trace is
					// printed and the extra data is the empty string.
					if (session.getMyState().equals("play")) {
						String result = "";
						try {
							JSONObject extra = new JSONObject(session.getCpArray());
							extra.put("session_id", session.getSessionId());
							result = extra.toString();
						} catch (JSONException e) {
							e.printStackTrace();
						}
						cInfo.setExtraData(result);
					}
					
					data.add(cInfo);
				}
			}
		}
		// The progress bar is already hidden at this point. With no rows and pending false, the
		// start screen opens and this activity finishes; with pending true, loadingText stays
		// visible over an empty list.
		if (data.size() == 0)  {
			if (!pending) {
				SocialManager.startChallengeScreen();
				finish();
			}
		} else {
			loadingText.setVisibility(View.GONE);
			ChallengeListAdapter ca = new ChallengeListAdapter(activity, data, 1);
			
			listView.setAdapter(ca);
		}
		
    }
}
