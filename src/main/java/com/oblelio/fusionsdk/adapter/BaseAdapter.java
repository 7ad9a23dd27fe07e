/*
 * Common base for channel adapters: it holds the current activity and a few flags, reads settings
 * from FusionConfigHelper, and turns channel outcomes (the after* methods a subclass calls) into
 * callbacks on the FsListener kept by FsLocalSaveHelper. A successful login goes first to
 * SdkApiManager.login, and LoginAccountListener reports it when the user info arrives. A logout
 * result goes through DelayedLogoutTask and LogoutResultTask, which deliver it on the UI thread.
 * Success paths for init, login and logout, and every logout result, use appActivity, so
 * setAppActivity has to run before them.
 */
package com.oblelio.fusionsdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.api.SdkApiManager;
import com.oblelio.fusionsdk.define.FusionExtendListenerType;
import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.SDKUserInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.ApiCheckSdkCallback;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyUtil;
import com.oblelio.fusionsdk.util.ThirdComponentsHelper;

import java.util.Map;

/**
 * 渠道SDK抽象类，为各个渠道提供共有方法
 */
public abstract class BaseAdapter implements IAdapter {

    /**
     * Package-private because DelayedLogoutTask reads it to reach the UI thread; it is null until
     * setAppActivity is called.
     */
    Activity appActivity = null;
    private boolean landScape = true; // 游戏默认横屏显示
    /**
     * 是否由适配器展示登录对话框
     */
    private boolean adapterLoginDialog = false;

    /**
     * Written only inside notifyInitResult, and only when a listener is registered, so without a
     * listener it stays false even after a successful init.
     */
    private boolean sdkInitSuccess = false; // SDK是否初始化成功
    private boolean useBugly = true; // 是否使用Bugly库

    /**
     * 获取当前应用名称
     */
    public String getAppName(Activity activity) {
        return JyUtil.getAppName(activity, activity.getPackageName());
    }

    @Override
    public boolean isSdkInitSucc() {
        return sdkInitSuccess;
    }

    @Override
    public boolean isUseBugly() {
        return useBugly;
    }

    /**
     * Sets the flag that isUseBugly returns; nothing in this class reads it otherwise.
     */
    public void setIsUserBugly(boolean isUseBugly) {
        this.useBugly = isUseBugly;
    }

    @Override
    public String getSdkName() {
        return FusionConfigHelper.getInstance().getSdkName();
    }

    @Override
    public int getFsAppID() {
        return FusionConfigHelper.getInstance().getFsAppID();
    }

    @Override
    public String getSdkParam(String key) {
        return FusionConfigHelper.getInstance().getSdkParam(key);
    }

    /**
     * The check ignores case, so "TRUE" or "true" give true, while a missing parameter, "1" or
     * "yes" give false.
     */
    @Override
    public boolean isDebugMode() {
        String isDebug = this.getSdkParam("is_debug");
        if (isDebug != null && isDebug.toLowerCase().equals("true")) {
            return true;
        }
        return false;
    }

    @Override
    public void setIsLandScape(boolean landScape) {
        this.landScape = landScape;
    }

    @Override
    public boolean isLandScape() {
        return landScape;
    }

    @Override
    public boolean isAdapterLoginDialog() {
        return adapterLoginDialog;
    }

    /**
     * Base defaults (no user center, no supported methods, empty pay tokens, null callFunction and
     * queryUserInfo results) apply until a subclass overrides them.
     */
    @Override
    public boolean isShowUserCenter() {
        return false;
    }

    public void setIsAdapterLoginDialog(boolean adapterLoginDialog) {
        this.adapterLoginDialog = adapterLoginDialog;
    }

    @Override
    public void setAppActivity(Activity activity) {
        this.appActivity = activity;
    }

    public Activity getAppActivity() {
        return this.appActivity;
    }

    @Override
    public boolean isSupportMethod(String methodName) {
        return false;
    }

    @Override
    public String getLoginAccount() {
        return FsLocalSaveHelper.getInstance().getLoginAccount();
    }

    public void callCheckSdk(Activity activity, Map params,
                             ApiCheckSdkCallback callback) {
        SdkApiManager.getInstance().checkSdk(activity, params, callback);
    }

    public Map getFsLoginExts() {
        return FsLocalSaveHelper.getInstance().getFsLoginExts();
    }

    public void setFsPayExts(Map exts) {
        FsLocalSaveHelper.getInstance().setFsPayExts(exts);
    }

    /**
     * Switching account just runs the subclass login again with the same parameters; it does not
     * log out first.
     */
    @Override
    public void switchLogin(Activity activity, String loginParams) {
        this.login(activity, loginParams);
    }

    @Override
    public void afterInitSDK() {
        notifyInitResult(true, 0, "");
    }

    @Override
    public void afterInitSDKFailed(int errorCode, String errorMsg) {
        notifyInitResult(false, errorCode, errorMsg);
    }

    /**
     * 通知SDK初始化结果
     *
     * @param isInitSuccess 是否成功
     * @param errorCode     错误码
     * @param errorMsg      错误消息
     */
    private void notifyInitResult(boolean isInitSuccess, int errorCode,
                                  String errorMsg) {
        JyLog.i("afterInitSDK,isInitSuccess=" + isInitSuccess);
        // 通知应用层
        FsListener fsLisenter = FsLocalSaveHelper.getInstance()
                .getFsListener();
        if (fsLisenter != null) {
            if (isInitSuccess) {
                sdkInitSuccess = true;
                fsLisenter.onInitSuccess();
                // 初始化成功添加回调
                FusionSDK.getInstance().onInitSuccess(appActivity);
            } else {
                sdkInitSuccess = false;
                fsLisenter.onInitFailed(2, errorCode, errorMsg);
            }
        }
    }

    @Override
    public void afterLogoutSDK() {
        notifyLogoutResult(true, 0, "");
    }

    @Override
    public void afterLogoutSDKFailed(int errorCode, String errorMsg) {
        notifyLogoutResult(false, errorCode, errorMsg);
    }

    /**
     * 通知注销结果
     *
     * @param isSuccess 是否成功
     * @param errorCode 错误码
     * @param errorMsg  错误消息
     */
    private void notifyLogoutResult(boolean isSuccess, int errorCode, String errorMsg) {
        JyLog.i("afterLogoutSDK,isSuccess=" + isSuccess);
        // 延迟通知应用层注销结果
        FsListener fsLisenter = FsLocalSaveHelper.getInstance().getFsListener();
        if (fsLisenter != null) {
            new Thread(new DelayedLogoutTask(this, isSuccess, fsLisenter, errorCode, errorMsg)).start();
        }
    }

    @Override
    public void afterExitSDK() {
        JyLog.i("afterExitSDK");
        FsListener fsLisenter = FsLocalSaveHelper.getInstance().getFsListener();
        if (fsLisenter != null) {
            fsLisenter.onExitSuccess();
        }
    }

    /**
     * The platform here comes from FsLocalSaveHelper, whereas the one-argument success path below
     * uses the configured SDK name.
     */
    @Override
    public void afterLoginSDKFailed(int errorCode, String errorMsg) {
        JyLog.i("afterLoginSDKFailed");
        FsListener fsLisenter = FsLocalSaveHelper.getInstance()
                .getFsListener();
        String loginPlatform = FsLocalSaveHelper.getInstance().getLoginPlatform();
        if (fsLisenter != null) {
            fsLisenter.onLoginFailed(loginPlatform,
                    2, errorCode, errorMsg);
        }
    }

    /**
     * Convenience form for subclasses. It uses appActivity and the configured SDK name as the
     * platform, and passes no follow-up callback.
     */
    @Override
    public void afterLoginSDK(ApiLoginAccount loginAccount) {
        String loginPlatform = FusionConfigHelper.getInstance().getSdkName();
        afterLoginSDK(appActivity, loginAccount, loginPlatform, null);
    }

    /**
     * 登录成功，保存ApiLoginAccount，获取用户信息后再调用callback.onCallback()处理登录成功后需要立即处理的事情。
     */
    public void afterLoginSDK(Activity activity,
                              ApiLoginAccount loginAccount, String loginPlatform, IAdapterCallback callback) {
        JyLog.i("afterLoginSDK");
        // 保存登录返回结果
        FsLocalSaveHelper.getInstance().setSdkUserLoginRet(loginAccount);
        FsLocalSaveHelper.getInstance().setLogoutState(false); // 未注销
        String sdkName = this.getSdkName();
        // 获取用户信息
        SdkApiManager.getInstance()
                .login(activity, sdkName, loginPlatform, loginAccount,
                        new LoginAccountListener(this, loginPlatform, callback, activity, loginAccount));
    }

    /**
     * The listener is notified first; ThirdComponentsHelper then receives the pay parameters that
     * FsLocalSaveHelper saved earlier, and it does so even when no listener is set.
     */
    @Override
    public void afterPaySDK() {
        notifyPayResult(true, 0, "");

        ThirdComponentsHelper.getInstance().onPaySuccess(appActivity, FsLocalSaveHelper.getInstance().getFsPayParams());
    }

    @Override
    public void afterPaySDKFailed(int errorCode, String errorMsg) {
        notifyPayResult(false, errorCode, errorMsg);
    }

    /**
     * 通知支付结果
     *
     * @param isPaySuccess 是否成功
     * @param errorCode    错误码
     * @param errorMsg     错误消息
     */
    private static void notifyPayResult(boolean isPaySuccess, int errorCode,
                                        String errorMsg) {
        JyLog.i("afterPaySDK,isPaySuccess=" + isPaySuccess);

        FsListener fsLisenter = FsLocalSaveHelper.getInstance().getFsListener();
        if (fsLisenter != null) {
            if (isPaySuccess) {
                fsLisenter.onPaySuccess();
            } else {
                fsLisenter.onPayFailed(2,
                        errorCode, errorMsg);
            }
        } else {
            JyLog.e("afterPaySDK，未设置SDK支付监听器,无法回调支付结果");
        }
    }

    /**
     * Forwards the order and its sign to SdkApiManager.createOrder under the configured SDK name;
     * no result comes back through this class.
     */
    public void afterPayNotify(Activity activity, FsOrderInfo orderInfo, String sign) {
        JyLog.i("afterPayNotify");
        String sdkName = FusionConfigHelper.getInstance().getSdkName();
        SdkApiManager.getInstance().createOrder(activity, sdkName, orderInfo, sign);
    }

    @Override
    public void afterExtendSDK(int extendEventType, String message) {
        JyLog.i("afterExtendSDK");
        FsListener listener = FsLocalSaveHelper.getInstance()
                .getFsListener();
        if (listener != null) {
            listener.onExtendResult(extendEventType, message);
        }
    }

    @Override
    public String getPayTokens() {
        return "";
    }

    @Override
    public String callFunction(Activity activity, int funcType, String params) {
        return null;
    }

    @Override
    public String callFunction(Activity activity, String funcType, String params) {
        return null;
    }

    /**
     * Only a key equal to the description of extend type 2 starts a request. Its answer arrives
     * later through ExtendRequestCallback as an afterExtendSDK call, never as the return value,
     * which is always null.
     */
    @Override
    public String getExtrasConfig(String key) {
        String desc = FusionExtendListenerType.getDesc(2);
        if (key.equals(desc)) {
            SdkApiManager.getInstance().requestData(this.appActivity, new ExtendRequestCallback(this));
        }
        return null;
    }

    @Override
    public void showFloatView(Activity activity, boolean isShow) {

    }

    @Override
    public void showUserCenter(Activity activity, boolean isShow) {

    }

    @Override
    public void submitGameRoleInfo(Activity activity, GameRoleInfo roleInfo) {

    }

    @Override
    public void onCreate(Activity activity) {

    }

    /**
     * Subclasses that override this and the following lifecycle methods should call super, or the
     * ThirdComponentsHelper calls are lost.
     */
    @Override
    public void onStart(Activity activity) {
        // 集成第三方组件时调用
        ThirdComponentsHelper.getInstance().onStart(activity);
    }

    @Override
    public void onRestart(Activity activity) {

    }

    @Override
    public void onResume(Activity activity) {
        // 集成第三方组件时调用
        ThirdComponentsHelper.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        // 集成第三方组件时调用
        ThirdComponentsHelper.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        // 集成第三方组件时调用
        ThirdComponentsHelper.getInstance().onStop(activity);
    }

    @Override
    public void onDestroy(Activity activity) {
        // 集成第三方组件时调用
        ThirdComponentsHelper.getInstance().onDestroy(activity);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {

    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {

    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {

    }

    @Override
    public void onNewIntent(Intent intent) {

    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {

    }

    @Override
    public void onBackPressed() {
    }

    @Override
    public SDKUserInfo queryUserInfo() {
        return null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions,
                                           int[] grantResults) {

    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {

    }

}
