/*
 * Holds twelve integer player statistics, built either all at zero or from a JSON object whose
 * snake_case keys map one to one onto the fields. rp is the only field readable from outside,
 * through getRp.
 */
package org.cocos2dx.playblazer;

import org.json.JSONException;
import org.json.JSONObject;

public final class PlayerStats {
    private int rp;
    private int level;
    private int wins;
    private int hp;
    private int losses;
    private int activeLosses;
    private int passiveLosses;
    private int miles;
    private int played;
    private int activeWins;
    private int passiveWins;
    private int xp;

    public PlayerStats(){
        rp = 0;
        level = 0;
        wins = 0;
        hp = 0;
        losses = 0;
        activeLosses = 0;
        passiveLosses = 0;
        miles = 0;
        played = 0;
        activeWins = 0;
        passiveWins = 0;
        xp = 0;
    }

    /**
     * Each key is read only when it is present and not JSON null; otherwise its field is set to 0,
     * so {"rp": 5} gives rp 5 and every other field 0. getInt also accepts numeric strings and
     * truncates decimals, so "7" gives 7 and 7.9 gives 7. A value that can't be read as a number
     * throws JSONException and stops the remaining reads. Fields read before it keep their values,
     * and later fields keep Java's default of 0.
     */
    public PlayerStats(JSONObject jsonobject){
        try {
            if(jsonobject.has("active_losses") && !jsonobject.isNull("active_losses"))
                activeLosses = jsonobject.getInt("active_losses");
            else
                activeLosses = 0;
            if(jsonobject.has("rp") && !jsonobject.isNull("rp"))
                rp = jsonobject.getInt("rp");
            else
                rp = 0;
            if(jsonobject.has("level") && !jsonobject.isNull("level"))
                level = jsonobject.getInt("level");
            else
                level = 0;
            if(jsonobject.has("wins") && !jsonobject.isNull("wins"))
                wins = jsonobject.getInt("wins");
            else
                wins = 0;
            if(jsonobject.has("hp") && !jsonobject.isNull("hp"))
                hp = jsonobject.getInt("hp");
            else
                hp = 0;
            if(jsonobject.has("losses") && !jsonobject.isNull("losses"))
                losses = jsonobject.getInt("losses");
            else
                losses = 0;
            if(jsonobject.has("passive_losses") && !jsonobject.isNull("passive_losses"))
                passiveLosses = jsonobject.getInt("passive_losses");
            else
                passiveLosses = 0;
            if(jsonobject.has("miles") && !jsonobject.isNull("miles"))
                miles = jsonobject.getInt("miles");
            else
                miles = 0;
            if(jsonobject.has("played") && !jsonobject.isNull("played"))
                played = jsonobject.getInt("played");
            else
                played = 0;
            if(jsonobject.has("passive_wins") && !jsonobject.isNull("passive_wins"))
                passiveWins = jsonobject.getInt("passive_wins");
            else
                passiveWins = 0;
            if(jsonobject.has("xp") && !jsonobject.isNull("xp"))
                xp = jsonobject.getInt("xp");
            else
                xp = 0;
            if(jsonobject.has("active_wins") && !jsonobject.isNull("active_wins"))
                activeWins = jsonobject.getInt("active_wins");
            else
                activeWins = 0;
        } catch (JSONException e) {
            // The error is only printed, and the constructor returns normally with whatever was
            // read.
            e.printStackTrace();
        }
    }

    public final int getRp() {
        return rp;
    }

}
