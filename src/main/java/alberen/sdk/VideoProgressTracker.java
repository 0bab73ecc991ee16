package alberen.sdk;

import android.widget.VideoView;

/**
 * Tracks video playback progress and reports it to the owning DisplayAds
 */
final class VideoProgressTracker implements Runnable {

    // Owning VideoView (local reference used in run)
    private final VideoView videoView;

    // Tracking state flags, reset per instance
    boolean reachedThreshold;
    boolean endNotified;

    // Owning DisplayAds activity
    final DisplayAds ads;

    VideoProgressTracker( DisplayAds adsInstance, VideoView view ) {
        ads = adsInstance;
        this.videoView  = view;
        reachedThreshold = false;
        endNotified      = false;
    }

    @Override
    public final void run() {
        // Polls every 50 ms until running is cleared elsewhere.
        while ( ads.running ) {

            try {
                // Any earlier value of sleepMillis is overwritten with 50 on every pass.
                ads.sleepMillis = 50;
                Thread.sleep( ads.sleepMillis );

                if ( this.videoView.isPlaying() ) {

                    // Both values are VideoView milliseconds. The ratio computed below does not
                    // depend on the unit.
                    Double currentPosition = Double.parseDouble( ads.videoView.getCurrentPosition() + "" );
                    Double totalDuration   = Double.parseDouble( ads.videoView.getDuration() + "" );

                    // Once set, reachedThreshold stays true for the rest of this tracker's life.
                    if ( !reachedThreshold && ( currentPosition > ads.progressThreshold ) ) {
                        reachedThreshold = true;
                    }

                    // Once past the threshold, the owner hears of it once: endNotified is set by
                    // ProgressCompletionTask, not in this loop.
                    if ( reachedThreshold && !endNotified ) {
                        Thread completionNotifier = new Thread( new ProgressCompletionTask( this ) );
                        completionNotifier.start();
                    }

                    Double remainingSeconds = totalDuration - currentPosition;
                    Double remainingRatio   = ( remainingSeconds / totalDuration );
                    Double remainingPct     = ( remainingRatio * 100 );
                    // For duration 20000 and position 5000: remaining 15000, ratio 0.75, 75 %,
                    // progress 25. A zero duration gives NaN.
                    Double displayProgress  = ( 100 - remainingPct );
                    DisplayAds.progressPercent = DisplayAds.computeProgress( displayProgress );
                    ads.updateProgress( Double.valueOf( DisplayAds.progressPercent ) );
                }
            } catch ( Exception e ) {
                // An exception only records a line number, and polling continues.
                DisplayAds.lastErrorLine = Thread.currentThread().getStackTrace()[2].getLineNumber();
            }
        }
    }
}
