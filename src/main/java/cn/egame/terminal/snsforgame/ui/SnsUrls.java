/*
 * Builds request URLs for the social API by concatenating EgameSnsApp.getHost(), a fixed endpoint
 * path and query parameters. Most paths end in '?', so their builders add the first parameter with
 * no leading '&'. A few paths have no '?', and their builders either add one or add no query at
 * all. Values are appended as given, except that scoreUrl URL-encodes its signature and
 * userInfoUrl leaves formatting to FormParams. setHost keeps a separate static host and passes it
 * to ApiConfig.
 */
package cn.egame.terminal.snsforgame.ui;

import android.text.TextUtils;

import cn.egame.terminal.snsforgame.EgameSnsApp;

import java.net.URLEncoder;

public class SnsUrls {

	/**
	 * Relative endpoint paths. A path ending in '?' expects its builder to append parameter text
	 * directly after it.
	 */
	private static String nickname="/api/v1/user/nickname.json?";
	private static String updateInfo="/api/v1/user/update_info.json";
	private static String playedGames="/api/v2/sns/user/play/game.json?";
	
	private static String userInfo="/api/v2/sns/user/info.json?";
	private static String gameUsers="/api/v2/sns/game/user.json?";
	private static String imageUpload="/api/v2/sns/user/image/upload.json?";
	private static String gameDetailInfo="/api/v2/sns/game/detailinfo.json?";
	private static String devGamesUrl="/api/v2/sns/user/dev/game.json";
	
	private static String messageSend="/api/v2/sns/msg/send.json?";
	private static String messageTotalCount="/api/v2/sns/msg/total_count.json?";
	private static String messageList="/api/v2/sns/msg/list.json?";
	private static String messageDeleteInfo="/api/v2/sns/msg/delete/info.json?";
	private static String msgDetail="/api/v2/sns/msg/detail.json?";
	private static String friendCounts="/api/v2/sns/user/friendship/counts.json?";
	private static String friendList="/api/v2/sns/user/friendship/list.json?";
	
	private static String friendSet="/api/v2/sns/user/friendship/set.json?";
	private static String friendDelete="/api/v2/sns/user/friendship/delete.json?";
	private static String friendConfirm="/api/v2/sns/user/friendship/confirm.json?";
	
	private static String markinfo="/api/v2/sns/game/user/markinfo.json?";
	private static String gameRank="/api/v2/sns/game/rank.json?";
	
	private static String logSet="/api/v2/sns/log/set.json?";
	
	private static String msgPush="/api/v2/sns/msg/msg_push.json?";
	
	
	private static String loginUrl="/api/v2/sns/game/user/login.json?";
	private static String logoutUrl="/api/v2/sns/game/user/logout.json?";
	private static String scoreUrl="/api/v2/sns/game/score.json?";
	private static String submitTimeUrl="/api/v2/sns/game/user/submit_time.json?";
	private static String  scoreInfoUrl="/api/v2/sns/score/score_info.json?";
	
	private static String medalListUrl="/api/v2/sns/medal/user/list.json?";
	
	private static String setPositionUrl="/api/v2/sns/position/set.json?";
	private static String friendsUrl="/api/v2/sns/user/friendship/friends.json?";
	
	private static String declarationGetUrl="/api/v2/sns/pk/declaration/get.json?";
	private static String pkStartUrl="/api/v2/sns/pk/start.json?";
	private static String pkCheckUrl="/api/v2/sns/pk/result.json?";
	private static String declarationSetUrl="/api/v2/sns/pk/declaration/set.json?";
	
	/**
	 * 上传联系人
	 */
	private static final String CONTACT_UPLOAD="/api/v2/sns/user/contact/upload.json";
	/**
	 * 退出排行
	 */
	private static final String RANK_EXIT="/api/v2/sns/game/rank/exit.json";
	
	/**
	 * Example: gid 7 gives host + nickname path + 'gid=7'.
	 */
	public static String nicknameUrl(int gid){
		StringBuilder sb=new StringBuilder();
		sb.append(EgameSnsApp.getHost()).append(nickname).append("gid=").append(gid);
		return sb.toString();
	}
	
	
	/**
	 * This path has no '?', so the builder adds one and appends no parameters.
	 */
	public static String updateInfoUrl(){
		StringBuilder sb=new StringBuilder();
		sb.append(EgameSnsApp.getHost()).append(updateInfo).append("?");
		return sb.toString();
	}
	
	/**
	 * A uid of -1 leaves out the uid parameter. Example: (2, 20, -1) ends with
	 * 'page=2&page_size=20', while (2, 20, 5) also appends '&uid=5'.
	 */
	public static String playedGamesUrl(int pageNo,int pageSize,int uid){
		StringBuilder sb=new StringBuilder();
		String uidParam="";
		if(uid==-1){
			uidParam="";
		}else{
			uidParam="&uid="+uid;
		}
		sb.append(EgameSnsApp.getHost()).append(playedGames).append("page=").append(pageNo).append("&page_size=").append(pageSize).append(uidParam);
		return sb.toString();
	}
	
	/**
	 * FormParams formats uid and, under log_page_code, the gid argument, and its toString output
	 * follows the path's '?' directly.
	 */
	public static String userInfoUrl(int uid,int gid){
		StringBuilder sb=new StringBuilder();
		FormParams params = new FormParams();
		params.add("uid", uid);
		params.add("log_page_code", gid);
		sb.append(EgameSnsApp.getHost()).append(userInfo).append(params.toString());
		return sb.toString();
	}
	
	/**
	 * A sex or city of 0 leaves that filter out. Example: sex 0 and city 12 append only
	 * '&city_id=12' after the page, page_size and gid parameters.
	 */
	public static String gameUsersUrl(int pageNo,int pageSize,int gid,int sex,int city){
		StringBuilder sb=new StringBuilder();
		String sexParam="";
		String cityParam="";
		if(sex==0){
			sexParam="";
		}else{
			sexParam="&sex="+sex;
		}
		if(city==0){
			cityParam="";
		}else{
			cityParam="&city_id="+city;
		}
		sb.append(EgameSnsApp.getHost()).append(gameUsers).append("page=").append(pageNo).append("&page_size=").append(pageSize).append("&gid=").append(gid).append(sexParam).append(cityParam);
		return sb.toString();
	}
	
	public static String imageUploadUrl(){
		StringBuilder sb=new StringBuilder();
		sb.append(EgameSnsApp.getHost()).append(imageUpload);
		return sb.toString();
	}
	
	/**
	 * The suffix from EventReporter.pageLogParam(gamecode) is appended straight after the gid
	 * value.
	 */
	public static String gameDetailUrl(int gid,int gamecode){
		StringBuilder sb=new StringBuilder();
		sb.append(EgameSnsApp.getHost()).append(gameDetailInfo).append("gid=").append(gid).append(EventReporter.pageLogParam(gamecode));
		return sb.toString();
	}
	
	/**
	 * The path has no '?', so one is added here. The third argument is sent under the gid key.
	 */
	public static String devGamesUrl(int page,int pageSize,int uid){
		StringBuilder sb=new StringBuilder();
		sb.append(EgameSnsApp.getHost()).append(devGamesUrl).append("?").append("page=").append(page).append("&page_size=").append(pageSize).append("&gid=").append(uid);
		return sb.toString();
	}
	
	/**
	 * Example: friend 9 and msg 'hi' give 'friend_id=9&msg=hi' after the path.
	 */
	public static String sendMessageUrl(int friendId,String msg){
		StringBuilder sb=new StringBuilder();
		sb.append(EgameSnsApp.getHost()).append(messageSend).append("friend_id=").append(friendId).append("&msg=").append(msg);
		return sb.toString();
	}
	
	public static String messageTotalCountUrl(){
		StringBuilder sb=new StringBuilder();
		sb.append(EgameSnsApp.getHost()).append(messageTotalCount);
		return sb.toString();
	}
	
	public static String messageListUrl(){
		StringBuilder sb=new StringBuilder();
		sb.append(EgameSnsApp.getHost()).append(messageList);
		return sb.toString();
	}
	
	/**
	 * Sends thread_id first and then uid, the reverse of the order used by messageDetailUrl.
	 */
	public static String deleteMessageInfoUrl(int threadId,int uid){
		StringBuilder sb=new StringBuilder();
		sb.append(EgameSnsApp.getHost()).append(messageDeleteInfo).append("thread_id=").append(threadId).append("&uid=").append(uid);
		return sb.toString();
	}
	
	public static String messageDetailUrl(int uid,int threadId){
		StringBuilder sb=new StringBuilder();
		sb.append(EgameSnsApp.getHost()).append(msgDetail).append("uid=").append(uid).append("&thread_id=").append(threadId);
		return sb.toString();
	}
	public static String friendshipCountsUrl(){
		StringBuilder sb=new StringBuilder();
		sb.append(EgameSnsApp.getHost()).append(friendCounts);
		return sb.toString();
	}
	
	public static String friendshipListUrl(){
		StringBuilder sb=new StringBuilder();
		sb.append(EgameSnsApp.getHost()).append(friendList);
		return sb.toString();
	}
	
	/**
	 * The suffix from EventReporter.logParam is appended after friend_id.
	 */
	public static String setFriendUrl(int friendId){
		StringBuilder sb=new StringBuilder();
		sb.append(EgameSnsApp.getHost()).append(friendSet).append("friend_id=").append(friendId).append(EventReporter.logParam(61007));
		return sb.toString();
	}
	
	public static String deleteFriendUrl(int friendId){
		StringBuilder sb=new StringBuilder();
		sb.append(EgameSnsApp.getHost()).append(friendDelete).append("friend_id=").append(friendId);
		return sb.toString();
	}
	
	/**
	 * Example: (4, 11, 1) gives 'friend_id=4&msg_id=11&isagree=1', followed by the log suffix.
	 */
	public static String confirmFriendUrl(int friendId,int msgId,int isAgree){
		StringBuilder sb=new StringBuilder();
		sb.append(EgameSnsApp.getHost()).append(friendConfirm).append("friend_id=").append(friendId).append("&msg_id=").append(msgId).append("&isagree=").append(isAgree).append(EventReporter.logParam(61008));
		return sb.toString();
	}
	
	/**
	 * score_key is fixed to mark, and gid comes from EgameSnsApp.getGameId() rather than from an
	 * argument.
	 */
	public static String markInfoUrl(){
		StringBuilder sb=new StringBuilder();
		sb.append(EgameSnsApp.getHost()).append(markinfo).append("score_key=mark").append("&gid=").append(EgameSnsApp.getGameId());
		return sb.toString();
	}
	
	/**
	 * seg is inserted between 'score_key=mark' and page_size, so it must carry its own leading
	 * '&'. Example: '&page=1' gives 'score_key=mark&page=1&page_size=10&gid=' followed by the
	 * current game id.
	 */
	public static String rankUrl(String seg){
		StringBuilder sb=new StringBuilder();
		int PAGE_SIZE = 10;
		sb.append(EgameSnsApp.getHost()).append(gameRank).append("score_key=mark").append(seg).append("&page_size=").append(PAGE_SIZE).append("&gid=").append(EgameSnsApp.getGameId());
		return sb.toString();
	}
	
	public static String logSetUrl(){
		StringBuilder sb=new StringBuilder();
		sb.append(EgameSnsApp.getHost()).append(logSet);
		return sb.toString();
	}
	
	public static String msgPushUrl(){
		StringBuilder sb=new StringBuilder();
		sb.append(EgameSnsApp.getHost()).append(msgPush);
		return sb.toString();
	}
	
	/**
	 * The suffix from EventReporter.logParam follows the gid.
	 */
	public static String loginUrl(int gid){
		StringBuilder sb = new StringBuilder();
		sb.append(EgameSnsApp.getHost()).append(loginUrl).append("gid=").append(gid).append(EventReporter.logParam(21009));
		return sb.toString();
	}
	public static String logoutUrl(int gid){
		StringBuilder sb = new StringBuilder();
		sb.append(EgameSnsApp.getHost()).append(logoutUrl).append("gid=").append(gid);
		return sb.toString();
	}
	
	/**
	 * A null or empty scoreKey leaves out score_key. The signature must not be null and is encoded
	 * with the platform default charset by the one-argument URLEncoder.encode. Example: (3, "",
	 * 100, s) gives 'gid=3&score=100&signature=' + encoded s + log suffix.
	 */
	public static String scoreUrl(int gid,final String scoreKey,int score,String signature){
		StringBuilder sb = new StringBuilder();
		String scoreKeyStr="";
		if(!TextUtils.isEmpty(scoreKey)){
			scoreKeyStr="&score_key="+scoreKey;
		}
		sb.append(EgameSnsApp.getHost()).append(scoreUrl).append("gid=").append(gid).append(scoreKeyStr).append("&score=").append(score).append("&signature=").append(URLEncoder.encode(signature)).append(EventReporter.logParam(21011));
		return sb.toString();
	}
	
	/**
	 * time is sent as online_time and gid is the current game id. code is passed to
	 * EventReporter.logParam.
	 */
	public static String submitTimeUrl(long time,int code){
		StringBuilder sb = new StringBuilder();
		sb.append(EgameSnsApp.getHost()).append(submitTimeUrl).append("online_time=").append(time).append("&gid=").append(EgameSnsApp.getGameId()).append(EventReporter.logParam(code));
		return sb.toString();
	}

	/**
	 * 获取我的最新排名
	 */
	public static final String scoreInfoUrl(String key, int gameId) {
		// key is appended as given after the gid value, so any parameter in it needs its own
		// leading '&'.
		StringBuilder sb = new StringBuilder();
		sb.append(EgameSnsApp.getHost()).append(scoreInfoUrl).append("&gid=").append(gameId).append(key);
		return sb.toString();
	}


	/**
	 * Host last accepted by setHost. The builders above read EgameSnsApp.getHost() instead, and
	 * serverListUrl uses a fixed literal.
	 */
	public static String host="http://sns-api.example";
	private static String server="/api/v1/sns/server.json?";
	
	/**
	 * Built by plain concatenation against the fixed default host, so setHost has no effect on it.
	 */
	public static String serverListUrl(int clientId,String clientKey){
		return "http://sns-api.example"+server+"client_id="+clientId+"&client_secret="+clientKey;
	}
	
	public static boolean setHost(String host){
		if(!TextUtils.isEmpty(host)&&!SnsUrls.host.equals(host)){
			SnsUrls.host=host;
			ApiConfig.setHost(SnsUrls.host.replace("http://", ""));
			return true;
		}else{
			Logger.debug("The server is not changed.");
		}
		return false;
	}


	/**
	 * Example: (5, 8) gives 'gid=5&uid=8' after the path.
	 */
	public static String medalListUrl(int gid,int uid) {
		StringBuilder sb=new StringBuilder();
		sb.append(EgameSnsApp.getHost()).append(medalListUrl).append("gid=").append(gid).append("&uid=").append(uid);
		return sb.toString();
	}


	/**
	 * latlng follows the path's '?' directly, so it must already be formatted as query text.
	 */
	public static String setPositionUrl(String latlng) {
		StringBuilder sb=new StringBuilder();
		sb.append(EgameSnsApp.getHost()).append(setPositionUrl).append(latlng);
		return sb.toString();
	}
	
	/**
	 * segs follows the '?' directly; ContactFragment passes 'page=0&page_size=500'.
	 */
	public static String friendsUrl(String segs){
		StringBuilder sb=new StringBuilder();
		sb.append(EgameSnsApp.getHost()).append(friendsUrl).append(segs);
		return sb.toString();
	}


	/**
	 * Reuses the message-delete path, but with content_type=401 and msg_id in place of thread_id
	 * and uid.
	 */
	public static String deleteMessageByIdUrl(int msgId) {
		StringBuilder sb=new StringBuilder();
		sb.append(EgameSnsApp.getHost()).append(messageDeleteInfo).append("content_type=401").append("&msg_id=").append(msgId);
		return sb.toString();
	}


	public static String declarationGetUrl() {
		StringBuilder sb=new StringBuilder();
		sb.append(EgameSnsApp.getHost()).append(declarationGetUrl);
		return sb.toString();
	}


	/**
	 * gid comes from the current game id, not from an argument.
	 */
	public static String pkStartUrl(int score) {
		StringBuilder sb=new StringBuilder();
		sb.append(EgameSnsApp.getHost()).append(pkStartUrl).append("&score=").append(score).append("&gid=").append(EgameSnsApp.getGameId());
		return sb.toString();
	}


	/**
	 * gid is the current game id, and code selects the log suffix appended last.
	 */
	public static String pkResultUrl(int uid, int checkId,int code) {
		StringBuilder sb=new StringBuilder();
		sb.append(EgameSnsApp.getHost()).append(pkCheckUrl).append("&gid=").append(EgameSnsApp.getGameId()).append("&uid=").append(uid).append("&check_id=").append(checkId).append(EventReporter.logParam(code));
		return sb.toString();
		
	}


	/**
	 * The declaration is appended as given, followed by the log suffix for code.
	 */
	public static String declarationSetUrl(String declaration, int code) {
		StringBuilder sb=new StringBuilder();
		sb.append(EgameSnsApp.getHost()).append(declarationSetUrl).append("&declaration=")
		.append(declaration).append(EventReporter.logParam(code));
		
		
		return sb.toString();
	}


	/**
	 * CONTACT_UPLOAD has no '?' and none is added, so the result is the host plus the path only.
	 */
	public final static String contactUploadUrl() {
		return EgameSnsApp.getHost()+CONTACT_UPLOAD;
	}


	public final static String rankExitUrl() {
		return EgameSnsApp.getHost()+RANK_EXIT;
	}
	
}
