package com.torletor.leaderboard2.api;

import android.content.Context;
import android.os.Environment;

import java.io.File;

/**
 * Utility class to manage the disk image cache
 */
public final class DiskCache {

	private File cacheDir;

	/**
	 * Uses the app's external cache when storage is mounted (no permission needed), otherwise its
	 * private cache directory.
	 */
	public DiskCache(Context context) {
		// Find the directory to save cached images
		if (android.os.Environment.getExternalStorageState().equals(
				android.os.Environment.MEDIA_MOUNTED))
			cacheDir = new File(
					context.getExternalCacheDir(),
					"Leader/cache");
		else
			cacheDir = context.getCacheDir();
		if (!cacheDir.exists())
			cacheDir.mkdirs();
	}

	public final 
	File fileFor(String key) {
		// Files are named by hashCode, so different keys can share one file; e.g. "Aa" and "BB"
		// both give 2112.
		String filename = String.valueOf(key.hashCode());

		File f = new File(cacheDir, filename);
		return f;

	}

	/**
	 * purge the disk cache
	 */
	public final void clear() {
		File[] files = cacheDir.listFiles();
		// listFiles returns null if the directory is missing or unreadable.
		if (files == null)
			return;
		for (File f : files)
			f.delete();
	}

	/**
	 * Must name files the same way as fileFor, or removal misses the file.
	 */
	public final void remove(String url) {
		String filename = String.valueOf(url.hashCode());

		File f = new File(cacheDir, filename);
		f.delete();
	}
}
