/*
 * Each step has a success callback and a failed callback with type, code and message, except exit
 * and extend; SdkApiManager reports a rejected login as type 3.
 */
package com.oblelio.fusionsdk.listener;

import com.oblelio.fusionsdk.entity.LoginUserInfo;

/**
 * 游戏实现的SDK结果监听器
 */
public interface FsListener {
    void onInitSuccess();

    void onInitFailed(int type, int code, String msg);

    void onLoginSuccess(String platform, LoginUserInfo loginUserInfo);

    void onLoginFailed(String platform, int type, int code, String msg);

    void onLogoutSuccess();

    void onLogoutFailed(int type, int code, String msg);

    void onPaySuccess();

    void onPayFailed(int type, int code, String msg);

    void onExitSuccess();

    void onExtendResult(int type, String result);
}
