package com.app.pokktsdk.task;

import android.content.Context;
import android.os.AsyncTask;

import com.app.pokktsdk.PokktConfig;
import com.app.pokktsdk.cache.HttpClient;
import com.app.pokktsdk.cache.Logger;
import com.app.pokktsdk.cache.VideoCacheManager;
import com.app.pokktsdk.cache.VideoPrefs;
import com.app.pokktsdk.config.AdConfig;
import com.app.pokktsdk.delegate.DelegateFactory;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * This is an async task that fetches the video campaign list. The campaigns go to
 * VideoCacheManager.videoCampaigns and the first one also to VideoPrefs, which the player reads
 * when it is started without a campaign. Then the cache is checked, which downloads what is
 * missing.
 */
public final class VideoListTask extends AsyncTask<String, Void, String> {

	/** Local android context to be used for preference updates. */
	Context context = null;

	/** The host's configuration the list is fetched for. */
	PokktConfig pokktConfig = null;

	VideoListTask(final Context originalContext, final PokktConfig config) {
		this.context = originalContext;
		this.pokktConfig = config;
	}

	/**
	 * Requests the list for the config; VideoCacheManager.isCaching stays set until the video is
	 * cached or the request fails.
	 */
	public static void start(final Context context, final PokktConfig pokktConfig) {
		VideoCacheManager.isCaching = true;
		String url = VideoCacheManager.buildVideoListUrl(context, pokktConfig, "", false);
		Logger.logError("Calling GetVideoListTask with url " + url);
		new VideoListTask(context, pokktConfig).execute(url);
	}

	/**
	 * String ... params holds the list url.
	 */
	@Override
	protected String doInBackground(final String... params) {
		try {
			return HttpClient.get(params[0]);
		} catch (IOException e) {
			Logger.logExceptionWithMessage("GetVideoListTask doInBackground() :: ", e);
			return null;
		}
	}

	/**
	 * expected response: a JSON array of campaigns, each with the fields read in parseCampaign.
	 */
	@Override
	protected void onPostExecute(final String result) {
		Logger.logError("GetVideoListTask onPostExecute results :: " + result);

		final List<AdConfig> campaigns = new ArrayList<AdConfig>();
		JSONArray list = null;
		try {
			list = new JSONArray(result);
			for (int i = 0; i < list.length(); i++) {
				campaigns.add(parseCampaign(list.getJSONObject(i)));
			}
		} catch (Exception ex) {
			Logger.logExceptionWithMessage("GetVideoListTask onPostExecute :: ", ex);
			VideoCacheManager.isCaching = false;
			notifyDownloadFailed(context, "Could not get the video campaigns.");
			return;
		}

		VideoCacheManager.videoCampaigns = campaigns;

		if (campaigns.isEmpty()) {
			VideoCacheManager.isCaching = false;
			VideoCacheManager.deleteVideoRecord(context, pokktConfig.getApplicationId());
			notifyDownloadFailed(context, "No video campaigns available right now.");
			return;
		}

		saveCampaign(campaigns.get(0), list.optJSONObject(0).optString("video_time"));
		VideoCacheManager.checkVideoCached(context, pokktConfig);
	}

	/**
	 * The campaign's fields, kept in AdConfig as the player reads them back from VideoPrefs (see
	 * PlayVideoCampaignActivity.onCreate); the video url is also the click url, from which the
	 * player names the cached file.
	 */
	private static AdConfig parseCampaign(final JSONObject campaign) {
		AdConfig adConfig = new AdConfig();
		adConfig.setVideoUrl(campaign.optString("video_url"));
		adConfig.setClickUrl(campaign.optString("video_url"));
		adConfig.setPreviewUrl(campaign.optString("preview_url"));
		adConfig.setImageUrl(campaign.optString("banner_src"));
		adConfig.setBannerUrl(campaign.optString("banner_src"));
		adConfig.setBannerClickUrl(campaign.optString("banner_click_url"));
		adConfig.setVideoClickUrl(campaign.optString("video_click_url"));
		adConfig.setAdId(campaign.optString("ad_id"));
		adConfig.setCampaignId(campaign.optString("campaign_id"));
		adConfig.setOfferId(campaign.optString("offer_id"));
		adConfig.setTrackId(campaign.optString("track_id"));
		adConfig.setContentTargetingId(campaign.optString("content_targeting_id"));
		adConfig.setVideoCredit(campaign.optString("vc", "0"));
		adConfig.setSkipSeconds(campaign.optString("skip"));
		adConfig.setBackButtonDisableFlag(campaign.optInt("Back_Button_Disable_Flag"));
		return adConfig;
	}

	private void saveCampaign(final AdConfig adConfig, final String videoTime) {
		VideoPrefs prefs = VideoPrefs.getInstance(context);
		prefs.setAdId(adConfig.getAdId());
		prefs.setCampaignId(adConfig.getCampaignId());
		prefs.setOfferId(adConfig.getOfferId());
		prefs.setTrackId(adConfig.getTrackId());
		prefs.setBannerSrc(adConfig.getBannerUrl());
		prefs.setBannerClickUrl(adConfig.getBannerClickUrl());
		prefs.setSkip(adConfig.getSkipSeconds());
		prefs.setVideoCredit(adConfig.getVideoCredit());
		prefs.setGratified(false);
		prefs.setVideoTime(videoTime);
		prefs.setVideoClickUrl(adConfig.getVideoClickUrl());
		prefs.setContentTargetingId(adConfig.getContentTargetingId());
		prefs.setBackButtonDisableFlag(adConfig.getBackButtonDisableFlag());
	}

	/** Tells the host's video delegate that no video could be cached. */
	static void notifyDownloadFailed(final Context context, final String error) {
		if (DelegateFactory.getVideoDelegate(context) != null) {
			DelegateFactory.getVideoDelegate(context).onDownloadFailed(error);
		}
	}
}
