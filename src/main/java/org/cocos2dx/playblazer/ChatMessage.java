/*
 * Parses one chat message from JSON into plain fields: the text from "msg" and, from a nested
 * "custom" object, the sender's mode and id, the score, cpArray, the time string, the session id
 * and the timestamp. Each field starts as an empty string or zero, and a key that is missing or
 * JSON null keeps that default, so a missing key never leaves a null field. A JSONException, such
 * as a key holding the wrong type, is caught and printed; fields parsed before it keep their
 * values and the rest keep their defaults.
 */
package org.cocos2dx.playblazer;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChatMessage {
    String cpArray = "";
    String fromId = "";
    String fromMode = "";
    String message = "";
    int score = 0;
    String sessionId = "";
    String timeStr = "";
    String timestamp = "";

    public ChatMessage(JSONObject obj) {
        try {

            if (obj.has("msg") && !obj.isNull("msg")) {
                this.message = obj.getString("msg");
            } else {
                this.message = "";
            }
            if (obj.has("custom") && !obj.isNull("custom")) {
                JSONObject custom = obj.getJSONObject("custom");
                // Without a "from" object the sender fields stay empty, but the other custom keys
                // are still read.
                if (custom.has("from") && !custom.isNull("from")) {
                    JSONObject fromObj = custom.getJSONObject("from");
                    if (fromObj.has("mode") && !fromObj.isNull("mode")) {
                        this.fromMode = fromObj.getString("mode");
                    } else {
                        this.fromMode = "";
                    }
                    if (fromObj.has("id") && !fromObj.isNull("id")) {
                        this.fromId = fromObj.getString("id");
                    } else {
                        this.fromId = "";
                    }
                }
                if (custom.has("score") && !custom.isNull("score")) {
                    // getInt also accepts a numeric string such as "42"; any other value throws
                    // and stops parsing.
                    this.score = custom.getInt("score");
                } else {
                    this.score = 0;
                }
                if (custom.has("cpArray") && !custom.isNull("cpArray")) {
                    this.cpArray = custom.getString("cpArray");
                } else {
                    this.cpArray = "";
                }
                if (custom.has("time_str") && !custom.isNull("time_str")) {
                    this.timeStr = custom.getString("time_str");
                } else {
                    this.timeStr = "";
                }
                if (custom.has("sessid") && !custom.isNull("sessid")) {
                    this.sessionId = custom.getString("sessid");
                } else {
                    this.sessionId = "";
                }
                if (custom.has("timestamp") && !custom.isNull("timestamp")) {
                    this.timestamp = custom.getString("timestamp");
                } else {
                    this.timestamp = "";
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Leaves every field at its declared default.
     */
    public ChatMessage() {

    }
}
