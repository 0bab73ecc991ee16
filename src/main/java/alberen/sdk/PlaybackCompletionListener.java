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

        // Acts on the shared SdkConfig.mediaPlayer, not the mp argument. After release that player
        // cannot be used again.
        SdkConfig.mediaPlayer.stop();
        SdkConfig.mediaPlayer.release();
    }
}
