/*
 * Both methods take no arguments; SdkApiManager's checkSdk and login requests implement them as
 * empty methods.
 */
package com.oblelio.fusionsdk.inf;

/**
 * 网络错误对话框按钮回调接口
 */
public interface ApiNetworkErrCallback {
	public void onNetworkErrOkCallback();

	public void onNetworkErrCancelCallback();
}
