package com.oblelio.fusionsdk.adapter;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.SDKUserInfo;

import org.json.JSONObject;

/**
 * 渠道SDK适配接口
 */
public interface IAdapter {
    void initSDK(Activity activity);

    void login(Activity activity, String loginParams);

    void switchLogin(Activity activity, String loginParams);

    void logout(Activity activity);

    void pay(Activity activity, FsOrderInfo orderInfo, GameRoleInfo roleInfo, JSONObject jsPayArgs);

    void exit(Activity activity);

    void submitGameRoleInfo(Activity activity, GameRoleInfo roleInfo);

    void showFloatView(Activity activity, boolean isShow);

    void showUserCenter(Activity activity, boolean isShow);

    boolean isShowUserCenter();

    boolean isShowExitDialog();

    boolean isSupportMethod(String methodName);

    boolean isSdkInitSucc();

    boolean isUseBugly();

    boolean isDebugMode();

    boolean isAdapterLoginDialog();

    void setIsLandScape(boolean landScape);

    boolean isLandScape();

    void setAppActivity(Activity activity);

    String getSdkName();

    int getFsAppID();

    String getSdkParam(String key);

    String getLoginAccount();

    String getPayTokens();

    String getExtrasConfig(String key);

    String callFunction(Activity activity, int funcType, String params);

    String callFunction(Activity activity, String funcType, String params);

    SDKUserInfo queryUserInfo();

    void afterInitSDK();

    void afterInitSDKFailed(int errorCode, String errorMsg);

    void afterLoginSDK(ApiLoginAccount loginAccount);

    void afterLoginSDKFailed(int errorCode, String errorMsg);

    void afterLogoutSDK();

    void afterLogoutSDKFailed(int errorCode, String errorMsg);

    void afterPaySDK();

    void afterPaySDKFailed(int errorCode, String errorMsg);

    void afterExitSDK();

    void afterExtendSDK(int extendEventType, String message);

    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onConfigurationChanged(Configuration newConfig);

    void onBackPressed();

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onWindowFocusChanged(boolean hasFocus);
}
