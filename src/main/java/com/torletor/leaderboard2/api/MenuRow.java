package com.torletor.leaderboard2.api;

/**
 * A menu row (a label with an icon) or a social link. Adds nothing to GameInfo; it only gives
 * the record a distinct type.
 */
public final class MenuRow extends GameInfo {

}
