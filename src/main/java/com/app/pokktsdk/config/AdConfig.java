package com.app.pokktsdk.config;

import android.content.Context;

import com.app.pokktsdk.cache.Logger;
import com.app.pokktsdk.cache.VideoCacheManager;

import java.io.Serializable;

/**
 * The Class AdConfig. it maintains the all possible information about the 
 * any Ad .. both video and endCard.. everything goes here
 *
 */
public final class AdConfig implements Serializable {
	
	// The name.
	private String name; 
	
	// The description.
	private String description; 
	
	// The image url.
	private String imageUrl; 
	
	// The preview url.
	private String previewUrl; 
	
	// The icon url.
	private String iconUrl; 
	
	// The click url.
	private String clickUrl; 
	
	// The video url.
	private String videoUrl; 
	
	// The thumbnail url.
	private String thumbnailUrl; 
	
	// The impression url.
	private String impressionUrl; 
	
	// The complete url.
	private String completeUrl; 
	
	// The skip url.
	private String skipUrl; 
	
	// The end card url.
	private String endCardUrl;
	
	// The video stream url.
	private String videoStreamUrl;
	
	// The postback url.
	private String postbackUrl;
	
	// The tracking pixel url.
	private String trackingPixelUrl;
	
	// The fallback url.
	private String fallbackUrl;
	
	// The view limit.
	private int viewLimit;
	
	// The skip seconds.
	private int skipSeconds;
	
	// The price.
	private float price;
	
	/**
	 * Instantiates a new ad config.
	 */
	public	AdConfig() {
		name = "";
		description = "";
		imageUrl = "";
		previewUrl = "";
		iconUrl = "";
		clickUrl = "";
		videoUrl = "";
		thumbnailUrl = "";
		impressionUrl = "";
		completeUrl = "";
		skipUrl = "";
		endCardUrl = "";
		videoStreamUrl = "";
		postbackUrl = "";
		trackingPixelUrl = "";
		fallbackUrl = "";
		viewLimit = 0;
		skipSeconds = 0;
		price = 0.0f;
	}
	
	
	/**
	 * Gets the name.
	 *
	 * @return the name
	 */
	public final String getName() {
		return name;
	}
	
	/**
	 * Sets the name.
	 *
	 * @param name the new name
	 */
	public final void setName(String name) {
		this.name = name;
	}
	
	/**
	 * Gets the description.
	 *
	 * @return the description
	 */
	public final String getDescription() {
		return description;
	}
	
	/**
	 * Sets the description.
	 *
	 * @param description the new description
	 */
	public final void setDescription(String description) {
		this.description = description;
	}
	
	/**
	 * Gets the image url.
	 *
	 * @return the image url
	 */
	public final String getImageUrl() {
		return imageUrl;
	}
	
	/**
	 * Sets the image url.
	 *
	 * @param imageUrl the new image url
	 */
	public final void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}
	
	/**
	 * Gets the preview url.
	 *
	 * @return the preview url
	 */
	public final String getPreviewUrl() {
		return previewUrl;
	}
	
	/**
	 * Sets the preview url.
	 *
	 * @param previewUrl the new preview url
	 */
	public final void setPreviewUrl(String previewUrl) {
		this.previewUrl = previewUrl;
	}
	
	/**
	 * Sets the icon url.
	 *
	 * @param iconUrl the new icon url
	 */
	public final void setIconUrl(String iconUrl) {
		this.iconUrl = iconUrl;
	}
		
	/**
	 * Gets the click url.
	 *
	 * @return the click url
	 */
	public final String getClickUrl() {
		return clickUrl;
	}
	
	/**
	 * Sets the click url.
	 *
	 * @param clickUrl the new click url
	 */
	public final void setClickUrl(String clickUrl) {
		this.clickUrl = clickUrl;
	}
	
	/**
	 * Sets the thumbnail url.
	 *
	 * @param thumbnailUrl the new thumbnail url
	 */
	public final void setThumbnailUrl(String thumbnailUrl) {
		this.thumbnailUrl = thumbnailUrl;
	}
	
	/**
	 * Gets the video url.
	 *
	 * @return the video url
	 */
	public final String getVideoUrl() {
		return videoUrl;
	}
	
	/**
	 * Sets the video url.
	 *
	 * @param videoUrl the new video url
	 */
	public final void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}
	
	/**
	 * Sets the complete url.
	 *
	 * @param completeUrl the new complete url
	 */
	public final void setCompleteUrl(String completeUrl) {
		this.completeUrl = completeUrl;
	}

	/**
	 * Sets the impression url.
	 *
	 * @param impressionUrl the new impression url
	 */
	public final void setImpressionUrl(String impressionUrl) {
		this.impressionUrl = impressionUrl;
	}
	
	
	/**
	 * Gets the skip url.
	 *
	 * @return the skip url
	 */
	public final String getSkipUrl() {
		return skipUrl;
	}
	
	/**
	 * Sets the skip url.
	 *
	 * @param skipUrl the new skip url
	 */
	public final void setSkipUrl(String skipUrl) {
		this.skipUrl = skipUrl;
	}
	
	/**
	 * Gets the skip seconds.
	 *
	 * @return the skip seconds
	 */
	public final int getSkipSeconds() {
		return skipSeconds;
	}
	
	/**
	 * Sets the skip seconds.
	 *
	 * @param skipSeconds the new skip seconds
	 */
	public final void setSkipSeconds(int skipSeconds) {
		this.skipSeconds = skipSeconds;
	}
	
	/**
	 * Gets the price.
	 *
	 * @return the price
	 */
	public final float getPrice() {
		return price;
	}
	
	/**
	 * Sets the price.
	 *
	 * @param price the new price
	 */
	public final void setPrice(float price) {
		this.price = price;
	}
	
	/**
	 * Sets the skip seconds.
	 *
	 * @param skipSeconds the new skip seconds
	 */
	public final void setSkipSeconds(String skipSeconds) {
		if (skipSeconds != null) {
			try {
				if (VideoCacheManager.isNonEmpty(skipSeconds) == false) {
					this.skipSeconds = 0;
				} else if (skipSeconds.contains(":")) {
					skipSeconds = skipSeconds.trim();
					String[] parts = skipSeconds.split(":");
					if (parts.length == 3) {
						int h = Integer.parseInt(parts[0].trim());
						int m = Integer.parseInt(parts[1].trim());
						int s = Integer.parseInt(parts[2].trim());
						if (h == 0 && m == 0) {
							this.skipSeconds = s;
						} else {
							Logger.logDebug("Skip time is coming in minutes and hours .. fix it .. " + skipSeconds);
							this.skipSeconds = 0;
						}
					} else {
						this.skipSeconds = 0;
					}
				} else {
					this.skipSeconds = Integer.parseInt(skipSeconds);
				}
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
	}
	
	/**
	 * Sets the price.
	 *
	 * @param price the new price
	 */
	public final void setPrice(String price) {
		if (price != null) {
			try {
				this.price = Float.parseFloat(price);
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
	}
	
	
	/**
	 * Gets the end card url.
	 *
	 * @return the end card url
	 */
	public final String getEndCardUrl() {
		return endCardUrl;
	}

	/**
	 * Sets the end card url.
	 *
	 * @param endCardUrl the new end card url
	 */
	public final void setEndCardUrl(String endCardUrl) {
		this.endCardUrl = endCardUrl;
	}
	
	/**
	 * Gets the video stream url.
	 *
	 * @return the video stream url
	 */
	public final String getVideoStreamUrl() {
		return videoStreamUrl;
	}

	/**
	 * Sets the video stream url.
	 *
	 * @param videoStreamUrl the new video stream url
	 */
	public final void setVideoStreamUrl(String videoStreamUrl) {
		this.videoStreamUrl = videoStreamUrl;
	}
	
	/**
	 * Gets the postback url.
	 *
	 * @return the postback url
	 */
	public final String getPostbackUrl() {
		return postbackUrl;
	}


	/**
	 * Sets the postback url.
	 *
	 * @param postbackUrl the new postback url
	 */
	public final void setPostbackUrl(String postbackUrl) {
		this.postbackUrl = postbackUrl;
	}

	/**
	 * Gets the tracking pixel url.
	 *
	 * @return the tracking pixel url
	 */
	public final String getTrackingPixelUrl() {
		return trackingPixelUrl;
	}


	/**
	 * Sets the tracking pixel url.
	 *
	 * @param trackingPixelUrl the new tracking pixel url
	 */
	public final void setTrackingPixelUrl(String trackingPixelUrl) {
		this.trackingPixelUrl = trackingPixelUrl;
	}
	
	
	/**
	 * Gets the fallback url.
	 *
	 * @return the fallback url
	 */
	public final String getFallbackUrl() {
		return fallbackUrl;
	}


	/**
	 * Sets the fallback url.
	 *
	 * @param fallbackUrl the new fallback url
	 */
	public final void setFallbackUrl(String fallbackUrl) {
		this.fallbackUrl = fallbackUrl;
	}

	/**
	 * Checks if is video stream valid.
	 *
	 * @return true, if is video stream valid
	 */
	public final boolean isVideoStreamValid() {
		if (VideoCacheManager.isNonEmpty(videoStreamUrl)) {
			if (videoStreamUrl.length() > 6) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Builds the click url.
	 *
	 * @param context the context
	 * @param baseUrl the base url
	 * @return the string
	 */
	public final String buildClickUrl(Context context, String baseUrl) {
		String url = VideoCacheManager.getVideoFilePath(context, this.clickUrl, baseUrl, false);
		return url;
	}	

	/**
	 * Builds the video stream url.
	 *
	 * @param context the context
	 * @param baseUrl the base url
	 * @return the string
	 */
	public final String buildVideoStreamUrl(Context context, String baseUrl) {
		String url = VideoCacheManager.getVideoFilePath(context, this.videoStreamUrl, baseUrl, false);
		return url;
	}
	

	/**
	 * Gets the view limit.
	 *
	 * @return the view limit
	 */
	public final int getViewLimit() {
		return viewLimit;
	}

	/**
	 * Sets the view limit.
	 *
	 * @param viewLimit the new view limit
	 */
	public final void setViewLimit(int viewLimit) {
		this.viewLimit = viewLimit;
	}
	
}
