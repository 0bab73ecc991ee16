package alberen.sdk;

import android.media.MediaPlayer;

/**
 * Ends playback with "adcl".
 */
final class PlaybackCompletionListener implements MediaPlayer.OnCompletionListener {
    final DisplayAds owner;

    PlaybackCompletionListener(final DisplayAds owner) {
        this.owner = owner;
    }

    @Override
    public final void onCompletion(final MediaPlayer mp) {

        AdSessionManager.dispatchVideoEvent("adcl");

        // The player that completed is released. After release it cannot be used again.
        mp.stop();
        mp.release();
    }
}
