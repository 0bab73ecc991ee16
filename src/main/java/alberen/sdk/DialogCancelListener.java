package alberen.sdk;

import android.content.DialogInterface;

final class DialogCancelListener implements DialogInterface.OnCancelListener {

    /**
     * Owner.
     */
    final DisplayAds.PlaybackController owner;

    /**
     * Instantiates a new cancel listener to deal with dismissal of the playback
     * dialog.
     *
     * @param owner
     */
    DialogCancelListener(final DisplayAds.PlaybackController owner) {
        this.owner = owner;
    }

    @Override
    public final void onCancel(final DialogInterface dialog) {
        // Dismisses the dialog held by the outer DisplayAds, not necessarily the one passed in.
        owner.owner.dialog.dismiss();
    }
}
