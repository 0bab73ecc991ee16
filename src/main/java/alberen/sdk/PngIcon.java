package alberen.sdk;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.junglerunnazara.com.junglerun.nazara.ninegame.R;

/**
 * The video ad's sound icons: Mute is shown while the video is muted, UnMute while it plays aloud.
 */
enum PngIcon {
    Mute(R.drawable.alberen_mute),
    UnMute(R.drawable.alberen_unmute);

    private final int drawable;

    PngIcon(final int drawable) {
        this.drawable = drawable;
    }

    @SuppressWarnings("deprecation")
    Drawable getDrawable(final Context context) {
        return context.getResources().getDrawable(drawable);
    }
}
