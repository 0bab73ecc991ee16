package com.app.pokktsdk;

import com.app.pokktsdk.net.IntegrationType;

import java.io.Serializable;

/**
 * The host's configuration of the SDK: its keys, how video ads are skipped and cached, and the
 * user's profile that rides on requests. The host fills one and hands it to every call; the
 * screens get it as the intent extra "pokktConfig".
 */
public final class PokktConfig implements Serializable {

	private String securityKey = "";
	private String applicationId = "";
	private IntegrationType integrationType = IntegrationType.INTEGRATION_TYPE_ALL;
	private boolean autoCacheVideo = false;

	private boolean incentivised = false;
	private String screenName = "";
	private boolean skipEnabled = true;
	private int defaultSkipSeconds = 0;
	private boolean canSkipByDefault = false;
	private String skipMessage = "";

	private String thirdPartyUserId = "";
	private String emailAddress = "";
	private String maturityRating = "";
	private String mobileNumber = "";
	private String name = "";
	private String age = "";
	private String sex = "";
	private String location = "";
	private String maritalStatus = "";
	private String birthday = "";
	private String facebookId = "";
	private String twitterHandle = "";
	private String education = "";
	private String nationality = "";
	private String employmentStatus = "";

	public final String getSecurityKey() { return securityKey; }
	public final void setSecurityKey(String securityKey) { this.securityKey = securityKey; }

	public final String getApplicationId() { return applicationId; }
	public final void setApplicationId(String applicationId) { this.applicationId = applicationId; }

	public final IntegrationType getIntegrationType() { return integrationType; }
	public final void setIntegrationType(IntegrationType integrationType) { this.integrationType = integrationType; }

	/** When true, a new campaign is cached as soon as a video ad closes. */
	public final boolean isAutoCacheVideo() { return autoCacheVideo; }
	public final void setAutoCacheVideo(boolean autoCacheVideo) { this.autoCacheVideo = autoCacheVideo; }

	/** When true, a completed video ad rewards the user with its virtual currency. */
	public final boolean isIncentivised() { return incentivised; }
	public final void setIncentivised(boolean incentivised) { this.incentivised = incentivised; }

	/** The host screen the ad shows on; reported with the ad's events. */
	public final String getScreenName() { return screenName; }
	public final void setScreenName(String screenName) { this.screenName = screenName; }

	/** Whether the skip button is offered at all. */
	public final boolean isSkipEnabled() { return skipEnabled; }
	public final void setSkipEnabled(boolean skipEnabled) { this.skipEnabled = skipEnabled; }

	/** Seconds before skipping is offered, for campaigns that name none (0: none). */
	public final int getDefaultSkipSeconds() { return defaultSkipSeconds; }
	public final void setDefaultSkipSeconds(int defaultSkipSeconds) { this.defaultSkipSeconds = defaultSkipSeconds; }

	/** The back-button rule for campaigns that leave it to the host. */
	public final boolean isCanSkipByDefault() { return canSkipByDefault; }
	public final void setCanSkipByDefault(boolean canSkipByDefault) { this.canSkipByDefault = canSkipByDefault; }

	/** The question the skip dialog asks; empty for the SDK's own. */
	public final String getSkipMessage() { return skipMessage; }
	public final void setSkipMessage(String skipMessage) { this.skipMessage = skipMessage; }

	/** The host's own id for the user. */
	public final String getThirdPartyUserId() { return thirdPartyUserId; }
	public final void setThirdPartyUserId(String thirdPartyUserId) { this.thirdPartyUserId = thirdPartyUserId; }

	public final String getEmailAddress() { return emailAddress; }
	public final void setEmailAddress(String emailAddress) { this.emailAddress = emailAddress; }

	public final String getMaturityRating() { return maturityRating; }
	public final void setMaturityRating(String maturityRating) { this.maturityRating = maturityRating; }

	public final String getMobileNumber() { return mobileNumber; }
	public final void setMobileNumber(String mobileNumber) { this.mobileNumber = mobileNumber; }

	public final String getName() { return name; }
	public final void setName(String name) { this.name = name; }

	public final String getAge() { return age; }
	public final void setAge(String age) { this.age = age; }

	public final String getSex() { return sex; }
	public final void setSex(String sex) { this.sex = sex; }

	public final String getLocation() { return location; }
	public final void setLocation(String location) { this.location = location; }

	public final String getMaritalStatus() { return maritalStatus; }
	public final void setMaritalStatus(String maritalStatus) { this.maritalStatus = maritalStatus; }

	public final String getBirthday() { return birthday; }
	public final void setBirthday(String birthday) { this.birthday = birthday; }

	public final String getFacebookId() { return facebookId; }
	public final void setFacebookId(String facebookId) { this.facebookId = facebookId; }

	public final String getTwitterHandle() { return twitterHandle; }
	public final void setTwitterHandle(String twitterHandle) { this.twitterHandle = twitterHandle; }

	public final String getEducation() { return education; }
	public final void setEducation(String education) { this.education = education; }

	public final String getNationality() { return nationality; }
	public final void setNationality(String nationality) { this.nationality = nationality; }

	public final String getEmploymentStatus() { return employmentStatus; }
	public final void setEmploymentStatus(String employmentStatus) { this.employmentStatus = employmentStatus; }
}
