package com.app.pokktsdk.cache;

import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.provider.Settings;
import android.telephony.TelephonyManager;

/**
 * This is a utility class used for providing useful information about the android device at real time.
 * All access to information about the android device must go via a method exposed by this class
 */
public final class DeviceInfo {

	/**
	 * Checks if a permission is granted by the application.
	 * @param context android context
	 * @param permission name of permission.
	 * @return boolean true if granted otherwise false.
	 */
	public static boolean hasPermission(final Context context, final String permission) {
		// The check is made against this application's own package, not the calling process.
		PackageManager manager = context.getPackageManager();
		return PackageManager.PERMISSION_GRANTED == manager.checkPermission(permission, context.getPackageName());
	}
	
	/**
	 * get the android id unique to the android device.
	 * @param context : android context
	 * @return string android id.
	 */
	public static String getAndroidId(final Context context) {
		String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
		
		// A null id becomes "", so callers can concatenate it without a null check.
		return (androidId != null) ? androidId : "";
	}

	/**
	 * Gets the current network type:
	 * <ul>
	 * <li>2G</li>
	 * <li>3G</li>
	 * <li>4G</li>
	 * <li>Wifi</li>
	 * <li>Unknown</li>
	 * </ul>
	 * @param context android context.
	 * @return network type, or empty string on failure.
	 */
	public static String getNetworkType(final Context context) {
		String mobileNetworkType = "";
		try {
			TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
			// The telephony type is read even on Wifi, but it is only used in the else branch.
			int networkType = telephonyManager.getNetworkType();

			ConnectivityManager connManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo activeNetwork = connManager.getActiveNetworkInfo();	
			// With no active network, getActiveNetworkInfo returns null and the dereference
			// throws. The catch below then leaves the result as "" rather than "Unknown".
			if (activeNetwork.getType() == ConnectivityManager.TYPE_WIFI) {
				mobileNetworkType = "Wifi";
			} else {
				// Only the codes listed here are mapped. Any other code, including types added in
				// later API levels, falls to "Unknown".
				switch (networkType) {
				case TelephonyManager.NETWORK_TYPE_GPRS:
				case TelephonyManager.NETWORK_TYPE_EDGE:
				case TelephonyManager.NETWORK_TYPE_1xRTT:
				case TelephonyManager.NETWORK_TYPE_IDEN:
				case TelephonyManager.NETWORK_TYPE_CDMA:
					mobileNetworkType = "2G";
					break;
				case TelephonyManager.NETWORK_TYPE_UMTS:
				case TelephonyManager.NETWORK_TYPE_EVDO_0:
				case TelephonyManager.NETWORK_TYPE_EVDO_A:
				case TelephonyManager.NETWORK_TYPE_HSDPA:
                case TelephonyManager.NETWORK_TYPE_HSPA:
                case TelephonyManager.NETWORK_TYPE_HSUPA:
                case TelephonyManager.NETWORK_TYPE_EVDO_B:
                case TelephonyManager.NETWORK_TYPE_EHRPD:
                case TelephonyManager.NETWORK_TYPE_HSPAP:
					mobileNetworkType = "3G";
					break;
                case TelephonyManager.NETWORK_TYPE_LTE:
                	mobileNetworkType = "4G";
					break;
				default:
					mobileNetworkType = "Unknown";
				}
			}

		} catch (Exception ex) {
			Logger.logException(ex);
		}
		return mobileNetworkType;
	}

	/**
	 * returns the package name of the application.
	 * @param context android context.
	 * @return package name, or empty string if none.
	 */
	public static String getPackageName(final Context context) {
		String packageName = context.getPackageName();
		return (packageName != null ? packageName : "");
	}

	/**
	 * returns the version name of the application as defined in manifest.
	 * @param context android context.
	 * @return String version.
	 */
	public static String getVersionName(final Context context) {
		String versionName = "";
		try { 
			// Flag 0 asks only for basic package info. Any failure is logged and "" is returned.
			versionName = context.getPackageManager()
								.getPackageInfo(context.getPackageName(), 0)
								.versionName;
		} catch (Exception ex) {
			Logger.logException(ex);
		}

		return versionName;
	}

	/**
	 * returns a well formatted device name.
	 * @return manufacturer and model of the device.
	 */
	public static String getDeviceName() {
		String deviceName = "";
		
		String manufacturer = Build.MANUFACTURER;
		String model = Build.MODEL;
		// This keeps the manufacturer from appearing twice. For example, manufacturer "Maker" with
		// model "Maker X1" gives "Maker X1", not "Maker Maker X1". The prefix test is case
		// sensitive.
		if (model.startsWith(manufacturer)) {
			deviceName = capitalize(model);
		} else {
			deviceName = capitalize(manufacturer)
					+ " " + model;
		}
		return deviceName;
	}
	
	/**
	 * Capitalize the first character of a string. 
	 * @param s string to capitalize.
	 * @return String capitalized value, or empty string for null or empty input.
	 */
	private static String capitalize(final String s) {
		String result = "";
		// Null or empty input maps to "".
		if (s == null || s.length() == 0) {
			result = "";
		} else {
			char first = s.charAt(0);
			// Only the first character changes and the rest is kept as is, e.g. "phone" becomes
			// "Phone".
			if (Character.isUpperCase(first)) {
				result = s;
			} else {
				result = Character.toUpperCase(first) + s.substring(1);
			}
		}
		return result;
	}
	
	/**
	 * This method checks for network availability.
	 * @param context android application context.
	 * @return boolean true if network is available otherwise false.
	 */
	public static boolean isNetworkAvailable(final Context context) {
		boolean isConnected = false;
		try {
			
			ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
			NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			
			// The checks run in order: Wifi, then mobile data, then WiMAX. Mobile data counts when
			// it is connected or still connecting.
			if ((networkInfo != null) 
					&& (networkInfo.getState() == NetworkInfo.State.CONNECTED)) {
			    isConnected = true;
			} else {
				TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
				if ((telephonyManager.getDataState() == TelephonyManager.DATA_CONNECTED) 
						|| (telephonyManager.getDataState() == TelephonyManager.DATA_CONNECTING)) {
					isConnected = true;
				} else {
					// The WiMAX lookup is guarded to API level 8 and above.
					if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.FROYO) {
						NetworkInfo wimaxNetworkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIMAX);
						if ((wimaxNetworkInfo != null) 
								&& (wimaxNetworkInfo.getState() == NetworkInfo.State.CONNECTED)) {
							isConnected = true;
						}
					}
				}
			}
				
		} catch(Exception ex) {
			// Any exception leaves the result false.
			Logger.logException(ex);
		}
		return isConnected;
	}


	public static boolean isExternalStorageMounted() {
		// "mounted" is the value of Environment.MEDIA_MOUNTED.
		return "mounted".equals(Environment.getExternalStorageState());
	}

}
