/*
 * Checks that ClickUrlPinger stores the click id in DisplayAds.clickId and then requests the click
 * URL with the cache-busting macro replaced by eight digits, and with defaultQueryParams inserted
 * before oadest, with bl set to the click id instead of launch.
 */
package alberen.sdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ClickUrlPingerTest {
	@Test
	public void aClickIsSentWithTheSdkParametersBeforeItsDestination() throws Exception {
		StandInAdServer server = SdkTestSession.startServer();
		try {
			SdkConfig.defaultQueryParams = "&bl=launch&pid=pub1";
			new ClickUrlPinger(server.url(StandInAdServer.CLICK + "?cb=[CACHEBUSTING]&oadest=http%3A%2F%2Fadv%2F") + "|", "11").run();
			assertEquals("11", DisplayAds.clickId);
			String click = server.await("GET /click");
			assertTrue(click, click.matches("GET /click\\?cb=\\d{8}&bl=11&pid=pub1&oadest=http%3A%2F%2Fadv%2F"));
		} finally {
			server.stop();
		}
	}
}
