/*
 * Picks optional analytics and payment adapters from the fusion configuration and forwards account
 * and role events to the analytics adapter. init reads the stat_3rd_sdk and pay_3rd_sdk
 * parameters. Only a value equal to the one recognized name creates a DdStatAdapter, and only the
 * analytics adapter is initialized, with the app id, key, channel tag and SDK name. Adapter
 * exceptions are logged, not thrown.
 */
package com.oblelio.fusionsdk.util;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.stat.DdStatAdapter;
import com.oblelio.fusionsdk.stat.StatProvider;
import com.oblelio.fusionsdk.stat.StatSdkBridge;

/**
 * 第三方sdk集成帮助类.</br>
 * 
 */
public final class ThirdSdkHelper {
	private static ThirdSdkHelper instance;
	private StatProvider paySdk = null;// 支付接口
	private StatSdkBridge statSdk = null;// 统计接口


	public static ThirdSdkHelper getInstance() {
		if (instance == null) {
			instance = new ThirdSdkHelper();
		}
		return instance;
	}

	private ThirdSdkHelper()
	{
	}

	/**
	 * 初始化.</br>
	 * 
	 * @param activity
	 * @param channelTag
	 */
	public void init(Activity activity,String channelTag) {
		JyLog.i("ThirdSdkUtil, init");
		String sdkName = FusionConfigHelper.getInstance().getSdkName();
		String statSChannel = FusionConfigHelper.getInstance().getSdkParam("stat_3rd_sdk");
		String payChannel = FusionConfigHelper.getInstance().getSdkParam("pay_3rd_sdk");
		// If neither parameter is set, both adapters stay null and the stat methods do nothing.
		if (statSChannel != null || payChannel != null) {
			String appID = FusionConfigHelper.getInstance().getSdkParam("stat_app_id");
			String appKey = FusionConfigHelper.getInstance().getSdkParam("stat_app_key");

			try {
				if ("ddyouxi".equals(statSChannel)) {
					statSdk = new DdStatAdapter();
					// statSdk is assigned before initStat runs, so if initStat throws, later stat
					// calls still reach the adapter.
					statSdk.initStat(activity, appID, appKey, channelTag,sdkName);
				}
				if ("ddyouxi".equals(payChannel)) {
					paySdk = new DdStatAdapter();
				}
			} catch (Exception ex) {
				JyLog.e("ThirdSdkUtil init exception=" + ex.getMessage(), ex);
			}
		}

	}



	/**
	 * 统计创建角色.</br>
	 * 
	 * @param activity
	 */
	public void statCreateRole(Activity activity, GameRoleInfo gameRoleInfo){
		// statSdk is null until init picks an adapter, so calls made before init are skipped
		// without logging.
		if (statSdk != null) {
			JyLog.i("ThirdSdkUtil, statCreateRole");
			try {
				statSdk.createRole(activity, gameRoleInfo);
			} catch (Exception ex) {
				JyLog.e("ThirdSdkUtil statCreateRole exception=" + ex.getMessage(), ex);
			}
		}
	}

	/**
	 * 统计登录角色.</br>
	 * 
	 * @param activity
	 */
	public void statLoginRole(Activity activity, GameRoleInfo gameRoleInfo){
		if (statSdk != null) {
			JyLog.i("ThirdSdkUtil, statLoginRole");
			try {
				statSdk.loginRole(activity, gameRoleInfo);
			} catch (Exception ex) {
				JyLog.e("ThirdSdkUtil statLoginRole exception=" + ex.getMessage(), ex);
			}
		}
	}

	/**
	 * 统计登录游戏账号.</br>
	 * 
	 * @param activity
	 * @param userId
	 */
	public void statLoginAccount(Activity activity, String userId, String channelTag) {
		if (statSdk != null) {
			JyLog.i("ThirdSdkUtil, statLoginAccount");
			try {
				statSdk.loginAccount(activity, userId,channelTag);
			} catch (Exception ex) {
				JyLog.e("ThirdSdkUtil statLoginAccount exception=" + ex.getMessage(), ex);
			}
		}
	}
}
