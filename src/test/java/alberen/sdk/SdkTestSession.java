package alberen.sdk;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.os.Looper;

import com.google.android.gms.ads.identifier.internal.AdvertisingIdServiceStandIn;

import org.robolectric.RuntimeEnvironment;

/** Test helper: the ad server stand-in with the SDK's settings pointed at it, and a session run to its end. */
final class SdkTestSession {
	static StandInAdServer startServer() throws Exception {
		StandInAdServer server = new StandInAdServer();
		SdkConfig.publisherId = "pub1";
		SdkConfig.zoneUrl = server.url(StandInAdServer.ZONES);
		SdkConfig.trackingUrl = server.url(StandInAdServer.TRACK);
		SdkConfig.analyticsUrl = server.url(StandInAdServer.ANALYTICS);
		SdkConfig.missedOpportunityUrl = server.url(StandInAdServer.MISSED);
		SdkConfig.appContext = RuntimeEnvironment.getApplication();
		Intent bind = new Intent(AdvertisingIdServiceStandIn.ACTION).setPackage(AdvertisingIdServiceStandIn.PACKAGE);
		shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindServiceForIntent(bind,
				new ComponentName(AdvertisingIdServiceStandIn.PACKAGE, "AdvertisingIdService"), new AdvertisingIdServiceStandIn());
		return server;
	}

	/** Starts the SDK as a host does and serves the main looper, which the advertising-id binding needs, until init ends. */
	static void runSession() throws InterruptedException {
		Thread session = ReceiverScreen.start(RuntimeEnvironment.getApplication());
		while (session.isAlive()) {
			shadowOf(Looper.getMainLooper()).idle();
			session.join(20);
		}
	}
}
