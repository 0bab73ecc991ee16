/*
 * Holds one challenge-list row as mutable strings plus a highlight flag and a view type, filled
 * through setters and read by ChallengeListAdapter, ReplyClickListener and DeleteClickListener.
 * The score is kept as text: in mode 1 and on reply it is parsed with Integer.parseInt, while mode
 * 0 renders it as HTML.
 */
package org.cocos2dx.playblazer;

final class ChallengeInfo {
    private String detail;
    /**
     * Starts false, so a mode 0 row gets a transparent background until setHighlighted(true) is
     * called.
     */
    private boolean highlighted = false;
    private String opponentDeviceId;
    private String pictureUrl;
    private String score;
    private String sessionId;
    /**
     * Compared with "waiting" through state.equals, so a null state throws when the row is bound
     * in mode 1 or deleted.
     */
    private String state;
    private String extraData;
    private String title;
    /**
     * It is private and has no setter, so it stays 0 for every instance; the adapter returns it as
     * the row's item view type.
     */
    private int viewType;

    public final int getViewType() {
        return this.viewType;
    }

    public final String getTitle() {
        return this.title;
    }

    public final void setTitle(String title) {
        this.title = title;
    }

    public final String getScore() {
        return this.score;
    }

    public final void setScore(String score) {
        this.score = score;
    }

    public final String getPictureUrl() {
        return this.pictureUrl;
    }

    public final void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public final String getExtraData() {
        return this.extraData;
    }

    public final void setExtraData(String extraData) {
        this.extraData = extraData;
    }

    public final String getSessionId() {
        return this.sessionId;
    }

    public final void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public final String getDetail() {
        return this.detail;
    }

    public final void setDetail(String detail) {
        this.detail = detail;
    }

    public final String getState() {
        return this.state;
    }

    public final void setState(String state) {
        this.state = state;
    }

    public final String getOpponentDeviceId() {
        return this.opponentDeviceId;
    }

    public final void setOpponentDeviceId(String opponentDeviceId) {
        this.opponentDeviceId = opponentDeviceId;
    }

    public final boolean isHighlighted() {
        return this.highlighted;
    }

    public final void setHighlighted(boolean highlighted) {
        this.highlighted = highlighted;
    }
}
