/*
 * Holds a user's first name, country, device id, picture URL and optional PlayerStats, parsed from
 * a flat JSON object in which every key is read at the top level. A missing or null key gives an
 * empty string, or null for the profile scores. A JSONException is printed and leaves the fields
 * not yet read at their initial values. Setters let callers replace the name, device id and
 * picture URL after parsing.
 */
package org.cocos2dx.playblazer;

import org.json.JSONException;
import org.json.JSONObject;

public final class UserProfile {
    private String country = "";
    private String deviceId = "";
    private String extra = "";
    private String firstName = "";
    private String pictureUrl = "";
    private PlayerStats profileScores = null;

    /**
     * country, deviceId and pictureUrl keep their empty initial values; only firstName and
     * profileScores are assigned again.
     */
    public UserProfile() {
        this.firstName = "";
        this.profileScores = null;
    }

    public UserProfile(JSONObject obj) {
        try {

            if (obj.has("first_name") && !obj.isNull("first_name")) {
                this.firstName = obj.getString("first_name");
            } else {
                this.firstName = "";
            }
            if (obj.has("country") && !obj.isNull("country")) {
                this.country = obj.getString("country");
            } else {
                this.country = "";
            }
            if (obj.has("deviceid") && !obj.isNull("deviceid")) {
                this.deviceId = obj.getString("deviceid");
            } else {
                this.deviceId = "";
            }

            if (obj.has("first_name") && !obj.isNull("first_name")) {
                this.firstName = obj.getString("first_name");
            } else {
                this.firstName = "";
            }

            if (obj.has("picture_url") && !obj.isNull("picture_url")) {
                this.pictureUrl = obj.getString("picture_url");
            } else {
                this.pictureUrl = "";
            }

            // profile_scores must be an object; any other type throws, the catch absorbs it, and
            // profileScores stays null.
            if (obj.has("profile_scores") && !obj.isNull("profile_scores")) {
                profileScores = new PlayerStats(obj.getJSONObject("profile_scores"));
            } else {
                profileScores = null;
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final String getDeviceId() {
        return this.deviceId;
    }

    public final void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public final String getPictureUrl() {
        return this.pictureUrl;
    }

    public final void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }
}
