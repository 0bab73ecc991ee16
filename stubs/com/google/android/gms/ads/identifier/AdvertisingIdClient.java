// Stand-in for Google Play services' AdvertisingIdClient (Play services is not part of this
// project). The device's answer is the settings "id" (a random id, made once per run) and
// "limitAdTracking"; a test may change both. A null id plays a device without Play services.
package com.google.android.gms.ads.identifier;

import android.content.Context;

import java.io.IOException;
import java.util.UUID;

public final class AdvertisingIdClient {
	public static String id = UUID.randomUUID().toString();
	public static boolean limitAdTracking = false;

	public static Info getAdvertisingIdInfo(Context context) throws IOException {
		if (id == null)
			throw new IOException("Google Play services is not available");
		return new Info(id, limitAdTracking);
	}

	public static final class Info {
		private final String id;
		private final boolean limitAdTracking;

		Info(String id, boolean limitAdTracking) {
			this.id = id;
			this.limitAdTracking = limitAdTracking;
		}

		public String getId() {
			return id;
		}

		public boolean isLimitAdTrackingEnabled() {
			return limitAdTracking;
		}
	}
}
