/*
 * Lazily creates and caches one offerwall and one video callback object. Each implementation class
 * name comes from app manifest meta-data, and the object is built by reflection through a
 * no-argument constructor. A missing name or a failed load logs the problem and leaves the cache
 * null. Every later call then tries again, so callers must handle a null result. Once created, the
 * same object is returned for the life of the class.
 */
package com.app.pokktsdk.delegate;

import android.content.Context;

import com.app.pokktsdk.cache.Logger;
import com.app.pokktsdk.cache.PermissionUtils;
import com.app.pokktsdk.cache.VideoCacheManager;

/**
 * Use this  class to create delegate objects
 * 
 */
public final class DelegateFactory {
	
	/** The cached offerwall delegate object */
	private static OfferwallDelegate offerwallDelegate = null;
	
	/** The cached video delegate object */
	private static VideoDelegate videoDelegate = null;

	/**
	 * Instantiates and returns an instance of <code>OfferwallDelegate</code> class based on meta-data property(key=offerwallDelegate)
	 * 
	 * @param context
	 */
	public static OfferwallDelegate getOfferwallDelegate(Context context) {
		if (offerwallDelegate == null) {
			Logger.logError("creating offerwall-delegate...");
			final String name = String.valueOf(PermissionUtils.getMetaDataSafe(context, "offerwallDelegate"));
			if (VideoCacheManager.isNonEmpty(name)) {
				try {
					// The named class needs an accessible no-argument constructor and must
					// implement OfferwallDelegate. A class that does not implement it fails the
					// cast with ClassCastException, which these catches do not handle.
					offerwallDelegate = (OfferwallDelegate) Class.forName(name).newInstance();
					Logger.logError("offerwall-delegate has been created!");
				} catch (ClassNotFoundException e) {
					Logger.logExceptionWithMessage("Could not load offerwall delegate", e);
				} catch (InstantiationException e) {
					Logger.logExceptionWithMessage("Could not load offerwall delegate", e);
				} catch (IllegalAccessException e) {
					Logger.logExceptionWithMessage("Could not load offerwall delegate", e);
				}
			} else {
				Logger.logError("failed to create offerwall-delegate! make sure to set offerwallDelegate meta-data in your manifest");
			}
		}
		return offerwallDelegate;
	}

	/**
	 * Instantiates and returns an instance of <code>VideoDelegate</code> class based on meta-data property(key=videoDelegate)
	 * 
	 * @param context
	 */
	public static VideoDelegate getVideoDelegate(Context context) {
		// Same steps as getOfferwallDelegate, using the videoDelegate meta-data key and the
		// VideoDelegate type.
		if (videoDelegate == null) {
			final String name = String.valueOf(PermissionUtils.getMetaDataSafe(context, "videoDelegate"));
			if (VideoCacheManager.isNonEmpty(name)) {
				try {
					videoDelegate = (VideoDelegate) Class.forName(name).newInstance();
					Logger.logError("video-delegate has been created!");
				} catch (ClassNotFoundException e) {
					Logger.logExceptionWithMessage("Could not load video delegate", e);
				} catch (InstantiationException e) {
					Logger.logExceptionWithMessage("Could not load video delegate", e);
				} catch (IllegalAccessException e) {
					Logger.logExceptionWithMessage("Could not load video delegate", e);
				}
			} else {
				Logger.logError("failed to create video-delegate! make sure to set videoDelegate meta-data in you manifest.");
			}
		}
		return videoDelegate;
	}
}
