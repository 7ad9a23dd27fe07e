/*
 * Deferred init call: when run, it passes the captured activity to the initSDK method of the
 * FusionSDK's adapter.
 */
package com.oblelio.fusionsdk;

import android.app.Activity;

final class InitSdkRunnable implements Runnable {
    final FusionSDK sdk;
    final Activity activity;

    InitSdkRunnable(FusionSDK sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.sdk.adapter.initSDK(this.activity);
    }
}
