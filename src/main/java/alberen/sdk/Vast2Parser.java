/*
 * Reads a VAST XML string once, at construction, with an Android pull parser and copies ad details
 * into static SdkConfig lists and this object's fields. parse checks the root and passes each Ad
 * to parseAd, which reads InLine Impression and Creatives itself and hands Wrapper to
 * parseWrapper; parseCreatives reads Linear duration, tracking, media files and, through
 * parseVideoClicks, click URLs. Every reader starts on its element's start tag and must leave the
 * parser on the matching end tag. Impression and ClickThrough accept either direct text or a URL
 * child.
 */
package alberen.sdk;

import android.util.Xml;

import java.io.IOException;
import java.io.StringReader;
import java.util.ArrayList;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/** This class parses the VAST XML to retrieve details like
 *  InLine, Wrapper, Creative,Tracking events, Mediafile etc
 */
public final class Vast2Parser {


    /**
     * True once any Ad in the document has had a Wrapper; nothing here resets it between Ads.
     */
    private volatile boolean isWrapper;
    /**
     * Each keeps only the last value read; the SdkConfig lists are where every value is collected.
     */
    private String mediaFileUrl, clickThroughUrl, impressionUrl, duration, clickTrackingUrl;
    /**
     * Left at 0 when no Linear element carries a skipoffset attribute.
     */
    private int skipOffset;
    private List<TrackingEvent> trackingEvents = new ArrayList<TrackingEvent>();
    /**
     * Becomes true when the constructor finishes, whether or not parsing succeeded.
     */
    private boolean parsed = false;

    /**
     * Runs the whole parse before returning; any exception stops it silently at that point,
     * leaving earlier writes to fields and SdkConfig lists in place.
     */
    public Vast2Parser(String vastXML) {
        try {
            parse(vastXML);
        } catch (Exception e) {


        }
        parsed = true;
    }

    private void parse(String vastXML) throws XmlPullParserException, IOException {
        XmlPullParser parser = Xml.newPullParser();
        // namespace processing disabled
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(new StringReader(vastXML));
        // Moves to the first start tag, past any declaration or whitespace; that tag must be VAST
        // or VideoAdServingTemplate or the parse ends.
        parser.nextTag();
        // start reading VAST TAG
        try {
            parser.require(XmlPullParser.START_TAG, null, "VAST");
        } catch (Exception e) {
            // may be videoadservingtemplate
            parser.require(XmlPullParser.START_TAG, null, "VideoAdServingTemplate");


        }
        // Stops at the root's end tag, since each child start tag is consumed in full by parseAd
        // or skipElement.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }

            String name = parser.getName();
            // Starts with Ad tag
            if (name.equals("Ad")) {
                parseAd(parser);
            } else {
                skipElement(parser);
            }
        }
    }

    /**
     * AD tags information like
     * InLine
     * Wrapper
     */
    private void parseAd(XmlPullParser parser) throws IOException, XmlPullParserException {


        // Entered on the Ad start tag; returns on the Ad end tag after reading InLine and Wrapper
        // children.
        parser.require(XmlPullParser.START_TAG, null, "Ad");
        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            // InLine refers to VAST response, will cover most of the details
            if (name.equals("InLine")) {
                parser.require(XmlPullParser.START_TAG, null, "InLine");
                // InLine children other than Impression and Creatives are skipped whole.
                while (parser.next() != XmlPullParser.END_TAG) {

                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    name = parser.getName();
                    // Impression Tracking URL for tracking view of creative


                    if (name != null && name.equals("Impression")) {

                        parser.require(XmlPullParser.START_TAG, null, "Impression");
                        // For direct text this returns the URL and leaves the parser on the
                        // Impression end tag; for a URL child it returns empty and leaves the
                        // parser on the URL start tag, so the require below throws and the catch
                        // takes over.
                        impressionUrl = readText(parser);

                        try {
                            parser.require(XmlPullParser.END_TAG, null, "Impression");
                            // impressionUrls is kept at one pipe-joined element: impressions a
                            // then b leave the single entry a|b.
                            if (SdkConfig.impressionUrls.size() > 0) {
                                String concat = SdkConfig.impressionUrls.get(0)+"|"+impressionUrl;
                                SdkConfig.impressionUrls.removeAllElements();
                                SdkConfig.impressionUrls.add(concat);
                            } else {
                                SdkConfig.impressionUrls.add(impressionUrl);
                            }
                        } catch (Exception e){
                            // Nested form: readText returns the URL text and leaves the parser on
                            // the URL end tag, so exactly one of the two branches below reads it.
                            parser.require(XmlPullParser.START_TAG, null, "URL");
                            if (SdkConfig.impressionUrls.size() > 0) {
                                String concat = SdkConfig.impressionUrls.get(0)+"|"+readText(parser);
                                SdkConfig.impressionUrls.removeAllElements();
                                SdkConfig.impressionUrls.add(concat);
                            } else {
                                SdkConfig.impressionUrls.add(readText(parser));
                            }
                            // Advancing from the URL end tag brings the parser onto the Impression
                            // end tag, keeping the InLine loop in step.
                            impressionUrl = readText(parser);

                        }



                    }
                    // Creatives contains the linear creative with duration, tracking events, media files and video clicks

                    else if (name != null && name.equals("Creatives")) {
                        parseCreatives(parser);
                    }

                    else {
                        skipElement(parser);
                    }


                }


            } // parse Wrapper URL
            else if (name.equals("Wrapper")) {
                // Set before parseWrapper runs, so it stays true even if reading the Wrapper
                // throws.
                isWrapper = true;
                parseWrapper(parser);

                }


            }

        }


    // parses videoClick values clickthrough/clickTracking
    private void parseVideoClicks(XmlPullParser parser) throws IOException, XmlPullParserException {
        // ClickThrough is read as text. ClickTracking values are merged into a single pipe-joined
        // entry in videoClickTrackingUrls.
        parser.require(XmlPullParser.START_TAG, null, "VideoClicks");

        // The loop ends on the VideoClicks end tag; children other than ClickThrough and
        // ClickTracking are skipped whole.
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            // Starts clickthrough
            if (name != null && name.equals("ClickThrough")) {

                parser.require(XmlPullParser.START_TAG, null, "ClickThrough");
                // As with Impression, direct text returns the URL and leaves the parser on the
                // ClickThrough end tag; a URL child returns empty and leaves it on the URL start
                // tag, which the catch below handles.
                clickThroughUrl = readText(parser);

                try {
                    // Direct-text form: each ClickThrough adds its own clickThroughUrls entry,
                    // with no merging.
                    parser.require(XmlPullParser.END_TAG, null, "ClickThrough");
                    SdkConfig.clickThroughUrls.add(clickThroughUrl);
                } catch (Exception e ) {
                    try {
                        // Nested form: the URL's text, then a step to the ClickThrough end tag.
                        parser.require(XmlPullParser.START_TAG, null, "URL");
                        clickThroughUrl = readText(parser);
                        SdkConfig.clickThroughUrls.add(clickThroughUrl);
                        readText(parser);
                    } catch (XmlPullParserException | IOException e1) {
                    }
                }

            } else if (name != null && name.equals("ClickTracking")) {
                // clickTracking Urls

                parser.require(XmlPullParser.START_TAG, null, "ClickTracking");
                // ClickTracking is read only as direct text; a nested child element would leave
                // the parser off the end tag, so the require below would throw and end the parse.
                clickTrackingUrl = readText(parser);
                parser.require(XmlPullParser.END_TAG, null, "ClickTracking");

                // Keeps videoClickTrackingUrls at one element. Reading "a" and then "b" gives "a|b".
                if (SdkConfig.videoClickTrackingUrls.size() > 0) {
                    String concat = SdkConfig.videoClickTrackingUrls.get(0)+"|"+clickTrackingUrl;
                    SdkConfig.videoClickTrackingUrls.removeAllElements();
                    SdkConfig.videoClickTrackingUrls.add(concat);
                } else {
                    SdkConfig.videoClickTrackingUrls.add(clickTrackingUrl);
                }

            } else {
                skipElement(parser);
            }

        }
    }

    // parse creative details like duration, tracking events, media files and video clicks of the Linear creative
    private void parseCreatives(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Entered on the Creatives start tag. Only Linear children of each Creative are read;
        // every other child is skipped whole.
        parser.require(XmlPullParser.START_TAG, null, "Creatives");

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            // Starts with creative,
            if (name != null && name.equals("Creative")) {
                parser.require(XmlPullParser.START_TAG, null, "Creative");
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }

                    String attrName = parser.getName();

                    if (attrName != null && attrName.equals("Linear")) {
                        // Read before the require and the child loop, because attributes are only
                        // available while the parser is on the start tag.
                        String skipoff = parser.getAttributeValue(null, "skipoffset");

                        if (skipoff != null && skipoff.indexOf(":") < 0) {
                            // The last character is dropped and the rest parsed, so 10% gives 10.
                            // A value with a colon gives -1, an absent attribute leaves skipOffset
                            // unchanged, and other non-numeric input throws NumberFormatException,
                            // ending the parse.
                            skipOffset = Integer.parseInt(skipoff.substring(0, skipoff.length() - 1));

                        } else if (skipoff != null && skipoff.indexOf(":") >= 0) {
                            skipOffset = -1;// time-formatted offsets are not parsed
                        }
                        parser.require(XmlPullParser.START_TAG, null, "Linear");
                        while (parser.next() != XmlPullParser.END_TAG) {

                            // The name is taken before the event check; it is null for text
                            // events, which the check then skips.
                            String attr = parser.getName();
                            if (parser.getEventType() != XmlPullParser.START_TAG) {
                                continue;
                            }
                            // video duration
                            if (attr != null && attr.equals("Duration")) {
                                parser.require(XmlPullParser.START_TAG, null, "Duration");
                                duration = readText(parser);
                                parser.require(XmlPullParser.END_TAG, null, "Duration");
                            } /** tracking events within linear */ else if (attr != null && attr.equals("TrackingEvents")) {

                                parser.require(XmlPullParser.START_TAG, null, "TrackingEvents");

                                // Tracking URLs are read here as direct text, not from URL
                                // children.
                                while (parser.next() != XmlPullParser.END_TAG) {
                                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                                        continue;
                                    }
                                    String name1 = parser.getName();
                                    // Starts with tracking
                                    if (name1 != null && name1.equals("Tracking")) {
                                        // Taken before readText leaves the start tag. A missing
                                        // event attribute gives null, which makes the
                                        // TrackingEvent constructor throw and ends the parse.
                                        String eventType = parser.getAttributeValue(null, "event");
                                        parser.require(XmlPullParser.START_TAG, null, "Tracking");

                                        // Tracking URL with event value
                                        trackingEvents.add(new TrackingEvent(eventType, readText(parser)));
                                        // readText stops on the Tracking end tag for plain text,
                                        // so this passes; a child element inside Tracking would
                                        // make it throw.
                                        parser.require(XmlPullParser.END_TAG, null, "Tracking");


                                    } else {
                                        skipElement(parser);
                                    }
                                }

                            } /**Media files within linear */  else if (attr != null && attr.equals("MediaFiles")) {

                                parser.require(XmlPullParser.START_TAG, null, "MediaFiles");

                                // Each MediaFile's URL is its own text; the type and width
                                // attributes are taken before readText moves off the start tag.
                                while (parser.next() != XmlPullParser.END_TAG) {
                                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                                        continue;
                                    }

                                    String name1 = parser.getName();
                                    // MediaFile details
                                    if (name1 != null && name1.equals("MediaFile")) {
                                        String type = parser.getAttributeValue(null, "type");
                                        String hei = parser.getAttributeValue(null, "width");
                                        parser.require(XmlPullParser.START_TAG, null, "MediaFile");
                                        mediaFileUrl = readText(parser);
                                        parser.require(XmlPullParser.END_TAG, null, "MediaFile");

                                        // Media file may contain any images/video file type, just picking mp4 video
                                        if (type.contains("mp4")) {
                                            SdkConfig.creativeUrls.add(mediaFileUrl);
                                            SdkConfig.adTypes.add("video");
                                            SdkConfig.adWidths.add(hei);
                                            SdkConfig.adHeights.add("-3");
                                            // The key comes from DeviceInfo.md5 of the URL with a
                                            // pipe appended, so equal URLs give equal keys.
                                            StringBuffer buffer = new StringBuffer();
                                            buffer.append(mediaFileUrl).append("|");
                                            String id = DeviceInfo.md5(buffer.toString());
                                            SdkConfig.creativeKeys.add(id);
                                        }


                                    } else {
                                        skipElement(parser);
                                    }
                                }
                            }/**video clicks tracking urls within linear */ else if (attr != null && attr.equals("VideoClicks")) {

                                // parse videoClicks
                                parseVideoClicks(parser);
                            } else {
                                skipElement(parser);
                            }
                        }
                    } else {
                        skipElement(parser);
                    }
                }
            } else {
                skipElement(parser);
            }
        }
    }
    private void parseWrapper(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Entered on the Wrapper start tag; reads Impression, Creatives and VASTAdTagURI and skips
        // any other child whole.
        parser.require(XmlPullParser.START_TAG, null, "Wrapper");

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            // Impression can reside in both InLine or Wrapper
            if (name != null && name.equals("Impression")) {

                parser.require(XmlPullParser.START_TAG, null, "Impression");
                // A Wrapper Impression is read as direct text and kept only in impressionUrl; it
                // is not added to SdkConfig.impressionUrls.
                impressionUrl = readText(parser);

                parser.require(XmlPullParser.END_TAG, null, "Impression");
            } else if (name != null && name.equals("Creatives")) {
                // Creatives can reside in both InLine or Wrapper
                parseCreatives(parser);
            } else if (name != null && name.equals("VASTAdTagURI")) {
                // wrapped VAST URI is stored and flagged

                parser.require(XmlPullParser.START_TAG, null, "VASTAdTagURI");
                // The wrapped URI text is stored in wrappedAdTagUri, and isWrapperRead is set true
                // whenever a VASTAdTagURI is read.
                SdkConfig.wrappedAdTagUri = readText(parser);
                SdkConfig.isWrapperRead = true;
                parser.require(XmlPullParser.END_TAG, null, "VASTAdTagURI");
            } else {
                skipElement(parser);
            }
        }
    }

    /**
     * Requires a start tag, else IllegalStateException; it tracks nesting depth and returns on the
     * matching end tag, so an element a holding an empty element b goes 1, 2, 1, 0.
     */
    private static void skipElement(XmlPullParser parser) throws XmlPullParserException,
            IOException {
        if (parser.getEventType() != XmlPullParser.START_TAG) {
            throw new IllegalStateException();
        }
        int depth = 1;
        while (depth != 0) {
            switch (parser.next()) {
                case XmlPullParser.START_TAG:
                    depth++;
                    break;
                case XmlPullParser.END_TAG:
                    depth--;
                    break;
            }
        }
    }

    /**
     * Advances one event. Text is returned trimmed, with the parser moved on by nextTag; otherwise
     * it returns empty and stays on the event reached, a child start tag or the element's own end
     * tag. The Impression and ClickThrough readers rely on this to detect a URL child.
     */
    private static String readText(XmlPullParser parser) throws IOException,
            XmlPullParserException {
        String result = "";
        if (parser.next() == XmlPullParser.TEXT) {
            result = parser.getText();
            parser.nextTag();
        }
        return result.trim();
    }


    /**
     * Records one tracking URL, and merges start, firstQuartile, midpoint, thirdQuartile and
     * complete URLs into single pipe-joined entries in the matching SdkConfig lists.
     */
    public final class TrackingEvent {
        public final String[] eventNames = new String[]{"finalReturn", "impression", "start", "firstQuartile",
                "midpoint", "thirdQuartile", "complete", "mute", "unmute", "pause",
                "resume", "fullscreen"};
        private String url;
        private int eventIndex;

        public TrackingEvent(String event, String url) {
            // This is an exact-case index into eventNames, or -1; the routing below ignores case,
            // so the two can disagree, as for Start.
            eventIndex = findEventIndex(event);
            this.url = url;
            // With urls a then b for start, startTrackingUrls holds the single entry a|b. click,
            // mute, pause, fullscreen, unmute and resume match but store nothing, and unlisted
            // names store nothing either.
            if (event.equalsIgnoreCase("start")) {
                if (SdkConfig.startTrackingUrls.size() > 0) {
                    String concat = SdkConfig.startTrackingUrls.get(0) + "|" + url;
                    SdkConfig.startTrackingUrls.removeAllElements();
                    SdkConfig.startTrackingUrls.add(concat);
                } else {
                    SdkConfig.startTrackingUrls.add(url);
                }
            }
            else if (event.equalsIgnoreCase("midpoint")) {
                if (SdkConfig.midpointTrackingUrls.size() > 0) {
                    String concat = SdkConfig.midpointTrackingUrls.get(0)+"|"+url;
                    SdkConfig.midpointTrackingUrls.removeAllElements();
                    SdkConfig.midpointTrackingUrls.add(concat);
                } else {
                    SdkConfig.midpointTrackingUrls.add(url);
                }

            } else if (event.equalsIgnoreCase("firstQuartile")) {
                if (SdkConfig.firstQuartileTrackingUrls.size() > 0) {
                    String concat = SdkConfig.firstQuartileTrackingUrls.get(0)+"|"+url;
                    SdkConfig.firstQuartileTrackingUrls.removeAllElements();
                    SdkConfig.firstQuartileTrackingUrls.add(concat);
                } else {
                    SdkConfig.firstQuartileTrackingUrls.add(url);
                }

            } else if (event.equalsIgnoreCase("thirdQuartile")) {
                if (SdkConfig.thirdQuartileTrackingUrls.size() > 0) {
                    String concat = SdkConfig.thirdQuartileTrackingUrls.get(0)+"|"+url;
                    SdkConfig.thirdQuartileTrackingUrls.removeAllElements();
                    SdkConfig.thirdQuartileTrackingUrls.add(concat);
                } else {
                    SdkConfig.thirdQuartileTrackingUrls.add(url);
                }

            } else if (event.equalsIgnoreCase("complete")) {
                if (SdkConfig.completeTrackingUrls.size() > 0) {
                    String concat = SdkConfig.completeTrackingUrls.get(0)+"|"+url;
                    SdkConfig.completeTrackingUrls.removeAllElements();
                    SdkConfig.completeTrackingUrls.add(concat);
                } else {
                    SdkConfig.completeTrackingUrls.add(url);
                }

            } else if (event.equalsIgnoreCase("click")) {

            } else if (event.equalsIgnoreCase("mute")) {

            } else if (event.equalsIgnoreCase("pause")) {

            } else if (event.equalsIgnoreCase("fullscreen")) {

            } else if (event.equalsIgnoreCase("unmute")) {

            } else if (event.equalsIgnoreCase("resume")) {

            }


        }

        /**
         * Returns the first exact match's position, such as 2 for start, or -1; a null event gives
         * -1.
         */
        private int findEventIndex(String event) {
            for (int i = 0; i < eventNames.length; i++) {
                if (eventNames[i].equals(event)) {
                    return i;
                }
            }
            return -1;
        }

    }
}
