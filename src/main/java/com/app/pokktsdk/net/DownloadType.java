/*
 * Tags a download as video or image, each carrying a numeric code and a readable label.
 */
package com.app.pokktsdk.net;

public enum DownloadType {

	VIDEO_DOWNLOAD(1, "Video Download"), IMAGE_DOWNLOAD(2, "Image Download");

	private int code;
	private String label;

	private DownloadType(int code, String label) {
		this.code = code;
		this.label = label;
	}

	public final String getLabel() {
		return label;
	}

}
