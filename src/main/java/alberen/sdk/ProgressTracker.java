/*
 * Polls the shared SdkConfig.mediaPlayer every 50 ms while owner.running is true, turning the
 * playback position into a percentage for owner.updateProgress. Once the position passes
 * owner.progressThreshold, it starts a ProgressEndNotifier thread. The loop ends only when
 * owner.running turns false.
 */
package alberen.sdk;

final class ProgressTracker implements Runnable {
    final DisplayAds owner;
    boolean reachedThreshold;
    boolean endNotified;

    ProgressTracker(final DisplayAds owner) {
        this.owner = owner;
        this.reachedThreshold = false;
        this.endNotified = false;
    }

    @Override
    public final void run() {

        while (owner.running) {
            try {
                owner.sleepMillis = 50;
                Thread.sleep(owner.sleepMillis);
                if (SdkConfig.mediaPlayer.isPlaying()) {
                    Double currentDuration = Double
                            .parseDouble(""
                                    + SdkConfig.mediaPlayer
                                    .getCurrentPosition());
                    // reachedThreshold latches: once true, it stays true even if the position
                    // later falls back below the threshold.
                    if (!reachedThreshold
                            && currentDuration > owner.progressThreshold) {
                        reachedThreshold = true;
                    }

                    // The owner hears once that the threshold is passed.
                    if (reachedThreshold && !endNotified) {
                        new Thread(new ProgressEndNotifier(this)).start();
                    }

                    // This equals position / duration * 100. With duration 20000 and position
                    // 5000, 100 - 15000 / 20000 * 100 = 25. A zero duration gives NaN in double
                    // arithmetic rather than an exception.
                    Double sliderValue = Double.valueOf(100.0D
                            - Double.valueOf(Double
                            .parseDouble(""
                                    + SdkConfig.mediaPlayer
                                    .getDuration())
                            - SdkConfig.mediaPlayer
                            .getCurrentPosition()).doubleValue()
                            / Double.parseDouble(""
                            + SdkConfig.mediaPlayer.getDuration())
                            * 100.0D);

                    DisplayAds.progressPercent = DisplayAds
                            .computeProgress(sliderValue.doubleValue());
                    owner.updateProgress(Double
                            .valueOf(DisplayAds.progressPercent));
                }
            } catch (Exception e) {
                // Any exception, including one from the player, is recorded and swallowed, so
                // polling goes on with the next pass.
                DisplayAds.lastErrorLine = Thread.currentThread()
                        .getStackTrace()[2].getLineNumber();
            }
        }
    }

}
