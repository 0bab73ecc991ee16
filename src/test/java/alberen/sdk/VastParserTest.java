/*
 * Feeds literal VAST 2 and VAST 1 documents to Vast2Parser and Vast1Parser, whose constructors
 * write into SdkConfig's static URL lists. The tests read those lists back through their toString
 * forms. The lists are process-wide, so clearLists runs before each test and again between the two
 * documents of the first test.
 */
package alberen.sdk;

import static org.junit.Assert.assertEquals;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class VastParserTest {
	@Before
	public void clear() {
		CreativeParser.clearLists();
	}

	@Test
	public void vast2FillsTheSettingsOncePerUrl() {
		new Vast2Parser("<?xml version=\"1.0\"?>\n<VAST version=\"2.0\">\n <Ad id=\"1\">\n  <InLine>\n"
				+ "   <Impression>http://t/imp1</Impression>\n   <Impression>http://t/imp2</Impression>\n"
				+ "   <Creatives><Creative><Linear skipoffset=\"25%\">\n    <Duration>00:00:10</Duration>\n"
				+ "    <TrackingEvents>\n     <Tracking event=\"start\">http://t/start</Tracking>\n"
				+ "     <Tracking event=\"firstQuartile\">http://t/q1</Tracking><Tracking event=\"midpoint\">http://t/mid</Tracking>\n"
				+ "     <Tracking event=\"thirdQuartile\">http://t/q3</Tracking><Tracking event=\"complete\">http://t/done</Tracking>\n"
				+ "     <Tracking event=\"complete\">http://t/done2</Tracking><Tracking event=\"pause\">http://t/pause</Tracking>\n"
				+ "    </TrackingEvents>\n    <VideoClicks>\n     <ClickThrough>\n      <URL>http://adv/landing</URL>\n     </ClickThrough>\n"
				+ "     <ClickTracking>http://t/ck1</ClickTracking>\n     <ClickTracking>http://t/ck2</ClickTracking>\n    </VideoClicks>\n"
				+ "    <MediaFiles>\n     <MediaFile type=\"video/webm\" width=\"320\">http://cdn/ad.webm</MediaFile>\n"
				+ "     <MediaFile type=\"video/mp4\" width=\"640\">http://cdn/ad.mp4</MediaFile>\n    </MediaFiles>\n"
				+ "   </Linear></Creative></Creatives>\n  </InLine>\n </Ad>\n</VAST>");
		assertEquals("[http://t/imp1|http://t/imp2]", SdkConfig.impressionUrls.toString());
		assertEquals("[http://t/start]", SdkConfig.startTrackingUrls.toString());
		assertEquals("[http://t/q1] [http://t/mid] [http://t/q3] [http://t/done|http://t/done2]", SdkConfig.firstQuartileTrackingUrls
				+ " " + SdkConfig.midpointTrackingUrls + " " + SdkConfig.thirdQuartileTrackingUrls + " " + SdkConfig.completeTrackingUrls);
		// The nested ClickThrough is read once, and the ClickTracking after it still is.
		assertEquals("[http://adv/landing]", SdkConfig.clickThroughUrls.toString());
		assertEquals("[http://t/ck1|http://t/ck2]", SdkConfig.videoClickTrackingUrls.toString());
		// Of the two media files only the mp4 is kept, with type video, its width 640 and a key
		// that is the md5 of its URL followed by '|'.
		assertEquals("[http://cdn/ad.mp4] [video] [640] [" + DeviceInfo.md5("http://cdn/ad.mp4|") + "]", SdkConfig.creativeUrls
				+ " " + SdkConfig.adTypes + " " + SdkConfig.adWidths + " " + SdkConfig.creativeKeys);

		// The second document puts the URL straight inside ClickThrough, without a URL child, and
		// it must be read too.
		CreativeParser.clearLists();
		new Vast2Parser("<VAST><Ad><InLine><Creatives><Creative><Linear><VideoClicks><ClickThrough>http://adv/x</ClickThrough>"
				+ "</VideoClicks></Linear></Creative></Creatives></InLine></Ad></VAST>");
		assertEquals("[http://adv/x]", SdkConfig.clickThroughUrls.toString());
	}

	@Test
	public void vast1UrlElementsFillTheSameSettings() {
		// VAST 1 wraps each URL in a URL element inside Impression, MediaFile, ClickThrough and
		// Tracking alike, and the same SdkConfig lists result.
		new Vast1Parser("<VideoAdServingTemplate><Ad id=\"1\"><InLine><Impression><URL id=\"a\">http://t/imp</URL></Impression>"
				// A webm file is passed over whole, and the mp4 after it, the clicks and the tracking are still read.
				+ "<Video><Duration>00:00:10</Duration><MediaFiles><MediaFile type=\"video/webm\"><URL>http://cdn/v.webm</URL></MediaFile>"
				+ "<MediaFile type=\"video/mp4\" width=\"320\"><URL>http://cdn/v.mp4</URL>"
				+ "</MediaFile></MediaFiles><VideoClicks><ClickThrough><URL>http://adv/landing</URL></ClickThrough></VideoClicks></Video>"
				+ "<TrackingEvents><Tracking event=\"start\"><URL>http://t/start</URL></Tracking><Tracking event=\"complete\">"
				+ "<URL>http://t/done</URL></Tracking></TrackingEvents></InLine></Ad></VideoAdServingTemplate>");
		assertEquals("[http://t/imp] [http://adv/landing] [http://t/start] [http://t/done]", SdkConfig.impressionUrls + " "
				+ SdkConfig.clickThroughUrls + " " + SdkConfig.startTrackingUrls + " " + SdkConfig.completeTrackingUrls);
		// No width list is checked here. The key again hashes the mp4 URL with a trailing '|'.
		assertEquals("[http://cdn/v.mp4] [video] [" + DeviceInfo.md5("http://cdn/v.mp4|") + "]", SdkConfig.creativeUrls + " "
				+ SdkConfig.adTypes + " " + SdkConfig.creativeKeys);
	}
}
