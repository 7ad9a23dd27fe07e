/*
 * Payment task: when run, it starts payment through PayManager for the chosen platform, then
 * reports the same pay params to ThirdComponentsHelper with the same activity.
 */
package com.oblelio.fusionsdk;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.pay.PayManager;
import com.oblelio.fusionsdk.util.ThirdComponentsHelper;

/**
 * 支付任务
 */
final class PayRunnable implements Runnable {
    final FusionSDK sdk;
    final Activity activity;
    final String payPlatform;
    final FsPayParams payParams;
    final GameRoleInfo roleInfo;

    PayRunnable(FusionSDK sdk, Activity activity, String payPlatform, FsPayParams payParams, GameRoleInfo roleInfo) {
        this.sdk = sdk;
        this.activity = activity;
        this.payPlatform = payPlatform;
        this.payParams = payParams;
        this.roleInfo = roleInfo;
    }

    @Override
    public final void run() {
        // PayManager is called first, and ThirdComponentsHelper gets the params once it returns,
        // with no check of its outcome.
        PayManager.pay(this.activity, this.payPlatform, this.payParams, this.roleInfo);
        ThirdComponentsHelper.getInstance().pay(this.activity, this.payParams);
    }
}
