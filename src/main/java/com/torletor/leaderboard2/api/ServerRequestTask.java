/*
 * Sends one JSON API request for an ApiClient session as an HTTP POST and turns the reply into
 * shared state and listener callbacks. The body and its request_type and action_type come from the
 * session. Registration and several notification kinds are posted with no reply handling; every
 * other kind has its JSON reply parsed. Parsed results go into the session's lists (players,
 * leaderboardRows, levelRows, winners, messages, socialLinks, contacts, coinOffers) and into
 * static fields of GameConfig, ApiClient and FacebookSession, and then the matching listener gets
 * an integer result code. Failed replies and exceptions are reported, mostly as code 104, to the
 * listener of whichever screen ApiClient.activity holds, and level-board updates are posted to
 * that screen's UI thread.
 */
package com.torletor.leaderboard2.api;

import android.content.SharedPreferences;
import android.util.Log;

import com.torletor.leaderboard2.ui.MoiHomeAct;
import com.torletor.leaderboard2.ui.MoiLeaderAccountAct;
import com.torletor.leaderboard2.ui.MoiLeaderBoardInner;
import com.torletor.leaderboard2.ui.MoiLeaderBoardLevel;
import com.torletor.leaderboard2.ui.MoiLeaderFriendsAct;
import com.torletor.leaderboard2.ui.MoiLeaderLevelInner;
import com.torletor.leaderboard2.ui.MoiTournamentsAct;
import com.torletor.leaderboard2.ui.MoiUserActivity;

import java.net.URL;
import java.net.URLDecoder;

import org.apache.http.Header;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.ByteArrayEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.params.HttpParams;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.cpp.AppConfig;
import org.cocos2dx.lib.Cocos2dxHelper;
import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Holds nothing but the session. Every input, the pending body, and every output, lists, flags and
 * listener calls, goes through that session or through static fields, so the body has to be set on
 * the session before the task runs.
 */
final class ServerRequestTask implements Runnable {
	/**
	 * Posts the pending request body to the server and dispatches the parsed response
	 * to the listeners of the session.
	 */

	
	// Session object that executes API requests.
	final ApiClient session;

	/**
	 * Only stores the session; all request work happens in run. run does blocking network I/O, so
	 * it belongs off the Android main thread, and it posts screen updates back with runOnUiThread.
	 */
	ServerRequestTask(ApiClient q) {
		session = q;
	}

	/**
	 * Control goes in order: read the two type strings, build the POST, then pick one branch.
	 * Fire-and-forget kinds stop after execute; the rest parse the reply. Any exception, including
	 * a missing key from getString or getJSONObject, lands in the outer catch.
	 */
	@Override
	public final void run() {

		try {

			session.userCode = session.pendingBody.getJSONObject("body").getString("request_type");	// reads the request type from the body of the API request
			// userCode keeps request_type and userKey keeps action_type. Later branches test one
			// or the other, and the catch block tests userCode, so both are set before anything is
			// sent.
			session.userKey = session.pendingBody.getJSONObject("body").getString("action_type");

			URL url = new URL(GameConfig.serverUrl);			// server URL from GameConfig
			HttpClient client = new DefaultHttpClient();		// initialize HTTPClient

			// The same params object is later attached to both the post and the client, so the two
			// timeouts below govern connecting and reading.
			HttpParams httpParameters = client.getParams();

			// connection and socket timeouts of 10 seconds
			HttpConnectionParams.setConnectionTimeout(httpParameters, 10000);
			// Timeouts are in milliseconds. A server slower than ten seconds makes execute throw,
			// which sends control to the catch block and its 104 reports.
			HttpConnectionParams.setSoTimeout(httpParameters, 10000);

			HttpPost post = new HttpPost(url.toURI());  			// initialize HTTPPost with URL from GameConfig

			// Serializes the whole pending object, including its body wrapper, not only the inner
			// body. "UTF8" is an alias that Java's charset lookup accepts for UTF-8.
			ByteArrayEntity entity = new ByteArrayEntity(session.pendingBody.toString().getBytes("UTF8"));

			post.setEntity(entity);    								// request body
			post.setHeader("Content-Type", "application/json"); 	// JSON representation of body

			post.setHeader("Accept-Language", "en-US");		  	// additional resource HTTP header

			// client accepts Gzip compressed data
			post.addHeader("Accept-Encoding", "gzip");

			post.setParams(httpParameters);

			((DefaultHttpClient)client).setParams(httpParameters);

			// Registration is tested first, so a register_test request with any action, location
			// included, takes this branch and never reaches the action checks below.
			if (session.userCode.equals("register_test")){

				Log.e("GCM", "httpPost="+post.toString());
				// The reply entity is fetched but not read, so any HTTP status that returns
				// without an exception counts as done for the flags below.
				client.execute(post).getEntity();



				// A location registration sets locationRegistered. Any other registration sets
				// registrationDone and then starts LocationTask on a new thread, so location is
				// sent only after the main registration has returned.
				if(session.userKey.equalsIgnoreCase("location")){
					ApiClient.locationRegistered=true;
				}else{

					ApiClient.registrationDone=true;
					Thread task = new Thread(new LocationTask(session));
					task.start();

				}


			}else if(session.userKey.equals("challenge")){
				// Fire-and-forget: the reply is ignored and no listener is notified. Only an
				// exception from execute reaches the catch block.
				client.execute(post);


			}else if(session.userKey.equals("request")){

				client.execute(post);


			}else if(session.userKey.equals("location")){
				// A location action arrives here only when request_type is not register_test,
				// because that test comes first.
				client.execute(post);

			}else if(session.userCode.equals("invitation")){

				// invitation is matched on request_type, not action_type, and only after the
				// challenge, request and location action checks have failed.
				client.execute(post);

			}else if(session.userKey.equals("consumed")){
				client.execute(post);

			}else {

				HttpResponse hrs = client.execute(post);	// execute HTTPPost request and get a response

				HttpEntity response = hrs.getEntity();	// represents an entity in an HTTP response
				if (response != null) {
					Header contentEncoding = response.getContentEncoding();	// content encoding of the response

					// checks for content encoding GZip
					if (contentEncoding != null
							&& contentEncoding.getValue().contains("gzip")) {
						// The check is a substring match, so a header value such as "x-gzip" also
						// selects the wrapper.
						response = new GzipHttpEntity(response);
					}

				}

				// If the entity is null, EntityUtils.toString throws IllegalArgumentException,
				// which goes to the catch block.
				String serverResponse = EntityUtils.toString(response);
				// A reply that is not a JSON object throws JSONException here, before any session
				// state is touched.
				JSONObject json = new JSONObject(serverResponse);
				ApiClient.cachedJson = new JSONObject();		// the last parsed response is kept on the session class

				// cachedJson is static, so it holds the last parsed reply of any session, not only
				// of this one.
				ApiClient.cachedJson = json;



				// A successful joined reply notifies joinListener with 101 before any request-type
				// handling. If joinListener is null, this throws and the catch reports 104
				// instead.
				if(json.getJSONObject("body").getString("response").equals("success") && json.getJSONObject("body").getString("response_type").equals("joined")){
					session.joinListener.onResult(101, null);
				}


				// Each success branch below is keyed on request_type or action_type. A success
				// whose types match none of them updates only cachedJson and notifies nobody
				// beyond the joined check above.
				if (json.getJSONObject("body").getString("response").equals("success")) {

					// request_type = bulkinitialization or levelinitialize
					if (session.userCode.equals("bulkinitialization")||session.userCode.equals("levelinitialize")) {

						// Replaces session.player with a new object, so the friends, games and
						// counts filled below belong to it and not to the previous player.
						session.player = new FacebookSession();
						// userToken is a static field of FacebookSession, shared by all instances,
						// and is saved to preferences further down.
						FacebookSession.userToken= json.getJSONObject("body").getJSONObject("user").getString("user_token");
						session.player.friendsKey = json.getJSONObject("body").getJSONObject("user").getString("friendskey");
						session.player.name = json.getJSONObject("body").getJSONObject("user").getString("name");
						// getInt accepts a number or a numeric string. Anything else throws, and
						// the whole reply ends in the catch block.
						session.player.score = json.getJSONObject("body").getJSONObject("user").getInt("score");
						// Image URLs arrive percent-encoded. URLDecoder also turns '+' into a
						// space, so a literal '+' in a URL does not survive decoding.
						session.player.imageUrl = URLDecoder.decode(json.getJSONObject("body").getJSONObject("user").getString("image"),"UTF-8");
						// The tournaments flag is kept as text, "false" when absent, and copied to
						// GameConfig.tournamentsOn.
						session.player.extra = json.getJSONObject("body").optString("tournaments","false");
						GameConfig.tournamentsOn = session.player.extra;
						GameConfig.gameUrl = URLDecoder.decode(json.getJSONObject("body").getJSONObject("current_game").getString("game_url"),"UTF-8");
						GameConfig.shareTitle = json.getJSONObject("body").getJSONObject("current_game").getString("invitemsg");
						GameConfig.terms = json.getJSONObject("body").getJSONObject("current_game").optString("terms");

						// The server value fills moreGamesUrl only while it is still empty, so a
						// value set earlier wins. The default used when the key is missing passes
						// the check below.
						if(GameConfig.moreGamesUrl.equalsIgnoreCase("")){
							String marketId = json.getJSONObject("body").getJSONObject("current_game").optString("moregames","http://moregames.example/");
							// A value without "http", such as a bare store id, is ignored, and
							// moreGamesUrl stays empty.
							if(marketId.contains("http") || marketId.contains("https")){
								GameConfig.moreGamesUrl = marketId;
							}
						}

						// balance is kept as text. It is parsed back to an int when a payment
						// status reply arrives.
						GameConfig.balance=json.getJSONObject("body").getJSONObject("user").optString("moicoins","0");
						// deductcoins is parsed with Integer.parseInt, with "20" as the default
						// when the key is missing. A non-numeric value throws and ends the reply
						// in the catch block.
						session.player.sortOrder=Integer.parseInt(json.getJSONObject("body").getJSONObject("user").optString("deductcoins","20"));


						// extraParams is replaced only when branding_details is present and not
						// JSON null; otherwise the previous value stays.
						if(json.getJSONObject("body").has("branding_details") && !json.getJSONObject("body").isNull("branding_details")){
							JSONObject jsonParams = json.getJSONObject("body").getJSONObject("branding_details");
							if(jsonParams != null)
								GameConfig.extraParams = jsonParams;
						}

						// friendslist is required, and getJSONArray throws if it is missing. With
						// two friends, children gets two entries and friendsCount becomes 2.
						JSONArray games = json.getJSONObject("body").getJSONArray("friendslist");
						if (!(games.length() == 0)) {
							for (int g = 0; g < games.length(); g++) {

								JSONObject subj = games.getJSONObject(g);
								FacebookSession person = new FacebookSession();
								person.name = subj.getString("name");
								person.category = "myfriends";
								person.friendsKey = subj.getString("friendskey");
								// A missing location or invite defaults to the text "NA", never to
								// null.
								person.location=subj.optString("location","NA");
								person.invite=subj.optString("invite","NA");

								person.imageUrl = URLDecoder.decode(subj.getString("image"),"UTF-8");

								session.player.children.add(person);

							}

							// friendsCount is set only when the list is non-empty. With no friends
							// it keeps whatever the new player object starts with.
							session.player.friendsCount = session.player.children.size();

						}

						JSONArray gameList = json.getJSONObject("body").getJSONArray("games");
						if (gameList.length() != 0) {

							for (int g = 0; g < gameList.length(); g++) {
								JSONObject subj = gameList.getJSONObject(g);
								GameInfo w = new GameDetails();
								w.appName = subj.getString("app_name");
								w.gameImageUrl = URLDecoder.decode(subj.getString("image"), "UTF-8");

								w.gameUrl = URLDecoder.decode(subj.getString("game_url"), "UTF-8");

								// the entry of the current game supplies its image and game URL
								if (subj.getString("app_key").equalsIgnoreCase(GameConfig.appKey)) {
									// If several entries share the app key, the last one wins. If
									// none match, photoUrl and assetUrl keep their earlier values.
									session.photoUrl = w.gameImageUrl;
									session.assetUrl = w.gameUrl;
								}
								session.player.related.add(w);
							}

							// As with friends, gamesCount is set only when at least one game was
							// read.
							session.player.gamesCount = session.player.related.size();

						}

						JSONArray sociallink = json.getJSONObject("body").getJSONArray("sociallink");
						// socialLinks lives on the session, not on the player, so it is cleared
						// first and then holds only this reply's links.
						session.socialLinks.clear();
						if(sociallink.length() !=0){
							for (int g = 0; g < sociallink.length(); g++) {
								JSONObject subj = sociallink.getJSONObject(g);
								GameInfo w = new MenuRow();
								w.kind = 1;
								w.label = subj.getString("socialnetwork");
								w.tagLine = "";
								w.linkIconUrl = URLDecoder.decode(subj.getString("image"), "UTF-8");

								session.socialLinks.add(w);

							}
						}


						// Persists token, friends key and name. commit writes synchronously before
						// returning. MoiHomeAct.preferences must already be set, or this throws
						// into the catch block.
						SharedPreferences.Editor editor = MoiHomeAct.preferences.edit();
						editor.putString("usertoken",FacebookSession.userToken);
						editor.putString("friendskey",session.player.friendsKey);
						editor.putString("username", session.player.name);
						editor.commit();

						// In levels mode the flat leaderboard is not built here; levelRows is
						// filled from leaderbd replies instead.
						if(!GameConfig.levelsMode)
						{

							session.leaderboardRows.clear();
							// Each name in leaderboardtype is the key of an array under
							// leaderboard, and its entries are tagged with that name. For example
							// ["global","friends"] yields all global entries and then all friends
							// entries in one flat leaderboardRows list.
							session.responseArray = json.getJSONObject("body").getJSONObject("leaderboard").getJSONArray("leaderboardtype");

							for(int order = 0;order<session.responseArray.length();order++) {

								// The friends array variable is reused for each category. A name
								// in leaderboardtype with no matching array under leaderboard
								// throws.
								games = json.getJSONObject("body").getJSONObject("leaderboard").getJSONArray(session.responseArray.getString(order));

								// players is only a scratch buffer here; it is emptied before and
								// after each category, so afterwards only leaderboardRows holds the
								// result.
								session.players.clear();
								if (!(games.length() == 0)) {
									for (int g = 0; g < games.length(); g++) {

										JSONObject subj = games.getJSONObject(g);
										FacebookSession person = new FacebookSession();

										person.category = session.responseArray.getString(order);
										person.isFeatured = "yes";
										person.relation = subj.getString("relation");
										person.name = subj.getString("name");
										person.scoreText = subj.getString("score");
										person.friendsKey = subj.getString("friendskey");
										person.location=subj.optString("location","NA");

										person.imageUrl = URLDecoder.decode(subj.getString("image"), "UTF-8");
										session.players.add(person);

									}
									session.leaderboardRows.addAll(session.players);
									session.players.clear();
								}
							}


						}


						JSONArray winners = json.getJSONObject("body").getJSONArray("winners");
						// winners is required in this reply, and the session list is cleared
						// before refilling.
						session.winners.clear();
						if (!(winners.length() == 0)) {
							for (int g = 0; g < winners.length(); g++) {

								JSONObject subj = winners.getJSONObject(g);
								FacebookSession person = new FacebookSession();

								person.category = "winners";
								person.tourName =  subj.getString("tourname");
								person.winnersTourId=subj.getString("tourid");
								person.monthlyPrize=subj.getString("tourmonthly");
								person.weeklyPrize=subj.getString("tourweekly");
								person.dailyPrize=subj.getString("tourdaily");
								// Each winner overwrites the GameConfig last* fields, so after the
								// loop they hold the values of the final entry.
								GameConfig.lastTournamentName = person.tourName;
								GameConfig.lastMonthlyPrize = person.monthlyPrize;
								GameConfig.lastWeeklyPrize = person.weeklyPrize;
								GameConfig.lastDailyPrize = person.dailyPrize;
								person.winnerImage1 =URLDecoder.decode(subj.getString("image1"), "UTF-8");
								person.winnerImage2 =URLDecoder.decode(subj.getString("image2"), "UTF-8");
								person.winnerImage3 =URLDecoder.decode(subj.getString("image3"), "UTF-8");
								person.winnerImage4 =URLDecoder.decode(subj.getString("image4"), "UTF-8");
								person.winnerImage5 =URLDecoder.decode(subj.getString("image5"), "UTF-8");
								person.longDescription =subj.getString("tourLongDesc");
								person.tourIconUrl  =URLDecoder.decode(subj.getString("touricon"), "UTF-8");
								JSONArray wlist = subj.getJSONArray("list");
								person.children.clear();
								if (!(wlist.length() == 0)) {
									for (int wi = 0; wi < wlist.length(); wi++) {
										JSONObject subj2 = wlist.getJSONObject(wi);
										FacebookSession person2 = new FacebookSession();
										person2.category = "viewplayers";
										person2.name = subj2.getString("name");
										person2.scoreText  = subj2.getString("tourscore");
										person2.location=subj2.optString("location","NA");

										person2.imageUrl=URLDecoder.decode(subj2.getString("image"), "UTF-8");
										person2.friendsKey = subj2.getString("friendskey");

										person2.winTypeImage = URLDecoder.decode(subj2.getString("wtype"), "UTF-8");

										person.children.add(person2);

									}

									// A winner is added only when its list has players, but its
									// prize fields have already reached GameConfig either way.
									session.winners.add(person);
								}

							}
							// Counts only the winners that were added. For example, three winners
							// of which one has an empty list give winnersCount 2.
							session.player.winnersCount = session.winners.size();
						}

						// messages is optional. When it is absent, session.messages keeps the
						// entries of the previous reply; when present, it is cleared and refilled.
						if (json.getJSONObject("body").has("messages")) {
							JSONArray messages = json.getJSONObject("body").getJSONArray("messages");
							session.messages.clear();
							if (!(messages.length() == 0)) {

								for (int g = 0; g < messages.length(); g++) {
									JSONObject subj = messages.getJSONObject(g);
									GameInfo w = new MessageEntry();
									w.challengeId = subj.getString("chid");
									w.messageText = subj.getString("chmsg");
									w.challengeScore = subj.getString("score");
									w.senderName = subj.getString("chname");
									w.challengeDate = subj.getString("chdate");
									w.messageType = subj.getString("messagetype");
									w.claimPrizeId = subj.getString("claimprizeid");
									w.winType = subj.getString("wintype");
									w.winPrize = subj.getString("winprize");
									w.url = URLDecoder.decode(subj.getString("url"), "UTF-8");


									session.messages.add(w);
								}

							}
						}

						// homeListener gets 100 with the filled player only after all lists,
						// GameConfig fields and preferences are updated. An exception earlier
						// skips this call, and the catch reports 104 instead.
						session.homeListener.onResult(100, session.player);


					}
					// Reports 114 only when the SocialWrapperOn key (default true) is set, the
					// request is updateUser with action NA, and nameUpdated is set. The account
					// screen receives it when it is current; otherwise the home listener does.
					if(Cocos2dxHelper.getBoolForKey("SocialWrapperOn", true) && session.userCode.equals("updateUser") && session.userKey.equals("NA") && session.nameUpdated)
					{
						if (ApiClient.activity instanceof MoiLeaderAccountAct)
							session.accountListener.onResult(114, null);
						else
							session.homeListener.onResult(114, null);
					}

					// 115 goes only to the account screen. On any other screen a successful
					// updatephoto notifies nobody.
					if(AppConfig.isPlayBlazerOn() && session.userCode.equals("updatephoto") && ApiClient.activity instanceof MoiLeaderAccountAct)
						session.accountListener.onResult(115, null);

					// Unlike the bulk branch, initialize builds a separate user object and leaves
					// session.player as it was. terms is read with getString, so that key is
					// required here.
					if (session.userCode.equals("initialize")) {

						FacebookSession user = new FacebookSession();

						FacebookSession.userToken= json.getJSONObject("body").getJSONObject("user").getString("user_token");
						user.friendsKey = json.getJSONObject("body").getJSONObject("user").getString("friendskey");
						user.name = json.getJSONObject("body").getJSONObject("user").getString("name");
						user.score = json.getJSONObject("body").getJSONObject("user").getInt("score");
						user.imageUrl = URLDecoder.decode(json.getJSONObject("body").getJSONObject("user").getString("image"),"UTF-8");
						GameConfig.gameUrl = URLDecoder.decode(json.getJSONObject("body").getJSONObject("current_game").getString("game_url"),"UTF-8");
						GameConfig.shareTitle = json.getJSONObject("body").getJSONObject("current_game").getString("invitemsg");
						GameConfig.terms = json.getJSONObject("body").getJSONObject("current_game").getString("terms");
						// The fallback is the current moreGamesUrl, so a missing key leaves it
						// unchanged either way. A present value containing http replaces it even
						// when it is not empty.
						String marketId = json.getJSONObject("body").getJSONObject("current_game").optString("moregames",GameConfig.moreGamesUrl);
						if(marketId.contains("http") || marketId.contains("https")){
							GameConfig.moreGamesUrl = marketId;
						}


						// Friends here carry no location or invite, and no friend or game counts
						// are set.
						JSONArray consume = json.getJSONObject("body").getJSONArray("friendslist");
						if (!(consume.length() == 0)) {
							for (int g = 0; g < consume.length(); g++) {

								JSONObject subj = consume.getJSONObject(g);
								FacebookSession person = new FacebookSession();
								person.name = subj.getString("name");
								person.category = "myfriends";
								person.friendsKey = subj.getString("friendskey");
								person.imageUrl =URLDecoder.decode(subj.getString("image"), "UTF-8");

								user.children.add(person);

							}


						}

						// Games are not checked against the app key here, so photoUrl and assetUrl
						// are left untouched.
						JSONArray gameList = json.getJSONObject("body").getJSONArray("games");
						if (!(gameList.length() == 0)) {

							for (int g = 0; g < gameList.length(); g++) {
								JSONObject subj = gameList.getJSONObject(g);
								GameInfo w = new GameDetails();
								w.appName = subj.getString("app_name");
								w.gameImageUrl = URLDecoder.decode(subj.getString("image"), "UTF-8");
								w.gameUrl = URLDecoder.decode(subj.getString("game_url"), "UTF-8");
								user.related.add(w);
							}

						}

						JSONArray sociallink = json.getJSONObject("body").getJSONArray("sociallink");
						session.socialLinks.clear();
						if(sociallink.length() !=0){
							for (int g = 0; g < sociallink.length(); g++) {
								JSONObject subj = sociallink.getJSONObject(g);
								GameInfo w = new MenuRow();
								w.kind = 1;
								w.label = subj.getString("socialnetwork");
								w.tagLine = "";
								w.linkIconUrl = URLDecoder.decode(subj.getString("image"), "UTF-8");

								session.socialLinks.add(w);

							}
						}


						SharedPreferences.Editor editor = MoiHomeAct.preferences.edit();
						editor.putString("usertoken",FacebookSession.userToken);
						editor.putString("friendskey",user.friendsKey);
						editor.putString("username", user.name);
						editor.commit();

						// Passes the local user object; session.player is not updated by this
						// branch.
						session.homeListener.onResult(100, user);

					}  else if (session.userCode.equals("Facebook")) {
						// Only the profile image part is guarded. A failure there, such as a null
						// session.player, is swallowed, and the friend page is still read.
						try {
							ImageLoader imageLoader2 = ImageLoader.getInstance(ApiClient.activity);
							session.player.imageUrl = URLDecoder.decode(json.getJSONObject("body").getString("image"),"UTF-8");
							imageLoader2.loadImage(session.player.imageUrl,MoiHomeAct.profileImage);

						} catch (Exception e) {
							// a failed profile image update is ignored
						}
						// The reply also holds the next page of the user's Facebook friends, kept as
						// contacts of the "facebook" group until the friends screen takes them.
						JSONArray data = json.getJSONObject("body").getJSONArray("data");
						// Locks the contacts list while appending, so other code that synchronizes
						// on it never sees a half-added page. Each page is appended after earlier
						// pages, not replacing them.
						synchronized (session.contacts) {
							for (int z = 0; z < data.length(); z++) {
								JSONObject subj = data.getJSONObject(z);
								FacebookSession p = new FacebookSession();
								p.name = subj.getString("name");
								p.category = "myfriends";
								p.groupId = "facebook";
								p.friendsKey = subj.getString("friendskey");
								p.location = subj.optString("location", "NA");
								p.imageUrl = URLDecoder.decode(subj.getString("image"), "UTF-8");
								session.contacts.add(p);
							}
						}
						// joinListener gets 103 when this page held friends and 104 when it was
						// empty. For example, a page of 25 entries gives 103.
						session.joinListener.onResult(data.length() > 0 ? 103 : 104, null);
					} else if (session.userCode.equals("leaderbd")) {

						if (GameConfig.levelsMode) {

							session.levelRows.clear();
							// The level name comes from the request body that was sent, not from
							// the reply.
							String level = session.pendingBody.getJSONObject("body").getJSONObject("auth").getJSONObject("game").getString("lblevel");

							session.players.clear();
							// leaderboardTypes is replaced with exactly two names, the level and
							// "friends". The reply must hold an array for each, or getJSONArray
							// throws.
							MoiLeaderLevelInner.leaderboardTypes = new String[2];
							MoiLeaderLevelInner.leaderboardTypes[0] = level;
							MoiLeaderLevelInner.leaderboardTypes[1] = "friends";

							for (int l = 0; l < MoiLeaderLevelInner.leaderboardTypes.length; l++) {
								JSONArray arg = json.getJSONObject("body").getJSONObject("leaderboard").getJSONArray(MoiLeaderLevelInner.leaderboardTypes[l]);

								for (int j = 0; j < arg.length(); j++) {
									JSONObject obj = arg.getJSONObject(j);
									FacebookSession person = new FacebookSession();

									person.category = MoiLeaderLevelInner.leaderboardTypes[l];

									person.isFeatured = "yes";

									person.relation = obj.getString("relation");

									person.name = obj.getString("name");
									person.scoreText = obj.getString("score");
									person.friendsKey = obj.getString("friendskey");
									person.location=obj.optString("location","NA");

									person.imageUrl =URLDecoder.decode(obj.getString("image"), "UTF-8");
									session.players.add(person);

								}

								session.levelRows.addAll(session.players);
								session.players.clear();
							}

							// The refresh runs on the level screen's UI thread.
							// MoiLeaderBoardLevel.instance must be set, or this throws into the
							// catch block.
							MoiLeaderBoardLevel.instance.runOnUiThread(new LevelLeaderboardUiUpdate(this));
						}else{
							// leaderboardEmpty starts true and is cleared once any category has
							// entries.
							ApiClient.leaderboardEmpty=true;
							session.leaderboardRows.clear();
							session.responseArray = json.getJSONObject("body").getJSONObject("leaderboard").getJSONArray("leaderboardtype");

							for(int order = 0;order<session.responseArray.length();order++) {

								JSONArray games = json.getJSONObject("body").getJSONObject("leaderboard").getJSONArray(session.responseArray.getString(order));
								session.players.clear();
								if (!(games.length() == 0)) {
									for (int g = 0; g < games.length(); g++) {

										JSONObject subj = games.getJSONObject(g);
										FacebookSession person = new FacebookSession();

										person.isFeatured = "yes";
										person.category = session.responseArray.getString(order);
										person.relation = subj.getString("relation");
										person.name = subj.getString("name");
										person.scoreText = subj.getString("score");
										// location is not read in this branch, unlike the bulk and
										// level boards.
										person.friendsKey = subj.getString("friendskey");

										person.imageUrl = URLDecoder.decode(subj.getString("image"), "UTF-8");
										session.players.add(person);

									}

									session.leaderboardRows.addAll(session.players);
									session.players.clear();
									ApiClient.leaderboardEmpty=false;
								}
							}
							// The leaderboard tab that asked shows the new lists.
							if (session.boardListener != null)
								session.boardListener.onResult(103, null);
						}

					} else if (session.userCode.equals("tournament")) {
						// The tournament reply type must be list or winners, compared ignoring
						// case. Any other type notifies nobody.
						if(json.getJSONObject("body").getString("response_type").equalsIgnoreCase("list")){
							JSONArray data = json.getJSONObject("body").getJSONArray("data");
							session.players.clear();
							if (!(data.length() == 0)) {

								for (int g = 0; g < data.length(); g++) {
									JSONObject subj = data.getJSONObject(g);
									FacebookSession person = new FacebookSession();
									// category keeps response_type exactly as sent, so "List"
									// stays "List" even though it matched ignoring case.
									person.category = json.getJSONObject("body").getString("response_type");
									person.tourId = subj.getString("tourid");
									person.tourName =  subj.getString("tourname");
									person.tourStatus = subj.getString("tourstatus");
									person.longDescription =subj.getString("tourLongDesc");
									person.monthlyPrize=subj.getString("tourmonthly");
									person.weeklyPrize=subj.getString("tourweekly");
									person.dailyPrize=subj.getString("tourdaily");
									person.tourIconUrl  =URLDecoder.decode(subj.getString("touricon"), "UTF-8");
									session.players.add(person);

								}

								// Results stay in session.players for the tournaments screen. 103
								// means entries were read, and 104 means an empty list.
								session.tournamentsListener.onResult(103, null);
							}else{
								session.tournamentsListener.onResult(104, null);
							}

						}else if(json.getJSONObject("body").getString("response_type").equalsIgnoreCase("winners")){
							JSONArray data = json.getJSONObject("body").getJSONArray("data");
							session.players.clear();

							if (!(data.length() == 0)) {
								for (int g = 0; g < data.length(); g++) {

									JSONObject subj = data.getJSONObject(g);
									FacebookSession person = new FacebookSession();

									person.category = json.getJSONObject("body").getString("response_type");
									person.tourName =  subj.getString("tourname");
									person.winnersTourId=subj.getString("tourid");
									person.monthlyPrize=subj.getString("tourmonthly");
									person.weeklyPrize=subj.getString("tourweekly");
									person.dailyPrize=subj.getString("tourdaily");
									person.winnerImage1 =URLDecoder.decode(subj.getString("image1"), "UTF-8");
									person.winnerImage2 =URLDecoder.decode(subj.getString("image2"), "UTF-8");
									person.winnerImage3 =URLDecoder.decode(subj.getString("image3"), "UTF-8");
									person.winnerImage4 =URLDecoder.decode(subj.getString("image4"), "UTF-8");
									person.winnerImage5 =URLDecoder.decode(subj.getString("image5"), "UTF-8");
									person.longDescription =subj.getString("tourLongDesc");
									person.tourIconUrl  =URLDecoder.decode(subj.getString("touricon"), "UTF-8");
									JSONArray wlist = subj.getJSONArray("list");
									person.children.clear();
									if (!(wlist.length() == 0)) {
										for (int wi = 0; wi < wlist.length(); wi++) {
											JSONObject subj2 = wlist.getJSONObject(wi);
											FacebookSession person2 = new FacebookSession();
											person2.category = "viewplayers";
											person2.name = subj2.getString("name");
											person2.scoreText  = subj2.getString("tourscore");
											person2.imageUrl=URLDecoder.decode(subj2.getString("image"), "UTF-8");
											person2.friendsKey = subj2.getString("friendskey");

											person2.winTypeImage = URLDecoder.decode(subj2.getString("wtype"), "UTF-8");

											person.children.add(person2);

										}

										// A winner with an empty player list is skipped, so three
										// winners with one empty list leave two in players. 103 is
										// still sent because data itself was non-empty.
										session.players.add(person);


									}

								}

								session.tournamentsListener.onResult(103, null);
							}else{
								session.tournamentsListener.onResult(104, null);
							}

						}



					}
					else if (session.userCode.equals("myfriends")) {

						// players is cleared but not refilled here. Friends go into a new local
						// object that is passed with the listener call.
						session.players.clear();
						JSONArray data = json.getJSONObject("body").getJSONArray("data");
						JSONArray gameList = json.getJSONObject("body").getJSONArray("games");
						GameInfo person = new FacebookSession();
						if (!(data.length() == 0)) {
							person.children.clear();
							for (int z = 0; z < data.length(); z++) {
								JSONObject subj = data.getJSONObject(z);
								FacebookSession p = new FacebookSession();
								p.name = subj.getString("name");
								p.category = json.getJSONObject("body").getString("response_type");
								p.friendsKey = subj.getString("friendskey");
								p.location=subj.optString("location","NA");

								p.imageUrl = URLDecoder.decode(subj.getString("image"), "UTF-8");
								person.children.add(p);
							}
						}

						// 100 with the object is sent only when games is non-empty. For example, 5
						// friends and 0 games yield 104, and the friends read are dropped.
						if (!(gameList.length() == 0)) {
							person.related.clear();
							for (int z = 0; z < gameList.length(); z++) {
								JSONObject subj = gameList.getJSONObject(z);
								GameInfo w = new GameDetails();
								w.appName = subj.getString("app_name");
								w.gameImageUrl = URLDecoder.decode(subj
										.getString("image"), "UTF-8");
								w.gameUrl = URLDecoder.decode(subj
										.getString("game_url"), "UTF-8");
								person.related.add(w);

							}
							session.friendsListener.onResult(100, person);
						} else if(data.length() == 0 || gameList.length() == 0){

							session.friendsListener.onResult(104, null);
						}


					}else if (session.userKey.equals("updateScore")) {

						// Chosen on action_type updateScore, not request_type, and tested after
						// the request-type branches above, so one of those types never reaches it.
						session.players.clear();
						JSONArray data = json.getJSONObject("body").getJSONArray("data");
						GameInfo person = new FacebookSession();
						if (!(data.length() == 0)) {
							person.children.clear();
							for (int z = 0; z < data.length(); z++) {
								JSONObject subj = data.getJSONObject(z);
								FacebookSession p = new FacebookSession();
								p.name = subj.getString("name");
								p.rankText=subj.getString("rank");
								p.category = json.getJSONObject("body").getString("response_type");
								p.friendsKey = subj.getString("friendskey");
								p.imageUrl = URLDecoder.decode(subj.getString("image"), "UTF-8");
								p.scoreText  = subj.getString("score");
								session.players.add(p);
							}

							// The ranked rows stay in session.players for the screen behind
							// playerRankListener to read.
							session.playerRankListener.onResult(103, null);
						} else{
							session.playerRankListener.onResult(104, null);
						}


					}else if (session.userCode.equals("search")) {

						session.players.clear();
						JSONArray data = json.getJSONObject("body").getJSONArray("data");
						GameInfo person = new FacebookSession();

						if (!(data.length() == 0)) {
							person.children.clear();
							for (int z = 0; z < data.length(); z++) {
								JSONObject subj = data.getJSONObject(z);
								FacebookSession p = new FacebookSession();
								p.name = subj.getString("name");

								p.category = json.getJSONObject("body").getString("response_type");
								p.friendsKey = subj.getString("friendskey");
								p.location=subj.optString("location","NA");
								p.invite=subj.optString("invite","NA");

								p.imageUrl = URLDecoder.decode(subj.getString("image"), "UTF-8");
								session.players.add(p);
							}
							// 103 when at least one match was read into session.players, and 104
							// when the data array was empty.
							session.searchListener.onResult(103, null);
						} else{
							session.searchListener.onResult(104, null);
						}

					}else if (session.userCode.equals("moitribecoins")) {

						// GameSummary entries go into session.coinOffers, and the search listener is
						// told 107 when offers exist, 104 when none.
						if(session.userKey.equals("fields")){
							// Offers replace coinOffers. All five fields are required on each
							// entry, or getString throws into the catch block.
							JSONArray data = json.getJSONObject("body").getJSONArray("data");
							session.coinOffers.clear();
							if(data.length()>0){
								for (int z = 0; z < data.length(); z++) {
									JSONObject subj = data.getJSONObject(z);
									GameSummary p = new GameSummary();
									p.iapId = subj.getString("iapid");
									p.pdId = subj.getString("pdid");
									p.coinsOffered = subj.getString("coins");
									p.price = subj.getString("price");
									p.statement=subj.getString("statement");


									session.coinOffers.add(p);
								}

								session.searchListener.onResult(107, null);

							}else{
								session.searchListener.onResult(104, null);
							}
						}else if(session.userKey.equals("purchase")){

							// A purchase reply must hold a data object; getJSONObject throws if it
							// is missing, and the catch then handles the reply.
							if(json.getJSONObject("body").getJSONObject("data") != null)
								session.searchListener.onResult(109, null);
							else
								session.searchListener.onResult(110, null);

						}else if(session.userKey.equals("payment_status") && json.getJSONObject("body") != null){

							// Adds purchased coins to the stored balance: a balance of "120" and
							// purchasedcoins "30" give "150". A value that is not an integer
							// throws NumberFormatException into the catch block.
							int coins = Integer.parseInt(GameConfig.balance) + Integer.parseInt(json.getJSONObject("body").optString("purchasedcoins","0"));
							GameConfig.balance = ""+coins;
							String msg = json.getJSONObject("body").optString("txnmsg","");
							// The listener gets 111 with the transaction message, or an empty
							// string when txnmsg is missing.
							session.searchListener.onResult(111, msg);
						}



					}


				}else {

					// A failed updatephoto or updateUser with nameUpdated set reports 113, to the
					// account screen when it is current and otherwise to the home listener.
					if((session.userCode.equals("updatephoto") || session.userCode.equals("updateUser")) && json.getJSONObject("body").getString("response").equals("error") && session.nameUpdated){
						if (ApiClient.activity instanceof MoiLeaderAccountAct)
							session.accountListener.onResult(113, null);
						else
							session.homeListener.onResult(113, null);
					}


					// The current screen's listener then gets 104 unless the request was
					// register_test, so an updateUser error on the home screen yields 113 followed
					// by 104. The checks run home, board, tournaments, friends, user, and only the
					// first match fires.
					if (ApiClient.activity instanceof MoiHomeAct && !session.userCode.equalsIgnoreCase("register_test") ) {
						session.homeListener.onResult(104, null);
					}else if(ApiClient.activity instanceof MoiLeaderBoardInner && !session.userCode.equalsIgnoreCase("register_test")){
						session.boardListener.onResult(104, null);
					}
					else if(ApiClient.activity instanceof MoiTournamentsAct && !session.userCode.equalsIgnoreCase("register_test")){
						session.tournamentsListener.onResult(104, null);
					}
					else if(ApiClient.activity instanceof MoiLeaderFriendsAct && !session.userCode.equalsIgnoreCase("register_test")){
						session.friendsListener.onResult(104, null);
					}else if(ApiClient.activity instanceof MoiUserActivity && !session.userCode.equalsIgnoreCase("register_test")){
						session.joinListener.onResult(104, null);
					}else {
						try {
							// When no listed screen is current, only a failed levels-mode leaderbd
							// shows an error, on the level screen. The try keeps a null instance
							// from throwing out of run.
							if(session.userCode.equals("leaderbd") && GameConfig.levelsMode){
								MoiLeaderBoardLevel.instance.runOnUiThread(new LeaderboardErrorUiUpdate(this));
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}




				}

			}

		} catch (Exception e) {
			// Any exception from sending, parsing or a listener ends here. The same screen order
			// as the error reply picks one listener for 104 and skips register_test requests.
			if (ApiClient.activity instanceof MoiHomeAct && !session.userCode.equalsIgnoreCase("register_test")) {
				session.homeListener.onResult(104, null);
			}else if(ApiClient.activity instanceof MoiLeaderBoardInner && !session.userCode.equalsIgnoreCase("register_test")){
				session.boardListener.onResult(104, null);
			}
			else if(ApiClient.activity instanceof MoiTournamentsAct && !session.userCode.equalsIgnoreCase("register_test")){
				session.tournamentsListener.onResult(104, null);
			}
			else if(ApiClient.activity instanceof MoiLeaderFriendsAct && !session.userCode.equalsIgnoreCase("register_test")){
				session.friendsListener.onResult(104, null);
			}
			else if(ApiClient.activity instanceof MoiUserActivity && !session.userCode.equalsIgnoreCase("register_test")){
				session.joinListener.onResult(104, null);
			}
			// Unlike the error reply, this level-screen update runs whichever screen is current,
			// so it can follow a 104 sent above.
			try {
				if( session.userCode.equals("leaderbd") && GameConfig.levelsMode){
					MoiLeaderBoardLevel.instance.runOnUiThread(new LevelLeaderboardErrorUpdate(this));
				}
			}catch (Exception ex){
				ex.printStackTrace();
			}

			// The stack trace is printed after the listeners are told, and the exception is not
			// rethrown, so run returns normally.
			e.printStackTrace();
		}

	}
}
