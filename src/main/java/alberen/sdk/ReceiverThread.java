package alberen.sdk;

import android.content.Context;

/**
 * Thread that runs AdSessionManager initialisation with the given context.
 */
final class ReceiverThread extends Thread {
final ReceiverScreen screen;
private final AdSessionManager receiver;
private final Context context;

/** Constructor ReceiverThread object. */
ReceiverThread(final ReceiverScreen screen,
           final AdSessionManager receiver, final Context context) {
    this.screen = screen;
    this.receiver = receiver;
    this.context = context;
}

@Override
public void run() {
    // init runs on this thread once start() is called, not on the caller's thread.
    receiver.init(context);
}
}
