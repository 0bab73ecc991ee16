package com.app.pokktsdk.cache;

import com.app.pokktsdk.net.HttpMethod;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * This is an http client used for network connectivity.
 * This library is based on HttpURLConnection
 */
public final class HttpClient 
{
	/**
	 * The ad server: "scheme://host[:port]" that replaces the scheme and host of every server url
	 * the SDK names (its api, video, session and offerwall hosts). Null keeps the named hosts.
	 */
	public static String server = null;

	/** The url as sent: with server in place of its scheme and host when server is set. */
	public static String toServer(final String url) {
		return server == null ? url : url.replaceFirst("^[a-z]+://[^/]+", server);
	}

    private static String readStream(final InputStream in) throws IOException {
    	InputStreamReader inStreamReader = null;
    	
    	// The bytes are decoded with the platform default charset.
    	inStreamReader = new InputStreamReader(in);
		BufferedReader bufferedStreamReader = new BufferedReader(inStreamReader);
		String inputStr = "";
		String chunk;

		try {
			// Each line is re-terminated with "\n", the last line included. A read error is thrown,
			// so a body cut short is never taken for the whole.
			while ((chunk = bufferedStreamReader.readLine()) != null) {
			    inputStr += chunk + "\n";
			}
		} catch (IOException e) {
			Logger.logException(e);
			throw e;
		} finally {
			try {
				bufferedStreamReader.close();
			} catch (IOException e) {
				Logger.logException(e);
			}
		}
		return inputStr;
    }

    public static String get(final String url) throws IOException  {
	    String response = null;
	    InputStream in = null;
	    HttpURLConnection urlConnection = null;
	    try {
	        URL urlObj = new URL(toServer(url));
	        urlConnection = (HttpURLConnection) urlObj.openConnection();
	        // The connection times out after 15 seconds and each read after 10 seconds.
	        urlConnection.setReadTimeout(10000 /*milliseconds*/);
	        urlConnection.setConnectTimeout(15000 /* milliseconds */);
	        urlConnection.setRequestMethod("GET");
	        urlConnection.setDoInput(true);
	
	        // Starts the query
	        urlConnection.connect();
	        int responseCode = urlConnection.getResponseCode();
	        // Any status other than 200 returns null without reading the body.
	        if (responseCode == HttpURLConnection.HTTP_OK) {
		        in = urlConnection.getInputStream();        
		        response = readStream(in);
		    }
	    } catch (Exception ex) {
	    	Logger.logException(ex);
	    	// A failure is thrown as an IOException, so callers never take it for a server reply.
	    	throw ex instanceof IOException ? (IOException) ex : new IOException(ex);
	    } finally {
	      if (in != null) {
	          in.close();
	      }
	      if (urlConnection != null) {
	          urlConnection.disconnect();
	      }
	    }
	
	    return response;
	}
    
    public static String post(final String url, final String parameters, final HttpMethod method) throws IOException  {
    String response = null;
    InputStream in = null;
    HttpURLConnection urlConnection = null;
    try {
        URL urlObj = new URL(toServer(url));
        urlConnection = (HttpURLConnection) urlObj.openConnection();
        urlConnection.setReadTimeout(10000 /*milliseconds*/);
        urlConnection.setConnectTimeout(15000 /* milliseconds */);
        urlConnection.setRequestMethod(method.getValue());
        urlConnection.setDoInput(true);
        urlConnection.setDoOutput(true);
        
        // writeBytes keeps only the low byte of each char, so parameters should already be ASCII,
        // e.g. URL-encoded.
        DataOutputStream wr = new DataOutputStream(urlConnection.getOutputStream());
        wr.writeBytes(parameters);
        wr.flush();
        wr.close();

        // Starts the query
        int responseCode = urlConnection.getResponseCode();
        if (responseCode == HttpURLConnection.HTTP_OK) {
	        in = urlConnection.getInputStream();        
	        response = readStream(in);
        }
    } catch (Exception ex) {
    	Logger.logException(ex);
    	throw ex instanceof IOException ? (IOException) ex : new IOException(ex);
    } finally {
      if (in != null) {
          in.close();
      }
      if (urlConnection != null) {
          urlConnection.disconnect();
      }
    }

    return response;
	}
    
    
    public static void appendParam(final StringBuilder builder, final String key, final String value) {
		try {
			// The key is appended raw and must carry its own separator and "=". The value is
			// trimmed, then URL-encoded, e.g. key "&id=" with value " a b " gives "&id=a+b".
			builder.append(key).append(URLEncoder.encode(value.trim(),"UTF-8"));
		} catch (UnsupportedEncodingException e) {
			Logger.logExceptionWithMessage("Could not add " + key + " to request with value " + value, e);
		}
	}
    
	public static void appendParamIfNotEmpty(final StringBuilder builder, final String key, final String value) {
		// A null or empty value skips the key entirely.
		if (VideoCacheManager.isNonEmpty(value)) {
			appendParam(builder, key, value);
		}
	}
    
}
