/*
 * Serializable set of public init options with defaults: stat and activation sending on, the bugly
 * flag on, retry and both dialogs shown, the phone-state permission check off, and an empty
 * channel tag.
 */
package com.oblelio.fusionsdk.entity;

import java.io.Serializable;

public class FsInitParams implements Serializable {

	public boolean isShowRetryMidas = true;
	public boolean isSendStat = true;
	public boolean isSendActivation = true;
	public String channel_tag = "";
	public boolean isbugly = true;
	public String bugly_id = "YOUR_BUGLY_APP_ID";
	// isCheckPhoneStatePermission是否检查{@code<uses-permission android:name="android.permission.READ_PHONE_STATE"/>}权限，默认不检查
	public boolean isCheckPhoneStatePermission = false;
	// networkErrorReconnectType网络错误时的自动重连方式
	public int networkErrorReconnectType = 2;
	/**
	 * 日志级别
	 */
	public int logLevel = 1;

	/**
	 * 是否显示loading dialog，默认显示
	 */
	public boolean showLoadingDialog = true;
	/**
	 * 是否显示错误提示dialog，默认显示
	 */
	public boolean showErrTip = true;
}
