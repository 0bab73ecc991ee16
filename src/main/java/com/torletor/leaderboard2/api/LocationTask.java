package com.torletor.leaderboard2.api;

import java.util.Locale;

/**
 * Runs once the device is registered: sends where the player is (the country of the device's
 * locale), which the server shows under the player's name on every list.
 */
final class LocationTask implements Runnable {

	final ApiClient session;

	LocationTask(ApiClient s) {
		session = s;
	}

	@Override
	public final void run() {
		session.send("register_test", "location",
				new Object[] { "location", Locale.getDefault().getDisplayCountry(Locale.ENGLISH) }, new Object[0]);
	}
}
