/*
 * Sends a one-time activation report. When the init params enable it and the private preference
 * flag is still false, it asks SdkApiManager to send the activation, passing itself as the
 * callback, and a reply with code 0 sets the flag so later calls send nothing. The activity held
 * in a static field supplies both the preferences and the failure toast, so getInstance must run
 * before either method.
 */
package com.oblelio.fusionsdk.helper;

import android.app.Activity;
import android.content.SharedPreferences;
import android.widget.Toast;

import com.oblelio.fusionsdk.api.SdkApiManager;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.inf.ApiSendActivationCallback;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.Map;

public final class ActivationHelper implements ApiSendActivationCallback {
	private static ActivationHelper instance = null;
	private static Activity activity = null;
	// 设置文件的名称
	private String prefsName = "OBLELIO_ACTIVATION_INFO";
	// 游戏账号是否已经激活过的标记的key
	private String activationFlagKey = "isActivation";

	private ActivationHelper(Activity activity) {
		ActivationHelper.activity = activity;
	}

	/**
	 * Only the first call creates the instance and stores its activity; activities passed to later
	 * calls are ignored.
	 */
	public static ActivationHelper getInstance(Activity activity) {
		if (instance == null) {
			instance = new ActivationHelper(activity);
		}
		return instance;
	}

	final public void sendActivationIfNeeded() {
		FsInitParams initParams = FsLocalSaveHelper.getInstance().getFsInitParams();
		if(!initParams.isSendActivation) {
			return;
		}

		// 得到私有的SharedPreferences的指针
		SharedPreferences prefs = activity.getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
		// A missing flag reads as false, so a fresh install sends the report.
		boolean isActivation = prefs.getBoolean(activationFlagKey, false);

		if (!isActivation) {
			SdkApiManager.getInstance().sendActivation(activity, this);
		}
	}

	@Override
	final public void onSendActivationCallback(Map map) {
		try {
			if (map != null) {
				// A missing or non-Integer code throws here and the catch below only logs it, so
				// the flag stays false and the next sendActivationIfNeeded call sends again.
				int code = (Integer) map.get("code");
				if (code == 0) {
					SharedPreferences prefs = activity.getSharedPreferences(prefsName, Activity.MODE_PRIVATE);
					SharedPreferences.Editor edit = prefs.edit();
					edit.putBoolean(activationFlagKey, true);
					edit.commit();
				}
			} else {
				// Only a null reply shows this toast; a reply with a nonzero code leaves the flag
				// unset without any message.
				Toast.makeText(activity, "游戏账号激活失败", Toast.LENGTH_SHORT).show();
			}
		} catch (Exception e) {
			JyLog.e(e.getMessage(), e);
		}
	}
}
