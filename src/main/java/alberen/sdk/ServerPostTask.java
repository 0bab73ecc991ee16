/*
 * Sends one missed-opportunity report as a UTF-8 form POST to SdkConfig.missedOpportunityUrl. It
 * carries the publisher id, an empty zone id, device fields and a timestamp, all read when run
 * executes. The response is discarded, and a failure is only logged.
 */
package alberen.sdk;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;

/**
 * Posts a missed opportunity, with publisher and device details, to the configured URL
 */
final class ServerPostTask implements Runnable {

    int logLine;

    @Override
    public final void run() {

        // A URL of four characters or fewer, including an empty one, skips the report without any
        // log entry.
        if ( SdkConfig.missedOpportunityUrl.length() > 4 ) {

            HttpPost request = new HttpPost( SdkConfig.missedOpportunityUrl );

            try {

                List<NameValuePair> pairs = new ArrayList<NameValuePair>( 2 );
                pairs.add( new BasicNameValuePair( "publisher_id", SdkConfig.publisherId ) );
                // This report always sends the zone as a blank value.
                pairs.add( new BasicNameValuePair( "zone_id", "" ) );
                pairs.add( new BasicNameValuePair( "os", SdkConfig.deviceOsVersion ) );
                pairs.add( new BasicNameValuePair( "os_name", SdkConfig.platformName ) );
                pairs.add( new BasicNameValuePair( "model", SdkConfig.deviceModel ) );
                pairs.add( new BasicNameValuePair( "manufacturer", SdkConfig.deviceManufacturer ) );
                pairs.add( new BasicNameValuePair( "ajv", SdkConfig.sdkVersion ) );
                pairs.add( new BasicNameValuePair( "datetime", DisplayAds.getTimestamp() ) );
                // The pairs are encoded with an explicit UTF-8 charset.
                UrlEncodedFormEntity body = new UrlEncodedFormEntity( pairs, "UTF-8" );
                request.setEntity( body );
                new DefaultHttpClient().execute( request );
            } catch ( UnsupportedEncodingException e ) {
                logLine = Thread.currentThread().getStackTrace()[2].getLineNumber();
                Logger.log( "e", "e :" + e, DisplayAds.logTag, logLine );
            } catch ( Exception e ) {
                logLine = Thread.currentThread().getStackTrace()[2].getLineNumber();
                Logger.log( "e", "e :" + e, DisplayAds.logTag, logLine );
            }
        }
    }
}
