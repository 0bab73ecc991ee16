package alberen.sdk;

import android.view.View;

/**
 * Toggles mute; DisplayAds gives it to all four sound buttons. They always get the same icon, so
 * whichever one is visible matches the state.
 */
final class MuteToggleListener implements View.OnClickListener {
    final DisplayAds owner;

    MuteToggleListener(final DisplayAds owner) {
        this.owner = owner;
    }

    @Override
    public final void onClick(final View v) {

        // isUnmuted is the single state behind all four buttons.
        if (owner.isUnmuted) {

            owner.muteButton1.setImageDrawable(PngIcon.Mute
                    .getDrawable(owner.context));
            owner.muteButton2.setImageDrawable(PngIcon.Mute
                    .getDrawable(owner.context));
            owner.muteButton3.setImageDrawable(PngIcon.Mute
                    .getDrawable(owner.context));
            owner.muteButton4.setImageDrawable(PngIcon.Mute
                    .getDrawable(owner.context));
            owner.isUnmuted = false;
            // Volume 0 mutes both channels of the video player. 1 restores full volume.
            owner.videoPlayer.setVolume(0, 0);

        } else {

            owner.muteButton1.setImageDrawable(PngIcon.UnMute
                    .getDrawable(owner.context));
            owner.muteButton2.setImageDrawable(PngIcon.UnMute
                    .getDrawable(owner.context));
            owner.muteButton3.setImageDrawable(PngIcon.UnMute
                    .getDrawable(owner.context));
            owner.muteButton4.setImageDrawable(PngIcon.UnMute
                    .getDrawable(owner.context));
            owner.isUnmuted = true;
            owner.videoPlayer.setVolume(1, 1);

        }

    }
}
