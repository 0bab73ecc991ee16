/*
 * Runs VideoCacheManager.fetchAdvertisingInfo on its own thread and writes the advertising id and
 * limit-tracking flag into the RequestParams it was given.
 */
package com.app.pokktsdk;

import android.content.Context;

import com.app.pokktsdk.cache.Logger;
import com.app.pokktsdk.cache.VideoCacheManager;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;

final class AdvertisingIdThread extends Thread {

	private final Context context;
	final RequestParams params;

	AdvertisingIdThread(RequestParams params, Context context) {
		this.params = params;
		this.context = context;
	}

	@Override
	public final void run() {

		Logger.logError("Inside run of Thread after gettng getAdvertisingIdThread 2 :: ");

		AdvertisingIdClient.Info adsInfo = VideoCacheManager.fetchAdvertisingInfo(context);

		// A null info leaves the id empty and tracking false.
		params.advertisingId = adsInfo != null ? adsInfo.getId() : "";
		params.limitAdTracking = adsInfo == null ? false : adsInfo.isLimitAdTrackingEnabled();
		
	}
}
