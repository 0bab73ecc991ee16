package com.app.pokktsdk.delegate;

import com.app.pokktsdk.config.AdMediaInfo;

/**
 * Callbacks about video-ads 
 */
public interface VideoDelegate {

	/**
	 * Called when the video has been retrieved from cache or downloaded
	 * @param videoCredit the reward (virtual currency) of the AD that is available for display
	 */
	void onDownloadCompleted(final float videoCredit);
	
	/**
	 * Called when the download request has failed
	 * @param error text
	 */
	void onDownloadFailed(final String error);

	/**
	 * Called when the offer has been gratified
	 * @param mediaInfo contains information about the video AD.
	 */
	void onVideoGratified(final AdMediaInfo mediaInfo);
	
	/**
	 * Called when the video has been completed
	 */
	void onVideoCompleted();

	/**
	 * Called when the video is closed
	 */
	void onVideoClosed(boolean isAppFullyClose);

	/**
	 * Called when the video player is displayed
	 */
	void onVideoDisplayed();

	/**
	 * Called when the video AD is skipped
	 */
	void onVideoSkipped();


}
