/*
 * Shows a challenge start dialog that pairs the player's picture and first name with an opponent,
 * and enables the play button once an opponent is known. In search mode, onCreate clears
 * SocialManager.randomBuddy, creates the static handler and registers a callback listener. Result
 * 101 becomes message 1, whose handler calls showOpponent to fill in the opponent and enable play;
 * result 102 becomes message 2, which finishes the screen. In reply mode, chosen by the
 * isPNChallenge intent extra, the opponent comes from stored key values and play is enabled at
 * once. PlayButtonListener and ChallengeStartCancelListener handle the two buttons.
 */
package org.cocos2dx.playblazer;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.junglerunnazara.com.junglerun.nazara.ninegame.R;

import java.lang.ref.WeakReference;

import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONObject;

public class ChallengeStartScreenActivity extends Activity {
	ProgressDialog progressDialog;
	private RelativeLayout infoView;
	public com.torletor.leaderboard2.api.ImageLoader imageLoader;
	private com.torletor.leaderboard2.api.Callbacks.Callback listener = null;
	/**
	 * Static so the listener, which holds no activity reference, can reach it through postMessage.
	 * Each search-mode onCreate replaces it with a handler bound to the newest instance.
	 */
	public static StartScreenHandler handler;
	/**
	 * Wraps s and what in a Message and queues it on handler. handleMessage then runs on the
	 * thread that created the handler, the main thread here, whatever thread the callback came
	 * from.
	 */
	public static void postMessage(String s, int what)
    {
        Message m = Message.obtain(handler, what);
        m.obj = s;
        handler.sendMessage(m);
    }
	public static final class StartScreenHandler extends Handler {
        /**
         * Held weakly so a queued message does not keep a closed activity alive; messages that
         * arrive after it is collected or while it is finishing are dropped.
         */
        private final WeakReference<ChallengeStartScreenActivity> activityRef;
        public JSONObject payload = new JSONObject();
        StartScreenHandler(ChallengeStartScreenActivity activity) {
            activityRef = new WeakReference<ChallengeStartScreenActivity>(activity);
        }
        @Override
        public final void handleMessage(final Message msg) {
        	final ChallengeStartScreenActivity activity = activityRef.get();
            
            if (activity != null && !activity.isFinishing()) {
            	
                switch (msg.what) {
                case 1:
                	activity.showOpponent();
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
	private static final class StartScreenEventListener implements com.torletor.leaderboard2.api.Callbacks.Callback {
    	@Override
    	public final void onResult(final int resultType, final Object obj) {
    		switch (resultType) {
    		case 101:
    			ChallengeStartScreenActivity.postMessage("", 1);
    			break;
    		case 102:
    			ChallengeStartScreenActivity.postMessage("", 2);
    			break;
    		}
    	}
    }
	/** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must come before setContentView, because Android rejects window features requested after
        // the content is set.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setContentView(R.layout.challenge_friends);
	    // setFinishOnTouchOutside exists from API 11 on; setting it to false means a tap outside
	    // the dialog-style window does not close it.
	    if (android.os.Build.VERSION.SDK_INT > 10) {
	    	setFinishOnTouchOutside(false);
	    }
        Intent i = getIntent();
        boolean isPNChallenge = false;
        if (i != null) {
        	isPNChallenge = i.getBooleanExtra("isPNChallenge", false);
        }
        if (!isPNChallenge) {
        	// start search
        	SocialManager.randomBuddy = null;
 	        // Clearing the buddy first keeps PlayButtonListener from acting until a new opponent
 	        // is set. The handler is assigned before registerListener, so postMessage already has
 	        // this instance's handler when results arrive.
 	        listener = new StartScreenEventListener();
 	       	handler = new StartScreenHandler(this);
 	        SocialManager.registerListener(listener, this);
        }
        
        String playerImageURL = SocialManager.getProfile().getPictureUrl();
        CircularImageView playerImage = (CircularImageView)findViewById(R.id.circularimgView1);
        TextView playerName = (TextView)findViewById(R.id.textView1);
        CircularImageView opponentImage = (CircularImageView)findViewById(R.id.circularimgView2);
        TextView opponentName = (TextView)findViewById(R.id.textView2);
        imageLoader=com.torletor.leaderboard2.api.ImageLoader.getInstance(this);
        imageLoader.loadImage( playerImageURL, playerImage);
        
        infoView = (RelativeLayout)findViewById(R.id.infoView);
        infoView.setVisibility(View.VISIBLE);
        playerName.setText(SocialManager.getProfile().getFirstName());
        
        Button playButton = (Button)findViewById(R.id.btn_play);
        
        playButton.setOnClickListener(new PlayButtonListener(this, isPNChallenge));
        
        ImageView closeButton = (ImageView)findViewById(R.id.btn_close);
        closeButton.setOnClickListener(new ChallengeStartCancelListener(this));
        
        // Play starts disabled and tinted gray by multiplying its background with gray;
        // showOpponent or the reply branch below clears the filter and enables it.
        playButton.setEnabled(false);
        playButton.getBackground().setColorFilter(Color.GRAY, PorterDuff.Mode.MULTIPLY);
        if (!isPNChallenge) {
        	opponentName.setText("Searching...");
        } else {
        	TextView textViewHeader = (TextView) findViewById(R.id.txt_header1);
        	textViewHeader.setText("Reply Challenge");
        	// Reply mode reads the opponent from values stored under these keys; a missing key
        	// gives an empty name and URL.
        	String opImageUrl = Cocos2dxHelper.getStringForKey("pn_bot_url", "");
        	String opName = Cocos2dxHelper.getStringForKey("pn_bot_name", "");
			infoView.setVisibility(View.GONE);
			
			
			playButton.setEnabled(true);
			playButton.getBackground().setColorFilter(null);
			
			imageLoader=com.torletor.leaderboard2.api.ImageLoader.getInstance(this);
			imageLoader.loadImage( opImageUrl, opponentImage);
			opponentName.setText(opName);
        }
    }
    
    public boolean searching = false;
    
    /**
     * Called through message 1. Expects SocialManager.randomBuddy to be set, since it reads the
     * picture URL and first name with no null check; it also dismisses progressDialog if one is
     * showing and clears searching.
     */
    public void showOpponent() {
    	searching = false;
    	if (progressDialog != null) {
    		progressDialog.dismiss();
    		progressDialog = null;
    	}
    	Button playButton = (Button)findViewById(R.id.btn_play);
    	infoView.setVisibility(View.GONE);
		
		
		playButton.setEnabled(true);
		playButton.getBackground().setColorFilter(null);
    	String opImageUrl = SocialManager.randomBuddy.getPictureUrl();
    	CircularImageView opponentImage = (CircularImageView)findViewById(R.id.circularimgView2);
        TextView opponentName = (TextView)findViewById(R.id.textView2);
    	imageLoader=com.torletor.leaderboard2.api.ImageLoader.getInstance(this);
        imageLoader.loadImage( opImageUrl, opponentImage);
        opponentName.setText(SocialManager.randomBuddy.getFirstName());
    }
    @Override
    public void onBackPressed() {
    	// Back is ignored on this screen.
    }
}
