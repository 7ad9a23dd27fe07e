/*
 * Deferred call that, when run, asks the FusionSDK's adapter to show or hide the user-center entry
 * for the captured activity, following the stored flag.
 */
package com.oblelio.fusionsdk;

import android.app.Activity;

/**
 * 显示或隐藏用户中心入口
 */
final class UserCenterRunnable implements Runnable {
    final FusionSDK sdk;
    final Activity activity;
    final boolean visible;

    UserCenterRunnable(FusionSDK sdk, Activity activity, boolean visible) {
        this.sdk = sdk;
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public final void run() {
        this.sdk.adapter.showUserCenter(activity, visible);
    }
}
