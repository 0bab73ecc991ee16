package com.app.pokktsdk.cache;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

/**
 * This class handles useful functions for the application
 */
public final class PermissionUtils {

	/**
	 * This gives back the meta data as defined in android manifest.
	 * @param ctx : Android application context.
	 * @param key : meta data key.
	 * @return meta data value, or null if the package could not be found.
	 */
	private static Object getMetaData(final Context ctx, final String key) {

		Object result = null;
		
		try	{
		    PackageManager pm = ctx.getPackageManager();
		    ApplicationInfo ai = pm.getApplicationInfo(ctx.getPackageName(), PackageManager.GET_META_DATA);
		    // metaData is null when the manifest declares no meta-data. The resulting exception is
		    // not NameNotFoundException, so it propagates from here.
		    result = ai.metaData.get(key);

		} catch(PackageManager.NameNotFoundException ne) {
			Logger.logExceptionWithMessage("Could not find required meta data in manifest", ne);
		}

	    return result;
	}

	/**
	 * Checks that a permission is granted, logging and showing a toast if it is not.
	 * @param ctx android application context.
	 * @param permission name of permssion. 
	 * @return true if the permission is granted otherwise false.
	 */
	public static boolean checkPermission(final Context ctx, final String permission) {
		boolean permissionCheck = false;
		// checkCallingOrSelfPermission also accepts a permission held by the calling process
		// during an IPC call.
		boolean permissionDenied = ctx.checkCallingOrSelfPermission(permission) != PackageManager.PERMISSION_GRANTED;
		
		if (permissionDenied) {	
			Logger.logError("Undefined permission: " + permission 
					+ ", Please make sure you have added this permission in manifest");
		
			// The toast only appears while Logger is enabled, but the log line is written either
			// way.
			Logger.showToast(ctx, "Undefined permission: " + permission);
		} else {
			permissionCheck = true;
		}
		
		return permissionCheck;
	}
	
	
	public static Object getMetaDataSafe(final Context ctx, final String key) {

		Object result = null;
		
		try	{
		    // Any exception, including a missing meta-data block, is swallowed and null returned.
		    // A key that is absent also gives null.
		    result = getMetaData(ctx, key);

		} catch(Exception ne) {
		}

	    return result;
	}
}
