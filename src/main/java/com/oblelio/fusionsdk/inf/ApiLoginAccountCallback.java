/*
 * SdkApiManager.login calls this only when the reply code is 0, passing the built LoginUserInfo.
 */
package com.oblelio.fusionsdk.inf;

import com.oblelio.fusionsdk.entity.LoginUserInfo;

/**
 * 账号登录请求回调接口
 */
public interface ApiLoginAccountCallback {
	public void onLoginAccountCallback(LoginUserInfo loginUser);
}
