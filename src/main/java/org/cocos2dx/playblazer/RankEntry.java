/*
 * Parses one leaderboard entry: the initial rank, delta, current rank, a miles score and the
 * ranked user as a PlayerInfo. A missing or null number becomes 0 and a missing user becomes null;
 * a JSONException is printed and leaves the fields not yet read at their defaults.
 */
package org.cocos2dx.playblazer;

import org.json.JSONException;
import org.json.JSONObject;

public final class RankEntry {
    int initialRank;
    int delta;
    int miles;
    int rank;
    PlayerInfo user;

    RankEntry(JSONObject obj) {
        try {
            if (obj.has("initial_rank") && !obj.isNull("initial_rank")) {
                this.initialRank = obj.getInt("initial_rank");
            } else {
                this.initialRank = 0;
            }
            if (obj.has("delta") && !obj.isNull("delta")) {
                this.delta = obj.getInt("delta");
            } else {
                this.delta = 0;
            }
            if (obj.has("rank") && !obj.isNull("rank")) {
                this.rank = obj.getInt("rank");
            } else {
                this.rank = 0;
            }
            // The key is the literal text score_update['miles'], brackets and quotes included, not
            // a nested lookup.
            if (obj.has("score_update['miles']") && !obj.isNull("score_update['miles']")) {
                this.miles = obj.getInt("score_update['miles']");
            } else {
                this.miles = 0;
            }
            if (obj.has("user") && !obj.isNull("user")) {
                this.user = new PlayerInfo(obj.getJSONObject("user"));
            } else {
                this.user = null;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
