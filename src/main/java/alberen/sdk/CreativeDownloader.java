/*
 * Downloads the files of the creative cached for a view type and records their local paths in
 * AdCacheDatabase. downloadCreatives reads the first creative row for the type and looks up its
 * part statuses by md5. It then calls downloadBanner for each part (banner50, banner250, main)
 * whose status is not "3". downloadBanner reuses a local file whose length matches the size stored
 * in default SharedPreferences under the md5, or fetches the url, and saveResponseStream writes
 * it. Failures go to saveRetryData, which schedules the next attempt from a backoff list; reuse,
 * success and failure all set AdSessionManager's pending flag for "web" or "video".
 */
package alberen.sdk;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

public final class CreativeDownloader
{
	/**
	 * Opened lazily on the first downloadCreatives call; saveResponseStream also queries through
	 * it, so a download must start from downloadCreatives.
	 */
	AdCacheDatabase    database;
	/**
	 * Read from the current stack when the instance is built; simpleName keeps the part after the
	 * last dot and tags log lines and reports.
	 */
	String             className  = Thread.currentThread().getStackTrace()[2].getClassName();
	String             simpleName = className.substring(className.lastIndexOf(".") + 1);
	/**
	 * Overwritten just before some log calls; the reports in saveRetryData and saveResponseStream
	 * send whatever value it last held.
	 */
	int lineNumber;
	boolean            failed     = false;
	static ArrayList<String> pendingNames = new ArrayList<String>();
	public static boolean debugEnabled=false;
    static boolean cacheEnabled=false;
    static int retryCount=0;
    /**
     * Returns the app's files directory as an absolute path, or an empty string if the context
     * call throws, in which case built paths begin with "/".
     */
    private String getCachePath()
    {
        String path = "";
        try {
            path = path + SdkConfig.appContext.getFilesDir().getAbsolutePath();
        } catch (Exception e) {
            
            lineNumber = Thread.currentThread().getStackTrace()[2].getLineNumber();
            Logger.log("e", "Exception   " + e, simpleName, lineNumber);
        }
        return path;
    }


    /**
     * Any exception here, such as a missing column or a null cell, only sets the pending flag for
     * the view type; nothing is retried or reported from this method.
     */
    public final void downloadCreatives(String viewType)
    {
        try
        {
            String creativeUrl="",md5="",content_type50="",content_type250="",campain50="",content_type="",campain250="";
            String zoneId = "";
            if (database == null)
                database = new AdCacheDatabase(SdkConfig.appContext);
            // True only when a creative row was found; downloadBanner does nothing while it is
            // false, so an unknown view type downloads nothing.
            boolean flag = false;
            Cursor cursor = database.fetchCreativesByType(viewType);
            if (cursor.getCount() > 0)
            {
                // Only the first row is used, even when the type has several cached creatives.
                cursor.moveToFirst();
                   creativeUrl = cursor.getString(cursor.getColumnIndex("Creative_url")).toString();
         
                md5 = cursor.getString(cursor.getColumnIndex("Md5")).toString();
                
             
                String  video_adFrom = cursor.getString(cursor.getColumnIndex("image_ad_from")).toString();
                
                        zoneId = cursor.getString(cursor.getColumnIndex("image_zoneId")).toString();
                        content_type = cursor.getString(cursor.getColumnIndex("image_content_type")).toString();
                  campain50 = cursor.getString(cursor.getColumnIndex("campain50")).toString();
                  campain250 = cursor.getString(cursor.getColumnIndex("campain250")).toString();
                           
                
                    // An image_ad_from of "1" forces the main file's extension to mp4, whatever
                    // image_content_type holds.
                    if (video_adFrom.equalsIgnoreCase("1"))
                        content_type = "mp4";
                
                lineNumber = Thread.currentThread().getStackTrace()[2].getLineNumber();
                flag = true;
                Logger.log("d", "download creative zoneId" + zoneId, "alberenAdsdk", lineNumber);
            }
            cursor.close();
            // Part statuses and the per-banner content types live in the row keyed by md5.
            Cursor cursor1 = database.getCreativeByMd5(md5);
            if (cursor1.getCount() > 0)
            {
                cursor1.moveToFirst();
                String cmp50status = cursor1.getString(cursor1.getColumnIndex("cmp50status")).toString();
                String cmp250status = cursor1.getString(cursor1.getColumnIndex("cmp250status")).toString();
                String cmpmainstatus = cursor1.getString(cursor1.getColumnIndex("cmpmainstatus")).toString();

                content_type50 = cursor1.getString(cursor1.getColumnIndex("content_type50")).toString();
                content_type250 = cursor1.getString(cursor1.getColumnIndex("content_type250")).toString();

      
                // A campaign url under 10 characters clears that banner size's stored path; one of
                // exactly 10 characters is neither cleared nor downloaded.
                if(campain50.length() < 10)
                  AdCacheDatabase.updateCreativeLocalPath("", md5,"banner50");
                if(campain250.length() < 10)
                  AdCacheDatabase.updateCreativeLocalPath("", md5,"banner250");
                
                
                  // Parts whose status is "3" are skipped, so a later call fetches only the parts
                  // not yet marked.
                  if((campain50.length())>10 && (!cmp50status.equalsIgnoreCase("3"))){
                  downloadBanner(viewType,campain50,md5,zoneId,content_type50,flag,"banner50");              
                    }
                    if((campain250.length())>10  && (!cmp250status.equalsIgnoreCase("3"))){
                  downloadBanner(viewType,campain250,md5,zoneId,content_type250,flag,"banner250");              
                    }
                    // The main part has no url-length check and is attempted whenever its status
                    // is not "3".
                    if(!cmpmainstatus.equalsIgnoreCase("3")){
                  downloadBanner(viewType,creativeUrl,md5,zoneId,content_type,flag,"mainBanner");              
                    }
              
             
            }
            cursor1.close();
       
        } catch (Exception e){
         
              if (viewType.equalsIgnoreCase("web"))
                       {
                           AdSessionManager.runtimeFetchPending = true;
                       }
                       if (viewType.equalsIgnoreCase("video"))
                       {
                           AdSessionManager.zoneFetchPending = true;
                      
                       }      
}

    }

   
 /**
  * Fetches one part to <files dir>/<md5 of the url's last path segment>.<content_type>, so a given
  * url and type always map to the same file. Nothing happens unless flag is true and the network
  * is connected.
  */
 private void downloadBanner(String viewType, String creativeUrl, String md5, String zoneId, String content_type,boolean flag,String mainBanner){
            SharedPreferences db = null;
        SharedPreferences.Editor editor = null;
             
        HttpURLConnection connection = null;
        FileOutputStream outFileStream;
        if (flag && (SdkConfig.isNetworkConnected(SdkConfig.appContext)))
            try
            {
                String path = getCachePath();
                // For ".../img/ad.png" the name is md5("ad.png") in hex. A url ending in "/" gives
                // an empty segment, for which md5 returns "", so the name is only "." plus the
                // type.
                String filename = DeviceInfo.md5(creativeUrl.substring(creativeUrl.lastIndexOf("/") + 1));

                String filepath = path + "/" + filename;
                db = PreferenceManager.getDefaultSharedPreferences(SdkConfig.appContext);
                editor = db.edit();
                    // The size an earlier attempt stored under this md5, or 0 when none is stored.
                    int fileSize = db.getInt(md5, 0);
                    filepath=filepath + "." + content_type;
                    
              
                    File file = new File(filepath);
                    
                    long b=file.length();
                    
                // An existing file counts as complete when its length equals the stored size. The
                // stored size is then removed, so any later check compares against 0.
                if (file.exists() && fileSize==b ) {
                    editor.remove(md5);
                    editor.commit();
                    if(mainBanner.equalsIgnoreCase("banner50")){
                       AdCacheDatabase.updateCreativeLocalPath(filepath, md5,"banner50");
                    }
                    else if(mainBanner.equalsIgnoreCase("banner250")){
                       AdCacheDatabase.updateCreativeLocalPath(filepath, md5,"banner250");
                    }
                    else{
                   // For the main part the zone counter is raised and the creative path set at
                   // once, without the all-three-parts check made after a download.
                   AdCacheDatabase.incrementZoneCounter(md5);
                   AdCacheDatabase.updateCreativePath(filepath, md5);
                    }
                   
                    if (viewType.equalsIgnoreCase("web"))
                    {
                        AdSessionManager.runtimeFetchPending = true;
                    }
                    if (viewType.equalsIgnoreCase("video"))
                    {
                        AdSessionManager.zoneFetchPending = true;
                   
                    }
                } else {
                    URL u = new URL(creativeUrl.replaceAll(" ", "%20"));
                    connection = (HttpURLConnection) u.openConnection();
                    connection.setRequestMethod("GET");
                    // getContentLength gives -1 when the server sends no length. The value is
                    // stored only while no positive size is saved, so the first positive length is
                    // kept across attempts.
                    int fileLength = connection.getContentLength();
                    if (db.getInt(md5, 0) <= 0) {
                        editor.putInt(md5, fileLength).commit();
                    }
                
                   
                  
                 File file1 = new File(filepath);
                    // The file is opened (and truncated) only for a 200 reply, so a failed reply
                    // leaves no empty file that a retry would take as cached.
                    if (connection.getResponseCode() == 200)
                    {
                        outFileStream = new FileOutputStream(file1);
                        saveResponseStream(viewType, creativeUrl, filepath, md5, zoneId, content_type, filename, connection, outFileStream,mainBanner);
                    }
                    else
                    {
                        saveRetryData(viewType, md5, creativeUrl, zoneId);
                    }
               }

            } catch (Exception e) {
                // Any failure here, such as a malformed url or a failed connect, schedules a retry
                // instead of propagating.
                if (Boolean.parseBoolean(SdkConfig.isStackTraceEnabled)) {
                    e.printStackTrace();
                }
                saveRetryData(viewType, md5, creativeUrl, zoneId);
            }
}
    /**
     * Buffers the body in memory and rewrites the file, records the part's path, and marks the
     * creative ready once all three parts are "3". Whether or not the save succeeds, it then
     * totals the files directory and reports when that reaches SdkConfig.maxCacheBytes.
     */
    private void saveResponseStream(String viewType, String creativeUrl, String filepath,
            String md5, String zoneId, String content_type, String filename,
            HttpURLConnection connection, FileOutputStream outFileStream,String mainModelStatus) throws IOException
    {
        File f1 = new File(filepath);
        try
        {
            InputStream input = connection.getInputStream();
         
            DataInputStream infile = new DataInputStream(input);
            // When each read fills the buffer, a 60000-byte body is written as 25000, then 50000,
            // then 60000 bytes, each time from the start of the file.
            int bufsize = 25000;
            byte[] buffer = new byte[bufsize];
            int bytesRead;
            ByteArrayOutputStream bytearrayoutputstream = new ByteArrayOutputStream();
            f1.length();
            while ((bytesRead = infile.read(buffer, 0, bufsize)) != -1)
            {

                bytearrayoutputstream.write(buffer, 0, bytesRead);

                // the file is rewritten with everything received so far after each chunk
                byte[] mybytearray = bytearrayoutputstream.toByteArray();

                buffer = new byte[bufsize];
             
                // Writes to the same files-directory name as filepath, once the stream before it
                // (at first the one passed in) is closed; the last one is flushed and closed below.
                // An empty body skips the loop, so the stream passed in is closed there, and the
                // empty file is still recorded.
                outFileStream.close();
                outFileStream = SdkConfig.appContext.openFileOutput(filename + "." + content_type,
                        Context.MODE_PRIVATE);
                outFileStream.write(mybytearray);

            }

            bytearrayoutputstream.flush();
            outFileStream.flush();
            outFileStream.close();
            bytearrayoutputstream.close();

            
               // mainModelStatus selects which of the three stored paths gets filepath; any other
               // value records no path.
               if(mainModelStatus.equalsIgnoreCase("banner50")){
                 AdCacheDatabase.updateCreativeLocalPath(filepath, md5,"banner50");
            }
                    if(mainModelStatus.equalsIgnoreCase("banner250")){
                 AdCacheDatabase.updateCreativeLocalPath(filepath, md5,"banner250");
            }
                    if(mainModelStatus.equalsIgnoreCase("mainBanner")){
                 AdCacheDatabase.updateCreativeLocalPath(filepath, md5,"mainBanner");
            }
                    Cursor  d=database.getCreativeByMd5(md5);                  
                    if(d.getCount()>0){
                    d.moveToFirst();
            String cmp50status=d.getString(d.getColumnIndex("cmp50status")).toString();
            String cmp250status=d.getString(d.getColumnIndex("cmp250status")).toString();
            String cmpmainstatus=d.getString(d.getColumnIndex("cmpmainstatus")).toString();
            String pathmain=d.getString(d.getColumnIndex("pathmain"));
           
            // The statuses are read back after this part's path update. Only when all three are
            // "3" does the zone counter rise and the creative path get set, to the main part's
            // file whichever part ended last.
            if((cmp50status.equalsIgnoreCase("3")) && (cmp250status.equalsIgnoreCase("3")) &&(cmpmainstatus.equalsIgnoreCase("3"))){       
             AdCacheDatabase.incrementZoneCounter(md5);
          
             AdCacheDatabase.updateCreativePath(pathmain, md5);
            }
                    }      
                    d.close();
            
            if (viewType.equalsIgnoreCase("web"))
            {
                AdSessionManager.runtimeFetchPending = true;
            }
            if (viewType.equalsIgnoreCase("video"))
            {
                AdSessionManager.zoneFetchPending = true;
        
            }
        } catch (Exception ex) {
            // A failure after the stream opened closes the current stream and schedules a retry;
            // the cache-size check below still runs.
            outFileStream.close();
            saveRetryData(viewType, md5, creativeUrl, zoneId);
        }

        // Counts every file under the files directory, subdirectories included, not only
        // creatives.
        long lastCreativeSize = directorySize(SdkConfig.appContext.getFilesDir());
        if (lastCreativeSize >= Long.parseLong(SdkConfig.maxCacheBytes))
        {
            DisplayAds.reportEvent("MemoryConsumptionHigh", "DownloadCreative", creativeUrl, SdkConfig.publisherId, zoneId, "", simpleName, lineNumber);
        }
    }

    /**
     * The delay comes from SdkConfig.retryBackoffSchedule, a comma list of milliseconds indexed by
     * the creative's Counter modulo its length. With "60000,300000" and Counter 3, index 1 gives
     * now plus 300000 ms. Counter is then raised in the same UPDATE that stores Update_Retry_time.
     */
    private void saveRetryData(String viewType, String md5, String creativeUrl, String zoneId) {
        Cursor cr = AdCacheDatabase.getCreativeCounter(md5);
        String[] _retryBackoff = SdkConfig.retryBackoffSchedule.split(",");
        // A counter row must exist for md5; moveToNext from the start lands on the first row,
        // which the getString below reads.
        cr.moveToNext();
        long updateTime = (Long.parseLong(_retryBackoff[(Integer.parseInt(cr.getString(cr.getColumnIndex("Counter")))) % _retryBackoff.length])) + System.currentTimeMillis();
        cr.close();
        String retry_time = String.valueOf(updateTime);
        // The static handle is checked afterwards; while it stays null the counter is left
        // unchanged, but the flags and report below still go out.
        AdCacheDatabase.getDatabase();
        if (AdCacheDatabase.database != null)
        {
            try
            {
                String q = "UPDATE Creative_6 SET Counter = Counter+1,Update_Retry_time=" + retry_time + " where Md5 = ?";
                Cursor c = AdCacheDatabase.database.rawQuery(q, new String[] { md5 });
                // the update only runs once the cursor is read
                c.getCount();
                c.close();
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        if(viewType.equalsIgnoreCase("web")){
        AdSessionManager.runtimeFetchPending = true;
        }
        if(viewType.equalsIgnoreCase("video")){
             AdSessionManager.zoneFetchPending = true;
       } 
        // Each scheduled retry also sends a "Broken Download" report with the url and zone.
        DisplayAds.reportEvent("Broken Download", "DownloadCreative", creativeUrl, SdkConfig.publisherId, zoneId, "", simpleName, lineNumber);
    }
    
    /**
     * Sums file lengths recursively. A null or missing directory gives 0, and an exception part
     * way returns the sum gathered so far.
     */
    private static long directorySize(File dir)
    {

        long length = 0;
        try {
            if (dir != null && dir.exists())
            {
                for (int i = 0; i < dir.listFiles().length; i++)
                {
                    if (dir.listFiles()[i].isDirectory())
                        length += directorySize(dir.listFiles()[i]);
                    else
                        length += dir.listFiles()[i].length();
                }
            }
        }catch(Exception e){
            
        }
        return length;
    }
}
