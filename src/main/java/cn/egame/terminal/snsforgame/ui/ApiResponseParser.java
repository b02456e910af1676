/*
 * Turns a decoded JSON response into an ApiResult whose contents depend on the request type fixed
 * at construction. doInBackground casts its input to a JSONObject and hands it to parseResponse.
 * parseResponse reads the top-level "code", then fills the result's items list, and for some types
 * its page, from the "ext" member. onFailed builds a result with code -1000 and empty items and
 * passes it to onResult, so subclasses receive the same result type on success and failure.
 * Callers must know, for each type, the order and kinds of objects that items holds.
 */
package cn.egame.terminal.snsforgame.ui;

import android.text.TextUtils;

import cn.egame.terminal.snsforgame.sdk.model.AlsoPlayItem;
import cn.egame.terminal.snsforgame.sdk.model.ContactItem;
import cn.egame.terminal.snsforgame.sdk.model.GameItem;
import cn.egame.terminal.snsforgame.sdk.model.MetalItem;
import cn.egame.terminal.snsforgame.sdk.model.NewFriendItem;
import cn.egame.terminal.snsforgame.sdk.model.PageItem;
import cn.egame.terminal.snsforgame.sdk.model.RankItem;
import cn.egame.terminal.snsforgame.sdk.model.ScoreCardItem;
import cn.egame.terminal.snsforgame.sdk.model.UserItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 按请求类型解析接口返回的 JSON
 */
public abstract class ApiResponseParser implements AsyncWorker {
	/**
	 * Selects which branch of parseResponse runs; it is set once by the constructor and never
	 * changed.
	 */
	private int type;

	public ApiResponseParser(int type) {
		this.type = type;
	}

	@Override
	public Object doInBackground(Object json) throws JSONException {
		// A ClassCastException results if the worker is given anything other than a JSONObject.
		return parseResponse((JSONObject) json);
	}

	/**
	 * A missing "code" yields -1000, the same value onFailed uses. Branches that read "ext" with
	 * getJSONObject or getJSONArray throw JSONException when it is absent. An unlisted type
	 * returns a result with only code set and empty items.
	 */
	public ApiResult parseResponse(JSONObject json) throws JSONException {
		ApiResult result = new ApiResult(this);
		result.code = json.optInt("code", -1000);

		JSONObject ext;
		switch (type) {
		// For types 2 and 20, ext carries the paging fields read by PageItem plus a "content"
		// array. Each element of that array becomes a GameItem, kept in array order.
		case 2:
		case 20:
			ext = json.getJSONObject("ext");
			result.page = new PageItem(ext);

			JSONArray contentArray = ext.getJSONArray("content");
			int count = contentArray.length();
			for (int j = 0; j < count; j++) {
				GameItem game = new GameItem(contentArray.optJSONObject(j));
				result.items.add(game);
			}
			break;

		// Uses the same paging layout as types 2 and 20, but each element becomes a RankItem.
		case 6:
			ext = json.getJSONObject("ext");
			result.page = new PageItem(ext);

			contentArray = ext.getJSONArray("content");
			count = contentArray.length();
			for (int j = 0; j < count; j++) {
				RankItem item = new RankItem(contentArray.optJSONObject(j));
				result.items.add(item);
			}
			break;

		case 34:
			// items holds a single Integer; a missing "counts" gives 0.
			int counts = json.getJSONObject("ext").optInt("counts");
			result.items.add(Integer.valueOf(counts));
			break;

		// items[0] is the check id as an Integer (0 when missing), and items[1] is a RankItem
		// built from ext.main.
		case 22:
			JSONObject checkInfo = json.getJSONObject("ext");
			int checkId = checkInfo.optInt("check_id");
			result.items.add(Integer.valueOf(checkId));
			RankItem userInfo = new RankItem(checkInfo.optJSONObject("main"));
			result.items.add(userInfo);
			break;

		// Uses the same two-slot layout as type 22, but the Integer is the "flag" field.
		case 27:
			JSONObject isCheckInfo = json.getJSONObject("ext");
			int checkFlag = isCheckInfo.optInt("flag");
			result.items.add(Integer.valueOf(checkFlag));
			RankItem isCheckUserInfo = new RankItem(
					isCheckInfo.optJSONObject("main"));
			result.items.add(isCheckUserInfo);
			break;

		case 29:
			// optJSONObject returns null when "ext" is missing or is not an object, and that null
			// is passed to UserItem.
			JSONObject userObj = json.optJSONObject("ext");
			UserItem user = new UserItem(userObj);
			result.items.add(user);
			break;

		case 30:
			// Here "ext" is itself an array, and each of its elements becomes a MetalItem.
			JSONArray metalObjs = json.getJSONArray("ext");
			count = metalObjs.length();
			for (int j = 0; j < count; j++) {
				MetalItem metal = new MetalItem(metalObjs.optJSONObject(j));
				result.items.add(metal);
			}
			break;

		case 31:
			JSONObject changeResultObj = json.optJSONObject("ext");
			// One ext object feeds both the RankItem in items and the page.
			RankItem changeResult = new RankItem(changeResultObj);
			result.items.add(changeResult);
			result.page = new PageItem(changeResultObj);
			break;

		case 39:
			// items[0] is the check id as an Integer, and items[1] is a List<RankItem> built from
			// the ext.main array.
			JSONObject checkRankInfo = json.getJSONObject("ext");
			int rankCheckId = checkRankInfo.optInt("check_id");
			result.items.add(Integer.valueOf(rankCheckId));
			List<RankItem> rankList = new ArrayList<RankItem>();
			JSONArray rankArray = checkRankInfo.optJSONArray("main");
			for (int j = 0; j < rankArray.length(); j++) {
				rankList.add(new RankItem(rankArray.optJSONObject(j)));
			}
			result.items.add(rankList);
			break;

		// Type 33 joins three parts of ext. The first step maps each gid in ref_games to its
		// icon_url; when a gid repeats, the last icon wins.
		case 33:
			JSONObject externObj = json.getJSONObject("ext");
			HashMap<String, String> gameIdAndIconMap = new HashMap<String, String>();
			JSONArray jsonGames = externObj.getJSONArray("ref_games");
			count = jsonGames.length();
			for (int j = 0; j < count; j++) {
				JSONObject userObj1 = jsonGames.optJSONObject(j);
				gameIdAndIconMap.put(userObj1.optString("gid"),
						userObj1.optString("icon_url"));
			}
			// ref_users is an object keyed by user id. Each value becomes a ContactItem, which is
			// added to items in key-iteration order and also remembered under its key.
			JSONObject user2s = externObj.getJSONObject("ref_users");
			Iterator<String> keys = user2s.keys();
			HashMap<String, ContactItem> userMap = new HashMap<String, ContactItem>();
			while (keys.hasNext()) {
				String next = keys.next();
				JSONObject jsonObject = user2s.getJSONObject(next);
				ContactItem item = new ContactItem(jsonObject);
				result.items.add(item);
				userMap.put(next, item);
			}

			result.page = new PageItem(
					externObj.optJSONObject("main"));

			// main.content maps user ids to arrays of played games. Keys with no matching
			// ref_users entry are ignored.
			JSONObject contentJson = externObj.optJSONObject(
					"main").optJSONObject("content");
			Iterator<String> keyItem = contentJson.keys();
			while (keyItem.hasNext()) {
				String key = keyItem.next();
				if (userMap.containsKey(key)) {
					JSONArray userPlayGame = contentJson.getJSONArray(key);
					int length = userPlayGame.length();
					ContactItem contactItem = userMap.get(key);
					List<AlsoPlayItem> alsoPlayGameIds = new ArrayList<AlsoPlayItem>();
					String gameIdTmp = "";
					// The contact's last login time comes from the first array element only. For
					// example, [{gid:"5",lastTime:100},{gid:"7",lastTime:90}] gives a last login
					// of 100 and two AlsoPlayItems. Each icon is looked up in the ref_games map
					// and is null when the gid was not listed there.
					long lastLoginTime = userPlayGame.optJSONObject(0).optLong(
							"lastTime");
					contactItem.setLastLoginTime(lastLoginTime);
					for (int i = 0; i < length; i++) {
						JSONObject jsonObject = userPlayGame.optJSONObject(i);
						gameIdTmp = jsonObject.optString("gid");
						long gameLastTime = jsonObject.optLong("lastTime");
						alsoPlayGameIds
								.add(new AlsoPlayItem(gameIdTmp,
										gameIdAndIconMap.get(gameIdTmp),
										gameLastTime));
					}
					contactItem.setOtherListGameId(alsoPlayGameIds);
				}
			}
			break;

		case 28:
			// The ScoreCardItem is built from the ref_games, main and ref_users objects, and its
			// rank fields are then set from ext's top-level members.
			JSONObject externObj2 = json.getJSONObject("ext");
			JSONObject refGames = externObj2.getJSONObject("ref_games");
			JSONObject main = externObj2.getJSONObject("main");
			JSONObject refUsers = externObj2.getJSONObject("ref_users");
			ScoreCardItem item = new ScoreCardItem(refGames, main, refUsers);
			// The rank text is count_rank followed by "/" and count_total when a total is present.
			// count_rank "3" with count_total "50" gives "3/50"; without count_total it gives just
			// "3".
			String rankTotal = externObj2.optString("count_total", "");
			if (!TextUtils.isEmpty(rankTotal)) {
				rankTotal = "/" + rankTotal;
			}
			item.setRank(externObj2.optString("count_rank", "12") + rankTotal);
			item.setRankCode(externObj2.optInt("rank_level", 1));
			item.setHignScore(externObj2.optInt("rank_score", 10000));
			item.setGame_reviews(externObj2.optString("game_reviews", ""));

			item.setWinNumber(externObj2.optInt("win"));

			item.setFailNumber(externObj2.optInt("fail"));

			result.items.add(item);
			break;

		case 35:
			ext = json.getJSONObject("ext");
			// parseNewFriends appends NewFriendItem objects directly to items.
			parseNewFriends(ext, result.items);
			break;

		case 21:
			// ext is read as a string, which is "" when missing.
			String extText = json.optString("ext");
			result.items.add(extText);
			break;

		case 23:
			JSONObject rankObj = json.getJSONObject("ext");
			RankItem rankInfo = new RankItem(rankObj);
			result.items.add(rankInfo);
			break;

		case 24:
			JSONObject totalMain = json.getJSONObject("ext").getJSONObject("main");
			// items holds whatever ext.main.total is (a number, a string or another JSON value),
			// or null when that member is absent.
			result.items.add(totalMain.opt("total"));
			break;

		case 36:
			json.optJSONObject("ext");
			break;

		default:
			break;
		}

		return result;
	}

	/**
	 * Builds one NewFriendItem per ref_users entry, keyed by id, then walks the messages in main.
	 * Each message is attached to its sender's item, or to its receiver's item when the sender is
	 * not in ref_users, and that item is appended to result. A missing id, senderId or receiverId
	 * throws JSONException.
	 */
	private void parseNewFriends(JSONObject jsonExt, ArrayList result)
			throws JSONException {
		ArrayList<Integer> uidFriends = new ArrayList<Integer>();
		JSONArray refUsersJsonArray;
		HashMap<Integer, NewFriendItem> uid2FriendHashMap = new HashMap<Integer, NewFriendItem>();
		refUsersJsonArray = jsonExt.getJSONArray("ref_users");
		int length = refUsersJsonArray.length();
		for (int i = 0; i < length; i++) {
			JSONObject refUsersJsonElem = refUsersJsonArray.getJSONObject(i);
			NewFriendItem friend = new NewFriendItem();
			friend.setUserId(refUsersJsonElem.getInt("id"));
			friend.setUserName(refUsersJsonElem.optString("name"));
			friend.setUserNickName(refUsersJsonElem.optString("nickname"));
			friend.setHeadUrl(refUsersJsonElem.optString("head_url"));
			// When an id repeats, the later item replaces the earlier one in the map.
			uid2FriendHashMap.put(friend.userId, friend);
		}

		refUsersJsonArray = jsonExt.getJSONArray("main");
		length = refUsersJsonArray.length();
		for (int i = 0; i < length; i++) {
			JSONObject refUsersJsonElem = refUsersJsonArray.getJSONObject(i);
			int senderId = refUsersJsonElem.getInt("senderId");
			int receiverId = refUsersJsonElem.getInt("receiverId");

			// Items come from the map, so two messages involving the same user add the same
			// NewFriendItem object twice. That object then holds the later message's values.
			NewFriendItem item = uid2FriendHashMap.get(senderId);
			if (item == null) {
				item = uid2FriendHashMap.get(receiverId);
			}
			// A message whose sender and receiver are both absent from ref_users is skipped.
			if (item != null) {
				item.setUpdateTime(refUsersJsonElem.optLong("updateStamp"));
				item.setStatus(refUsersJsonElem.optInt("status"));
				item.setContent(refUsersJsonElem.optString("content"));
				item.setMsgId(refUsersJsonElem.optInt("msgId"));
				result.add(item);
			}
		}
	}

	@Override
	public void onFailed(RequestError error) {
		// No parsing runs on failure; code -1000 matches parseResponse's default for a missing
		// code.
		ApiResult result = new ApiResult(this);
		result.code = -1000;
		onResult(result);
	}
}
