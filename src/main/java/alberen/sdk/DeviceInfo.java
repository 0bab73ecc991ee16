package alberen.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Base64;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.List;
import java.util.Locale;

public final class DeviceInfo
{

    /**
     * Frame 2 is the constructing caller, so simpleName names that caller's class.
     */
    String className  = Thread.currentThread().getStackTrace()[2].getClassName();
    String simpleName = className.substring(className.lastIndexOf(".") + 1);
    int lineNumber;
    String tag = "Parameter";

    /**
     * @wiki method used to get the operating system version
     * @return Returns the OS Version
     */

    public final String getVersion()
    {
        String version = "";
        try {
            version = android.os.Build.VERSION.RELEASE;
        } catch (Exception e) {
            lineNumber = Thread.currentThread().getStackTrace()[2].getLineNumber();
            Logger.log("e", "Exception  getVersion " + e, simpleName, lineNumber);
        }
        return version;
    }

    /**
     * @param paramContext pass the current Activity context
     * @wiki get the device parameter getAppPackageName
     * @return a String variable
     */

    public final String getAppPackageName(Context paramContext)
    {
        String device = "";
        try {
            device = paramContext.getApplicationContext().getPackageName();
        } catch (Exception e) {
            /* Catch the exception if at all comes while getting app package name */
            lineNumber = Thread.currentThread().getStackTrace()[2].getLineNumber();
            Logger.log("e", "Exception package name  " + e, simpleName, lineNumber);
        }
        return device;
    }

    /**
     * @param paramContext pass the current Activity context
     * @wiki to get the device carrier name
     * @return a String variable
     */

    public final String getCarrierName(Context paramContext)
    {
        String device = "";
        try {
            TelephonyManager manager = (TelephonyManager) paramContext.getSystemService(Context.TELEPHONY_SERVICE);
            device = manager.getNetworkOperatorName();
        } catch (Exception e) {
            /* Catch the exception if at all it comes while getting carrier name */
            lineNumber = Thread.currentThread().getStackTrace()[2].getLineNumber();
            Logger.log("e", "Exception  carrier name  " + e, simpleName, lineNumber);
        }
        return device;
    }

    /**
     * @param paramContext pass the current Activity context
     * @wiki get the latitudes and longitudes of the device
     * @return a double array variable
     */

    public final double[] getLastLocation(Context paramContext)
    {
		// Returns {0, 0} when there is no last network fix. The listener writes later fixes into
		// this same array, so a caller holding it sees the values change.
		double[] result = new double[] { 0.0D, 0.0D };
		try {
			LocationManager locationManager = (LocationManager) paramContext.getSystemService("location");
			Location localLocation = locationManager.getLastKnownLocation("network");
			double lat = 0.0D;
			double lon = 0.0D;
			if (localLocation != null) {
				lat = localLocation.getLatitude();
				lon = localLocation.getLongitude();
				result[0] = lat;
				result[1] = lon;
			} 
			LocationUpdateListener locationlistener=new LocationUpdateListener(this,result);
		
			// Updates come at most every 24 hours (86400000 ms) or after 10 m of movement. A
			// failed registration, such as a missing permission, is swallowed.
			locationManager.requestLocationUpdates("network", 86400000L,
					10.0F,locationlistener);
		} catch (Exception localException) {
		}
		return result;
		
	}

    /**
     * @param paramContext pass the current Activity context
     * @param lat used to pass the latitude data
     * @param lon used to pass the longitude data
     * @return array of string
     * @wiki To get the address of the device using Latitudes and Longitudes
     */

    public static String[] getAddress(Context paramContext, double lat, double lon)
    {
        String[] address = { "", "", "" };
        // (0, 0) counts as no location and returns three empty strings. The order is area, city,
        // country, and any of them may be null from Address.
        if ((lat != 0.0D) || (lon != 0.0D)) {
            Geocoder geocoder = new Geocoder(paramContext, Locale.getDefault());
            try {
                // An empty result makes get(0) throw, which resets all three fields to empty.
                List<Address> addresess = geocoder.getFromLocation(lat, lon, 1);
                Address addres = addresess.get(0);
                String country = addres.getCountryName();
                String city = addres.getLocality();
                String area = addres.getFeatureName();
                address[0] = area;
                address[1] = city;
                address[2] = country;
            } catch (Exception e) {
                address[0] = "";
                address[1] = "";
                address[2] = "";
            }
        }
        return address;
    }

    /**
     * @param param the String value in which md5 is calucalted
     * 
     * @return MD5 hashed string, or an empty string for null or empty input
     */

    public static String md5(String param)
    {
        String digest = "";
        if ((param == null) || (param.equalsIgnoreCase("")))
            return digest;
        try {
            MessageDigest baseHash = MessageDigest.getInstance("MD5");
            baseHash.update(param.getBytes(), 0, param.length());
            // Hex without leading zeros, so a digest starting with a zero byte gives fewer than 32
            // characters.
            digest = new BigInteger(1, baseHash.digest()).toString(16);
        } catch (NoSuchAlgorithmException e) {
            int lineNumber = Thread.currentThread().getStackTrace()[2].getLineNumber();
            Logger.log("e", "Exception  MD5 " + e, "Parameter", lineNumber);
        }
        return digest;
    }

    /**
     * @param value the String value in which SHA-1 is calucalted
     * 
     * @return SHA-1 hashed string as hex, or an empty string for null or empty input or on failure
     */

    public static String sha1(String value)
    {
        String sha1 = "";
        if ((value == null) || (value.equalsIgnoreCase("")))
            return sha1;
        try {
            MessageDigest digest = MessageDigest.getInstance("SHA-1");
            // ISO-8859-1 gives one byte per character, so the length in characters matches the
            // byte count. Characters outside that set become one replacement byte.
            digest.update(value.getBytes("iso-8859-1"), 0, value.length());
            byte[] sha1hash = digest.digest();
            StringBuilder sha1Builder = new StringBuilder();
            for (byte b : sha1hash) {
                // Both nibbles are masked to 0..15, so each byte gives exactly two lowercase hex
                // characters, such as 0x3a giving "3a". The result is always 40 characters.
                int low = 0, hi = b >>> 4 & 0xf;

                // high nibble first, then low nibble
                do {
                    char ch;
                    if ((hi < 0) || (hi > 9))
                        ch = (char) (hi - 10 + 97);
                    else {
                        ch = (char) (hi + 48);
                    }
                    sha1Builder.append(ch);

                    hi = b & 0xf;
                    low++;
                } while (low <= 1);
            }
            sha1 = sha1Builder.toString();
        } catch (Exception e) {
        }

        return sha1;
    }

    public static String getAppVersionName()
    {
        PackageInfo pInfo = null;
        try {
            pInfo = SdkConfig.appContext.getPackageManager().getPackageInfo(SdkConfig.appContext.getPackageName(),
                    0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        String version = pInfo.versionName != null ? pInfo.versionName : "";
        return version;
    }

    public static int getAppVersionCode()
    {
        PackageInfo pInfo = null;
        try {
            pInfo = SdkConfig.appContext.getPackageManager().getPackageInfo(SdkConfig.appContext.getPackageName(),
                    0);
        } catch (PackageManager.NameNotFoundException e) {
        }
        return pInfo.versionCode;
    }

    /**
     * Encodes twice: "a" gives "YQ==", then "WVE9PQ==". Flag 0 inserts line breaks, which are
     * stripped afterward. Below API 8 the result is empty.
     */
    public static String base64Encode(String s)
    {
        String encoded;
        try {
            if (Build.VERSION.SDK_INT >= 8)
                s = new String(Base64.encode(Base64.encode(s.getBytes(), 0), 0));
            else
                s = "";
            encoded = s.replaceAll("\\s+", "");
            return encoded;
        } catch (Exception e) {
            encoded = s.replaceAll("\\s+", "");
            return encoded;
        }
    }

}
