/*
 * Sets endNotified before calling onProgressEnd; once the flag is set, the tracker loop starts no
 * more notifier threads.
 */
package alberen.sdk;

final class ProgressEndNotifier implements Runnable {
    final ProgressTracker tracker;

    ProgressEndNotifier(final ProgressTracker tracker) {
        this.tracker = tracker;
    }

    @Override
    public final void run() {
        tracker.endNotified = true;
        tracker.owner.onProgressEnd();
    }
}
