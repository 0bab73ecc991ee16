/*
 * Persists user profile and session values in the app's default SharedPreferences through one
 * lazily created instance. Each key field names the entry that a setter writes and a getter reads.
 * Every setter opens an editor, writes one value and commits synchronously, so each call waits on
 * a disk write. String keys that were never written read back as "" and boolean keys as false.
 * Building the instance blanks the mobile number, email, maturity rating and asset value, so those
 * start empty once per process until they are written again.
 */
package com.app.pokktsdk.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public final class UserPrefs {

	/**
	 * Created by the first getInstance call and reused for the rest of the process.
	 */
	private static UserPrefs instance = null;
	private SharedPreferences preferences;
	/**
	 * The key strings below are the names that values are stored under on disk. Changing one
	 * leaves any value saved under the old name unreadable through this class.
	 */
	private String packageInstallKey;
	private String pointsKey;
	private String transactionIdKey;
	private String webDirectKey;
	private String appInstallKey;
	private String appInstallTypeKey;
	private String closeOnSuccessKey;
	private String assetValueKey;
	private String mobileNumberKey;
	private String emailAddressKey;
	private String maturityRatingKey;
	private String videoCampaignKey;
	private String videoCampaignUrlKey;
	private String restApiCalledKey;
	private String accessKeyKey;
	private String videoListResultKey;
	private String pendingSuccessParamKey;
	private String pubNameKey;
	private String pubAgeKey;
	private String pubSexKey;
	private String pubLocationKey;
	private String pubMaritalStatusKey;
	private String pubBirthdayKey;
	private String pubFbIdKey;
	private String pubTwitterKey;
	private String pubEducationKey;
	private String pubNationalityKey;
	private String pubEmployStatusKey;
	private String pubContentTypeKey;
	private String pubExtraKey;
	private String videoVcKey;
	private String thirdPartyUserIdKey;
	private String applicationIdKey;
	
	/**
	 * Only reached through getInstance, so the Context used here is the one passed on the very
	 * first call.
	 */
	private UserPrefs(Context context) {

		packageInstallKey = "pakcage_install";
		pointsKey = "points";
		transactionIdKey = "t_id";
		webDirectKey = "webdirect";
		appInstallKey = "appinstall";
		appInstallTypeKey = "appinstall_type";
		closeOnSuccessKey = "close_on_success_slag";
		assetValueKey = "asset_value";
		mobileNumberKey = "mobile_number";
		emailAddressKey = "email_address";
		maturityRatingKey = "maturity_rating";
		videoCampaignKey = "videocampaign";
		videoCampaignUrlKey = "videocampaign_url";
		restApiCalledKey = "restapicalled";
		accessKeyKey = "accesskey";
		videoListResultKey = "videolistresult";
		pendingSuccessParamKey = "pending_success_param";
		pubNameKey = "pub_name";
		pubAgeKey = "pub_age";
		pubSexKey = "pub_sex";
		pubLocationKey = "pub_location";
		pubMaritalStatusKey = "pub_maritual_status";
		pubBirthdayKey = "pub_birhtday";
		pubFbIdKey = "pub_fb_id";
		pubTwitterKey = "pub_twitter";
		pubEducationKey = "pub_education";
		pubNationalityKey = "pub_nationality";
		pubEmployStatusKey = "pub_employ_status";
		pubContentTypeKey = "pub_content_type";
		pubExtraKey = "pub_extra";
		videoVcKey = "video_vc";
		thirdPartyUserIdKey = "third_party_user_id";
		applicationIdKey = "application_id";
		
		// This must run before the resets below, which write through this field. Default
		// preferences are the app-wide file, so these keys sit beside the host app's own entries.
		// The following lines blank four values each time the singleton is built, and asset value
		// is written straight through the editor.
		this.preferences = PreferenceManager.getDefaultSharedPreferences(context);

		// setters will update shared preferences
		this.setMobileNumber("");
		this.setEmailAddress("");
		this.setMaturityRating("");
		this.preferences.edit().putString(this.assetValueKey, "").commit();
	}

	/**
	 * Later calls return the same object whatever Context they pass.
	 */
	public static UserPrefs getInstance(Context context) {

		if (instance == null) {
			instance = new UserPrefs(context);
		}

		return instance;
	}

	/**
	 * The pub* values have only setters in this class, and saveConfig writes each one alongside
	 * the matching RequestParams field.
	 */
	public final void setPubName(String pubName){
		this.preferences.edit().putString(pubNameKey, pubName).commit();
	}
	
	public final void setPubAge(String pubAge){
		this.preferences.edit().putString(pubAgeKey, pubAge).commit();
	}
	
	public final void setPubSex(String pubSex){
		this.preferences.edit().putString(pubSexKey, pubSex).commit();
	}
	
	public final void setPubLocation(String pubLocation){
		this.preferences.edit().putString(pubLocationKey, pubLocation).commit();
	}
	
	public final void setPubMaritalStatus(String pubMaritalStatus){
		this.preferences.edit().putString(pubMaritalStatusKey, pubMaritalStatus).commit();
	}
	
	public final void setPubBirthday(String pubBirthday){
		this.preferences.edit().putString(pubBirthdayKey, pubBirthday).commit();
	}
	
	public final void setPubFbId(String pubFbId){
		this.preferences.edit().putString(pubFbIdKey, pubFbId).commit();
	}
	
	public final void setPubTwitter(String pubTwitter){
		this.preferences.edit().putString(pubTwitterKey, pubTwitter).commit();
	}
	
	public final void setPubEducation(String pubEducation){
		this.preferences.edit().putString(pubEducationKey, pubEducation).commit();
	}
	
	public final void setPubNationality(String pubNationality){
		this.preferences.edit().putString(pubNationalityKey, pubNationality).commit();
	}
	
	public final void setPubEmployStatus(String pubEmployStatus){
		this.preferences.edit().putString(pubEmployStatusKey, pubEmployStatus).commit();
	}

	public final void setMaturityRating(final String maturityRating) {
		this.preferences.edit()
				.putString(this.maturityRatingKey, maturityRating).commit();
	}

	public final String getMaturityRating() {
		return this.preferences.getString(this.maturityRatingKey, "");
	}

	public final void setEmailAddress(final String emailAddress) {
		this.preferences.edit().putString(this.emailAddressKey, emailAddress)
				.commit();
	}

	public final String getEmailAddress() {
		return this.preferences.getString(this.emailAddressKey, "");
	}

	public final void setMobileNumber(final String mobileNumber) {
		this.preferences.edit()
				.putString(this.mobileNumberKey, mobileNumber).commit();
	}

	public final String getMobileNumber() {
		return this.preferences.getString(this.mobileNumberKey, "");
	}

	public final void setAppInstallType(final String appInstallType) {
		this.preferences.edit()
				.putString(this.appInstallTypeKey, appInstallType).commit();
	}

	public final String getAppInstallType() {
		return this.preferences.getString(this.appInstallTypeKey, "");
	}

	/**
	 * Flags read back false until a setter stores true.
	 */
	public final void setAppInstall(final boolean flag) {
		this.preferences.edit().putBoolean(this.appInstallKey, flag).commit();
	}

	public final boolean isAppInstall() {
		return this.preferences.getBoolean(this.appInstallKey, false);
	}

	public final void setWebDirect(final boolean flag) {
		this.preferences.edit().putBoolean(this.webDirectKey, flag).commit();
	}

	public final boolean isWebDirect() {
		return this.preferences.getBoolean(this.webDirectKey, false);
	}

	public final void setTransactionId(final String transactionId) {
		this.preferences.edit()
				.putString(this.transactionIdKey, transactionId).commit();
	}

	public final String getTransactionId() {
		return this.preferences.getString(this.transactionIdKey, "");
	}

	public final void setPackageInstall(final String packageInstall) {

		// Logs the value on every call, so the stored package string appears in the log output.
		Logger.logError("setPakcage_install " + packageInstall);
		this.preferences.edit()
				.putString(this.packageInstallKey, packageInstall).commit();
	}

	public final String getPackageInstall() {
		return this.preferences.getString(this.packageInstallKey, "");
	}

	public final void setPoints(final String points) {
		this.preferences.edit().putString(this.pointsKey, points).commit();
	}

	public final String getPoints() {
		return this.preferences.getString(this.pointsKey, "");
	}

	/**
	 * Reads false until some writer stores true, and resetCloseOnSuccess only ever stores false.
	 */
	public final boolean isCloseOnSuccess() {
		return this.preferences.getBoolean(this.closeOnSuccessKey, false);
	}

	public final void resetCloseOnSuccess() {
		this.preferences.edit().putBoolean(this.closeOnSuccessKey, false)
				.commit();
	}

	public final String getAssetValue() {
		return this.preferences.getString(this.assetValueKey, "");
	}

	/**
	 * An empty or whitespace-only value makes VideoCacheManager.startVideoCaching register the
	 * user instead of requesting the video list.
	 */
	public final String getAccessKey() {
		return this.preferences.getString(this.accessKeyKey, "");
	}

	public final void setAccessKey(final String key) {
		this.preferences.edit().putString(this.accessKeyKey, key).commit();
	}

	public final String getPendingSuccessParam() {
		return this.preferences
				.getString(this.pendingSuccessParamKey, "");
	}

	/**
	 * Any value that VideoCacheManager.isNonEmpty accepts is resent by startVideoCaching on its
	 * next run, before the list request; that path leaves it stored.
	 */
	public final void setPendingSuccessParam(final String value) {
		this.preferences.edit()
				.putString(this.pendingSuccessParamKey, value).commit();
	}
	
	/**
	 * Stored as a float under its own key, separate from the credit kept in VideoPrefs.
	 * VideoCacheManager.saveVideoValue writes 0 here before a new download and copies the
	 * VideoPrefs credit here on a cache hit.
	 */
	public final void setVideoVc(final float videoCredit) {
		this.preferences.edit().putFloat(this.videoVcKey, videoCredit).commit();
	}
	
	public final String getThirdPartyUserId() {
		return this.preferences.getString(this.thirdPartyUserIdKey, "");
	}
	
	public final void setThirdPartyUserId(String thirdPartyUserId) {
		this.preferences.edit().putString(this.thirdPartyUserIdKey, thirdPartyUserId).commit();
	}

	public final String getApplicationId() {
		return this.preferences.getString(this.applicationIdKey, "");
	}
	
	/**
	 * Written by saveConfig from the config. The same id also selects the cache directory names in
	 * VideoCacheManager.
	 */
	public final void setApplicationId(String applicationId) {
		this.preferences.edit().putString(this.applicationIdKey, applicationId).commit();
	}
}
