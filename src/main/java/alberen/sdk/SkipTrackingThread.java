/*
 * Dispatches a single "skip" event on its own thread and does nothing else.
 */
package alberen.sdk;

final class SkipTrackingThread extends Thread {
    final DisplayAds owner;

    SkipTrackingThread(final DisplayAds owner) {
        this.owner = owner;
    }

    @Override
    public final void run() {
        AdSessionManager.dispatchVideoEvent("skip");
    }
}
