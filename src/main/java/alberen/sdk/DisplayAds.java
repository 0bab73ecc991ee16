package alberen.sdk;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.res.Configuration;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.VideoView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.Vector;

/**
 * The activity that shows the SDK's cached ads: a web ad, an image banner and native texts, or a
 * video with its companion banners, sound, skip and progress. A host starts it once the SDK's
 * session has cached ads; without a ready ad it reports a missed opportunity and closes.
 */
public class DisplayAds extends Activity {

    static String logTag = "DisplayAds";
    /** The id the last click was tracked with (ClickUrlPinger). */
    static String clickId = "";
    /** The banner id and the md5 key of the creative on screen. */
    static String bannerId = "";
    static String imageBannerKey = "";
    /** Native texts, shown under a display ad when set. */
    static String titleText = "", bodyText = "", ctaText = "", iconUrl = "", footerText = "";
    static double progressPercent;
    static int lastErrorLine;
    /** How long a video may take to start playing before the ad closes. */
    static long playbackTimeoutMs = 10000L;

    Context context;
    Handler handler;
    ViewGroup adContainer, bannerContainer;
    View activeContent, containerView, portraitSkipView, landscapeSkipView, skipButton;
    VideoView videoView;
    MediaPlayer videoPlayer;
    Dialog dialog;
    ImageView muteButton1, muteButton2, muteButton3, muteButton4;
    ViewGroup.MarginLayoutParams companion50Params, companion250Params, textParams, bannerContainerParams;
    int videoSize, containerSize, screenSize, orientation;
    boolean bannerShown, isUnmuted = true, skipClicked, useAltLayout;
    boolean isDismissed, playbackActive, timedOut, finishing;
    /** Whether the progress tracker polls, and how often. */
    volatile boolean running;
    long sleepMillis;
    /** Playback position (ms) from which the video may be skipped. */
    double progressThreshold;
    /** The last video event reached: 1 start, 2 to 4 the quartiles, 5 complete. */
    int videoEvent;
    private int adIndex;
    private String adPath, path50, path250, contentType;
    private boolean isVideo;
    private ProgressBar progressBar;
    private Timer timer;

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        context = this;
        handler = new AdsHandler(this);
        orientation = getResources().getConfiguration().orientation;
        final Display display = getWindowManager().getDefaultDisplay();
        screenSize = Math.max(display.getWidth(), display.getHeight());
        if (!pickAd()) {
            new Thread(new ServerPostTask()).start();
            finishing = true;
            finish();
            return;
        }
        SdkConfig.isAdShowing = true;
        buildLayout();
        if (isVideo) {
            startVideo();
        } else {
            new HandlerPostTask(this).run();
        }
    }

    /** Takes the first ready ad of the last response whose banner is under its session (sc) and day (dc) caps. */
    private boolean pickAd() {
        final AdCacheDatabase cache = new AdCacheDatabase(getApplicationContext());
        final Cursor ads = cache.fetchReadyCreatives();
        try {
            while (ads.moveToNext()) {
                adIndex = SdkConfig.creativeKeys.indexOf(ads.getString(ads.getColumnIndex("Md5")));
                if (adIndex >= 0 && underCap(SdkConfig.sessionCaps, ads.getInt(ads.getColumnIndex("banner_session_counter")))
                        && underCap(SdkConfig.dayCaps, ads.getInt(ads.getColumnIndex("banner_day_counter")))) {
                    imageBannerKey = SdkConfig.creativeKeys.get(adIndex);
                    bannerId = ads.getString(ads.getColumnIndex("banner_id"));
                    adPath = ads.getString(ads.getColumnIndex("Creative_path"));
                    path50 = ads.getString(ads.getColumnIndex("path50"));
                    path250 = ads.getString(ads.getColumnIndex("path250"));
                    contentType = adPath.substring(adPath.lastIndexOf('.') + 1);
                    isVideo = "video".equals(ads.getString(ads.getColumnIndex("view_type")));
                    progressThreshold = Double.parseDouble(entry(SdkConfig.skipOffsets, SdkConfig.skipOffsetMs));
                    AdCacheDatabase.countShow(bannerId);
                    return true;
                }
            }
            return false;
        } finally {
            ads.close();
        }
    }

    private boolean underCap(final Vector<Integer> caps, final int shown) {
        return adIndex >= caps.size() || caps.get(adIndex) <= 0 || shown < caps.get(adIndex);
    }

    private String entry(final Vector<String> vector, final String missing) {
        return adIndex < vector.size() ? vector.get(adIndex) : missing;
    }

    private void buildLayout() {
        final FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        containerView = root;
        adContainer = new FrameLayout(this);
        root.addView(adContainer, new FrameLayout.LayoutParams(-1, -1));
        // Companion banners and native texts, where SdkConfig.bannerAlignment puts them.
        final LinearLayout banners = new LinearLayout(this);
        banners.setOrientation(LinearLayout.VERTICAL);
        bannerContainer = banners;
        final String alignment = SdkConfig.bannerAlignment.toLowerCase(Locale.US);
        bannerContainerParams = new FrameLayout.LayoutParams(-2, -2, (alignment.startsWith("bottom") ? Gravity.BOTTOM : Gravity.TOP)
                | (alignment.endsWith("left") ? Gravity.LEFT : alignment.endsWith("right") ? Gravity.RIGHT : Gravity.CENTER_HORIZONTAL));
        root.addView(banners, bannerContainerParams);
        companion50Params = new LinearLayout.LayoutParams(-2, -2);
        companion250Params = new LinearLayout.LayoutParams(-2, -2);
        textParams = new LinearLayout.LayoutParams(-2, -2);
        if (!isVideo) {
            root.addView(button("Close", new CloseClickListener(this)), new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.RIGHT));
        }
        setContentView(root);
    }

    private TextView button(final String word, final View.OnClickListener listener) {
        final TextView button = new TextView(this);
        button.setText(word);
        button.setTextColor(Color.WHITE);
        button.setBackgroundColor(Color.DKGRAY);
        button.setPadding(16, 8, 16, 8);
        button.setOnClickListener(listener);
        return button;
    }

    private ImageView image(final String path) {
        final ImageView image = new ImageView(this);
        image.setImageDrawable(Drawable.createFromPath(path));
        return image;
    }

    /** Shows the display ad: a web ad, or an image banner, with the native texts that are set. */
    static void updateView(final DisplayAds ads) {
        final View content;
        if (ads.contentType.startsWith("htm")) {
            final WebView web = new WebView(ads);
            web.setWebViewClient(new AdWebViewClient(ads));
            web.loadUrl(Uri.fromFile(new File(ads.adPath)).toString());
            content = web;
        } else {
            content = ads.image(ads.adPath);
            content.setOnClickListener(ads.new AdClick());
        }
        ads.adContainer.removeAllViews();
        ads.adContainer.addView(content, new FrameLayout.LayoutParams(-1, -1));
        ads.activeContent = content;
        for (final String text : new String[] { titleText, bodyText, ctaText, footerText }) {
            if (text.length() > 0) {
                final TextView view = new TextView(ads);
                view.setText(text);
                view.setTextColor(Color.WHITE);
                ads.bannerContainer.addView(view, ads.textParams);
            }
        }
        ads.bannerShown = ads.bannerContainer.getChildCount() > 0;
    }

    /** A click on the ad: its click-tracking URLs go out (ClickUrlPinger), then its page opens in the in-app browser. */
    final class AdClick implements View.OnClickListener {
        @Override
        public void onClick(final View view) {
            final String tracking = entry(SdkConfig.videoClickTrackingUrls, "") + "|" + entry(SdkConfig.clickTrackingUrls, "");
            for (final String url : tracking.split("\\|")) {
                if (url.startsWith("http")) {
                    new Thread(new ClickUrlPinger(url, bannerId)).start();
                }
            }
            final String page = entry(SdkConfig.clickThroughUrls, "");
            if (page.length() > 0) {
                InAppBrowser.open(DisplayAds.this, page, true, "");
            }
        }
    }

    private void startVideo() {
        final PlaybackController controller = new PlaybackController(this);
        final FrameLayout root = (FrameLayout) containerView;
        videoView = new VideoView(this);
        adContainer.addView(videoView, new FrameLayout.LayoutParams(-1, -1, Gravity.CENTER));
        videoView.setOnPreparedListener(controller);
        videoView.setOnCompletionListener(controller);
        videoView.setOnErrorListener(new PlaybackErrorListener(this));
        videoView.setOnClickListener(new AdClick());
        videoView.setVideoPath(adPath);
        progressBar = new ProgressBar(this, null, android.R.attr.progressBarStyleHorizontal);
        progressBar.setMax(100);
        root.addView(progressBar, new FrameLayout.LayoutParams(-1, -2, Gravity.BOTTOM));
        skipButton = button("Skip", new View.OnClickListener() {
            @Override
            public void onClick(final View view) {
                // The video stops; the skip view, with the ad's large companion, waits for its close.
                isDismissed = true;
                running = false;
                videoView.stopPlayback();
                skipButton.setVisibility(View.GONE);
                runOnUiThread(new SkipAdThread(DisplayAds.this));
            }
        });
        skipButton.setVisibility(View.INVISIBLE);
        root.addView(skipButton, new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.RIGHT));
        final View.OnClickListener toggle = new MuteToggleListener(this);
        final ImageView[] mutes = new ImageView[4];
        for (int i = 0; i < 4; i++) {
            mutes[i] = new ImageView(this);
            mutes[i].setImageDrawable(PngIcon.UnMute.getDrawable(this));
            mutes[i].setOnClickListener(toggle);
            mutes[i].setVisibility(View.GONE);
            root.addView(mutes[i], new FrameLayout.LayoutParams(-2, -2, Gravity.TOP | Gravity.LEFT));
        }
        muteButton1 = mutes[0];
        muteButton2 = mutes[1];
        muteButton3 = mutes[2];
        muteButton4 = mutes[3];
        portraitSkipView = skipView(LinearLayout.VERTICAL);
        landscapeSkipView = skipView(LinearLayout.HORIZONTAL);
        dialog = new ProgressDialog(this);
        ((ProgressDialog) dialog).setMessage("Loading");
        dialog.setCancelable(true);
        dialog.setOnCancelListener(new DialogCancelListener(controller));
        dialog.show();
        timer = new Timer();
        timer.schedule(new PlaybackEndTask(controller), playbackTimeoutMs, 500);
    }

    private View skipView(final int orientation) {
        final LinearLayout view = new LinearLayout(this);
        view.setOrientation(orientation);
        view.setGravity(Gravity.CENTER);
        view.setBackgroundColor(Color.BLACK);
        if (path250.length() > 0) {
            view.addView(image(path250));
        }
        view.addView(button("Close", new CloseClickListener(this)));
        view.setVisibility(View.INVISIBLE);
        ((FrameLayout) containerView).addView(view, new FrameLayout.LayoutParams(-1, -1));
        return view;
    }

    /** Shows the one sound button that fits the orientation and layout; all four share one state. */
    private void showMuteButton() {
        final ImageView[] mutes = { muteButton1, muteButton2, muteButton3, muteButton4 };
        final int shown = (useAltLayout ? 2 : 0) + (orientation == Configuration.ORIENTATION_PORTRAIT ? 0 : 1);
        for (int i = 0; i < 4; i++) {
            mutes[i].setVisibility(i == shown ? View.VISIBLE : View.GONE);
        }
    }

    @Override
    public void onConfigurationChanged(final Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientation = newConfig.orientation;
        if (playbackActive) {
            showMuteButton();
            runOnUiThread(new MarginAdjustThread(this));
        }
    }

    /** Starts the prepared video, with its tracking, progress, sound button and companion banners. */
    static final class PlaybackController implements MediaPlayer.OnPreparedListener, MediaPlayer.OnCompletionListener {
        final DisplayAds owner;

        PlaybackController(final DisplayAds owner) {
            this.owner = owner;
        }

        @Override
        public void onPrepared(final MediaPlayer mp) {
            owner.dialog.dismiss();
            SdkConfig.mediaPlayer = mp;
            owner.videoPlayer = mp;
            owner.videoView.start();
            owner.playbackActive = true;
            owner.running = true;
            new Thread(new VideoProgressTracker(owner, owner.videoView)).start();
            new VideoStartEventTask(owner).run();
            owner.showMuteButton();
            // Margins first: they measure while no banner is shown.
            owner.runOnUiThread(new MarginLayoutThread(owner));
            for (final String path : new String[] { owner.path50, owner.path250 }) {
                if (path.length() > 0) {
                    owner.bannerContainer.addView(owner.image(path),
                            path == owner.path50 ? owner.companion50Params : owner.companion250Params);
                }
            }
            owner.bannerShown = true;
        }

        /** The video's end: "vc", then "adcl" and the player's release (PlaybackCompletionListener); the ad closes. */
        @Override
        public void onCompletion(final MediaPlayer mp) {
            owner.running = false;
            owner.playbackActive = false;
            new VideoCloseEventTask(owner).run();
            new PlaybackCompletionListener(owner).onCompletion(mp);
            owner.release();
            owner.finish();
        }
    }

    /** The close control of an ad: AdViewCleanupRunnable empties it and sends "adcl", then the ad closes. */
    static final class CloseClickListener implements View.OnClickListener {
        final DisplayAds owner;

        CloseClickListener(final DisplayAds owner) {
            this.owner = owner;
        }

        @Override
        public void onClick(final View view) {
            new AdViewCleanupRunnable(this).run();
            // A closed image banner is replaced by a new one from the ad server.
            if (!owner.isVideo && !owner.contentType.startsWith("htm")) {
                new Thread(new AdRefreshTask(owner)).start();
            }
            owner.release();
            owner.finish();
        }
    }

    @Override
    public void onBackPressed() {
        if (videoView != null && !skipClicked) {
            // A video may be left only once it may be skipped.
            if (skipButton.getVisibility() != View.VISIBLE) {
                return;
            }
            new SkipTrackingThread(this).start();
        }
        new CloseClickListener(this).onClick(null);
    }

    /** Stops the video, its tracker and timer, and empties the ad's views; from any thread. */
    void release() {
        // A completed video's player is already released.
        final boolean playing = playbackActive;
        finishing = true;
        running = false;
        playbackActive = false;
        SdkConfig.isAdShowing = false;
        if (timer != null) {
            timer.cancel();
        }
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (playing) {
                    videoView.stopPlayback();
                }
                new ClearAdViewRunnable(DisplayAds.this).run();
                new ClearAdStringsTask(DisplayAds.this).run();
            }
        });
    }

    @Override
    protected void onDestroy() {
        if (!finishing) {
            release();
        }
        super.onDestroy();
    }

    /** Shows the playback progress (percent) and sends each quartile once; from any thread. */
    void updateProgress(final Double percent) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                progressBar.setProgress(percent.intValue());
                if (percent >= 25 && videoEvent < 2) {
                    new Progress25Task(DisplayAds.this).run();
                }
                if (percent >= 50 && videoEvent < 3) {
                    new Progress50Task(DisplayAds.this).run();
                }
                if (percent >= 75 && videoEvent < 4) {
                    new Progress75Task(DisplayAds.this).run();
                }
            }
        });
    }

    /** The playback has passed progressThreshold: the video may be skipped. */
    void onProgressEnd() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (running && !skipClicked) {
                    skipButton.setVisibility(View.VISIBLE);
                }
            }
        });
    }

    void reportVideoEvent(final int event) {
        videoEvent = event;
        Logger.log("i", "video event " + event, logTag, event);
    }

    /** A progress percentage as shown: 0 to 100, and 0 while the duration is unknown. */
    static double computeProgress(final double percent) {
        return Double.isNaN(percent) || percent < 0 ? 0 : Math.min(percent, 100);
    }

    /** Logs an SDK error and posts it to the analytics server (CrashReportTask) off the caller's thread. */
    static void reportEvent(final String exception, final String classMethod, final String url, final String publisherId,
                            final String zoneId, final String extra, final String callerClass, final int line) {
        Logger.log("e", exception + " " + classMethod + " " + url + " " + extra, callerClass, line);
        new Thread(new CrashReportTask(exception, classMethod, url, publisherId, zoneId, extra)).start();
    }

    static String getTimestamp() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
    }
}
