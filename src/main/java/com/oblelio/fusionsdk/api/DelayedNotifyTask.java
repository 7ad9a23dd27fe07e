/*
 * A Runnable that waits five seconds on whatever thread runs it. It then posts a UiPostRunnable to
 * the activity's UI thread, which calls SdkApiManager.requestOrder with the stored SDK name, order
 * and pay tokens.
 */
package com.oblelio.fusionsdk.api;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.FsOrderInfo;

final class DelayedNotifyTask implements Runnable {
    final Activity activity;
    final String sdkName;
    final FsOrderInfo orderInfo;
    final String payTokens;
    final SdkApiManager manager;

    DelayedNotifyTask(SdkApiManager sdkApiManager, Activity activity, String sdkName, FsOrderInfo fsOrderInfo, String payTokens) {
        this.manager = sdkApiManager;
        this.activity = activity;
        this.sdkName = sdkName;
        this.orderInfo = fsOrderInfo;
        this.payTokens = payTokens;
    }

    @Override
    public final void run() {
        try {
            // The sleep blocks its thread. If the thread is interrupted, the post is skipped and
            // the order request is never reissued.
            Thread.sleep(5000);
            this.activity.runOnUiThread(new UiPostRunnable(this));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
