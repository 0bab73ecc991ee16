package alberen.sdk;

/**
 * Marks the tracker's end notification as sent and notifies the owning DisplayAds
 */
final class ProgressCompletionTask implements Runnable {

    // Owning VideoProgressTracker
    final VideoProgressTracker tracker;

    ProgressCompletionTask( VideoProgressTracker trackerInstance ) {
        tracker = trackerInstance;
    }

    @Override
    public final void run() {
        // The flag is set before the callback, so the tracker stops starting notifiers once this
        // runs.
        tracker.endNotified = true;
        tracker.ads.onProgressEnd();
    }
}
