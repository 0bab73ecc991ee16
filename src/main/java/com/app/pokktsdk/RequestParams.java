/*
 * Holds one shared set of device, app and user values and turns them into a query string for
 * requests. init must run first. It saves the config and reads accounts, telephony, Wi-Fi, display
 * and stored user prefs into the public fields. It then derives the request token and starts an
 * AdvertisingIdThread to fill the advertising fields later. buildQuery writes the fields out as
 * parameters. The advertising thread is not joined, so a query built right after init may still
 * carry an empty advertising id and a false tracking flag.
 */
package com.app.pokktsdk;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;
import android.content.res.Configuration;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.app.pokktsdk.cache.DeviceInfo;
import com.app.pokktsdk.cache.HttpClient;
import com.app.pokktsdk.cache.Logger;
import com.app.pokktsdk.cache.Md5Util;
import com.app.pokktsdk.cache.UserPrefs;
import com.app.pokktsdk.cache.VideoCacheManager;

public final class RequestParams {

	/**
	 * Created eagerly when the class loads, so getInstance never returns null and every caller
	 * shares the same fields.
	 */
	private static RequestParams instance = new RequestParams();
	/**
	 * init has a local variable with this name that shadows the field, so the account name it
	 * finds goes to email and never here.
	 */
	public String name = "";

	public static RequestParams getInstance() {
		return instance;
	}

	/**
	 * Private so the static instance stays the only one.
	 */
	private RequestParams() {

	}

	/**
	 * User profile fields. Among them init sets only mobileNo and email; the rest stay empty
	 * unless a caller assigns them before buildQuery.
	 */
	public String age = "";
	public String sex = "";
	public String mobileNo = "";
	public String email = "";
	public String location = "";
	public String birthday = "";
	public String maritalStatus = "";
	public String facebookId = "";
	public String twitterHandle = "";
	public String education = "";
	public String nationality = "";
	public String extraInfo = "";

	/**
	 * Device and request fields, mostly filled by init; pubMeta and source are never set in this
	 * class and stay empty unless a caller assigns them.
	 */
	public String pubMeta = "";
	public String deviceType = "";
	public String deviceId = "";
	public String deviceModel = "";
	public String osVersion = "";
	public String androidId = "";
	public String macAddress = "";
	public String carrierName = "";
	public String connectionType = "";
	public String screenWidth = "";
	public String screenHeight = "";
	public String screenDensityX = "";
	public String screenDensityY = "";
	public String screenDensityCategory = "";
	public String appBundleName = "";
	public String appVersion = "";
	public String sdkVersion = "";
	public String maturityRating = "";
	public String language = "";
	public String page = "";
	public String timestamp = "";
	public String assetValue = "";
	public String source = "";
	public String token = "";
	public String optUserId = "";

	/**
	 * Written by AdvertisingIdThread after init returns, and empty until then.
	 */
	public String advertisingId = "";

	public boolean networkAvailable = false;
	public boolean limitAdTracking = false;

	/**
	 * deviceId has to be settled before the token is built from it, and the advertising thread
	 * starts last so it writes into an object that is already filled. When
	 * generateKeyFromAndroidId is true, the Android ID is used in place of deviceId as the token's
	 * id part.
	 */
	public final void init(final Context context, final PokktConfig configParams, final boolean generateKeyFromAndroidId) {

		// Save configParams in cache
		VideoCacheManager.saveConfig(context, configParams);

		// Holds the first Google account name. It stays null when the permission is held but no
		// such account exists, and becomes empty when the permission is missing or the lookup is
		// refused.
		String name = null;
		try {
			if (DeviceInfo.hasPermission(context, "android.permission.GET_ACCOUNTS")) {
				Account ac[] = AccountManager.get(context).getAccountsByType("com.google");
				if (ac.length > 0)
					name = ac[0].name;
			} else {
				name = "";
			}
		} catch (SecurityException e) {
			Logger.logException(e);
			name = "";
		}
		Logger.logError("email " + name);
		// One millisecond reading feeds both the token and the timestamp field, so the sent
		// timestamp matches the hashed one.
		String currentdate = "" + System.currentTimeMillis();

		TelephonyManager telephonyManager = (TelephonyManager) context
				.getSystemService(context.TELEPHONY_SERVICE);

		try {
			this.deviceId = telephonyManager.getDeviceId();
		} catch (SecurityException e) {
			Logger.logException(e);
			this.deviceId = null;
		}
		// Falls back to the Android ID when telephony gives null or an empty string, or is refused
		// for want of the phone-state permission.
		if ((this.deviceId == null) || (this.deviceId.length() == 0)) {
			this.deviceId = DeviceInfo.getAndroidId(context);
		}
		// The token input is id, timestamp and security key joined in that order: id abc, time
		// 1000 and key k give abc1000k before Md5Util.md5. Any exception leaves token empty.
		String hashkey = "";
		String token = "";
		try {
			
			if(generateKeyFromAndroidId)
			{
				hashkey = DeviceInfo.getAndroidId(context) + currentdate + configParams.getSecurityKey();
				Logger.logError("hashKey id " + DeviceInfo.getAndroidId(context) + currentdate);
				token = Md5Util.md5(hashkey);
			}
			else
			{
				hashkey = this.deviceId + currentdate + configParams.getSecurityKey();
				Logger.logError("hashKey id " + this.deviceId + currentdate);
				token = Md5Util.md5(hashkey);
			}

			Logger.logError("md5_token id " + token);
		} catch (Exception ex) {
			Logger.logException(ex);
		}

		Logger.logError("bundle publisher " + DeviceInfo.getPackageName(context));
		Logger.logError("bundle current " + DeviceInfo.getPackageName(context));

		this.assetValue = UserPrefs.getInstance(context).getAssetValue();
		this.appBundleName = DeviceInfo.getPackageName(context);
		this.networkAvailable = DeviceInfo
				.isNetworkAvailable(context);
		this.osVersion = Build.VERSION.RELEASE;
		this.timestamp = currentdate;
		this.androidId = DeviceInfo.getAndroidId(context);

		String macAddress = "";
		// Without the Wi-Fi state permission the address stays empty, and a null from the system
		// also becomes empty, so buildQuery leaves it out.
		if (DeviceInfo.hasPermission(context, "android.permission.ACCESS_WIFI_STATE")) {
			macAddress = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo()
					.getMacAddress();
			if (null == macAddress) {
				macAddress = "";
			}
		}
		this.macAddress = macAddress;

		// The mask keeps the screen-size bits of screenLayout. Sizes 3 (large) and 4 (xlarge) count as
		// Tablet; everything else counts as Phone.
		deviceType = ((context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE) ? "Tablet" : "Phone";
		connectionType = DeviceInfo.getNetworkType(context);
		// The default display is read into a fresh DisplayMetrics for each of the four values.
		// xdpi and ydpi are physical dots per inch; widthPixels and heightPixels are the current
		// size in pixels.
		DisplayMetrics metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(
				metrics);
		screenDensityX = String.valueOf(metrics.xdpi);
		metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(
				metrics);
		screenDensityY = String.valueOf(metrics.ydpi);
		metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(
				metrics);
		screenWidth = String.valueOf(metrics.widthPixels);
		metrics = new DisplayMetrics();
		((WindowManager) context.getSystemService("window")).getDefaultDisplay().getMetrics(
				metrics);
		screenHeight = String.valueOf(metrics.heightPixels);
		String str_carrierName = telephonyManager.getNetworkOperatorName();
		// A null operator name becomes empty so the optional carrier parameter is dropped.
		this.carrierName = ((str_carrierName == null) ? "" : str_carrierName);

		// Stored values from UserPrefs, sent only through appendParamIfNotEmpty.
		this.mobileNo = UserPrefs.getInstance(context).getMobileNumber();
		this.maturityRating = UserPrefs.getInstance(context).getMaturityRating();
		this.optUserId = UserPrefs.getInstance(context).getThirdPartyUserId();

		// Densities outside the four cases, such as 480 dpi, leave the category empty, so it is
		// left out of the query.
		String screenDensityCategory = "";

		switch (context.getResources().getDisplayMetrics().densityDpi) {
		case DisplayMetrics.DENSITY_LOW:
			screenDensityCategory = "LDPI";
			break;
		case DisplayMetrics.DENSITY_MEDIUM:
			screenDensityCategory = "MDPI";
			break;
		case DisplayMetrics.DENSITY_HIGH:
			screenDensityCategory = "HDPI";
			break;
		case DisplayMetrics.DENSITY_XHIGH:
			screenDensityCategory = "XHDPI";
			break;
		}

		this.screenDensityCategory = screenDensityCategory;
		this.appVersion = DeviceInfo.getVersionName(context);
		this.sdkVersion = "2.1.3";
		this.deviceModel = DeviceInfo.getDeviceName();

		// Every init fixes language to en and page to 1.
		this.language = "en";
		this.page = "1";
		this.token = token;

		// When both this field and the stored address are empty, the account name found above
		// becomes the email and is stored. Otherwise the current field value is stored.
		if ("".equals(this.email) && "".equals(UserPrefs.getInstance(context).getEmailAddress())) {
			UserPrefs.getInstance(context).setEmailAddress(name);
			this.email = name;
		} else {
			UserPrefs.getInstance(context).setEmailAddress(this.email);
		}

		// Google advertising id and limit tracking status are fetched in the background
		new AdvertisingIdThread(this, context).start();
	}

	/**
	 * Each parameter name carries its own leading ampersand, so the result starts with &appId=.
	 * The first group is passed to appendParam. The rest go through appendParamIfNotEmpty into a
	 * second builder that is appended at the end.
	 */
	public final String buildQuery(PokktConfig configParams) {
		StringBuilder builder = new StringBuilder();

		HttpClient.appendParam(builder, "&appId=", configParams.getApplicationId());
		HttpClient.appendParam(builder, "&os_version=", this.osVersion);
		HttpClient.appendParam(builder, "&androidID=", this.androidId);
		HttpClient.appendParam(builder, "&app_version=", this.appVersion);
		HttpClient.appendParam(builder, "&device_id=", this.deviceId);
		HttpClient.appendParam(builder, "&Page=", this.page);
		HttpClient.appendParam(builder, "&timestamp=", this.timestamp);
		HttpClient.appendParam(builder, "&app_bundle_name=", this.appBundleName);
		HttpClient.appendParam(builder, "&sdk_version=", this.sdkVersion);
		HttpClient.appendParam(builder, "&token=", this.token);

		// Google advertising id
		HttpClient.appendParam(builder, "&advertisingID=", this.advertisingId);

		// Google Limited Ad Track Status
		HttpClient.appendParam(builder, "&limitedTracking=",
				Boolean.toString(this.limitAdTracking));

		// Optional fields are gathered separately so they all follow the fixed ones.
		StringBuilder moreInfoBuilder = new StringBuilder();
		HttpClient.appendParamIfNotEmpty(moreInfoBuilder, "&mac_address=", macAddress);
		HttpClient.appendParamIfNotEmpty(moreInfoBuilder, "&device_type=", deviceType);
		HttpClient.appendParamIfNotEmpty(moreInfoBuilder, "&mobile_no=", mobileNo);
		HttpClient.appendParamIfNotEmpty(moreInfoBuilder, "&email_address=", email);
		HttpClient
				.appendParamIfNotEmpty(moreInfoBuilder, "&connection_type=", connectionType);
		HttpClient.appendParamIfNotEmpty(moreInfoBuilder, "&screen_density_x=",
				screenDensityX);
		HttpClient.appendParamIfNotEmpty(moreInfoBuilder, "&screen_density_y=",
				screenDensityY);
		HttpClient.appendParamIfNotEmpty(moreInfoBuilder, "&swidth=", screenWidth);
		HttpClient.appendParamIfNotEmpty(moreInfoBuilder, "&sheight=", screenHeight);
		HttpClient.appendParamIfNotEmpty(moreInfoBuilder, "&screen_density_category=",
				screenDensityCategory);
		HttpClient.appendParamIfNotEmpty(moreInfoBuilder, "&carrier_name=", carrierName);
		HttpClient.appendParamIfNotEmpty(moreInfoBuilder, "&device_model=", deviceModel);
		HttpClient.appendParamIfNotEmpty(moreInfoBuilder, "&language=", language);
		HttpClient.appendParamIfNotEmpty(moreInfoBuilder, "&maturity_rating=",
				maturityRating);
		HttpClient.appendParamIfNotEmpty(moreInfoBuilder, "&asset_value=", assetValue);
		HttpClient.appendParamIfNotEmpty(moreInfoBuilder, "&pub_meta=", pubMeta);
		HttpClient.appendParamIfNotEmpty(moreInfoBuilder, "&opt_userid=", optUserId);
		HttpClient.appendParamIfNotEmpty(moreInfoBuilder, "&source=", source);

		// This is the instance field, which init never fills.
		HttpClient.appendParamIfNotEmpty(moreInfoBuilder, "&name=", name);
		HttpClient.appendParamIfNotEmpty(moreInfoBuilder, "&age=", age);
		HttpClient.appendParamIfNotEmpty(moreInfoBuilder, "&sex=", sex);
		HttpClient.appendParamIfNotEmpty(moreInfoBuilder, "&location=", location);
		HttpClient
				.appendParamIfNotEmpty(moreInfoBuilder, "&marital_status=", maritalStatus);
		HttpClient.appendParamIfNotEmpty(moreInfoBuilder, "&birthday=", birthday);
		HttpClient.appendParamIfNotEmpty(moreInfoBuilder, "&facebook_id=", facebookId);
		HttpClient.appendParamIfNotEmpty(moreInfoBuilder, "&twitter_handle=",
				twitterHandle);
		HttpClient.appendParamIfNotEmpty(moreInfoBuilder, "&education=", education);
		HttpClient.appendParamIfNotEmpty(moreInfoBuilder, "&nationality=", nationality);

		builder.append(moreInfoBuilder);

		return builder.toString();
	}

}
