package alberen.sdk;

/**
 * Empties and redraws adContainer. It touches views, so run it on the UI thread.
 */
final class ClearAdViewRunnable implements Runnable {

    /**
     * Owner.
     */
    final DisplayAds owner;

    /**
     * Instantiates a new runnable to clear the view.
     *
     * @param owner
     *            the owner
     */
    ClearAdViewRunnable(final DisplayAds owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        // A null container means there is nothing to clear.
        if (owner.adContainer != null) {
            owner.adContainer.removeAllViews();
            owner.adContainer.invalidate();
        }
    }
}
