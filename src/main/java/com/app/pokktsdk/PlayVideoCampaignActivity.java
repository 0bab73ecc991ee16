/*
 * Plays an ad video full screen, shows the countdown and skip controls, rewards the user and
 * reports playback status to a server. onCreate reads the SDK config and campaign from the intent
 * (falling back to VideoPrefs when no campaign is passed), resolves the skip and back-button
 * rules, attaches listener objects that receive this activity, and sets the video URI. Those
 * listeners and the package-visible static helpers share this activity's fields, above all
 * playbackStatus and seekPosition, which gratifyUser and buildStatusParams read.
 * startVideoPlayback runs a VideoPlaybackTask beside playback, and cancelTracking stops it on
 * pause, back press or restart.
 */
package com.app.pokktsdk;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import com.app.pokktsdk.cache.HttpClient;
import com.app.pokktsdk.cache.Logger;
import com.app.pokktsdk.cache.UserPrefs;
import com.app.pokktsdk.cache.VideoCacheManager;
import com.app.pokktsdk.cache.VideoPrefs;
import com.app.pokktsdk.delegate.DelegateFactory;
import com.app.pokktsdk.config.AdConfig;
import com.app.pokktsdk.config.AdMediaInfo;
import com.app.pokktsdk.session.SessionManager;
import com.app.pokktsdk.task.SuccessfulCompletionTask;
import com.app.pokktsdk.task.VideoEventTask;
import com.app.pokktsdk.task.VideoListTask;
import com.app.pokktsdk.task.VideoPlaybackTask;

/**
 * <p>
 * <b>PlayVideoCampaignActivity</b> is used to play video to user.This activity
 * need to be registered in calling project's AndroidManifest.xml file. <br>
 * It extends Activity.
 * </p>
 * 
 */
public class PlayVideoCampaignActivity extends Activity {

	/**
	 * Starts from the SDK config and is forced false when the campaign skip time is -1; it decides
	 * whether the skip listener is attached and whether updateProgress shows the skip countdown.
	 */
	private boolean						skipEnabled;
	/**
	 * Read from the intent; decides whether gratifyUser pays a reward and is sent as incent=1 or
	 * incent=0.
	 */
	private boolean						incentivised;

	/**
	 * Last playback position in milliseconds stored by updateProgress; onResume seeks back to it
	 * and buildStatusParams turns it into watch_time.
	 */
	private int							seekPosition;

	/**
	 * Stays as this empty object, filled from VideoPrefs, when the intent carries no videoCampaign
	 * extra.
	 */
	AdConfig					videoCampaign	= new AdConfig();

	String								videoFolder;
	
	String								imageFolder;

	PokktConfig					sdkConfig;

	private String						screenName;
	private ProgressBar					progressBar;
	private ImageButton					skipButton;

	VideoView							videoView;

	private TextView					durationText;
	private TextView					skipText;
	private TextView					incentText;

	/**
	 * Whether the back key may close a running video; set from the campaign's back-button flag in
	 * onCreate.
	 */
	private boolean						canSkip;

	/**
	 * At most one tracking task is kept; cancelTracking clears it before a new one is made.
	 */
	VideoPlaybackTask		trackingTask;

	/**
	 * Sent as the status parameter; gratifyUser pays a reward only when it equals
	 * STATUS_COMPLETED.
	 */
	int									playbackStatus;
	public final int					STATUS_NONE			= 0;
	public final int					STATUS_COMPLETED	= 1;
	public final int					STATUS_SKIPPED		= 2;
	public final int					STATUS_ERROR		= 3;
	private final int					STATUS_STOPPED		= 4;
	private final int					STATUS_PLAYING		= 5;
	private final int					STATUS_PAUSED		= 6;
	private final int					STATUS_BUFFERING	= 7;
	private final int					STATUS_CLOSED		= 8;
	private final int					STATUS_REWARDED		= 9;

	private final int					REQUEST_CODE_VIDEO	= 100;

	/**
	 * Set by showBanner; while true, back simply closes the activity without rewarding or
	 * notifying.
	 */
	boolean								bannerMode			= false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		Logger.logError("creating PlayVideoCampaignActivity...");

		try {

			
			// The title feature has to be requested before setContentView, which Android enforces.
			requestWindowFeature(Window.FEATURE_NO_TITLE);
			// Layouts and view ids are looked up by name in the host application's package; if a
			// lookup fails, the exception is logged and later view fields can remain null.
			setContentView(getResources().getIdentifier("video_layout", "layout", getApplicationContext().getPackageName()));
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
			durationText	= (TextView) findViewById(getResources().getIdentifier("id_tvduration", "id", getApplicationContext().getPackageName()));			
			skipButton		= (ImageButton) findViewById(getResources().getIdentifier("id_btn_skip", "id", getApplicationContext().getPackageName()));			
			skipText		= (TextView) findViewById(getResources().getIdentifier("id_skiptext", "id", getApplicationContext().getPackageName()));					
			progressBar		= (ProgressBar) findViewById(getResources().getIdentifier("id_progress_bar", "id", getApplicationContext().getPackageName()));				
			videoView		= (VideoView) findViewById(getResources().getIdentifier("id_videoview", "id", getApplicationContext().getPackageName()));				
			incentText		= (TextView) findViewById(getResources().getIdentifier("id_incent_text", "id", getApplicationContext().getPackageName()));
		
		} catch (Exception ex) {
			Logger.logException(ex);
		}

		// If the pokktConfig extra is absent, sdkConfig is null, the first dereference throws, the
		// catch below logs it and no video URI is set.
		try {
			//getting data from intent
			sdkConfig = (PokktConfig) getIntent().getSerializableExtra("pokktConfig");

			getIntent().getBooleanExtra("isCached", false);
			incentivised = getIntent().getBooleanExtra("isIncentivised", false);
			
			screenName = getIntent().getStringExtra("screenName");

			AdConfig video = (AdConfig) getIntent().getSerializableExtra("videoCampaign");			
			
			//if video is null, then retrieve it from prefs and initialize AdConfig object  
			if(video==null)
			{
				videoCampaign.setClickUrl(VideoPrefs.getInstance(this).getCampaignFormUrl().trim());
				videoCampaign.setAdId(VideoPrefs.getInstance(this).getAdId().trim());
				videoCampaign.setCampaignId(VideoPrefs.getInstance(this).getCampaignId().trim());
				videoCampaign.setTrackId(VideoPrefs.getInstance(this).getTrackId().trim());
				videoCampaign.setOfferId(VideoPrefs.getInstance(this).getOfferId().trim());
				videoCampaign.setBannerClickUrl(VideoPrefs.getInstance(this).getBannerClickUrl().trim());
				videoCampaign.setVideoCredit(VideoPrefs.getInstance(this).getVideoCredit());
				videoCampaign.setVideoUrl(VideoPrefs.getInstance(this).getVideoTime());
				videoCampaign.setSkipSeconds(VideoPrefs.getInstance(this).getSkip());
				videoCampaign.setVideoClickUrl(VideoPrefs.getInstance(this).getVideoClickUrl());
				videoCampaign.setBannerUrl(VideoPrefs.getInstance(this).getBannerSrc().trim());
				videoCampaign.setContentTargetingId(VideoPrefs.getInstance(this).getContentTargetingId().trim());
				videoCampaign.setBackButtonDisableFlag(VideoPrefs.getInstance(this).getBackButtonDisableFlag());
			}
			else
			{
				videoCampaign	= video;	
			}

			// Both folder names derive from the application id; videoFolder feeds buildVideoPath
			// when the video URI is built.
			videoFolder		= VideoCacheManager.getVideoRecordName(sdkConfig.getApplicationId());
			imageFolder		= VideoCacheManager.getImageRecordName(sdkConfig.getApplicationId());

			playbackStatus	= STATUS_NONE;

			if (screenName == null) {
				screenName = "NO_SCREEN";
			}

			skipEnabled = sdkConfig.isSkipEnabled();

			Logger.logError("videoUrl: " + videoCampaign.buildVideoPath(this, videoFolder));

			Logger.logDebug("video skip time is: " + videoCampaign.getSkipSeconds());

			// A campaign skip time of 0 takes the default when one is set, e.g. 0 with a default
			// of 5 becomes 5; -1 becomes 0 with skipping disabled; any other value is kept.
			if (videoCampaign.getSkipSeconds() == 0 && sdkConfig.getDefaultSkipSeconds() > 0) {// use the default video skip time if it is set when the campaign skip time is not set

				videoCampaign.setSkipSeconds(sdkConfig.getDefaultSkipSeconds());
				Logger.logDebug("video skip time is set to default skip time: " + videoCampaign.getSkipSeconds());

			} else if (videoCampaign.getSkipSeconds() == -1) {// disable the skip button completely

				videoCampaign.setSkipSeconds(0);
				skipEnabled = false;
			}

			// Flag -1 allows back, 1 blocks it, 0 uses the SDK default; any other value leaves
			// canSkip at its field default, false.
			if (videoCampaign.getBackButtonDisableFlag() == -1) {
				canSkip = true;
			} else if (videoCampaign.getBackButtonDisableFlag() == 1) {
				canSkip = false;
			} else if (videoCampaign.getBackButtonDisableFlag() == 0) {
				canSkip = sdkConfig.isCanSkipByDefault();
			}

			Logger.logError("initializing video view...");

			try {

				// Each listener gets this activity so it can act on its fields and playback state.
				videoView.setOnPreparedListener(new VideoPreparedListener(this));
				videoView.setOnCompletionListener(new VideoCompletionListener(this));
				videoView.setOnTouchListener(new VideoTouchListener(this));
				videoView.setOnErrorListener(new VideoErrorListener(this));

				// Checked after the -1 rule above, so a campaign that disables skipping never gets
				// a click listener on the skip button.
				if (skipEnabled) {
					skipButton.setOnClickListener(new SkipClickListener(this));
				}

			} catch (Exception e) {
				Logger.logException(e);
			}

			String videoToBePlayed = videoCampaign.buildVideoPath(this, videoFolder);

			Uri video_path = Uri.parse(videoToBePlayed);
			
			// Guards against the view lookup in the first try block having failed.
			if(videoView!=null)	
				videoView.setVideoURI(video_path);

		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	final void startVideoPlayback() {

		// Cancelling first keeps a previous tracking task from running alongside the new one.
		cancelTracking();
		videoView.start();

		trackingTask = new VideoPlaybackTask(videoView, this);
		trackingTask.execute();
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Tracking stops while the activity is not in front; seekPosition keeps the last reported
		// position for onResume.
		cancelTracking();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onBackPressed() {

		// In banner mode back only closes; otherwise back works only when canSkip is true, and
		// then stops tracking, gives any due reward and reports the close as interrupted. With
		// canSkip false the key is ignored.
		if (bannerMode) {

			super.onBackPressed();
			finish();

		} else {

			if (canSkip) {

				cancelTracking();

				gratifyUser();
				closeVideo(this, sdkConfig, true);

				finish();
			}
		}

	}

	@Override
	protected void onResume() {
		super.onResume();
		// Restores the last position unless playback already finished or was skipped; seeking does
		// not start playback by itself.
		if (playbackStatus != STATUS_COMPLETED && playbackStatus != STATUS_SKIPPED) {
			videoView.seekTo(seekPosition);
		}
	}

	/**
	 * Example: position 12000 ms of 30000 ms gives progress 40 and 18 seconds left; with a 5
	 * second skip time the skip button shows. At 3500 ms the text reads 1 second, since (5000 -
	 * 3500) / 1000 truncates.
	 */
	public final void updateProgress(int currentPosition, int duration) {

		seekPosition = currentPosition;

		int progress = (int) ((float) seekPosition / duration * 100.0);

		progressBar.setMax(100);
		progressBar.setProgress(progress);

		// Remaining time is whole seconds, rounded down and clamped at zero.
		int tempTime = (duration - seekPosition) / 1000;

		if (tempTime < 0) {
			tempTime = 0;
		}

		durationText.setText(String.valueOf(tempTime));

		// Needs both position and duration above zero, so the countdown only appears once playback
		// reports progress.
		if (skipEnabled && videoCampaign.getSkipSeconds() >= 0 && seekPosition > 0 && duration > 0) {

			if (seekPosition >= videoCampaign.getSkipSeconds() * 1000) {
				skipText.setVisibility(View.GONE);
				skipButton.setVisibility(View.VISIBLE);
				if (incentivised) {
					incentText.setVisibility(View.VISIBLE);
					incentText.setText(" more seconds only for your reward!!");
				}
			} else {
				skipText.setVisibility(View.VISIBLE);
				skipText.setText("You can skip video in " + (videoCampaign.getSkipSeconds() * 1000 - seekPosition) / 1000 + " seconds");
				skipButton.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Pays at most once per video: the VideoPrefs gratified flag is checked here and set after
	 * completion even when the video is not incentivised. A credit of 0 falls back to the points
	 * in UserPrefs, and the credit is passed to the delegate inside the media URL field of
	 * AdMediaInfo.
	 */
	final void gratifyUser() {
		Logger.logInfo("gratifying the user...");

		try {

			if (playbackStatus == STATUS_COMPLETED && !VideoPrefs.getInstance(this).isGratified()) {

				Logger.logInfo("video playback completed but not yet gratified! checking if incentivised...");
				if (incentivised) {

					Logger.logInfo("video is incentivised!");

					if (videoCampaign.getVideoCredit() == 0) {
						videoCampaign.setVideoCredit(UserPrefs.getInstance(this).getPoints());
						Logger.logInfo("video vc is taken from Settings. vc: " + videoCampaign.getVideoCredit());
					}

					AdMediaInfo info = new AdMediaInfo("1", "0", "", "");
					info.setMediaUrl(videoCampaign.getVideoCredit() + "");

					Logger.logInfo("finally, video vc is " + videoCampaign.getVideoCredit() + "! notify user...");
					SessionManager.addRevenue(this, sdkConfig, videoCampaign.getVideoCredit());

					if (DelegateFactory.getVideoDelegate(getApplicationContext()) != null) {
						DelegateFactory.getVideoDelegate(getApplicationContext()).onVideoGratified(info);
					}

				} else {
					Logger.logInfo("video is not incentivised!");
				}

				VideoPrefs.getInstance(this).setGratified(true);

			} else {
				Logger.logError("------------------------------");
				Logger.logError("video playback status is: " + playbackStatus);
				Logger.logError("video is gratified: " + VideoPrefs.getInstance(this).isGratified());
				Logger.logError("video is incentivised and vc is: " + videoCampaign.getVideoCredit());
				Logger.logError("------------------------------");
			}

			// The status report goes to the server whether or not a reward was paid.
			String params = buildStatusParams();
			Logger.logError("notify server of gratification with params: " + params);

			SuccessfulCompletionTask successfulCompletionTask = new SuccessfulCompletionTask(this);
			successfulCompletionTask.execute("https://video.adnetwork.example/index.php/api/getVideoStatus", params);

		} catch (Exception e) {
			Logger.logException(e);
		}
	}

	/**
	 * Records the event in the session first, then sends the usual status parameters plus
	 * event_type.
	 */
	static void sendVideoEvent(PlayVideoCampaignActivity activity, int eventType) {

		SessionManager.logEvent(activity, activity.sdkConfig, eventType);

		String params = activity.buildStatusParams() + "&event_type=" + eventType;
		Logger.logError("notifying server of video-event with params: " + params);

		VideoEventTask videoEventTask = new VideoEventTask();
		videoEventTask.execute("https://video.adnetwork.example/index.php/api/getVideoStatus", params);
	}

	/**
	 * Builds the query string in a fixed order; watch_time is seekPosition in whole seconds, e.g.
	 * 12500 ms gives 12.
	 */
	final String buildStatusParams() {

		int incent = incentivised ? 1 : 0;
		int watchtime = seekPosition / 1000;
		StringBuilder sb = new StringBuilder();

		HttpClient.appendParam(sb, "appId=", sdkConfig.getApplicationId());
		HttpClient.appendParam(sb, "&key=", UserPrefs.getInstance(this).getAccessKey());

		// Read before the init call below, so it holds whatever RequestParams kept from an earlier
		// init.
		HttpClient.appendParam(sb, "&app_bundle_name=", RequestParams.getInstance().appBundleName);
		HttpClient.appendParam(sb, "&campaign_id=", videoCampaign.getCampaignId());
		HttpClient.appendParam(sb, "&offer_id=", videoCampaign.getOfferId());
		HttpClient.appendParam(sb, "&status=", Integer.toString(playbackStatus));
		HttpClient.appendParam(sb, "&watch_time=", Integer.toString(watchtime));
		HttpClient.appendParam(sb, "&track_id=", videoCampaign.getTrackId());

		HttpClient.appendParam(sb, "&incent=", Integer.toString(incent));
		HttpClient.appendParam(sb, "&sdk_version=", "2.1.3");
		HttpClient.appendParam(sb, "&opt_userid=", UserPrefs.getInstance(this).getThirdPartyUserId());
		HttpClient.appendParam(sb, "&vc=", Float.toString(videoCampaign.getVideoCredit()));
		HttpClient.appendParam(sb, "&ad_id=", videoCampaign.getAdId());
		HttpClient.appendParam(sb, "&duration=", videoCampaign.getVideoUrl());
		HttpClient.appendParam(sb, "&screen=", screenName);
		HttpClient.appendParam(sb, "&ctid=", videoCampaign.getContentTargetingId());

		// RequestParams is re-initialised on every call, and its query plus the session parameters
		// are appended after the campaign fields.
		RequestParams.getInstance().init(this, sdkConfig, false);

		String query = RequestParams.getInstance().buildQuery(sdkConfig);

		sb.append(query).append(SessionManager.buildParams());

		return sb.toString();
	}

	/**
	 * Nulling the field makes repeated calls harmless; cancel(true) also interrupts the task's
	 * thread.
	 */
	final void cancelTracking() {

		if (trackingTask != null) {

			trackingTask.cancel(true);
			trackingTask = null;
		}
	}

	/**
	 * Reports the close as not interrupted, in contrast to the back-key path.
	 */
	static void closeCompletedVideo(PlayVideoCampaignActivity activity, Context context, PokktConfig config) {
		activity.closeVideo(context, config, false);
	}

	/**
	 * The sdkConfig parameter shadows the field. The cached flag is cleared before auto-caching,
	 * if enabled, starts a fresh video list task.
	 */
	final void closeVideo(final Context activity, PokktConfig sdkConfig, boolean interrupted) {

		if (DelegateFactory.getVideoDelegate(getApplicationContext()) != null) {
			DelegateFactory.getVideoDelegate(getApplicationContext()).onVideoClosed(interrupted);
		}

		VideoCacheManager.isCached = false;

		if (sdkConfig.isAutoCacheVideo()) {
			VideoListTask.start(activity, sdkConfig);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		// Returning cancelled from request 100 resumes playback; every other result goes to the
		// default handling.
		if (requestCode == REQUEST_CODE_VIDEO && resultCode == Activity.RESULT_CANCELED) {
			startVideoPlayback();
		} else {
			super.onActivityResult(requestCode, resultCode, data);
		}
	}

	/**
	 * Replaces the video layout with a portrait banner decoded from the image file and sets
	 * bannerMode so back just closes; any failure is logged and leaves the screen as it was.
	 */
	static void showBanner(PlayVideoCampaignActivity activity, String imagePath) {

		try {

			activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
			activity.setContentView(activity.getResources().getIdentifier("banner_layout", "layout", activity.getPackageName()));

			ImageView bannerImage = (ImageView) activity.findViewById(activity.getResources().getIdentifier("id_imageview", "id", activity.getPackageName()));
			bannerImage.setScaleType(ImageView.ScaleType.FIT_XY);
			bannerImage.setImageBitmap(BitmapFactory.decodeFile(imagePath));
			bannerImage.setOnClickListener(new LinkClickListener(activity));

			ImageButton closeButton = (ImageButton) activity.findViewById(activity.getResources().getIdentifier("id_closebutton", "id", activity.getPackageName()));
			closeButton.setOnClickListener(new CloseClickListener(activity));

			activity.bannerMode = true;

		} catch (Exception e) {
			Logger.logException(e);
		}
	}
}
