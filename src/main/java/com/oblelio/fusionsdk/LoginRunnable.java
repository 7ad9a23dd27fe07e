/*
 * Deferred login that, when run, chooses between the adapter's switchLogin and login from the
 * saved logout state, passing the captured activity and platform.
 */
package com.oblelio.fusionsdk;

import android.app.Activity;

import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;

final class LoginRunnable implements Runnable {
    final FusionSDK sdk;
    final Activity activity;
    final String platform;

    LoginRunnable(FusionSDK sdk, Activity activity, String platform) {
        this.sdk = sdk;
        this.activity = activity;
        this.platform = platform;
    }

    @Override
    public final void run() {
        // After a logout, the switch path is taken instead of a fresh login.
        if (FsLocalSaveHelper.getInstance().isLogoutState()) {
            this.sdk.adapter.switchLogin(this.activity, this.platform);
        } else {
            this.sdk.adapter.login(this.activity, this.platform);
        }
    }
}
