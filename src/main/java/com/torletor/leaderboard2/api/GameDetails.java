/*
 * A GameInfo record under its own type, adding no fields.
 */
package com.torletor.leaderboard2.api;

import java.io.Serializable;

public final class GameDetails extends GameInfo implements Serializable {

}
