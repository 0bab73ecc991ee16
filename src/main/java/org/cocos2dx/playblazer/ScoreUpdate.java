/*
 * Parses a score update response under the literal key score_update['miles'] into the player's
 * friend rank, global rank, initial global rank and delta, plus a list of global RankEntry rows. A
 * missing or null numeric key gives 0. Without "you" or "global" those parts keep their defaults,
 * and globalRanks stays null. A JSONException is printed and stops parsing where it happened.
 */
package org.cocos2dx.playblazer;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public final class ScoreUpdate {
    ArrayList<RankEntry> entries;
    int friendsRank;
    int globalDelta;
    int globalRank;
    ArrayList<RankEntry> globalRanks;
    int initialGlobalRank;
    String scoreUpdateKey = "score_update['miles']";

    ScoreUpdate(JSONObject obj) {
        try {
            // Only presence is checked here, so an explicit null value makes getJSONObject throw,
            // and the catch absorbs it.
            if (obj.has(this.scoreUpdateKey)) {
                JSONObject update = obj.getJSONObject(this.scoreUpdateKey);
                if (update.has("you") && !update.isNull("you")) {
                    JSONObject you = update.getJSONObject("you");
                    if (you.has("rank_friends") && !you.isNull("rank_friends")) {
                        this.friendsRank = you.getInt("rank_friends");
                    } else {
                        this.friendsRank = 0;
                    }
                    if (you.has("global_initial_rank") && !you.isNull("global_initial_rank")) {
                        this.initialGlobalRank = you.getInt("global_initial_rank");
                    } else {
                        this.initialGlobalRank = 0;
                    }
                    if (you.has("rank_global") && !you.isNull("rank_global")) {
                        this.globalRank = you.getInt("rank_global");
                    } else {
                        this.globalRank = 0;
                    }
                    if (you.has("global_delta") && !you.isNull("global_delta")) {
                        this.globalDelta = you.getInt("global_delta");
                    } else {
                        this.globalDelta = 0;
                    }
                }
                if (update.has("global") && !update.isNull("global")) {
                    JSONArray arr = update.getJSONArray("global");
                    if (this.globalRanks != null) {
                        this.globalRanks.clear();
                    }
                    this.globalRanks = new ArrayList<RankEntry>();
                    // Entries keep the server's array order; an empty array gives an empty,
                    // non-null list.
                    for (int i = 0; i < arr.length(); i++) {
                        this.globalRanks.add(new RankEntry(arr.getJSONObject(i)));
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
