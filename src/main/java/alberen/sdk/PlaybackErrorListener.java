/*
 * Reports a player error as an "error" event. Returning false makes MediaPlayer go on to call its
 * completion listener, if one is set.
 */
package alberen.sdk;

import android.media.MediaPlayer;

final class PlaybackErrorListener implements MediaPlayer.OnErrorListener {
    final DisplayAds owner;

    PlaybackErrorListener(final DisplayAds owner) {
        this.owner = owner;
    }

    @Override
    public final boolean onError(final MediaPlayer mp, final int what,
                                 final int extra) {
        AdSessionManager.dispatchVideoEvent("error");

        return false;
    }
}
