/*
 * Shows a leaderboard list whose contents depend on SocialManager.rankPending: the global ranks
 * when it is set, the nearby ranks otherwise. onCreate registers a callback listener, then draws
 * cached ranks, requests them, or waits with score-posting text. Callback results are posted to
 * the static handler: message 1 redraws through showRankings, message 2 finishes the screen and
 * message 3 sends a leaderboard refresh request.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.junglerunnazara.com.junglerun.nazara.ninegame.R;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.cocos2dx.cpp.AppActivity;
import org.json.JSONObject;

public class LBGlobalActivity extends Activity {
	/**
	 * Each onCreate replaces these static fields, so the static showRankings and
	 * requestLeaderboard act on the views of the latest instance.
	 */
	private static  Activity activity;
	
	private com.torletor.leaderboard2.api.Callbacks.Callback listener = null;
	public static RelativeLayout infoView;
	public static LeaderboardHandler handler;
	public static TextView loadingText;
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
        setContentView(R.layout.listview_lb);
        listView = (ListView)findViewById(R.id.listview_contacts);
        ImageView close = (ImageView)findViewById(R.id.btn_close);
        close.setOnClickListener(new LeaderboardCloseListener(this));
        
        // The listener and handler exist before the request below, so its result can be delivered
        // through postMessage.
        listener = new LeaderboardEventListener();
        handler = new LeaderboardHandler(this);
        SocialManager.registerListener(listener, this);
        activity = this;
        // infoView and loadingText must be assigned before showRankings runs below, since it hides
        // infoView.
        infoView = (RelativeLayout) findViewById(R.id.infoView);
        loadingText = (TextView) findViewById(R.id.textView1);
        
        // With rankPending set, cached global ranks are shown at once. Without a cache, request 5
        // fetches them, and result 101 later calls showRankings. Without rankPending the score is
        // still posting.
        if (SocialManager.rankPending) {
        	if (SocialManager.globalLeaderboard != null &&
        			SocialManager.globalLeaderboard.globalRanks != null) {
        		showRankings();
        	} else {
        		loadingText.setText("Loading..");
        		SocialManager.sendRequest(SocialManager.LEADERBOARD, "YOUR_LEADERBOARD_ID");
        	}
        } else {
        	loadingText.setText("Score Posting..");
        }
    }
    
    public static final class LeaderboardHandler extends Handler {
        private final WeakReference<LBGlobalActivity> activityRef;
        public JSONObject payload = new JSONObject();
        LeaderboardHandler(LBGlobalActivity activity) {
            activityRef = new WeakReference<LBGlobalActivity>(activity);
        }
        @Override
        public final void handleMessage(final Message msg) {
        	final LBGlobalActivity activity = activityRef.get();
            
            // Messages for a collected or finishing activity are dropped without any action.
            if (activity != null && !activity.isFinishing()) {
            	
                switch (msg.what) {
                case 1:
                	activity.showRankings();
                	break;
                case 2:
                	activity.finish();
                	break;
                case 3:
                	requestLeaderboard();
                	break;
                default:
                	break;
                }
                super.handleMessage(msg);
            }
        }
    }
    private static final class LeaderboardEventListener implements com.torletor.leaderboard2.api.Callbacks.Callback {
    	@Override
    	public final void onResult(final int resultType, final Object obj) {
    		switch (resultType) {
    		// Result 101 becomes message 1, 102 becomes message 2 and 116 becomes message 3; other
    		// results are ignored.
    		case 101:
    			LBGlobalActivity.postMessage("", 1);
    			break;
    		case 102:
    			LBGlobalActivity.postMessage("", 2);
    			break;
    		case 116:
    			LBGlobalActivity.postMessage("", 3);
    			break;
    		}
    	}
    }
    
    /**
     * Reads rankPending again at draw time, so the same list shows nearby ranks when it is false.
     * infoView is hidden even when there are no ranks, which leaves an empty list.
     */
    public static void showRankings() {
    	
    	ScoreUpdate scoreUpdate;
    	if (SocialManager.rankPending) {
    		scoreUpdate = SocialManager.globalLeaderboard;
    	} else {
    		scoreUpdate = SocialManager.nearbyLeaderboard;
    	}
    	infoView.setVisibility(View.GONE);	
    	
    	ArrayList<ChallengeInfo> data = new ArrayList<ChallengeInfo>();
    	
    	if (scoreUpdate != null && scoreUpdate.globalRanks != null) {
			for (int i=0; i<scoreUpdate.globalRanks.size(); i++) {
				RankEntry entry = scoreUpdate.globalRanks.get(i);
				ChallengeInfo cInfo = new ChallengeInfo();
				// Example: rank 3 with 1200 miles gives the title "#3", a newline, then the first
				// name, and the score "1200 miles".
				cInfo.setTitle("#"+entry.rank+"\n"+entry.user.getFirstName());
				cInfo.setScore(entry.miles+" miles");
				cInfo.setPictureUrl(entry.user.getPictureUrl());
				// A row is highlighted when its user's device ID equals this device's.
				if (entry.user.deviceId.equals(AppActivity.getDeviceID())) {
					cInfo.setHighlighted(true);
				} else {
					cInfo.setHighlighted(false);
				}
				data.add(cInfo);
			}
		}
		ChallengeListAdapter ca = new ChallengeListAdapter(activity, data, 0);
		
		listView.setAdapter(ca);
    }
    /**
     * Runs for message 3. It shows loading text and asks SocialManager for a refreshed
     * leaderboard, whose later result reaches this screen through the listener.
     */
    public static void requestLeaderboard() { 
    	loadingText.setText("Loading data...");
    	SocialManager.sendRequest(SocialManager.LEADERBOARD_REFRESH, "YOUR_LEADERBOARD_ID");
    }
}
