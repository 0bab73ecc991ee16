/*
 * Timer check that ends the ad once its video has stopped playing. Unless the ad was dismissed, it
 * marks playback inactive and timed out. Unless the activity is already finishing, it also
 * releases resources, clears SdkConfig.isAdShowing and finishes.
 */
package alberen.sdk;

import java.util.TimerTask;

final class PlaybackEndTask extends TimerTask {

    /**
     * Owner.
     */
    final DisplayAds.PlaybackController owner;

    /**
     * Instantiates a new task to control end of playback.
     *
     * @param owner
     */
    PlaybackEndTask(final DisplayAds.PlaybackController owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        if (!owner.owner.videoView.isPlaying()) {
            if (!owner.owner.isDismissed) {
                owner.owner.playbackActive = false;
                owner.owner.timedOut = true;

                if (!owner.owner.finishing) {
                    owner.owner.release();
                    SdkConfig.isAdShowing = false;
                    owner.owner.finish();
                }
            }
        }
    }
}
