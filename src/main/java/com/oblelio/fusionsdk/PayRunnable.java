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
    final String subChannel;
    final FsPayParams payParams;
    final GameRoleInfo roleInfo;

    PayRunnable(FusionSDK sdk, Activity activity, String subChannel, FsPayParams payParams, GameRoleInfo roleInfo) {
        this.sdk = sdk;
        this.activity = activity;
        this.subChannel = subChannel;
        this.payParams = payParams;
        this.roleInfo = roleInfo;
    }

    @Override
    public final void run() {
        PayManager.pay(this.activity, this.subChannel, this.payParams, this.roleInfo);
        ThirdComponentsHelper.getInstance().pay(this.activity, this.payParams);
    }
}
