/*
 * Four stat events an adapter must handle, each given the current Activity: init with app id, key,
 * channel tag and sdk name, then account login, role login and role creation.
 */
package com.oblelio.fusionsdk.stat;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.GameRoleInfo;

public interface StatSdkBridge {
	/**
	 * 初始化
	 */
	void initStat(Activity act, String app_id, String app_key, String channel_tag, String sdk_name);

	/**
	 * 账号登录
	 */
	void loginAccount(Activity act, String platform, String accountID);

	/**
	 * 角色登录
	 */
	void loginRole(Activity act, GameRoleInfo gameRoleInfo);

	/**
	 * 创建角色
	 */
	void createRole(Activity act, GameRoleInfo gameRoleInfo);
}
