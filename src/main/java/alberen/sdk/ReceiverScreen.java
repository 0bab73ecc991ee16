package alberen.sdk;

import android.content.Context;

/**
 * The host's start of the SDK: once the publisher id and the server URLs are set in SdkConfig,
 * start runs the ad session's init (AdSessionManager.init) on its own thread and returns it.
 */
public final class ReceiverScreen {

    public static Thread start(final Context context) {
        final Thread session = new ReceiverThread(new ReceiverScreen(), new AdSessionManager(), context.getApplicationContext());
        session.start();
        return session;
    }
}
