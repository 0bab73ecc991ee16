package com.app.pokktsdk.task;

import android.content.Context;
import android.os.AsyncTask;

import com.app.pokktsdk.PokktConfig;
import com.app.pokktsdk.cache.Logger;
import com.app.pokktsdk.cache.VideoCacheManager;
import com.app.pokktsdk.net.DownloadType;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * This is an async task that downloads a campaign's video or banner image into the cache folder
 * of the application (VideoCacheManager.getVideoRecordName / getImageRecordName), and its preview,
 * if any, into the preview folder. A downloaded video is then found by checkVideoCached, which
 * marks it cached and tells the host.
 */
public final class CacheDownloadTask extends AsyncTask<String, Void, String> {

	/** Local android context to be used for the cache folders. */
	Context context = null;

	/** The host's configuration; its application id names the folders. */
	PokktConfig pokktConfig = null;

	DownloadType downloadType = null;

	public CacheDownloadTask(final Context originalContext, final PokktConfig config, final DownloadType type) {
		this.context = originalContext;
		this.pokktConfig = config;
		this.downloadType = type;
	}

	/**
	 * String ... params is passed with the file url and the preview url.
	 * @return the cached file's path, or null if the download failed
	 */
	@Override
	protected String doInBackground(final String... params) {
		final String appId = pokktConfig.getApplicationId();
		final boolean video = downloadType == DownloadType.VIDEO_DOWNLOAD;

		if (VideoCacheManager.isNonEmpty(params[1])) {
			download(params[1], video ? VideoCacheManager.getVideoPreviewName(appId) : VideoCacheManager.getImagePreviewName(appId));
		}
		return download(params[0], video ? VideoCacheManager.getVideoRecordName(appId) : VideoCacheManager.getImageRecordName(appId));
	}

	/**
	 * Downloads into a temporary file first, so that the folder only ever holds whole files; the
	 * folder's older files are cleaned up.
	 */
	private String download(final String url, final String vendorName) {
		final String path = VideoCacheManager.getVideoFilePath(context, url, vendorName, true);
		File temp = null;
		InputStream in = null;
		OutputStream out = null;
		try {
			Logger.logError(downloadType.getLabel() + " :: " + url + " to " + path);
			temp = File.createTempFile("download", null, context.getCacheDir());

			HttpURLConnection urlConnection = (HttpURLConnection) new URL(url).openConnection();
			urlConnection.setReadTimeout(10000 /*milliseconds*/);
			urlConnection.setConnectTimeout(15000 /* milliseconds */);
			if (urlConnection.getResponseCode() != HttpURLConnection.HTTP_OK) {
				Logger.logError(downloadType.getLabel() + " failed with " + urlConnection.getResponseCode());
				return null;
			}
			in = urlConnection.getInputStream();
			out = new FileOutputStream(temp);
			final byte[] buf = new byte[4096];
			int len;
			while ((len = in.read(buf)) != -1) {
				out.write(buf, 0, len);
			}
			out.close();
			out = null;

			VideoCacheManager.copyFile(temp, new File(path));
			return path;
		} catch (IOException ex) {
			Logger.logExceptionWithMessage(downloadType.getLabel() + " :: ", ex);
			return null;
		} finally {
			try {
				if (in != null) {
					in.close();
				}
				if (out != null) {
					out.close();
				}
			} catch (IOException ex) {
				Logger.logException(ex);
			}
			if (temp != null) {
				temp.delete();
			}
		}
	}

	/**
	 * A downloaded video is checked again, which marks it cached; a failed one ends the caching.
	 */
	@Override
	protected void onPostExecute(final String path) {
		Logger.logError("CacheDownloadTask onPostExecute :: " + downloadType.getLabel() + " :: " + path);

		if (downloadType == DownloadType.VIDEO_DOWNLOAD) {
			if (path != null) {
				VideoCacheManager.checkVideoCached(context, pokktConfig);
			} else {
				VideoCacheManager.isCaching = false;
				VideoListTask.notifyDownloadFailed(context, downloadType.getLabel() + " failed.");
			}
		}
	}
}
