/*
 * Plain holder for one media item's id, url, type and label, filled by the four-argument
 * constructor; only the url can change afterwards, and the no-argument form leaves all four fields
 * null.
 */
package com.app.pokktsdk.config;

public final class AdMediaInfo {
	private String mediaId;
	private String mediaUrl;
	private String mediaType;
	private String mediaLabel;
	
	public AdMediaInfo() {
	}
	
	public AdMediaInfo(String mediaId, String mediaUrl, String mediaType, String mediaLabel) {
		this.mediaId = mediaId;
		this.mediaUrl = mediaUrl;
		this.mediaType = mediaType;
		this.mediaLabel = mediaLabel;
	}

	public final String getMediaId() {
		return mediaId;
	}

	/** For a gratified video: the virtual currency it earned. */
	public final String getMediaUrl() {
		return mediaUrl;
	}

	public final void setMediaUrl(String url) {
		this.mediaUrl = url;
	}

}
