/*
 * Reacts to SDK initialization. On success it logs in and then reports init success; on error it
 * logs the message and status, then reports init failure.
 */
package cn.egame.terminal.snsforgame.ui;

class SdkErrorListener implements SdkCallback {
	@Override
	public void onSuccess() {
		SdkMessageHandler.login();
		SdkMessageHandler.onInitSuccess();
	}

	@Override
	public void onError(SdkException e, int status) {
		Logger.error("SNS_SDK", "Msg: " + e.getLocalizedMessage() + ";Code: "
				+ status);
		SdkMessageHandler.onInitFailed();
	}
}
