package com.torletor.leaderboard2.api;

/**
 * Class holds user session info
 */
public final class FacebookSession extends GameInfo {

}
