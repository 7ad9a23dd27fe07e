/*
 * The sleep blocks the thread that calls run for 500 ms; only then is an InitDoneRunnable holding
 * this object posted to the activity's UI thread, and an interrupt during the sleep prints the
 * trace and skips the post.
 */
package com.oblelio.fusionsdk;

import android.app.Activity;

/**
 * 延迟500毫秒后在UI线程中执行登录
 */
final class DelayedLoginRunnable implements Runnable {
    final FusionSDK sdk;
    final Activity activity;

    DelayedLoginRunnable(FusionSDK sdk, Activity activity) {
        this.sdk = sdk;
        this.activity = activity;
    }

    @Override
    public final void run() {
        try {
            Thread.sleep(500L);
            this.activity.runOnUiThread(new InitDoneRunnable(this));
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }
}
