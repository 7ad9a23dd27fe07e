/*
 * Deferred call that, when run, asks the FusionSDK's adapter to show or hide the in-game floating
 * view for the captured activity, following the stored flag.
 */
package com.oblelio.fusionsdk;

import android.app.Activity;

/**
 * 显示或隐藏游戏中浮点
 */
final class FloatViewRunnable implements Runnable {
    final FusionSDK sdk;
    final Activity activity;
    final boolean visible;

    FloatViewRunnable(FusionSDK sdk, Activity activity, boolean visible) {
        this.sdk = sdk;
        this.activity = activity;
        this.visible = visible;
    }

    @Override
    public final void run() {
        this.sdk.adapter.showFloatView(activity, visible);
    }
}
