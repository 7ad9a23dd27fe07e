/*
 * Contract between the fusion layer and one channel. The fusion layer calls the action methods,
 * and the channel reports back through the after* methods. Each after* success call has a failed
 * variant with a code and message, except exit and extend. Because the interface extends
 * IFusionActivitySDK, an adapter also receives every forwarded lifecycle call.
 */
package com.oblelio.fusionsdk.adapter;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.SDKUserInfo;
import com.oblelio.fusionsdk.inf.IFusionActivitySDK;

import org.json.JSONObject;

/**
 * 渠道SDK适配接口; the lifecycle calls are those that FusionActivitySDK forwards.
 */
public interface IAdapter extends IFusionActivitySDK {
    void initSDK(Activity activity);

    void login(Activity activity, String loginParams);

    void switchLogin(Activity activity, String loginParams);

    void logout(Activity activity);

    /**
     * The order is built from the SDK server's pay reply, and jsPayArgs arrives already parsed;
     * PayManager passes an empty JSONObject when the game gave none.
     */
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

    /**
     * Two forms: one picks the function by number, the other by name text, matching IFusionSDK's
     * two callFunction forms.
     */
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

    /**
     * PayManager calls this with code -1 and the parser's message when the game's jsPayArgs is not
     * valid JSON.
     */
    void afterPaySDKFailed(int errorCode, String errorMsg);

    void afterExitSDK();

    /**
     * Per FusionExtendListenerType, type 2 carries the extension info.
     */
    void afterExtendSDK(int extendEventType, String message);
}
