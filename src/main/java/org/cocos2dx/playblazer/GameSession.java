/*
 * Parses a game session JSON object into the session id, the start time, the local player's state,
 * the opponent as a PlayerInfo, and one round score with its cpArray. The users array must hold
 * two entries. The entry whose playblazer id matches PlayblazerApi.getProfile() is taken as the
 * local player and the other as the opponent, so the profile must be loaded before construction. A
 * JSONException is caught and printed, which leaves later fields at their defaults (opponent and
 * myState null).
 */
package org.cocos2dx.playblazer;

import android.util.Log;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class GameSession {
    private PlayerInfo opponent;
    private String sessionId = "";
    private String startTime = "";
    private String myState;
    private int roundScore;
    private String cpArray;

    public GameSession() {

    }

    public GameSession(JSONObject obj) {
        try {

            if (obj.has("sess_id") && !obj.isNull("sess_id")) {
                this.sessionId = obj.getString("sess_id");
            } else {
                this.sessionId = "";
            }
            if (obj.has("start_time") && !obj.isNull("start_time")) {
                this.startTime = obj.getString("start_time");
            } else {
                this.startTime = "";
            }

            if (obj.has("users") && !obj.isNull("users")) {
                JSONArray arr = obj.getJSONArray("users");
                // Both entries are read without a check, so a users array with fewer than two
                // objects throws here and parsing stops.
                PlayerInfo user0 = new PlayerInfo(arr.getJSONObject(0));
                PlayerInfo user1 = new PlayerInfo(arr.getJSONObject(1));
                // If user0 does not match, user1 is taken as the local player, even when neither
                // id matches.
                if (PlayblazerApi.getProfile().getPlayblazerId().equals(user0.getPlayblazerId())) {
                    this.myState = arr.getJSONObject(0).getString("state");
                    this.opponent = user1;
                } else {
                    this.myState = arr.getJSONObject(1).getString("state");
                    this.opponent = user0;
                }
            }

            if (obj.has("round_scores") && !obj.isNull("round_scores")) {
                JSONArray roundArr = obj.getJSONArray("round_scores");
                JSONObject round0 = roundArr.getJSONObject(0);
                // The first round is used only if it has a creator_id; otherwise the second round
                // is used. For example, [{score:5},{creator_id:"x",score:9}] gives roundScore 9.
                if (round0.has("creator_id") && !round0.isNull("creator_id")) {
                    this.roundScore = round0.getInt("score");
                    JSONObject round0Custom = round0.getJSONObject("extra").getJSONObject("custom");
                    if (round0Custom.has("cpArray")) {
                        this.cpArray = round0Custom.getString("cpArray");
                    } else {
                        this.cpArray = "";
                    }

                } else {
                    JSONObject round1 = roundArr.getJSONObject(1);
                    this.roundScore = round1.getInt("score");
                    JSONObject round1Custom = round1.getJSONObject("extra").getJSONObject("custom");
                    // Here cpArray is required: a missing key throws, the catch absorbs it, and
                    // cpArray stays null.
                    this.cpArray = round1Custom.getString("cpArray");
                }
            }
            Log.e("", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final String getStartTime() {
        return this.startTime;
    }

    public final PlayerInfo getOpponent() {
        return this.opponent;
    }

    public final String getMyState() {
        return this.myState;
    }

    public final int getRoundScore() {
        return this.roundScore;
    }

    public final String getCpArray() {
        return this.cpArray;
    }
}
