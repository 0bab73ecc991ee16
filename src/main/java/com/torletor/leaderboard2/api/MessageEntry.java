package com.torletor.leaderboard2.api;

/**
 * One entry of the init reply's messages (a message, a prize to claim, an invitation or a
 * challenge). Adds nothing to GameInfo; it only gives the record a distinct type.
 */
public final class MessageEntry extends GameInfo {

}
