/*
 * Stores the current campaign's values in a private SharedPreferences file named "VideoPrefs",
 * separate from the default preferences that UserPrefs uses, through one lazily created instance.
 * Setters commit synchronously. Getters fall back to "" for strings, 0 for the credit and the
 * back-button flag, and -1 for skip. clearPreferences wipes the whole file at once, and
 * VideoCacheManager.deleteVideoRecord calls it when a cached video is discarded.
 */
package com.app.pokktsdk.cache;

import android.content.Context;
import android.content.SharedPreferences;

public final class VideoPrefs {

	/**
	 * Built by the first getInstance call and kept afterwards; clearPreferences reads it directly,
	 * without going through getInstance.
	 */
	private static VideoPrefs instance = null;

	private SharedPreferences preferences;
	/**
	 * The key strings are the names stored on disk. Changing one leaves earlier values unreadable
	 * through this class.
	 */
	private String adIdKey;
	private String campaignIdKey;
	private String offerIdKey;
	private String trackIdKey;
	private String bannerSrcKey;
	private String bannerClickUrlKey;
	private String skipKey;
	private String videoCreditKey;

	private String isGratifiedKey;
	private String videoTimeKey;

	private String campaignFormUrlKey;
	private String videoClickUrlKey;
	private String contentTargetingIdKey;
	private String backButtonDisableFlagKey;

	private VideoPrefs(Context context) {
		adIdKey = "ad_id";
		campaignIdKey = "campaign_id";
		offerIdKey = "offer_id";
		trackIdKey = "track_id";
		bannerSrcKey = "banner_src";
		bannerClickUrlKey = "banner_click_url";
		skipKey = "skip";
		videoCreditKey = "vc";
		isGratifiedKey = "is_gratified";
		videoTimeKey = "video_time";
		campaignFormUrlKey = "campaign_form_url";
		videoClickUrlKey = "video_click_url";
		contentTargetingIdKey = "content_targeting_id";
		backButtonDisableFlagKey = "Back_Button_Disable_Flag";

		// MODE_PRIVATE limits the file to this app.
		this.preferences = context.getSharedPreferences("VideoPrefs",
				Context.MODE_PRIVATE);
	}

	/**
	 * Later calls ignore their Context and return the first instance.
	 */
	public static VideoPrefs getInstance(Context context) {

		if (instance == null) {
			instance = new VideoPrefs(context);
		}

		return instance;
	}

	/**
	 * Requires getInstance to have run first; otherwise instance is null, the exception is caught
	 * and logged, and nothing is cleared. Clearing drops every key, including the offer id that
	 * buildVideoListUrl reads and the credit that checkVideoCached reports.
	 */
	public static void clearPreferences() {

		try {

			instance.preferences.edit().clear().commit();
		} catch (Exception ex) {
			Logger.logException(ex);
		}

	}

	public final String getAdId() {
		return this.preferences.getString(this.adIdKey, "");
	}

	public final void setAdId(final String adId) {
		this.preferences.edit().putString(this.adIdKey, adId).commit();
	}

	public final String getCampaignId() {
		return this.preferences.getString(this.campaignIdKey, "");
	}

	public final void setCampaignId(final String campaignId) {
		this.preferences.edit().putString(this.campaignIdKey, campaignId)
				.commit();
	}

	/**
	 * Empty when unset, in which case buildVideoListUrl sends "0".
	 */
	public final String getOfferId() {
		return this.preferences.getString(this.offerIdKey, "");
	}

	public final void setOfferId(final String offerId) {
		this.preferences.edit().putString(this.offerIdKey, offerId).commit();
	}

	public final String getTrackId() {
		return this.preferences.getString(this.trackIdKey, "");
	}

	public final void setTrackId(final String trackId) {
		this.preferences.edit().putString(this.trackIdKey, trackId).commit();
	}

	public final String getBannerSrc() {
		return this.preferences.getString(this.bannerSrcKey, "");
	}

	public final void setBannerSrc(final String bannerSrc) {
		this.preferences.edit().putString(this.bannerSrcKey, bannerSrc)
				.commit();
	}

	public final String getBannerClickUrl() {
		return this.preferences.getString(this.bannerClickUrlKey, "");
	}

	public final void setBannerClickUrl(final String bannerClickUrl) {
		this.preferences.edit()
				.putString(this.bannerClickUrlKey, bannerClickUrl).commit();
	}

	/**
	 * Returns -1 when skip was never stored, which keeps it distinct from a stored 0.
	 */
	public final int getSkip() {
		return this.preferences.getInt(this.skipKey, -1);
	}

	public final void setSkip(final int skip) {
		this.preferences.edit().putInt(this.skipKey, skip).commit();
	}

	/**
	 * Returns 0 when unset. On a cache hit, checkVideoCached copies this value into UserPrefs and
	 * passes it to the delegate.
	 */
	public final float getVideoCredit() {
		return this.preferences.getFloat(this.videoCreditKey, 0.00f);
	}

	public final void setVideoCredit(final float videoCredit) {
		this.preferences.edit().putFloat(this.videoCreditKey, videoCredit)
				.commit();
	}

	public final boolean isGratified() {
		return this.preferences.getBoolean(this.isGratifiedKey, false);
	}

	public final void setGratified(final boolean bool) {
		this.preferences.edit().putBoolean(this.isGratifiedKey, bool).commit();
	}

	public final String getVideoTime() {
		return this.preferences.getString(this.videoTimeKey, "");
	}

	public final void setVideoTime(final String videoTime) {
		this.preferences.edit().putString(this.videoTimeKey, videoTime)
				.commit();
	}

	public final String getCampaignFormUrl() {
		return this.preferences.getString(this.campaignFormUrlKey, "");
	}

	public final String getVideoClickUrl() {
		return this.preferences.getString(this.videoClickUrlKey, "");
	}

	public final void setVideoClickUrl(final String videoClickUrl) {
		this.preferences.edit()
				.putString(this.videoClickUrlKey, videoClickUrl).commit();
	}

	public final String getContentTargetingId() {
		return this.preferences.getString(this.contentTargetingIdKey, "");
	}

	public final void setContentTargetingId(final String contentTargetingId) {
		this.preferences.edit()
				.putString(this.contentTargetingIdKey, contentTargetingId)
				.commit();
	}

	/**
	 * Returns 0 when the flag was never stored.
	 */
	public final int getBackButtonDisableFlag() {
		return this.preferences.getInt(this.backButtonDisableFlagKey, 0);
	}

	public final void setBackButtonDisableFlag(final int value) {
		this.preferences.edit().putInt(this.backButtonDisableFlagKey, value)
				.commit();
	}
}
