/*
 * Keeps the SDK's shared runtime state in memory in one lazily created instance: init and pay
 * params, login account, UUID and platform, the pay and login extension maps, the logout and
 * init-by-login flags, per-channel init flags and the registered listeners. Other helpers read it
 * through getInstance, as ActivationHelper does for the activation switch. Nothing here is written
 * to storage, so every value starts over with a new process, and most fields read null or false
 * until a setter runs.
 */
package com.oblelio.fusionsdk.helper;

import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.listener.FsOverseaListener;

import java.util.HashMap;
import java.util.Map;

public class FsLocalSaveHelper {
	private static FsLocalSaveHelper instance = null;
	private FsInitParams initParams = null;
	private FsPayParams payParams = null;
	/**注销状态 true=已注销 false=未注销*/
	private boolean logoutState = false;
	private boolean initSuccByLogin = false;
	/**判断各个渠道SDK是否初始化*/
	private Map sdkInitStates = new HashMap();

	public String getLoginAccount() {
		return loginAccount;
	}

	public void setLoginAccount(String loginAccount) {
		this.loginAccount = loginAccount;
	}

	public String getLoginUUID() {
		return loginUUID;
	}

	public void setLoginUUID(String loginUUID) {
		this.loginUUID = loginUUID;
	}

	public String getLoginPlatform() {
		return loginPlatform;
	}

	private String loginAccount;
	private String loginUUID;
	private String loginPlatform;


	public void setSdkInitFinished(String name) {
		sdkInitStates.put(name, true);
	}

	public boolean isSdkInitFinished(String name) {
		// Boolean.TRUE.equals turns an absent name, including null, into false instead of throwing
		// on unboxing.
		return Boolean.TRUE.equals(sdkInitStates.get(name));
	}

	/**
	 * 渠道充值的扩展字段
	 */
	private Map fsPayExts = null;
	/**
	 * 渠道登录的扩展字段
	 */
	private Map fsLoginExts = null;
	
	private FsLocalSaveHelper() {}
	
	public static FsLocalSaveHelper getInstance() {
		if (instance == null) {
			instance = new FsLocalSaveHelper();
		}
		return instance;
	}

	public void setLoginPlatform(String loginPlatform) {
		this.loginPlatform = loginPlatform;
	}
	public Map getFsPayExts() {
		return fsPayExts;
	}

	public void setFsPayExts(Map fsPayExts) {
		this.fsPayExts = fsPayExts;
	}

	public Map getFsLoginExts() {
		return fsLoginExts;
	}

	public void setFsLoginExts(Map fsLoginExts) {
		this.fsLoginExts = fsLoginExts;
	}

	/**
	 * The getters that read initParams fall back to defaults before setFsInitParams runs: false
	 * here and for the loading dialog, log level 1, and a null channel tag.
	 */
	public boolean isShowErrTip() {
		return this.initParams!=null?this.initParams.showErrTip:false;
	}

	public boolean isShowLoadingDialog() {
		return this.initParams!=null?this.initParams.showLoadingDialog:false;
	}

	public int getLogLevel() {
		return this.initParams!=null?this.initParams.logLevel:1;
	}

	public String getSdkName() {
		// Returns null while FusionConfigHelper has no config loaded, since getSdkParam returns
		// null then.
		return FusionConfigHelper.getInstance().getSdkName();
	}
	
	public FsInitParams getFsInitParams() {
		return this.initParams;
	}

	public void setFsInitParams(FsInitParams initParams) {
		this.initParams = initParams;
	}
	
	public FsPayParams getFsPayParams() {
		return this.payParams;
	}

	public void setFsPayParams(FsPayParams payParams) {
		this.payParams = payParams;
	}


	private FsListener	fsListener		= null;

	public FsListener getFsListener() {
		return this.fsListener;
	}

	public void setFsListener(FsListener fsListener) {
		this.fsListener = fsListener;
	}

	private FsOverseaListener fsOverseaListener = null;

	public FsOverseaListener getFsOverseaListener() {
		return fsOverseaListener;
	}

	public void setFsOverseaListener(FsOverseaListener fsOverseaListener) {
		this.fsOverseaListener = fsOverseaListener;
	}

	public String getInitChannelTag() {
		return this.initParams!=null?this.initParams.channel_tag:null;
	}
	
	/**
	 * Starts as an empty ApiLoginAccount, so the getter returns a non-null object until a setter
	 * passes null.
	 */
	private ApiLoginAccount sdkUserLoginRet = new ApiLoginAccount(); 

	public ApiLoginAccount getSdkUserLoginRet() {
		return sdkUserLoginRet;
	}

	public void setSdkUserLoginRet(ApiLoginAccount sdkUserLoginRet) {
		this.sdkUserLoginRet = sdkUserLoginRet;
	}
	
	public boolean isLogoutState() {
		return logoutState;
	}

	public void setLogoutState(boolean logoutState) {
		this.logoutState = logoutState;
	}

	public boolean isInitSuccByLogin() {
		return initSuccByLogin;
	}

	public void setIsInitSuccByLogin(boolean initSuccByLogin) {
		this.initSuccByLogin = initSuccByLogin;
	}

}
