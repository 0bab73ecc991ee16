/*
 * Turns the ad server's JSON response into parallel per-field vectors in SdkConfig and records
 * zones that have no ads. parse reads the whole stream through readStream, empties the vectors
 * with clearLists, then walks each zone key of the first object in the top-level array. A zone
 * whose value is not an array, or is an empty array, is saved through AdCacheDatabase.saveZone
 * with zero counts. For each ad object in a zone most vectors get one entry, either a value or a
 * default, in the same order, so one index reads across them. A JSONException is logged and ends
 * the parse, and entries already added stay in place.
 */
package alberen.sdk;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * this class will parse the creative string that means the parse the base
 * URL response content.
 */
public final class CreativeParser {

	static String TAG = "PCD";

	/** DataBase :: store the all base URl response in sore this.queue. */
	
	String className = Thread.currentThread().getStackTrace()[2].getClassName();
	/**
	 * Text after the last dot of the class name taken from the stack trace when the object is
	 * built, used as the log tag; for a.b.Caller it is Caller.
	 */
	String simpleName = className.substring(className.lastIndexOf(".")+1); 
	
	int lineNumber;
	/**
	 * Created anew in each parse call from SdkConfig.appContext and used only to save zones that
	 * have no ads.
	 */
	AdCacheDatabase queue;

	/**
	 * Empties the SdkConfig vectors so entries from an earlier response are not mixed with
	 * this one. Null or already empty vectors are skipped.
	 */
	public static void clearLists(){
		// removeAllElements empties each vector in place, so the same Vector objects stay
		// referenced from SdkConfig; a null vector stays null.
		if(SdkConfig.creativeUrls !=null && SdkConfig.creativeUrls.size() > 0){
			SdkConfig.creativeUrls.removeAllElements();
		}		
		if(SdkConfig.clickThroughUrls !=null && SdkConfig.clickThroughUrls.size() > 0){
			SdkConfig.clickThroughUrls.removeAllElements();
		}		
		if(SdkConfig.impressionUrls !=null && SdkConfig.impressionUrls.size() > 0){
			SdkConfig.impressionUrls.removeAllElements();
		}		
		if(SdkConfig.adTypes !=null && SdkConfig.adTypes.size() > 0){
			SdkConfig.adTypes.removeAllElements();
		}		
		if(SdkConfig.nativeCloseUrls !=null && SdkConfig.nativeCloseUrls.size() > 0){
			SdkConfig.nativeCloseUrls.removeAllElements();
		}		
		if(SdkConfig.cacheExpiries !=null && SdkConfig.cacheExpiries.size() > 0){
			SdkConfig.cacheExpiries.removeAllElements();
		}		
		if(SdkConfig.contentTypes !=null && SdkConfig.contentTypes.size() > 0){
			SdkConfig.contentTypes.removeAllElements();
		}		
		if(SdkConfig.zoneKeys !=null && SdkConfig.zoneKeys.size() > 0){
			SdkConfig.zoneKeys.removeAllElements();
		}		
		if(SdkConfig.videoClickTrackingUrls !=null && SdkConfig.videoClickTrackingUrls.size() > 0){
			SdkConfig.videoClickTrackingUrls.removeAllElements();
		}		
		if(SdkConfig.adHeights !=null && SdkConfig.adHeights.size() > 0){
			SdkConfig.adHeights.removeAllElements();
		}		
		if(SdkConfig.adWidths !=null && SdkConfig.adWidths.size() > 0){
			SdkConfig.adWidths.removeAllElements();
		}		
		if(SdkConfig.clickTrackingUrls !=null && SdkConfig.clickTrackingUrls.size() > 0){
			SdkConfig.clickTrackingUrls.removeAllElements();
		}		
		if(SdkConfig.startTrackingUrls !=null && SdkConfig.startTrackingUrls.size() > 0){
			SdkConfig.startTrackingUrls.removeAllElements();
		}		
		if(SdkConfig.firstQuartileTrackingUrls !=null && SdkConfig.firstQuartileTrackingUrls.size() > 0){
			SdkConfig.firstQuartileTrackingUrls.removeAllElements();
		}		
		if(SdkConfig.midpointTrackingUrls !=null && SdkConfig.midpointTrackingUrls.size() > 0){
			SdkConfig.midpointTrackingUrls.removeAllElements();
		}		
		if(SdkConfig.thirdQuartileTrackingUrls !=null && SdkConfig.thirdQuartileTrackingUrls.size() > 0){
			SdkConfig.thirdQuartileTrackingUrls.removeAllElements();
		}		
		if(SdkConfig.completeTrackingUrls !=null && SdkConfig.completeTrackingUrls.size() > 0){
			SdkConfig.completeTrackingUrls.removeAllElements();
		}		
		if(SdkConfig.creativeKeys !=null && SdkConfig.creativeKeys.size() > 0){
			SdkConfig.creativeKeys.removeAllElements();
		}		
		if(SdkConfig.bannerIds !=null && SdkConfig.bannerIds.size() > 0){
			SdkConfig.bannerIds.removeAllElements();
		}		
		if(SdkConfig.sessionCaps !=null && SdkConfig.sessionCaps.size() > 0){
			SdkConfig.sessionCaps.removeAllElements();
		}		
		if(SdkConfig.dayCaps !=null && SdkConfig.dayCaps.size() > 0){
			SdkConfig.dayCaps.removeAllElements();
		}		
		if(SdkConfig.videoTimers !=null && SdkConfig.videoTimers.size() > 0){
			SdkConfig.videoTimers.removeAllElements();
		}		
		if(SdkConfig.skipOffsets !=null && SdkConfig.skipOffsets.size() > 0){
			SdkConfig.skipOffsets.removeAllElements();
		}
		if(SdkConfig.bannerImpressionUrls !=null && SdkConfig.bannerImpressionUrls.size() > 0){
			SdkConfig.bannerImpressionUrls.removeAllElements();
		}
		if(SdkConfig.skipUrls !=null && SdkConfig.skipUrls.size() > 0){
			SdkConfig.skipUrls.removeAllElements();
		}
		if(SdkConfig.viewTypes !=null && SdkConfig.viewTypes.size() > 0){
			SdkConfig.viewTypes.removeAllElements();
		}
		if(SdkConfig.creativeSizes !=null && SdkConfig.creativeSizes.size() > 0){
			SdkConfig.creativeSizes.removeAllElements();
		}
		if(SdkConfig.thirdPartyFlags !=null && SdkConfig.thirdPartyFlags.size() > 0){
			SdkConfig.thirdPartyFlags.removeAllElements();
		}
		if(SdkConfig.companion50Urls !=null && SdkConfig.companion50Urls.size() > 0){
			SdkConfig.companion50Urls.removeAllElements();
		}
		if(SdkConfig.companion250Urls !=null && SdkConfig.companion250Urls.size() > 0){
			SdkConfig.companion250Urls.removeAllElements();
		}
		if(SdkConfig.companion50Types !=null && SdkConfig.companion50Types.size() > 0){
			SdkConfig.companion50Types.removeAllElements();
		}
		if(SdkConfig.companion250Types !=null && SdkConfig.companion250Types.size() > 0){
			SdkConfig.companion250Types.removeAllElements();
		}
	}
	/**
	 * @param in Stream for parse.
	 * @throws IOException
	 *             - if any thing goes to wrong
	 */
	public final void parse(final InputStream in) throws IOException {
		/**
		 * Parse() -take a server response Url content as a string, you can take a 
		 * string using readstream function.
		 *
		 */
		/** Obtain Server Response as a string via readStream function. */

		final String response = readStream(in);
		// The entry two frames down the current stack trace supplies the line number sent with the
		// log message.
		lineNumber = Thread.currentThread().getStackTrace()[2].getLineNumber();
		Logger.log("d", "Aj alberen response "  + "" +response, "alberenAdsdk", lineNumber);

		lineNumber = Thread.currentThread().getStackTrace()[2].getLineNumber();
        Logger.log("d", "Aj alberen Json" + "" +response, simpleName, lineNumber);
        queue = new AdCacheDatabase(SdkConfig.appContext);

		try {

			// Runs before any JSON is read, so a response that then fails to parse leaves the
			// vectors empty instead of still holding the previous response.
			clearLists();
			/** Server Response object. */
			JSONArray resourceArray;
			JSONObject resourceObject = null;
			// Only index 0 of the top-level array is read, and any later objects are ignored. A
			// response that is not a JSON array throws JSONException and goes to the catch.
			final JSONArray jsonarray = new JSONArray(response);
			/** Use object array to get the server response. */
			final JSONObject jsonobject = jsonarray.getJSONObject(0);
			/** Base url response only one object get here. */
			int size = jsonobject.length();
			// size is the key count, so the loop calls next() once per key and visits every zone
			// in the iterator's order.
			Iterator<String> zoneRefIter = jsonobject.keys();			
			/** Iterate the Server Response. */
			for (int i = 0; i < size; i++) {
				// These counts are never changed, so saveZone always records an ad-less zone with
				// zero video and interstitial counts.
				Integer videoCacheSize = 0;
				Integer interstitialCacheSize = 0;		
				Integer bannerCacheSize = 1;
				
				String key = zoneRefIter.next();
				// optJSONArray gives null when the zone's value is not an array; that case goes to
				// the else branch at the end of the loop.
				resourceArray = jsonobject.optJSONArray(key);				
				if(resourceArray !=null){
				
					if(resourceArray.length() == 0){//resourceArray is empty 						
						queue.saveZone(key, videoCacheSize, interstitialCacheSize);												
					}

					// Each pass handles one ad. Its tracking buffers are new for each ad, so ids
					// never carry over from one ad to the next.
					for (int j = 0; j < resourceArray.length(); j++) {
						StringBuffer interstitialClickTrackingArr = new StringBuffer();
						StringBuffer interstitialCloseTrackingArr = new StringBuffer();
						StringBuffer videoResumeTrackingArr = new StringBuffer();				
						StringBuffer videoFSTrackingArr = new StringBuffer();
						StringBuffer videoExitTrackingArr = new StringBuffer();
						StringBuffer videoInstallTrackingArr = new StringBuffer();
						StringBuffer videoOpenTrackingArr = new StringBuffer();
						StringBuffer videoCompleteTrackingArr = new StringBuffer();
			
						resourceObject = resourceArray.getJSONObject(j);
						String interstitialWidth = resourceObject.optString("w");					
						// A width is kept only when it parses to a non-zero number; otherwise ""
						// is stored. Example: w "320" stores "320", while w "0.0" or no w stores
						// "".
						if(!interstitialWidth.equals("") && !interstitialWidth.equals(null) && Double.parseDouble(interstitialWidth) != 0.0){						
							SdkConfig.adWidths.add(interstitialWidth);								
						}else{						
							SdkConfig.adWidths.add("");								
						}	
						
						String interstitialHeight = resourceObject.optString("h");					
						if(!interstitialHeight.equals("") && !interstitialHeight.equals(null) && Double.parseDouble(interstitialHeight) != 0.0){						
							SdkConfig.adHeights.add(interstitialHeight);								
						}else{						
							SdkConfig.adHeights.add("");								
						}					
						
						String bannerId = resourceObject.optString("bid");				
						if(!bannerId.equals("") && !bannerId.equals(null) && Double.parseDouble(bannerId) != 0.0){						
							SdkConfig.bannerIds.add(bannerId);								
						}else{						
							SdkConfig.bannerIds.add("");								
						}				
										
						String urlC = resourceObject.optString("c");						
						if(!urlC.equals("") && !urlC.equals(null) && urlC.length() != 0){
							SdkConfig.creativeUrls.add(urlC);						
						}else{							
							SdkConfig.creativeUrls.add("");							
						}					
					
						String adType = resourceObject.optString("t");					
						if(!adType.equals("") && !adType.equals(null) && adType.length() != 0){
							SdkConfig.adTypes.add(adType);		
							// viewTypes gets "video" for t equal to video in any case and
							// "web" for any other value. It receives nothing when t is missing.
							if(adType.equalsIgnoreCase("video")){
								SdkConfig.viewTypes.add("video");
							}else{
								SdkConfig.viewTypes.add("web");
							}
						}else{							
							SdkConfig.adTypes.add("");							
						}	
						
						String contentType = resourceObject.optString("ct");					
						if(!contentType.equals("") && !contentType.equals(null) && contentType.length() != 0){
							SdkConfig.contentTypes.add(contentType);							
						}else{							
							SdkConfig.contentTypes.add("");							
						}
						
						// When zid parses to a non-zero number, the zone key itself is stored, not
						// the zid value. Example: zone "z1" with zid "7" stores "z1", and with zid
						// "0" it stores "".
						String vclickRaw = resourceObject.optString("zid");					
						if(!vclickRaw.equals("") && !vclickRaw.equals(null) && Double.parseDouble(vclickRaw) != 0.0){						
							SdkConfig.zoneKeys.add(key);								
						}else{						
							SdkConfig.zoneKeys.add("");								
						}
						
						// A missing or zero cexp falls back to SdkConfig.cacheExpiryMs, so every
						// ad gets an expiry entry.
						String cacheExpiry = resourceObject.optString("cexp");					
						if(!cacheExpiry.equals("") && !cacheExpiry.equals(null) && Double.parseDouble(cacheExpiry) != 0.0){						
							SdkConfig.cacheExpiries.add(cacheExpiry);								
						}else{						
							SdkConfig.cacheExpiries.add(SdkConfig.cacheExpiryMs);								
						}
						
						// bexp goes into nativeCloseUrls, and SdkConfig.rewardIntervalMs is stored
						// when it is missing or zero.
						String bexp  = resourceObject.optString("bexp");					
						if(!bexp.equals("") && !bexp.equals(null) && Double.parseDouble(bexp) != 0.0){						
							SdkConfig.nativeCloseUrls.add(bexp);							
						}else{						
							SdkConfig.nativeCloseUrls.add(SdkConfig.rewardIntervalMs);							
						}
						
						// optInt yields 0 for a missing or non-numeric wt, and an Integer never
						// equals "" or null, so the first branch always runs and a missing wt is
						// stored as 0.
						Integer wt  = resourceObject.optInt("wt");					
						if(!wt.equals("") && !wt.equals(null)){						
							SdkConfig.videoTimers.add(wt);								
						}else{						
							SdkConfig.videoTimers.add(0);								
						}
						
						// As with wt, a missing or non-numeric dc is stored as 0, and the same
						// holds for sc below.
						Integer dayCap  = resourceObject.optInt("dc");					
						if(!dayCap.equals("") && !dayCap.equals(null)){						
							SdkConfig.dayCaps.add(dayCap);								
						}else{						
							SdkConfig.dayCaps.add(0);								
						}
						
						Integer sessionCap  = resourceObject.optInt("sc");					
						if(!sessionCap.equals("") && !sessionCap.equals(null)){						
							SdkConfig.sessionCaps.add(sessionCap);								
						}else{						
							SdkConfig.sessionCaps.add(0);								
						}
						
						// A missing sta is stored as the literal "pause" rather than "".
						String staticUrl = resourceObject.optString("sta");					
						if(!staticUrl.equals("") && !staticUrl.equals(null) && staticUrl.length() != 0){							
							SdkConfig.bannerImpressionUrls.add(staticUrl);							
						}else{							
							SdkConfig.bannerImpressionUrls.add("pause");							
						}
						
						String stUrl = resourceObject.optString("ck");						
						if(!stUrl.equals("") && !stUrl.equals(null) && stUrl.length() != 0){							
							SdkConfig.clickThroughUrls.add(stUrl);								
						}else{							
							SdkConfig.clickThroughUrls.add("");							
						}
						
						String cn = resourceObject.optString("cn");					
						if(!cn.equals("") && !cn.equals(null) && cn.length() != 0){							
							SdkConfig.skipUrls.add(cn);							
						}else{							
							SdkConfig.skipUrls.add("");							
						}
						
						// An item with h "50" fills the 50 vectors and one with h "250" fills the
						// 250 vectors, each taking the item's c and ct. Items that lack h or ct,
						// or that have any other h, add nothing.
						if(resourceObject.has("cmp")){
							JSONArray mArray = resourceObject.optJSONArray("cmp");
							if(mArray !=null && mArray.length() > 0){
								for(int l=0; l <mArray.length(); l++){	
									JSONObject jObj = mArray.getJSONObject(l);
									
									String mUrl = jObj.optString("h");						
									String vUrl = jObj.optString("ct");
									
									if(!mUrl.equals("") && !mUrl.equals(null) && mUrl.length() != 0 &&
											!vUrl.equals("") && !vUrl.equals(null) && vUrl.length() != 0 
											){
									
										if(mUrl.equalsIgnoreCase("50")){
											SdkConfig.companion50Urls.add(jObj.optString("c"));		
											SdkConfig.companion50Types.add(jObj.optString("ct"));
											
											/** Logic for null CompanionAds **/
											if(mArray.length() == 1){
												SdkConfig.companion250Urls.add("");													
												SdkConfig.companion250Types.add("");
											}
										}else if(mUrl.equalsIgnoreCase("250")){
											SdkConfig.companion250Urls.add(jObj.optString("c"));														
											SdkConfig.companion250Types.add(jObj.optString("ct"));
											
											/** Logic for null CompanionAds **/
											if(mArray.length() == 1){
												SdkConfig.companion50Urls.add("");		
												SdkConfig.companion50Types.add("");
											}
										}
									}																			
								}	
							}else {
								// A cmp that is not an array or is empty, or no cmp at all, adds ""
								// to all four companion vectors.
								SdkConfig.companion50Urls.add("");						
								SdkConfig.companion250Urls.add("");					
								SdkConfig.companion50Types.add("");			
								SdkConfig.companion250Types.add("");
							}
						}else{
							SdkConfig.companion50Urls.add("");						
							SdkConfig.companion250Urls.add("");					
							SdkConfig.companion50Types.add("");			
							SdkConfig.companion250Types.add("");
						}						
						
						// Top-level lg ids go into both the click buffer and the complete buffer.
						// Ids from snt.lg are appended after them. The entry is added once, below.
						if(resourceObject.has("lg")){//video
							JSONArray mArray = resourceObject.optJSONArray("lg");
							if(mArray !=null){
								for(int l=0; l <mArray.length(); l++){
									// Each id is turned into text and followed by '|', so ids 11
									// and 12 give "11|12|" with a trailing separator.
									String vId = mArray.get(l).toString();
									if(vId != null){
										interstitialClickTrackingArr.append(vId).append('|');
										videoCompleteTrackingArr.append(vId).append("|");
									}
								}									
							}
						}
						
						String creativeSize = resourceObject.optString("size");					
						if(!creativeSize.equals("") && !creativeSize.equals(null) && Double.parseDouble(creativeSize) != 0.0){												
							SdkConfig.creativeSizes.add(creativeSize);
						}else{											
							SdkConfig.creativeSizes.add("");								
						}
						
						// from "3rd" in any case gives "1", any other value gives "0", and a
						// missing from also gives "1".
						String from = resourceObject.optString("from");					
						if(!from.equals("") && !from.equals(null)){
						
							if(from.equalsIgnoreCase("3rd")){								
								SdkConfig.thirdPartyFlags.add("1");													
							}else{							
								SdkConfig.thirdPartyFlags.add("0");								
							}							
						}else{							
							SdkConfig.thirdPartyFlags.add("1");								
						}
						
						// A missing skp falls back to SdkConfig.skipOffsetMs; any non-empty text
						// is kept as it is, without a numeric check.
						String skp = resourceObject.optString("skp");						
						if(!skp.equals("") && !skp.equals(null)){
							SdkConfig.skipOffsets.add(skp);							
						}else{							
							SdkConfig.skipOffsets.add(SdkConfig.skipOffsetMs);							
						}
					
						// vdtrack is read from the top-level object, not from the ad, so every ad
						// in the response gets the same entry. It is kept only when it parses to a
						// non-zero number.
						String m = jsonobject.optString("vdtrack");					
						if(!m.equals("") && !m.equals(null) && Double.parseDouble(m) != 0.0){											
							SdkConfig.videoClickTrackingUrls.add(m);								
						}else{						
							SdkConfig.videoClickTrackingUrls.add("");								
						}								
					
						// snt.lg ids go into both the click buffer and the complete buffer, and
						// snt.ctra ids go into the close buffer. The vd arrays s, f, m, t and c
						// feed the resume, fullscreen, exit, install and open buffers.
						JSONObject videoObject = resourceObject.optJSONObject("snt");				
						if(videoObject !=null){
							JSONArray lgArray = videoObject.optJSONArray("lg");//video
							if(lgArray !=null){
								for(int l=0; l <lgArray.length(); l++){
									String vId = lgArray.get(l).toString();
									if(vId != null){											
										interstitialClickTrackingArr.append(vId).append('|');											
										videoCompleteTrackingArr.append(vId).append("|");								
									}
								}	
							}
							
							JSONArray ctraArray = videoObject.optJSONArray("ctra");//interstitial
							if(ctraArray !=null){
								for(int l=0; l <ctraArray.length(); l++){
									String vId = ctraArray.get(l).toString();
									if(vId != null){
										interstitialCloseTrackingArr.append(vId).append('|');
									}
								}	
							}								
							
							// "vd" and each of its arrays are required; a missing one aborts the parse
							resourceObject = videoObject.getJSONObject("vd");
							
							// resourceObject now refers to vd. The ad's own fields were all read
							// above, and the next ad reassigns it at the top of the loop.
							JSONArray resumeArray = resourceObject.getJSONArray("s");// resume
							for(int l=0; l <resumeArray.length(); l++){
								String vId = resumeArray.get(l).toString();
								if(vId != null){
									videoResumeTrackingArr.append(vId).append('|');
								}
							}							
							
							JSONArray fullscreenArray = resourceObject.getJSONArray("f");//fulscreen
							for(int l=0; l <fullscreenArray.length(); l++){
								String vId = fullscreenArray.get(l).toString();
								if(vId != null){
									videoFSTrackingArr.append(vId).append('|');
								}
							}							
							
							JSONArray exitArray = resourceObject.getJSONArray("m");//exit
							for(int l=0; l <exitArray.length(); l++){
								String vId = exitArray.get(l).toString();
								if(vId != null){
									videoExitTrackingArr.append(vId).append('|');
								}
							}							
							JSONArray installArray = resourceObject.getJSONArray("t");//install
							for(int l=0; l <installArray.length(); l++){
								String vId = installArray.get(l).toString();
								if(vId != null){
									videoInstallTrackingArr.append(vId).append('|');
								}
							}							
							JSONArray openArray = resourceObject.getJSONArray("c");//open
							for(int l=0; l <openArray.length(); l++){
								String vId = openArray.get(l).toString();
								if(vId != null){											
									videoOpenTrackingArr.append(vId).append('|');
								}
							}							
						}
						
						// Each buffer becomes one entry: its joined ids, or "" when no id was
						// collected. The click buffer goes to impressionUrls and the close buffer
						// to clickTrackingUrls.
						if(interstitialClickTrackingArr.length() != 0){						
							SdkConfig.impressionUrls.add(interstitialClickTrackingArr.toString());	
							interstitialClickTrackingArr.setLength(0);	
						}else{
							SdkConfig.impressionUrls.add("");	
						}
						
						if(interstitialCloseTrackingArr.length() !=0){							
							SdkConfig.clickTrackingUrls.add(interstitialCloseTrackingArr.toString());
							interstitialCloseTrackingArr.setLength(0);	
						}else{
							SdkConfig.clickTrackingUrls.add("");
						}
						
						// The resume, fullscreen, exit, install and open buffers go to the start,
						// first-quartile, midpoint, third-quartile and complete vectors, in that
						// order.
						if(videoResumeTrackingArr.length() !=0){							
							SdkConfig.startTrackingUrls.add(videoResumeTrackingArr.toString());
							videoResumeTrackingArr.setLength(0);	
						}else{
							SdkConfig.startTrackingUrls.add("");
						}					
					
						if(videoFSTrackingArr.length() !=0){
							SdkConfig.firstQuartileTrackingUrls.add(videoFSTrackingArr.toString());
							videoFSTrackingArr.setLength(0);	
						}else{
							SdkConfig.firstQuartileTrackingUrls.add("");
						}					
					
						if(videoExitTrackingArr.length() !=0){
							SdkConfig.midpointTrackingUrls.add(videoExitTrackingArr.toString());	
							videoExitTrackingArr.setLength(0);	
						}else{
							SdkConfig.midpointTrackingUrls.add("");	
						}				
						
						if(videoInstallTrackingArr .length() !=0){
							SdkConfig.thirdQuartileTrackingUrls.add(videoInstallTrackingArr .toString());
							videoInstallTrackingArr.setLength(0);	
						}else{
							SdkConfig.thirdQuartileTrackingUrls.add("");
						}				
					
						if(videoOpenTrackingArr.length() !=0){
							SdkConfig.completeTrackingUrls.add(videoOpenTrackingArr.toString());	
							videoOpenTrackingArr.setLength(0);	
						}else{
							SdkConfig.completeTrackingUrls.add("");	
						}				
					
						// The creative key is the DeviceInfo.md5 value of all lg ids joined with
						// '|', for example of "11|12|". Ads with the same ids in the same order
						// therefore share a key, and an ad with no lg ids gets "".
						if(videoCompleteTrackingArr.length() !=0){						
							String temp = DeviceInfo.md5(videoCompleteTrackingArr.toString());
							SdkConfig.creativeKeys.add(temp);
							videoCompleteTrackingArr.setLength(0);	
						}else{
							SdkConfig.creativeKeys.add("");
						}
					}	
				}else {
					// A zone whose value is not an array is saved with the same zero counts as an
					// empty zone.
					queue.saveZone(key, videoCacheSize, interstitialCacheSize);
				}						
			}
			lineNumber = Thread.currentThread().getStackTrace()[2].getLineNumber();
			Logger.log("i", "Base Url parse() copmleted ", simpleName, lineNumber);

		} catch (final JSONException e) {
			// A parse error stops the whole parse at once. The vectors keep what earlier ads
			// added, so they can hold fewer entries than the response has ads.
			lineNumber = Thread.currentThread().getStackTrace()[2].getLineNumber();
			Logger.log("e", "Exception  creative parse  : " + e, simpleName, lineNumber);

		} 
	}

	/**
	 * This will read the stream response and return the string.
	 * 
	 * @param istream
	 *            stream to read; it is closed afterwards.
	 * @return the response string.
	 */
	private static String readStream(final InputStream istream) {
		// InputStreamReader without a charset decodes with the platform default.
		final BufferedReader reader = new BufferedReader(new InputStreamReader(istream));
		final StringBuilder ret = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				// readLine strips the line ending and each line gets "\n" back, so "a" and "a\n"
				// both give "a\n", and an empty stream gives "".
				ret.append(line + "\n");
			}

		} catch (final IOException e) {
			// On a read error the text gathered so far is returned as it is.
			int lineNumber = Thread.currentThread().getStackTrace()[2].getLineNumber();
			Logger.log("e", "Exception  convert stream to string  : " + e, "ParseCreativeData", lineNumber);
			
		} finally {
			try {
				// Closed in finally whether or not reading failed, so the caller cannot read the
				// stream again after parse.
				istream.close();
			} catch (final IOException e) {
				int lineNumber = Thread.currentThread().getStackTrace()[2].getLineNumber();
				Logger.log("e", "Exception   istream : " + e, "ParseCreativeData", lineNumber);
			}
		}
		return ret.toString();
	}
}
