/*
 * Builds a form-encoded POST from the crash details given at construction plus device and SDK
 * fields read from SdkConfig when run executes, sends it to SdkConfig.analyticsUrl, and logs
 * either the server reply or the failure. Nothing is returned or retried. Because execute waits
 * for the server to reply or fail, run blocks for the whole exchange.
 */
package alberen.sdk;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.apache.http.util.EntityUtils;

/**
 * Sends crash data to the SDK analytics endpoint
 */
final class CrashReportTask implements Runnable {

    /**
     * Scratch value for the line number passed to Logger; each log call below overwrites it first.
     */
    int logLine;
    private final String classMethod;
    private final String downloadUrl;
    private final String exceptionText;
    private final String extraFlag;
    private final String publisherId;
    private final String zoneId;

    /**
     * The six values are stored as given and sent unchanged as form fields, next to the device
     * fields added in run.
     */
    CrashReportTask( String exceptionText, String classMethod, String downloadUrl, String publisherId, String zoneId, String extraFlag ) {
        this.exceptionText = exceptionText;
        this.classMethod   = classMethod;
        this.downloadUrl   = downloadUrl;
        this.publisherId   = publisherId;
        this.zoneId        = zoneId;
        this.extraFlag     = extraFlag;
    }

    @Override
    public final void run() {

        HttpClient httpClient = new DefaultHttpClient();
        HttpPost httpPost = new HttpPost( SdkConfig.analyticsUrl );
        List<NameValuePair> kv = new ArrayList<NameValuePair>( 2 );

        kv.add( new BasicNameValuePair( "exception", this.exceptionText ) );
        kv.add( new BasicNameValuePair( "class_method", this.classMethod ) );
        kv.add( new BasicNameValuePair( "download_url", this.downloadUrl ) );
        kv.add( new BasicNameValuePair( "publisher_id", this.publisherId ) );
        kv.add( new BasicNameValuePair( "zone_id", this.zoneId ) );
        kv.add( new BasicNameValuePair( "extra_flag", this.extraFlag ) );
        kv.add( new BasicNameValuePair( "os", SdkConfig.deviceOsVersion ) );
        kv.add( new BasicNameValuePair( "os_name", SdkConfig.platformName ) );
        kv.add( new BasicNameValuePair( "model", SdkConfig.deviceModel ) );
        kv.add( new BasicNameValuePair( "manufacturer", SdkConfig.deviceManufacturer ) );
        kv.add( new BasicNameValuePair( "ajv", SdkConfig.sdkVersion ) );
        // The timestamp comes from the moment run executes, not from when the task was built, so a
        // delayed run reports a later time.
        kv.add( new BasicNameValuePair( "datetime", DisplayAds.getTimestamp() ) );
        try {
            // If building the body fails, the failure is logged here and the send below still goes
            // ahead.
            httpPost.setEntity( new UrlEncodedFormEntity( kv ) );
        } catch ( UnsupportedEncodingException e ) {
            int lineNumber = Thread.currentThread().getStackTrace()[2].getLineNumber();
            Logger.log( "e", "e :  " + e, "DisplayAds", lineNumber );
        }
        try {
            // ClientProtocolException extends IOException, so its catch clause must stay before
            // the IOException one for this to compile. Other runtime exceptions are not caught and
            // leave run.
            HttpResponse response = httpClient.execute( httpPost );
            logLine = Thread.currentThread().getStackTrace()[2].getLineNumber();
            Logger.log( "d", "Http Response :  " + response.toString(), "DisplayAds", logLine );
            // The reply body is read fully into a string, then logged together with every pair
            // that was sent.
            String serverReply = EntityUtils.toString( response.getEntity() );
            logLine = Thread.currentThread().getStackTrace()[2].getLineNumber();
            Logger.log( "d", "79 Crash Status " + serverReply.toString() + kv, "DisplayAds", logLine );
        } catch ( ClientProtocolException e ) {
            logLine = Thread.currentThread().getStackTrace()[2].getLineNumber();
            Logger.log( "e", "e :  " + e, "DisplayAds", logLine );
        } catch ( IOException e ) {
            logLine = Thread.currentThread().getStackTrace()[2].getLineNumber();
            Logger.log( "e", "e :  " + e, "DisplayAds", logLine );
        }
    }
}
