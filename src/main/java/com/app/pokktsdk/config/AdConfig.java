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
	
	// The offer id.
	private String offerId; 
	
	// The campaign id.
	private String campaignId; 
	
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
	
	// The ad id.
	private String adId; 
	
	// The track id.
	private String trackId;
	
	// The banner url.
	private String bannerUrl;
	
	// The banner click url.
	private String bannerClickUrl;
	
	// The video click url.
	private String videoClickUrl;
	
	// The content targeting id.
	private String contentTargetingId;
	
	// The back button disable flag.
	private int backButtonDisableFlag;
	
	// The skip seconds.
	private int skipSeconds;
	
	// The video credit.
	private float videoCredit;
	
	/**
	 * Instantiates a new ad config.
	 */
	public	AdConfig() {
		offerId = "";
		campaignId = "";
		imageUrl = "";
		previewUrl = "";
		iconUrl = "";
		clickUrl = "";
		videoUrl = "";
		thumbnailUrl = "";
		impressionUrl = "";
		completeUrl = "";
		adId = "";
		trackId = "";
		bannerUrl = "";
		bannerClickUrl = "";
		videoClickUrl = "";
		contentTargetingId = "";
		backButtonDisableFlag = 0;
		skipSeconds = 0;
		videoCredit = 0.0f;
	}
	
	
	/**
	 * Gets the offer id.
	 *
	 * @return the offer id
	 */
	public final String getOfferId() {
		return offerId;
	}
	
	/**
	 * Sets the offer id.
	 *
	 * @param offerId the new offer id
	 */
	public final void setOfferId(String offerId) {
		this.offerId = offerId;
	}
	
	/**
	 * Gets the campaign id.
	 *
	 * @return the campaign id
	 */
	public final String getCampaignId() {
		return campaignId;
	}
	
	/**
	 * Sets the campaign id.
	 *
	 * @param campaignId the new campaign id
	 */
	public final void setCampaignId(String campaignId) {
		this.campaignId = campaignId;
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
	 * Gets the ad id.
	 *
	 * @return the ad id
	 */
	public final String getAdId() {
		return adId;
	}
	
	/**
	 * Sets the ad id.
	 *
	 * @param adId the new ad id
	 */
	public final void setAdId(String adId) {
		this.adId = adId;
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
	 * Gets the video credit.
	 *
	 * @return the video credit
	 */
	public final float getVideoCredit() {
		return videoCredit;
	}
	
	/**
	 * Sets the video credit.
	 *
	 * @param videoCredit the new video credit
	 */
	public final void setVideoCredit(float videoCredit) {
		this.videoCredit = videoCredit;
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
	 * Sets the video credit.
	 *
	 * @param videoCredit the new video credit
	 */
	public final void setVideoCredit(String videoCredit) {
		if (videoCredit != null) {
			try {
				this.videoCredit = Float.parseFloat(videoCredit);
			} catch (Exception e) {
				Logger.logException(e);
			}
		}
	}
	
	
	/**
	 * Gets the track id.
	 *
	 * @return the track id
	 */
	public final String getTrackId() {
		return trackId;
	}

	/**
	 * Sets the track id.
	 *
	 * @param trackId the new track id
	 */
	public final void setTrackId(String trackId) {
		this.trackId = trackId;
	}
	
	/**
	 * Gets the banner url.
	 *
	 * @return the banner url
	 */
	public final String getBannerUrl() {
		return bannerUrl;
	}

	/**
	 * Sets the banner url.
	 *
	 * @param bannerUrl the new banner url
	 */
	public final void setBannerUrl(String bannerUrl) {
		this.bannerUrl = bannerUrl;
	}
	
	/**
	 * Gets the banner click url.
	 *
	 * @return the banner click url
	 */
	public final String getBannerClickUrl() {
		return bannerClickUrl;
	}


	/**
	 * Sets the banner click url.
	 *
	 * @param bannerClickUrl the new banner click url
	 */
	public final void setBannerClickUrl(String bannerClickUrl) {
		this.bannerClickUrl = bannerClickUrl;
	}

	/**
	 * Gets the video click url.
	 *
	 * @return the video click url
	 */
	public final String getVideoClickUrl() {
		return videoClickUrl;
	}


	/**
	 * Sets the video click url.
	 *
	 * @param videoClickUrl the new video click url
	 */
	public final void setVideoClickUrl(String videoClickUrl) {
		this.videoClickUrl = videoClickUrl;
	}
	
	
	/**
	 * Gets the content targeting id.
	 *
	 * @return the content targeting id
	 */
	public final String getContentTargetingId() {
		return contentTargetingId;
	}


	/**
	 * Sets the content targeting id.
	 *
	 * @param contentTargetingId the new content targeting id
	 */
	public final void setContentTargetingId(String contentTargetingId) {
		this.contentTargetingId = contentTargetingId;
	}

	/**
	 * Checks if is banner valid.
	 *
	 * @return true, if is banner valid
	 */
	public final boolean isBannerValid() {
		if (VideoCacheManager.isNonEmpty(bannerUrl)) {
			if (bannerUrl.length() > 6) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * Builds the path of the cached video, named by the click url.
	 *
	 * @param context the context
	 * @param folderName the cache folder's name
	 * @return the string
	 */
	public final String buildVideoPath(Context context, String folderName) {
		return VideoCacheManager.getVideoFilePath(context, this.clickUrl, folderName, false);
	}	

	/**
	 * Builds the path of the cached banner.
	 *
	 * @param context the context
	 * @param folderName the cache folder's name
	 * @return the string
	 */
	public final String buildBannerPath(Context context, String folderName) {
		return VideoCacheManager.getVideoFilePath(context, this.bannerUrl, folderName, false);
	}
	

	/**
	 * Gets the back button disable flag.
	 *
	 * @return the back button disable flag
	 */
	public final int getBackButtonDisableFlag() {
		return backButtonDisableFlag;
	}

	/**
	 * Sets the back button disable flag.
	 *
	 * @param backButtonDisableFlag the new back button disable flag
	 */
	public final void setBackButtonDisableFlag(int backButtonDisableFlag) {
		this.backButtonDisableFlag = backButtonDisableFlag;
	}
	
}
