/*
 * Feeds JSON zone responses to CreativeParser and reads the parallel lists it fills in SdkConfig.
 * Each list holds one entry per creative of the latest response, at the same index in every list.
 * A field that is missing or empty becomes "", so the indices stay aligned.
 */
package alberen.sdk;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CreativeParserTest {
	private static void parse(String json) throws Exception {
		SdkConfig.appContext = RuntimeEnvironment.getApplication();
		new CreativeParser().parse(new ByteArrayInputStream(json.getBytes("UTF-8")));
	}

	@Test
	public void everyVectorKeepsOneEntryPerCreativeOfTheLastResponse() throws Exception {
		parse("[{\"7\":[{\"c\":\"http://cdn/a.png\",\"t\":\"image\",\"cmp\":[{\"h\":\"50\",\"c\":\"http://cdn/a50.png\",\"ct\":\"png\"}]}]}]");
		parse("[{\"7\":[{\"c\":\"http://cdn/b.png\",\"t\":\"image\",\"from\":\"3rd\"},{\"c\":\"http://cdn/c.mp4\",\"t\":\"video\","
				+ "\"lg\":[\"http://t/imp\"],\"snt\":{\"ctra\":[\"http://t/ck\"],\"vd\":{\"s\":[\"http://t/s\"],\"f\":[],\"m\":[],\"t\":[],"
				+ "\"c\":[\"http://t/c\"]}}}]}]");
		// The second parse replaces the first parse's entries rather than adding to them, giving
		// two entries and not three.
		assertEquals("[http://cdn/b.png, http://cdn/c.mp4]", SdkConfig.creativeUrls.toString());
		// The image has no lg, so it gets ""; the video's impression URL gets "|" appended.
		assertEquals("[, http://t/imp|]", SdkConfig.impressionUrls.toString());
		// The key is the md5 of the "|"-joined impression string, and "" when a creative has none.
		assertEquals("[, " + DeviceInfo.md5("http://t/imp|") + "]", SdkConfig.creativeKeys.toString());
		// Both creatives carry flag 1: the one marked "from":"3rd" and the video, which has no
		// from field.
		assertEquals("[, ] [, ] [1, 1]", SdkConfig.companion50Urls + " " + SdkConfig.companion250Urls + " " + SdkConfig.thirdPartyFlags);
		assertEquals("[web, video] [, http://t/ck|] [, http://t/s|] [, http://t/c|]", SdkConfig.viewTypes + " "
				+ SdkConfig.clickTrackingUrls + " " + SdkConfig.startTrackingUrls + " " + SdkConfig.completeTrackingUrls);
	}

	@Test
	public void anEmptyCompanionListKeepsTheNextCreativesCompanionsAtItsIndex() throws Exception {
		// The first creative's empty cmp list still takes index 0 in each companion list, so
		// b250.png and its type land at index 1.
		parse("[{\"7\":[{\"c\":\"http://cdn/a.png\",\"t\":\"image\",\"cmp\":[]},{\"c\":\"http://cdn/b.png\",\"t\":\"image\","
				+ "\"cmp\":[{\"h\":\"250\",\"c\":\"http://cdn/b250.png\",\"ct\":\"png\"}]}]}]");
		assertEquals("[, ] [, ] [, http://cdn/b250.png] [, png]", SdkConfig.companion50Urls + " " + SdkConfig.companion50Types + " "
				+ SdkConfig.companion250Urls + " " + SdkConfig.companion250Types);
	}
}
