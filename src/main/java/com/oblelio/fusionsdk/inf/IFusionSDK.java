/*
 * Calls the game makes. Outcomes come back through the FsListener given to init rather than as
 * return values, and AppActivity calls init before anything else and makes each next call from
 * inside its listener. Only the query, check and callFunction methods return a value directly.
 */
package com.oblelio.fusionsdk.inf;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.SDKUserInfo;
import com.oblelio.fusionsdk.listener.FsListener;

/**
 * 融合SDK对游戏提供的接口
 */
public interface IFusionSDK {
    void init(Activity activity, FsInitParams params, FsListener listener);

    void login(Activity activity, String platform);

    void logout(Activity activity);

    void pay(Activity activity, FsPayParams payParams, GameRoleInfo gameRoleInfo);

    void exit(Activity activity);

    void setIsLandScape(boolean isLandScape);

    boolean isShowExitDialog();

    boolean isSupportMethod(String methodName);

    String getSdkName();

    /**
     * Two forms, one picking the function by number and one by name text, matching IAdapter's two
     * callFunction forms.
     */
    String callFunction(Activity activity, int what, String argu);

    String callFunction(Activity activity, String canonicalName, String argu);

    String getExtrasConfig(String key);

    void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo);

    void showFloatView(Activity activity, boolean visable);

    boolean isShowUserCenter();

    void showUserCenter(Activity activity, boolean visable);

    SDKUserInfo queryUserInfo();

    boolean checkNeedLoginView();
}
