/*
 * Reads a VAST XML string once, at construction, with an Android pull parser and copies what it
 * finds into static SdkConfig lists and into this object's fields. parse checks the root and hands
 * each Ad to parseAd, which walks InLine and Wrapper and calls parseCreatives, parseMediaFiles,
 * parseTrackingEvents and parseVideoClicks for nested parts. Each helper must be entered on its
 * element's start tag and leaves the parser on the matching end tag, so the caller's loop stays in
 * step. URLs are expected inside URL child elements, and TrackingEvent files tracking URLs into
 * per-event SdkConfig lists as single pipe-joined strings.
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
public final class Vast1Parser {

    /**
     * Set to true once a Wrapper element is seen under an Ad; nothing here sets it back to false,
     * so it stays true for later Ads too.
     */
    private volatile boolean isWrapper;
    /**
     * Each of these keeps only the last value read for its element, so a later element of the same
     * kind overwrites an earlier one; the SdkConfig lists are where every value is collected.
     */
    private String mediaFileUrl, clickThroughUrl, impressionUrl, duration, clickTrackingUrl;
    /**
     * Stays 0 when no Linear element carries a skipoffset attribute; parseCreatives shows how a
     * value is derived.
     */
    private int skipOffset;
    /**
     * Gains one entry for each URL child read inside a Tracking element.
     */
    private List<TrackingEvent> trackingEvents = new ArrayList<TrackingEvent>();
    /**
     * Set at the end of the constructor whether or not parsing succeeded, so it only marks that
     * the attempt has finished.
     */
    private boolean parsed = false;

    /**
     * Parses the whole document before returning. Any exception, such as malformed XML, an
     * unexpected root or a non-numeric skipoffset, stops the parse at that point, and whatever was
     * already written to fields and SdkConfig lists stays in place.
     */
    public Vast1Parser(String vastXML) {
        try {
            parse(vastXML);
        } catch (Exception e) {
            // Stack traces are printed only when SdkConfig.isStackTraceEnabled parses as true,
            // which Boolean.parseBoolean accepts in any letter case; otherwise the failure passes
            // silently.
            if (Boolean.parseBoolean(SdkConfig.isStackTraceEnabled))
                e.printStackTrace();
        }
        parsed = true;
    }

    private void parse(String vastXML) throws XmlPullParserException, IOException {
        // A fresh parser is built for each instance, so no parse state carries over between
        // documents; only the static SdkConfig lists do.
        XmlPullParser parser = Xml.newPullParser();
        // namespace processing disabled
        parser.setFeature(XmlPullParser.FEATURE_PROCESS_NAMESPACES, false);
        parser.setInput(new StringReader(vastXML));
        // nextTag skips the XML declaration, comments and whitespace and stops on the first start
        // tag, which must be the root element.
        parser.nextTag();
        // start reading VAST TAG
        try {
            // A root that is neither VAST nor VideoAdServingTemplate makes the second require
            // throw out of parse, and the constructor's catch ends the parse with nothing read.
            parser.require(XmlPullParser.START_TAG, null, "VAST");
        } catch (Exception e) {
            // may be VideoAdServingTemplate
            parser.require(XmlPullParser.START_TAG, null, "VideoAdServingTemplate");


        }
        // The loop ends at the first end tag at this level, which is the root's own end tag,
        // because every child start tag is consumed in full by parseAd or skipElement.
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
        // Must be entered on the Ad start tag; each InLine or Wrapper child is read up to its own
        // end tag before this loop reads on.
        parser.require(XmlPullParser.START_TAG, null, "Ad");
        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            // InLine refers to VAST response, will cover most of the details
            if (name.equals("InLine")) {
                parser.require(XmlPullParser.START_TAG, null, "InLine");
                // InLine children Impression, Creatives, Video and TrackingEvents are read; any
                // other child is skipped whole.
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    name = parser.getName();
                    // Impression Tracking URL for tracking view of creative


                    if (name != null && name.equals("Impression")) {

                        parser.require(XmlPullParser.START_TAG, null, "Impression");

                        parser.require(XmlPullParser.START_TAG, null, "Impression");

                        // Every URL child of an Impression is appended to SdkConfig.impressionUrls
                        // as its own entry, unlike the pipe-joined tracking and click lists;
                        // impressionUrl keeps only the last one.
                        while (parser.next() != XmlPullParser.END_TAG) {
                            if (parser.getEventType() != XmlPullParser.START_TAG) {
                                continue;
                            }
                            name = parser.getName();

                            if (name != null && name.equals("URL")) {
                                parser.require(XmlPullParser.START_TAG, null, "URL");
                                impressionUrl = readText(parser);
                                parser.require(XmlPullParser.END_TAG, null, "URL");
                                SdkConfig.impressionUrls.add(impressionUrl);

                            } else {
                                skipElement(parser);
                            }
                        }

                    }
                    // Creatives contains the linear creative with duration, tracking events, media files and video clicks

                    else if (name != null && name.equals("Creatives")) {
                        parseCreatives(parser);
                    }

                    else if (name != null && name.equals("Video")) {
                        parser.require(XmlPullParser.START_TAG, null, "Video");
                        // parse Video
                        while (parser.next() != XmlPullParser.END_TAG) {
                            String tag = parser.getName();
                            if (parser.getEventType() != XmlPullParser.START_TAG) {
                                continue;
                            }
                            // video duration

                            if (tag != null && tag.equals("Duration")) {

                                parser.require(XmlPullParser.START_TAG, null, "Duration");
                                // Duration is kept as trimmed text with no time parsing, and a
                                // later Duration anywhere in the document overwrites it.
                                duration = readText(parser);
                                parser.require(XmlPullParser.END_TAG, null, "Duration");

                            } else if (tag != null && tag.equals("AdID")) {
                                skipElement(parser);
                            } // video files information
                            else if (tag != null && tag.equals("MediaFiles")) {

                                parseMediaFiles(parser);

                            } // parse videoClicks

                            else if (tag != null && tag.equals("VideoClicks")) {

                                parseVideoClicks(parser);
                            } else {
                                skipElement(parser);
                            }
                        }

                    } else if (name!=null && name.equals("TrackingEvents")) {

                        // The start tag is checked here and again inside parseTrackingEvents; both
                        // checks pass on the same event, since nothing moves the parser in
                        // between.
                        parser.require(XmlPullParser.START_TAG,null,"TrackingEvents");
                        // Tracking events
                        parseTrackingEvents(parser);
                        } else {
                            skipElement(parser);
                        }


                    }




            } // parse Wrapper URL
            else if (name.equals("Wrapper")) {
                // The flag is set before Wrapper's children are read, so it stays true even if
                // reading them throws.
                isWrapper = true;
                parser.require(XmlPullParser.START_TAG, null, "Wrapper");

                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }
                    name = parser.getName();

                    // Impression can reside in both InLine or Wrapper
                    if (name != null && name.equals("Impression")) {

                        parser.require(XmlPullParser.START_TAG, null, "Impression");
                        // Unlike InLine, a Wrapper Impression is read as direct text and kept only
                        // in impressionUrl; nothing is added to SdkConfig.impressionUrls.
                        impressionUrl = readText(parser);
                        parser.require(XmlPullParser.END_TAG, null, "Impression");
                    } else if (name != null && name.equals("Creatives")) {
                        // Creatives can reside in both InLine or Wrapper
                        parseCreatives(parser);
                    } else if (name != null && name.equals("VASTAdTagURI")) {
                        // wrapped VAST URI is read and discarded

                        parser.require(XmlPullParser.START_TAG, null, "VASTAdTagURI");
                        // The returned text is dropped; the call only moves the parser onto the
                        // end tag so the Wrapper loop can read on.
                        readText(parser);
                        parser.require(XmlPullParser.END_TAG, null, "VASTAdTagURI");
                    } else {
                        skipElement(parser);
                    }
                }

            }
        }
    }

    // Media File urls
    private void parseMediaFiles(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Entered on the MediaFiles start tag and left on its end tag. Only MediaFile children
        // whose type attribute contains mp4 are recorded; every other child is skipped whole.
        parser.require(XmlPullParser.START_TAG, null, "MediaFiles");

        while (parser.next() != XmlPullParser.END_TAG) {

            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // MediaFile details
            if (name != null && name.equals("MediaFile")) {
                // A MediaFile without a type attribute gives null here, so the contains call below
                // throws and ends the parse.
                String type = parser.getAttributeValue(null, "type");
                // This holds the width attribute, or null when it is absent, and it is what goes
                // into adWidths.
                String hei = parser.getAttributeValue(null, "width");
                parser.require(XmlPullParser.START_TAG, null, "MediaFile");

                // Media file may contain any images/video file type, just picking mp4 video
                if (type.contains("mp4")) {
                    // These three lists gain one entry per mp4 MediaFile before any URL is found.
                    // creativeUrls and creativeKeys gain one per URL child, so they only
                    // stay in step when each file has exactly one URL.
                    SdkConfig.adTypes.add("video");
                    SdkConfig.adWidths.add(hei);
                    SdkConfig.adHeights.add("-3");
                    parser.require(XmlPullParser.START_TAG, null, "MediaFile");

                    while (parser.next() != XmlPullParser.END_TAG) {
                        if (parser.getEventType() != XmlPullParser.START_TAG) {
                            continue;
                        }
                        String attrName = parser.getName();

                        if (attrName != null && attrName.equals("URL")) {
                            parser.require(XmlPullParser.START_TAG, null, "URL");
                            // Each URL child adds one entry to creativeUrls and one to
                            // creativeKeys, so a MediaFile with two URLs adds two of each.
                            mediaFileUrl = readText(parser);
                            parser.require(XmlPullParser.END_TAG, null, "URL");

                            SdkConfig.creativeUrls.add(mediaFileUrl);
                            // The key is computed by DeviceInfo.md5 from the URL with a pipe
                            // appended, so two MediaFiles with the same URL get the same key.
                            StringBuffer buffer = new StringBuffer();
                            buffer.append(mediaFileUrl).append("|");
                            String id = DeviceInfo.md5(buffer.toString());

                            SdkConfig.creativeKeys.add(id);

                        } else {
                            skipElement(parser);
                        }

                    }

                } else {
                    skipElement(parser);
                }

            } else {
                skipElement(parser);
            }
        }
    }



    // parses tracking events like  video/Audio starts/end
    private void parseTrackingEvents(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Entered on the TrackingEvents start tag and left on its end tag; non-Tracking children
        // are skipped whole.
        parser.require(XmlPullParser.START_TAG, null, "TrackingEvents");

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();
            // Starts with tracking
            if (name != null && name.equals("Tracking")) {
                // The event attribute is read first because attributes are only available while
                // the parser is on the start tag. A Tracking without it gives null, and the
                // TrackingEvent constructor then throws on equalsIgnoreCase, ending the parse.
                String eventType = parser.getAttributeValue(null, "event");
                parser.require(XmlPullParser.START_TAG, null, "Tracking");

                // Tracking URL with event value
                parser.require(XmlPullParser.START_TAG, null, "Tracking");
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }

                    String attrName = parser.getName();

                    if (attrName != null && attrName.equals("URL")) {
                        parser.require(XmlPullParser.START_TAG, null, "URL");
                        // One TrackingEvent per URL child, each sharing its Tracking's event name;
                        // the constructor also files the URL into the matching SdkConfig list.
                        trackingEvents.add(new TrackingEvent(eventType, readText(parser)));


                    } else {
                        skipElement(parser);
                    }

                }

            } else {
                skipElement(parser);
            }
        }
    }

    // parses videoClick values clickthrough/clickTracking
    private void parseVideoClicks(XmlPullParser parser) throws IOException, XmlPullParserException {
        // Entered on the VideoClicks start tag. ClickThrough URLs come from URL children and each
        // becomes its own clickThroughUrls entry, while ClickTracking is read as direct text.
        parser.require(XmlPullParser.START_TAG, null, "VideoClicks");

        while (parser.next() != XmlPullParser.END_TAG) {
            if (parser.getEventType() != XmlPullParser.START_TAG) {
                continue;
            }
            String name = parser.getName();

            // Starts clickthrough
            if (name != null && name.equals("ClickThrough")) {

                parser.require(XmlPullParser.START_TAG, null, "ClickThrough");
                parser.require(XmlPullParser.START_TAG, null, "ClickThrough");
                while (parser.next() != XmlPullParser.END_TAG) {
                    if (parser.getEventType() != XmlPullParser.START_TAG) {
                        continue;
                    }

                    String attrName = parser.getName();

                    if (attrName != null && attrName.equals("URL")) {
                        parser.require(XmlPullParser.START_TAG, null, "URL");
                        clickThroughUrl = readText(parser);
                        parser.require(XmlPullParser.END_TAG, null, "URL");


                        SdkConfig.clickThroughUrls.add(clickThroughUrl);


                    } else {
                        skipElement(parser);
                    }

                }

            } else if (name != null && name.equals("ClickTracking")) {
                // clickTracking Urls

                parser.require(XmlPullParser.START_TAG, null, "ClickTracking");
                clickTrackingUrl = readText(parser);
                parser.require(XmlPullParser.END_TAG, null, "ClickTracking");

                // Keeps videoClickTrackingUrls at one element. Reading "a" and then "b" leaves the
                // single entry "a|b".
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
        // every other child of a Creative is skipped whole.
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
                        // Read before the require and the child loop, because the attribute is
                        // only available while the parser is on the Linear start tag.
                        String skipoff = parser.getAttributeValue(null, "skipoffset");

                        if (skipoff != null && skipoff.indexOf(":") < 0) {
                            // The last character is dropped before parsing, so 10% gives 10. A
                            // value with a colon gives -1, an absent attribute leaves skipOffset
                            // unchanged, and other non-numeric input throws NumberFormatException,
                            // ending the parse.
                            skipOffset = Integer.parseInt(skipoff.substring(0, skipoff.length() - 1));

                        } else if (skipoff != null && skipoff.indexOf(":") >= 0) {
                            skipOffset = -1;// time-formatted offsets are not parsed
                        }
                        parser.require(XmlPullParser.START_TAG, null, "Linear");
                        while (parser.next() != XmlPullParser.END_TAG) {

                            // The name is taken before the event check; it is null for text
                            // events, and the check then skips them anyway.
                            String attr = parser.getName();
                            if (parser.getEventType() != XmlPullParser.START_TAG) {
                                continue;
                            }
                            // video duration
                            if (attr != null && attr.equals("Duration")) {
                                parser.require(XmlPullParser.START_TAG, null, "Duration");
                                duration = readText(parser);
                                parser.require(XmlPullParser.END_TAG, null, "Duration");
                            } else if (attr != null && attr.equals("TrackingEvents")) {
                                parseTrackingEvents(parser);
                            } else if (attr != null && attr.equals("MediaFiles")) {
                                parseMediaFiles(parser);
                            } else if (attr != null && attr.equals("VideoClicks")) {

                                // parse videoClicks
                                parser.require(XmlPullParser.START_TAG, null, "VideoClicks");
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

    /**
     * Must be called on a start tag, else IllegalStateException. It counts nesting depth and
     * returns on the matching end tag: for an element a holding an empty element b, depth goes 1,
     * 2, 1, 0.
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
     * Moves one event forward. If that event is text, it is returned trimmed and nextTag moves on
     * to the following tag, normally the element's end tag; otherwise the result is empty and the
     * parser stays on the event it reached, such as a child start tag or the element's own end
     * tag.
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
     * Each instance records one event URL and, for start, firstQuartile, midpoint, thirdQuartile
     * and complete, merges it into the matching static SdkConfig list. As an inner class, it can
     * only be created through a parser instance.
     */
    public final class TrackingEvent {
        /**
         * The order sets the index findEventIndex returns, for example 2 for start and 6 for
         * complete.
         */
        public final String[] eventNames = new String[]{"finalReturn", "impression", "start", "firstQuartile",
                "midpoint", "thirdQuartile", "complete", "mute", "unmute", "pause",
                "resume", "fullscreen"};
        private String url;
        private int eventIndex;

        public TrackingEvent(String event, String url) {
            // The index uses a case-sensitive match and is -1 for names not in eventNames. Routing
            // below ignores case, so "Start" gets -1 here but is still merged into startTrackingUrls.
            eventIndex = findEventIndex(event);
            this.url = url;
            // Each merged list is kept at one element: urls a then b for start leave the single
            // entry a|b. click, mute, pause, fullscreen, unmute and resume match but store nothing
            // here.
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
         * Linear scan returning the first exact match's position, or -1; a null event gives -1
         * because equals(null) is false.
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
