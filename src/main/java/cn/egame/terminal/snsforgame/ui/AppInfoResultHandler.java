/*
 * On a game detail result with code 0, copies the game's name, download URL and icon URL into
 * AppConfig. Other codes and request failures leave AppConfig unchanged.
 */
package cn.egame.terminal.snsforgame.ui;

class AppInfoResultHandler extends GameDetailTask {

	@Override
	public void onResult(Object object) {
		handleAppInfoResult((GameDetailResult) object);
	}

	public void handleAppInfoResult(GameDetailResult result) {
		if (result.code == 0) {
			AppConfig.setGameName(result.game.name);
			AppConfig.setDownloadUrl(result.game.downloadUrl);
			AppConfig.setIconUrl(result.game.iconUrl);
		}
	}

	@Override
	public void onFailed(RequestError error) {
	}
}
