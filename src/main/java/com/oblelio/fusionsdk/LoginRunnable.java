package com.oblelio.fusionsdk;

import android.app.Activity;

import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;

final class LoginRunnable implements Runnable {
    final FusionSDK sdk;
    final Activity activity;
    final String account;

    LoginRunnable(FusionSDK sdk, Activity activity, String account) {
        this.sdk = sdk;
        this.activity = activity;
        this.account = account;
    }

    @Override
    public final void run() {
        if (FsLocalSaveHelper.getInstance().isLogoutState()) {
            this.sdk.adapter.switchLogin(this.activity, this.account);
        } else {
            this.sdk.adapter.login(this.activity, this.account);
        }
    }
}
