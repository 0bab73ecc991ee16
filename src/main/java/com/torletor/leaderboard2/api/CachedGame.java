package com.torletor.leaderboard2.api;

/**
 * Adds nothing to GameInfo; it only gives the record a distinct type.
 */
public final class CachedGame extends GameInfo {

}
