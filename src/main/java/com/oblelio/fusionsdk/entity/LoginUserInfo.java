/*
 * Immutable record of one login result: account, token, platform uid and platform time, set once
 * in the constructor and read through getters.
 */
package com.oblelio.fusionsdk.entity;

public class LoginUserInfo {
    private String loginAccount;
    private String token;
    private String platformUid;
    private String platformTime;

    public LoginUserInfo(String loginAccount, String token, String platformUid, String platformTime) {
        this.loginAccount = loginAccount;
        this.token = token;
        this.platformUid = platformUid;
        this.platformTime = platformTime;
    }

    public String getLoginAccount() {
        return loginAccount;
    }

    public String getToken() {
        return token;
    }

    public String getPlatformUid() {
        return platformUid;
    }

    public String getPlatformTime() {
        return platformTime;
    }

    @Override
    public String toString() {
        // Lists all four fields, token included, e.g. [LoginUserInfo,
        // loginAccount=a,token=t,platformUid=u,platformTime=p].
        return "[LoginUserInfo, loginAccount=" + loginAccount + ",token=" + token + ",platformUid=" + platformUid + ","
                + "platformTime=" + platformTime + "]";
    }
}
