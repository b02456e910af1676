/*
 * Handles the nickname result of a login attempt. On code 0 it may show a first-login dialog for
 * new users or load the rank list for the current city. It then stores the user id and nickname,
 * and saves status and phone number only when no account is saved yet. Codes -260, -261 and -262
 * make it call registerAndLogin with the same key and itself as callback; other codes are ignored.
 */
package cn.egame.terminal.snsforgame.ui;

import cn.egame.terminal.snsforgame.EgameSnsApp;

/**
 * 登录回调
 */
class LoginResultHandler extends NickNameTask {

	private final String userKey;

	LoginResultHandler(String key) {
		this.userKey = key;
	}

	@Override
	public void onResult(Object object) {
		handleLoginResult((NickNameResult) object);
	}

	public void handleLoginResult(NickNameResult result) {
		if (result.code == 0) {
			if (EgameSnsApp.isShowWelCome()) {
				if (result.nickName.isNewUser) {
					DialogHelper.showFirstLoginDialog(SdkMessageHandler.context,
							result.nickName);
				} else {
					DialogHelper.loadRankList(SdkMessageHandler.context,
							true, AppConfig.getCity().getId());
				}
			}

			EgameSnsApp.setUserId(result.nickName.userId);
			EgameSnsApp.setNickName(result.nickName.nickName);
			if (!AccountUtils2.isAccountSaved(SdkMessageHandler.context)) {
				AccountUtils2.saveStatus(EgameSnsApp.getApp(), result.nickName.status);
				AccountUtils2.savePhoneNumber(EgameSnsApp.getApp(),
						result.nickName.phoneNumber);
			}

		} else if (result.code == -261 || result.code == -260 || result.code == -262) {
			SdkMessageHandler.registerAndLogin(userKey, this);
		}
	}
}
