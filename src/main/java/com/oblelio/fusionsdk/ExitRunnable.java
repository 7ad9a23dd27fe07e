/*
 * Defers an exit call: when run, it passes the captured activity to the exit method of the adapter
 * held by the given FusionSDK.
 */
package com.oblelio.fusionsdk;

import android.app.Activity;

final class ExitRunnable implements Runnable {
    final FusionSDK sdk;
    final Activity activity;

    ExitRunnable(FusionSDK sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public final void run() {
        this.sdk.adapter.exit(this.activity);
    }
}
