/*
 * Parses a user JSON object into identity and social fields plus optional PlayerStats; the
 * no-argument constructor gives a blank record instead. Parsing runs only when the object has a
 * non-null "attribs" entry. playblazer_id and profile_scores are read from the top level and all
 * other keys from inside attribs. A missing or null key becomes an empty string, or null for the
 * profile scores. GameSession compares getPlayblazerId with the local profile to tell the local
 * player from the opponent.
 */
package org.cocos2dx.playblazer;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlayerInfo {
    String deviceId;
    String email;
    String fbId;
    String firstName;
    String lastName;
    String phoneNo;
    String pictureUrl;
    private PlayerStats profileScores;
    /**
     * Read from the top level, not from attribs. It stays null when attribs is absent and when the
     * no-argument constructor is used.
     */
    private String playblazerId;
    private String username;
    String googleId;
    String twitterId;

    public final String getPlayblazerId() {
        return this.playblazerId;
    }

    public final String getFirstName() {
        return this.firstName;
    }

    public final void setFirstName(String firstName) {
        this.firstName = firstName;
    }

    public final String getPictureUrl() {
        return this.pictureUrl;
    }

    public final PlayerStats getProfileScores() {
        return this.profileScores;
    }

    public PlayerInfo(JSONObject obj) {
        try {

            // Without attribs nothing is read and every field stays null, so GameSession's id
            // comparison with such a user is false.
            if (obj.has("attribs") && !obj.isNull("attribs")) {
                if (obj.has("playblazer_id") && !obj.isNull("playblazer_id")) {
                    this.playblazerId = obj.getString("playblazer_id");
                } else {
                    this.playblazerId = "";
                }
                JSONObject attribs = obj.getJSONObject("attribs");

                if (attribs.has("username") && !attribs.isNull("username")) {
                    this.username = attribs.getString("username");
                } else {
                    this.username = "";
                }
                if (attribs.has("first_name") && !attribs.isNull("first_name")) {
                    this.firstName = attribs.getString("first_name");
                } else {
                    this.firstName = "";
                }
                if (attribs.has("last_name") && !attribs.isNull("last_name")) {
                    this.lastName = attribs.getString("last_name");
                } else {
                    this.lastName = "";
                }

                if (attribs.has("deviceid") && !attribs.isNull("deviceid")) {
                    this.deviceId = attribs.getString("deviceid");
                } else {
                    this.deviceId = "";
                }
                if (attribs.has("twitterid") && !attribs.isNull("twitterid")) {
                    this.twitterId = attribs.getString("twitterid");
                } else {
                    this.twitterId = "";
                }

                if (attribs.has("picture_url") && !attribs.isNull("picture_url")) {
                    this.pictureUrl = attribs.getString("picture_url");
                } else {
                    this.pictureUrl = "";
                }

                if (attribs.has("fbid") && !attribs.isNull("fbid")) {
                    this.fbId = attribs.getString("fbid");
                } else {
                    this.fbId = "";
                }
                if (attribs.has("email") && !attribs.isNull("email")) {
                    this.email = attribs.getString("email");
                } else {
                    this.email = "";
                }
                if (attribs.has("phoneno") && !attribs.isNull("phoneno")) {
                    this.phoneNo = attribs.getString("phoneno");
                } else {
                    this.phoneNo = "";
                }

                if (attribs.has("googleid") && !attribs.isNull("googleid")) {
                    this.googleId = attribs.getString("googleid");
                } else {
                    this.googleId = "";
                }

                // profile_scores sits next to attribs at the top level, but it is read only when
                // attribs exists.
                if (obj.has("profile_scores") && !obj.isNull("profile_scores")) {
                    this.profileScores = new PlayerStats(obj.getJSONObject("profile_scores"));
                } else {
                    this.profileScores = null;
                }


            }
        } catch (JSONException e) {
            // A type mismatch, such as attribs not being an object, is printed here, and the
            // fields not yet assigned stay null.
            e.printStackTrace();
        }
    }

    /**
     * Sets the text fields to empty strings but leaves playblazerId and username null.
     */
    public PlayerInfo() {
        this.firstName = "";
        this.lastName = "";
        this.deviceId = "";
        this.twitterId = "";
        this.pictureUrl = "";
        this.fbId = "";
        this.email = "";
        this.phoneNo = "";
        this.googleId = "";
        this.profileScores = null;
    }
}
