/*
 * Drives the ad video cache. It persists user settings, registers the user or requests the video
 * list, checks whether the first campaign's video file is already on disk, starts downloads when
 * it is not, and launches playback. Files live in hidden per-application directories, under
 * external storage when mounted and under the app's files directory otherwise; getStorageDirectory
 * and listVideoFiles must resolve the same location. The static flags isCaching and isCached and
 * the videoCampaigns list are shared state that these methods read and write. checkVideoCached
 * chooses between reporting a cached file and starting downloads, while playVideo opens the player
 * only when the video directory holds a file.
 */
package com.app.pokktsdk.cache;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Environment;
import android.widget.Toast;

import com.app.pokktsdk.PlayVideoCampaignActivity;
import com.app.pokktsdk.PokktConfig;
import com.app.pokktsdk.RequestParams;
import com.app.pokktsdk.callback.Sender;
import com.app.pokktsdk.delegate.DelegateFactory;
import com.app.pokktsdk.config.AdConfig;
import com.app.pokktsdk.session.SessionManager;
import com.app.pokktsdk.task.CacheDownloadTask;
import com.app.pokktsdk.task.SuccessfulCompletionTask;
import com.app.pokktsdk.task.UserInfoTask;
import com.app.pokktsdk.task.VideoListTask;
import com.app.pokktsdk.net.DownloadType;
import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class VideoCacheManager {
	
	/**
	 * Cleared by playVideo and by checkVideoCached on a hit. While it is true, startVideoCaching
	 * skips both the pending-success resend and the video list request.
	 */
	public static boolean isCaching = false;
	/**
	 * Set true only when checkVideoCached finds the expected file. It is cleared by playVideo when
	 * the directory is empty or setup throws, and by deleteVideoRecord.
	 */
	public static boolean isCached = false;
	/**
	 * Gates the directory wipe in getVideoFilePath; the caller must also pass cleanup as true for
	 * the wipe to happen.
	 */
	static boolean cleanupEnabled = true;

	/**
	 * Only the first element is ever used, by playVideo and checkVideoCached, and null is treated
	 * the same as empty.
	 */
	public static List<AdConfig> videoCampaigns;
	
	/**
	 * Trims before comparing, so " NULL " and "   " both give false, while "0" gives true.
	 */
	public static boolean isNonEmpty(final String str) {
		return (str != null && !"".equalsIgnoreCase(str.trim())
				&& !"null".equalsIgnoreCase(str.trim()));
	}

	/**
	 * Outcomes are only logged or shown as a toast; nothing is returned or thrown.
	 */
	public static void checkPermissions(final Context context) {

		Logger.logError("checking permissions...");

		boolean isOK = true;

		if (!PermissionUtils.checkPermission(context, Manifest.permission.INTERNET)) {
			isOK = false;
		}
		if (!PermissionUtils.checkPermission(context, Manifest.permission.READ_PHONE_STATE)) {
			isOK = false;
		}
		if (!PermissionUtils.checkPermission(context, Manifest.permission.ACCESS_NETWORK_STATE)) {
			isOK = false;
		}
		if (!PermissionUtils.checkPermission(context, Manifest.permission.WAKE_LOCK)) {
			isOK = false;
		}
		if (!PermissionUtils.checkPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
			isOK = false;
		}

		// The connectivity check runs only when all five permissions are granted, so a single
		// missing permission also suppresses the no-internet toast.
		if (isOK) { // All permissions are fine
			if (!DeviceInfo.isNetworkAvailable(context)) { // If not connected
															// to the
															// internet
				final String failMsg = "Problem connecting to the internet. Please Check your Internet connection.";
				Logger.logError(failMsg);
				Logger.showToast(context, failMsg);
			}
		}
	}

	public static void checkGooglePlayServices(final Context context) {

		Logger.logError("initialising Google Play services...");

		// Starts at 0, which equals ConnectionResult.SUCCESS. If the availability check throws,
		// the method therefore logs the error and shows no dialog.
		int GooglePlayServiceError = 0;

		try {

			GooglePlayServiceError = GooglePlayServicesUtil
					.isGooglePlayServicesAvailable(context);

		} catch (Throwable ex) {
			Logger.logExceptionWithMessage("Google Play service Error 1 ", ex);
		}

		Logger.logError("Google Play service Error Code is "
				+ GooglePlayServiceError);

		if (GooglePlayServiceError != ConnectionResult.SUCCESS) {

			try {

				// The cast requires an Activity context; any other context throws here and the
				// failure is only logged. 99 is the request code handed to the dialog.
				GooglePlayServicesUtil.getErrorDialog(
						GooglePlayServiceError, (Activity) context, 99).show();

			} catch (Throwable ex) {
				Logger.logExceptionWithMessage("Google Play service Error 2",
						ex);
			}
		}
	}

	public static AdvertisingIdClient.Info fetchAdvertisingInfo(final Context context) {

		AdvertisingIdClient.Info info = null;

		try {
			// This call blocks, and it throws when run on the main thread or when Play services
			// cannot answer. Any failure is logged and null is returned, so callers must handle
			// null.
			info = AdvertisingIdClient.getAdvertisingIdInfo(context);
		} catch (Throwable ex) {
			Logger.logException(ex);
		}

		Logger.logError("getAdvertisingIdThread() :: got Info " + info);

		return info;
	}

	/**
	 * Copies each user field from the config into both the persisted UserPrefs and the in-memory
	 * RequestParams singleton, so current requests and later processes see the same values.
	 * Employment status goes to RequestParams.extraInfo, and the application id is persisted only.
	 */
	public static void saveConfig(final Context context, final PokktConfig pokktConfig) {
		UserPrefs.getInstance(context).setThirdPartyUserId(pokktConfig.getThirdPartyUserId());
		RequestParams.getInstance().optUserId = pokktConfig.getThirdPartyUserId();
		
		UserPrefs.getInstance(context).setEmailAddress(pokktConfig.getEmailAddress());
		RequestParams.getInstance().email = pokktConfig.getEmailAddress();

		UserPrefs.getInstance(context).setMaturityRating(
				pokktConfig.getMaturityRating());
		RequestParams.getInstance().maturityRating = pokktConfig.getMaturityRating();

		UserPrefs.getInstance(context).setMobileNumber(pokktConfig.getMobileNumber());
		RequestParams.getInstance().mobileNo = pokktConfig.getMobileNumber();
		
		UserPrefs.getInstance(context).setPubName(pokktConfig.getName());
		RequestParams.getInstance().name = pokktConfig.getName();
		
		UserPrefs.getInstance(context).setPubAge(pokktConfig.getAge());
		RequestParams.getInstance().age = pokktConfig.getAge();
		
		UserPrefs.getInstance(context).setPubSex(pokktConfig.getSex());
		RequestParams.getInstance().sex = pokktConfig.getSex();
		
		UserPrefs.getInstance(context).setPubLocation(pokktConfig.getLocation());
		RequestParams.getInstance().location = pokktConfig.getLocation();
		
		UserPrefs.getInstance(context).setPubMaritalStatus(pokktConfig.getMaritalStatus());
		RequestParams.getInstance().maritalStatus = pokktConfig.getMaritalStatus();
		
		UserPrefs.getInstance(context).setPubBirthday(pokktConfig.getBirthday());
		RequestParams.getInstance().birthday = pokktConfig.getBirthday();
		
		UserPrefs.getInstance(context).setPubFbId(pokktConfig.getFacebookId());
		RequestParams.getInstance().facebookId = pokktConfig.getFacebookId();
		
		UserPrefs.getInstance(context).setPubTwitter(pokktConfig.getTwitterHandle());
		RequestParams.getInstance().twitterHandle = pokktConfig.getTwitterHandle();

		UserPrefs.getInstance(context).setPubEducation(pokktConfig.getEducation());
		RequestParams.getInstance().education = pokktConfig.getEducation();
		
		UserPrefs.getInstance(context).setPubNationality(pokktConfig.getNationality());
		RequestParams.getInstance().nationality =  pokktConfig.getNationality();
		
		UserPrefs.getInstance(context).setPubEmployStatus(pokktConfig.getEmploymentStatus());
		RequestParams.getInstance().extraInfo =  pokktConfig.getEmploymentStatus();
		
		UserPrefs.getInstance(context).setApplicationId(pokktConfig.getApplicationId());
	}
	
	public static String getVideoFilePath(final Context context, String strUrl, final String vendorName,
			final boolean cleanup) {

		String filepath = "";
		final StringBuilder sb = new StringBuilder();

		try {

			if (VideoCacheManager.isNonEmpty(strUrl)) { // If url is available then
									// 1st prepare file_name that we want
									// to checked for existance

				// 1st decode url to remove any %2F kind of thing for matching
				// purpose
				try {
					// Decoding first makes the encoded and plain forms of one URL map to the same
					// file name; a decode failure keeps the raw URL.
					strUrl = URLDecoder.decode(strUrl, "UTF-8");
				} catch (UnsupportedEncodingException ex) {
					Logger.logException(ex);
				}

				//get file extension
				String extension = "";
				
				if (strUrl.contains(".")) {
					extension = strUrl.substring(strUrl.lastIndexOf("."))
							.trim();
				}

				filepath = "." + Md5Util.md5(strUrl) + extension;

			} else {// if no url is given then just return to first available
					// file name

				final List<String> fileInfo_list = VideoCacheManager.listVideoFiles(context,
						vendorName);
				String fileInfo = "";
				if (!fileInfo_list.isEmpty()) {
					fileInfo = fileInfo_list.get(0);
				}
				filepath = fileInfo;

			}

			// now prepare path
			sb.append(VideoCacheManager.getStorageDirectory(context, vendorName));

			// mkdir creates only the last path level, so the storage root above it must already
			// exist.
			final File vendorFile = new File(sb.toString());
			if (!vendorFile.exists()) { // Directory does not exist
				if (!vendorFile.mkdir()) { // Directory is not created
					Logger.logError("Could not create Videos folder !!");
				}
			}else{
				// The wipe happens only when the directory already existed. It removes direct
				// children, so the returned path can then name a file that is gone.
				if(VideoCacheManager.cleanupEnabled && cleanup){// If cleanup enabled then delete all previous files from that directory
					VideoCacheManager.deleteRecursively(vendorFile);
				}
			}

		} catch (Exception ex) {
			Logger.logException(ex);
		}

		// If an exception struck before the directory was appended, sb is empty and the result
		// starts with "/".
		return sb.toString() + "/" + filepath;

	}
	
	
	/**
	 * Writes to UserPrefs, not VideoPrefs. checkVideoCached passes the stored VideoPrefs credit on
	 * a hit and 0 before a download.
	 */
	public static void saveVideoValue(final Context context, final float videoCredit) {
		UserPrefs.getInstance(context).setVideoVc(videoCredit);
	}
	
	public static void playVideo(final Context context, final PokktConfig pokktConfig) {

		// Cleared before anything else, so startVideoCaching can issue a new list request after
		// this call whatever happens below.
		VideoCacheManager.isCaching = false;
		try {

			// Tests the directory, not the expected file name, so any file present counts as a
			// playable video.
			if (VideoCacheManager.listVideoFiles(context,
					VideoCacheManager.getVideoRecordName(pokktConfig.getApplicationId()))
					.isEmpty()) {// mp4 file is not present in the cache folder
				VideoCacheManager.deleteVideoRecord(context, pokktConfig.getApplicationId());
				VideoCacheManager.isCached = false;
			} else { // video is present now play video

				AdConfig adConfig = null;

				if (videoCampaigns != null && videoCampaigns.size() > 0) {
					adConfig = videoCampaigns.get(0);
				}

				final Intent intent = new Intent(context, PlayVideoCampaignActivity.class);
				// True only when a campaign object exists, even though a file is on disk in both
				// branches.
				intent.putExtra("isCached", adConfig != null);
				intent.putExtra("isIncentivised", pokktConfig.isIncentivised());
				intent.putExtra("videoCampaign", adConfig);
				intent.putExtra("screenName", pokktConfig.getScreenName());
				intent.putExtra("pokktConfig", pokktConfig);
				
				// NEW_TASK lets a non-Activity context start the activity, and CLEAR_TOP drops
				// activities above an existing player instance in its task.
				intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
				intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				context.startActivity(intent);
			}

		} catch (Exception e) {
			// Any failure while preparing playback discards the stored record and files, so the
			// next check starts from nothing cached.
			VideoCacheManager.deleteVideoRecord(context, pokktConfig.getApplicationId());
			VideoCacheManager.isCached = false;
			Logger.logExceptionWithMessage("Inside playVideo :: ", e);
		}
	}

	public static void startVideoCaching(final Context context, final PokktConfig pokktConfig) {
		try {

			// Initialises RequestParams from the config before any request in this method is
			// built.
			RequestParams.getInstance().init(context, pokktConfig, false);

			String accessKey = UserPrefs.getInstance(context).getAccessKey();

			// A null or whitespace-only key is treated as not registered.
			if (accessKey != null) {
				accessKey = UserPrefs.getInstance(context).getAccessKey().trim();
			} else {
				accessKey = "";
			}

			if (accessKey.length() > 0) {

				// The whole request branch is skipped while isCaching is true.
				if (!VideoCacheManager.isCaching) {
					Logger.logError("Start GetVideoListTask in startVideoCaching()");

					String pendingSuccessParam = UserPrefs
							.getInstance(context).getPendingSuccessParam();

					// A stored pending success parameter is sent to the status endpoint before the
					// list request; this method does not clear it.
					if (VideoCacheManager.isNonEmpty(pendingSuccessParam)) {

						new SuccessfulCompletionTask(context)
								.execute("https://api.videoads.example/index.php/api/getVideoStatus",
										UserPrefs.getInstance(context).getPendingSuccessParam());

					}

					VideoListTask.start(context, pokktConfig);

				}
			} else { // If Access key not available then First we have
				// register

				Logger.logError("Start registerUser() in startVideoCaching()");
				// With no access key, RegisterCallback starts the video list request and the
				// app-install job in place of the branch above.
				VideoCacheManager.registerUser(context, pokktConfig, new RegisterCallback(
						context, pokktConfig));
			}

		} catch (Exception e) {
			Logger.logExceptionWithMessage("startVideoCaching() :: ", e);
		}
	}

	/**
	 * Builds the query from RequestParams plus the session params and gives it, together with the
	 * register endpoint, to UserInfoTask along with the Sender s. init runs first so the query
	 * reflects this config.
	 */
	public static void registerUser(final Context context, final PokktConfig pokktConfig, final Sender s) {
		RequestParams.getInstance().init(context, pokktConfig, false);

		String url = RequestParams.getInstance().buildQuery(pokktConfig)
				+ SessionManager.buildParams();

		String registerURL = "https://api.videoads.example/index.php/api/userInfo/register";

		new UserInfoTask(context, s).execute(registerURL, url);
	}

	/**
	 * True only for a non-null, non-empty campaign list; it says nothing about files on disk.
	 */
	public static boolean hasCampaigns() {
		return (VideoCacheManager.videoCampaigns != null && VideoCacheManager.videoCampaigns.size() > 0);
	}

	/**
	 * Compares the expected file name with the directory listing. With a campaign, the name comes
	 * from its video URL; with none, getVideoFilePath falls back to the first listed file, so any
	 * file present counts as a hit. Example: no campaigns and a directory holding ".abc.mp4" give
	 * fileName ".abc.mp4", which the listing contains, so the video is reported cached. An empty
	 * directory gives "", so nothing happens.
	 */
	public static void checkVideoCached(final Context context, final PokktConfig pokktConfig) {

		Logger.logError("Inside isVideoCached ");

		AdConfig adConfig = null;

		String videoPath = "";
		
		//fetch video campaign 
		if (videoCampaigns != null && videoCampaigns.size() > 0){
			adConfig = videoCampaigns.get(0);
			
			Logger.logError("Inside isVideoCached: bIsCached = true ");

			String videoUrl = adConfig.getVideoUrl().trim();
			
			// Prepare absolute_path
			videoPath = getVideoFilePath(context, videoUrl,
					VideoCacheManager.getVideoRecordName(pokktConfig.getApplicationId()), false);
		}else{
			videoPath = getVideoFilePath(context, "",
					VideoCacheManager.getVideoRecordName(pokktConfig.getApplicationId()), false);
		}

		Logger.logError("Inside isVideoCached: video url: " + videoPath );

		// Keeps only the part after the last "/", matching the bare names that listVideoFiles
		// returns.
		final String fileName = videoPath.substring(
				videoPath.lastIndexOf("/") + 1).trim();

		Logger.logError("Inside isVideoCached:  video file name: " + fileName);
		
		// Check if the campaign already exist
		List<String> fileList = VideoCacheManager.listVideoFiles(context, VideoCacheManager.getVideoRecordName(pokktConfig.getApplicationId()));
		boolean videoContains = fileList.contains(fileName);
		
		// On a hit, the stored VideoPrefs credit is copied into UserPrefs and reported to the
		// video delegate when one is available.
		if (videoContains) {
			VideoCacheManager.isCaching = false;
			VideoCacheManager.isCached = true;

			Logger.logError("Inside isVideoCached:  video is cached : ");

			if (Logger.isEnabled()) {
				Toast.makeText(context, "video is Cached ", Toast.LENGTH_SHORT)
						.show();
			}

			Logger.logError("GetVideoListTask results :: Already downloaded");
			
			final float videoCredit = VideoPrefs.getInstance(context)
					.getVideoCredit();
			VideoCacheManager.saveVideoValue(context, videoCredit);

			if (DelegateFactory.getVideoDelegate(context) != null) {
				DelegateFactory.getVideoDelegate(context).onDownloadCompleted(
						videoCredit);
			}

		} else {

			if(adConfig != null ){
				
				Logger.logError("GetVideoListTask results :: new DownloadTask :: "
						+ adConfig.getVideoUrl().trim());
				
				String videoUrl = adConfig.getVideoUrl().trim();
				String previewUrl = adConfig.getPreviewUrl().trim();

				// Downloads only URLs ending in .mp4 or .3gp. Any other format starts nothing and
				// leaves isCached unchanged.
				if (VideoCacheManager.isNonEmpty(videoUrl) && (videoUrl.endsWith(".mp4") || videoUrl.endsWith(".3gp"))) {			
					// Resets the saved credit to 0 until the new file is in place.
					VideoCacheManager.saveVideoValue(context, 0.0F);
					
					new CacheDownloadTask(context, pokktConfig,
							DownloadType.VIDEO_DOWNLOAD).execute(videoUrl,
							previewUrl);
					
					// The image is fetched only alongside a video download, and both tasks receive
					// the preview URL as their second argument.
					String imageUrl = adConfig.getImageUrl();
					
					if (VideoCacheManager.isNonEmpty(imageUrl)) {
						new CacheDownloadTask(context, pokktConfig,
								DownloadType.IMAGE_DOWNLOAD).execute(imageUrl,
								previewUrl);
					}
				}
			}
		}
	}


	/**
	 * Builds the video list URL from fixed parameters, then appends the RequestParams query and
	 * the session params. resolution is 1 only when the network type equals "Wifi", ignoring case,
	 * and 0 otherwise. Offer id example: a null argument with a stored offer id of "" sends "0",
	 * and "12" with an empty video directory is also sent as "0".
	 */
	public static String buildVideoListUrl(final Context context,final PokktConfig pokktConfig,String offerId,final boolean isPreroll){
		
		int isWifi = 0;
		String connectionType = DeviceInfo.getNetworkType(context);
		if (connectionType.equalsIgnoreCase("Wifi")) {
			isWifi = 1;
		} else {
			isWifi = 0;
		}

		int is_prerollvideo = 0;
		if (isPreroll) {
			is_prerollvideo = 1;
		} else {
			is_prerollvideo = 0;
		}

		// Read offer_id value from preference. If not available pass it 0
		if (!VideoCacheManager.isNonEmpty(offerId)) {
			offerId = VideoPrefs.getInstance(context).getOfferId();

			if (!VideoCacheManager.isNonEmpty(offerId)) {
				offerId = "0";
			}
		}
		
		// Check Offer id in preference. If its not 0 and campaign file is not present then pass offerid as 0.
		if (!"0".equalsIgnoreCase(offerId.trim())) {
			
			// A non-zero offer is kept only while the video directory holds at least one file.
			if (VideoCacheManager.listVideoFiles(context, VideoCacheManager.getVideoRecordName(pokktConfig.getApplicationId())).isEmpty()) {
				Logger.logError("For offer id " + offerId + " video file is not available!!");
				offerId = "0";
			}
		}

		
		String screenName = pokktConfig.getScreenName();
		// A null, blank or "null" screen name falls back to a fixed default.
		if (!VideoCacheManager.isNonEmpty(screenName)) {
			screenName = "PokktManager";
		}

		final StringBuilder sb = new StringBuilder("https://api.videoads.example/index.php/api/getVideoList/user?");

		// The access key goes first with no leading "&"; every later parameter carries its own "&"
		// prefix.
		HttpClient.appendParam(sb, "key=", UserPrefs.getInstance(context).getAccessKey());

		HttpClient.appendParam(sb, "&resolution=", Integer.toString(isWifi));

		HttpClient.appendParam(sb, "&preroll=", Integer.toString(is_prerollvideo));

		HttpClient.appendParam(sb, "&screen=", screenName);

		HttpClient.appendParam(sb, "&offerid=", offerId);

		RequestParams.getInstance().init(context, pokktConfig, false);

		String strUrl = sb.toString();
		strUrl = strUrl + RequestParams.getInstance().buildQuery(pokktConfig)
				+ SessionManager.buildParams();
		
		return strUrl;
	}
	
	/**
	 * Clears all VideoPrefs, then deletes the first entry of the video directory and of the image
	 * directory, then marks the campaign not cached. The applicationId names both directories. An
	 * exception skips the remaining steps and is only logged.
	 */
	public static void deleteVideoRecord(final Context context,final String  applicationId) {
		try {

			// Delete shared preference first
			VideoPrefs.clearPreferences();

			// When the directory is empty, fileName stays "" and the path ends in "/". The
			// directory itself is then passed to deleteRecursively, which empties it but keeps it;
			// the image branch below behaves the same way.
			List<String> fileInfo_list = VideoCacheManager.listVideoFiles(context,
					VideoCacheManager.getVideoRecordName(applicationId));
			String fileName = "";
			if (!fileInfo_list.isEmpty()) {
				fileName = fileInfo_list.get(0);
			}

			// now delete the corresponding file
			fileName = VideoCacheManager.getStorageDirectory(context, VideoCacheManager.getVideoRecordName(applicationId)) + "/"
					+ fileName;

			final File delete_file = new File(fileName);

			VideoCacheManager.deleteRecursively(delete_file);

			fileInfo_list = VideoCacheManager
					.listVideoFiles(context, VideoCacheManager
							.getImageRecordName(applicationId));

			fileName = "";
			if (!fileInfo_list.isEmpty()) {
				fileName = fileInfo_list.get(0);
			}

			fileName = getStorageDirectory(context, VideoCacheManager
					.getImageRecordName(applicationId))
					+ "/" + fileName;

			final File delete_file2 = new File(fileName);

			VideoCacheManager.deleteRecursively(delete_file2); // attempt to clean image

			// Reached only if every step above returned without an exception.
			VideoCacheManager.isCached = false;

			// The toast appears only while Logger is enabled.
			if (Logger.isEnabled()) {
				Toast.makeText(context,
						"No video campaigns available right now.",
						Toast.LENGTH_LONG).show();
			}

		} catch (Exception ex) {
			Logger.logExceptionWithMessage("Inside deleteVideoRecord() :: ", ex);
		}
	}

	/**
	 * Resolves the same location as listVideoFiles: the external root or the app files directory,
	 * plus "/" and vendorName. On an exception it returns "", which getVideoFilePath then turns
	 * into a path starting at "/".
	 */
	private static String getStorageDirectory(final Context context, final String vendorName) {

		String str_ret = "";
		try {

			if (DeviceInfo.isExternalStorageMounted()) {// If external storage is available
				StringBuilder sb = new StringBuilder();
				sb.append(Environment.getExternalStorageDirectory().getPath());
				sb.append("/");
				sb.append(vendorName);
				str_ret = sb.toString();

			} else { // If external storage is not avaliable we have to use
						// internal storage

				// not even sd card available... use application local storage
				final StringBuilder sb = new StringBuilder();
				sb.append(context.getFilesDir());
				sb.append("/");
				sb.append(vendorName);
				str_ret = sb.toString();
			}

		} catch (Exception ex) {
			Logger.logException(ex);
		}

		return str_ret;

	}

	/**
	 * For a directory, it deletes each direct child and keeps the directory itself. A child that
	 * is a non-empty directory fails to delete, and that result is only logged. A plain file is
	 * deleted if it exists, and a path that does not exist is left alone.
	 */
	private static void deleteRecursively(final File fileOrDirectory) {

		if (fileOrDirectory.isDirectory()) {
			for (final String child : fileOrDirectory.list()) {
				final File recentChild = new File(fileOrDirectory, child);
				Logger.logError("Delete :: " + child + " :: "
						+ recentChild.delete());
			}
		} else if (fileOrDirectory.exists()) {
			if (!fileOrDirectory.delete()) {
				Logger.logError("Could not delete file " + fileOrDirectory);
			}
		}

	}

	/**
	 * Returns bare file names, not paths. When external storage is mounted, it lists "<external
	 * root>/vendorName", otherwise "<app files dir>/vendorName", where getStorageDirectory puts
	 * the files. A missing directory is created and an empty list is returned. The result is never null.
	 * Arrays.asList is fixed-size, so callers must not add to or remove from it.
	 */
	private static List<String> listVideoFiles(final Context context, final String vendorName) {

		try {

			File vendorVideoDirectory = null;

			if (DeviceInfo.isExternalStorageMounted()) {

				final StringBuilder sb = new StringBuilder();
				sb.append(Environment.getExternalStorageDirectory().getPath());
				sb.append("/");
				sb.append(vendorName);

				vendorVideoDirectory = new File(sb.toString());
			} else { // If External storage is not mounted we have to use
						// internal storage

				vendorVideoDirectory = new File(
						context.getFilesDir().getPath(), vendorName);
			}

			// mkdir creates only the last level; a failure is logged and the empty list is still
			// returned.
			if (!vendorVideoDirectory.exists()) { // Directory does not exist
				if (!vendorVideoDirectory.mkdir()) {
					Logger.logError("Could not create the videos folder!!.");
				}

			} else {

				if (vendorVideoDirectory.isDirectory()) {

					final String[] savedFileList = vendorVideoDirectory.list();

					// A directory with zero entries also falls through to a fresh, empty
					// ArrayList.
					if (savedFileList.length > 0) {
						return Arrays.asList(savedFileList);
					}
				}
			}

		} catch (Exception ex) {
			Logger.logException(ex);
		}

		return new ArrayList<String>();

	}
	
	/**
	 * Copies in 4096-byte chunks until read returns -1. An IOException stops the copy and is only
	 * logged, so dst may be left partial. Each stream is closed in its own try, so a failed close
	 * of one still closes the other.
	 */
	public static void copyFile(final File src, final File dst) {

		InputStream in = null;
		OutputStream out = null;
		try {

			in = new FileInputStream(src);
			out = new FileOutputStream(dst);

			// Transfer bytes from in to out
			final byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}

		} catch (IOException ex) {
			Logger.logException(ex);

		} 
		finally {
			if (in != null) {
				try {
					in.close();
				} catch (IOException ex1) {
					Logger.logException(ex1);
				}
			}
			if (out != null) {
				try {
					out.close();
				} catch (IOException ex1) {
					Logger.logException(ex1);
				}
			}
		}
	}

	/**
	 * Each name is a prefix plus applicationId; for example, "app1" gives ".PV_app1". The leading
	 * dot makes the entry hidden in Unix-style listings, and the distinct prefixes keep the video,
	 * preview and image directories apart.
	 */
	public static String getVideoRecordName(final String applicationId) {
		return ".PV_" + applicationId;
	}

	public static String getVideoPreviewName(final String applicationId) {
		return ".PVP_" + applicationId;
	}

	public static String getImageRecordName(final String applicationId) {
		return ".PI_" + applicationId;
	}

	public static String getImagePreviewName(final String applicationId) {
		return ".PIP_" + applicationId;
	}
}
