package alberen.sdk;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Fires Click URL without blocking UI thread.
 */
public final class ClickUrlPinger implements Runnable{
/** The Click URL. */
    private String url = "";

String className = Thread.currentThread().getStackTrace()[2].getClassName();
String simpleName = className.substring(className.lastIndexOf(".")+1); 
    /**
     * Constructor with clickurl and id.
     * 
     * @param clickurl
     *            the click url
     * @param id
     *            value put into the "bl" query parameter.
     */
    public ClickUrlPinger(final String clickurl, final String id) {
    	// Side effect: the id is recorded as the global click id before the URL is built.
    	DisplayAds.clickId = id;
    	if(clickurl.contains("oadest")){    		
    		// Pipes come from the '|'-joined tracking strings and are stripped first.
    		String click = clickurl.replace("|", "");
        	int index = click.indexOf("oadest");    	
        	String p2 = click.substring(index); 
        	// The SDK query parameters, with their bl entry replaced by the given id and a
        	// trailing '&', are inserted just before the first "oadest".
        	String p1 = click.substring(0, index);
        	String qp = SdkConfig.defaultQueryParams;
        	qp = qp.replace("&bl=launch", "bl="+id);
        	qp = qp+"&";        	
    		url = p1+qp+p2;
    	}else{
    		url = clickurl.replace("|", "");
    	}
    	url = TrackingUrlBuilder.buildTrackingUrl(url);
    }

    /**
     * Hits the click url; failures are ignored.
     */
    @Override
    public void run() {
    		try {
    			// Redirects are followed, and reading the response code makes the request go out.
    			// Any failure is swallowed.
    			final HttpURLConnection con = (HttpURLConnection) new URL(url).openConnection();
    			con.setInstanceFollowRedirects(true);
    			con.setRequestMethod("GET");
    			con.connect();
    			con.getResponseCode();
    		} catch (Exception e) {
    			/** Click URL failed. */
    		}
    }
}
