/*
 * Adapts the stat bridge calls to an external stat class reached by name through
 * JyUtil.reflectInvoke. Each method packs its arguments into a JSONObject and passes it, together
 * with the Activity, as a two-element array to one method of that class: initStat,
 * statLoginAccount, statLoginRole or statCreateRole. Role events add account and platform read
 * from the FsLocalSaveHelper singleton rather than from the arguments.
 */
package com.oblelio.fusionsdk.stat;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyUtil;

import org.json.JSONException;
import org.json.JSONObject;

public final class DdStatAdapter implements StatProvider, StatSdkBridge {
	/**
	 * Fully qualified name of the class that receives every reflective call.
	 */
	private final String sdkClassName = "com.ddyouxi.statsdk.DdStatSDK";

	@Override
	public final void initStat(Activity act, String app_id, String app_key, String channel_tag, String sdk_name) {
		JSONObject statArgs = new JSONObject();
		try {
			statArgs.put("fs_app_id", app_id);
			statArgs.put("fs_app_key", app_key);
			statArgs.put("sdk_name", sdk_name);
			statArgs.put("channel_tag", channel_tag);
			// If any put throws, the reflective call is skipped and the error is only logged.
			JyUtil.reflectInvoke(sdkClassName, "initStat", new Object[] { act, statArgs });
		} catch (JSONException e) {
			JyLog.e(e.getMessage(), e);
		}
	}

	@Override
	public final void loginAccount(Activity act, String platform, String accountID) {
		JSONObject pSdkAccountInfo = new JSONObject();
		try {
			pSdkAccountInfo.put("platform_name", platform);
			pSdkAccountInfo.put("account_name", accountID);
			JyUtil.reflectInvoke(sdkClassName, "statLoginAccount", new Object[] { act, pSdkAccountInfo });
		} catch (JSONException e) {
			JyLog.e(e.getMessage(), e);
		}
	}

	@Override
	public final void loginRole(Activity act, GameRoleInfo gameRoleInfo) {
		JSONObject loginRole = new JSONObject();
		try {
			// Account and platform come from the FsLocalSaveHelper singleton, so role stats report
			// whatever it holds at call time.
			String loginAccount = FsLocalSaveHelper.getInstance().getLoginAccount();
			String platform = FsLocalSaveHelper.getInstance().getLoginPlatform();
			loginRole.put("account_name", loginAccount);
			loginRole.put("platform_name", platform);
			// A null gameRoleInfo throws NullPointerException here, and the JSONException handler
			// does not catch it.
			loginRole.put("role_id", gameRoleInfo.getRoleID());
			loginRole.put("role_name", gameRoleInfo.getRoleName());
			loginRole.put("role_level", gameRoleInfo.getRoleLevel());
			loginRole.put("role_category", gameRoleInfo.getRoleCategory());
			loginRole.put("create_time", gameRoleInfo.getCreateRoleTime());
			loginRole.put("server_id", gameRoleInfo.getServerID());
			JyUtil.reflectInvoke(sdkClassName, "statLoginRole", new Object[] { act, loginRole });
		} catch (JSONException e) {
			JyLog.e(e.getMessage(), e);
		}

	}

	/**
	 * Builds the same keys as loginRole and differs only in the target method name,
	 * statCreateRole.
	 */
	@Override
	public final void createRole(Activity act, GameRoleInfo gameRoleInfo) {
		JSONObject createRole = new JSONObject();
		try {
			String loginAccount = FsLocalSaveHelper.getInstance().getLoginAccount();
			String platform = FsLocalSaveHelper.getInstance().getLoginPlatform();
			createRole.put("account_name", loginAccount);
			createRole.put("platform_name", platform);
			createRole.put("role_id", gameRoleInfo.getRoleID());
			createRole.put("role_name", gameRoleInfo.getRoleName());
			createRole.put("role_level", gameRoleInfo.getRoleLevel());
			createRole.put("role_category", gameRoleInfo.getRoleCategory());
			createRole.put("create_time", gameRoleInfo.getCreateRoleTime());
			createRole.put("server_id", gameRoleInfo.getServerID());
			JyUtil.reflectInvoke(sdkClassName, "statCreateRole", new Object[] { act, createRole });
		} catch (JSONException e) {
			JyLog.e(e.getMessage(), e);
		}

	}

}
