/*
 * Task run once init has finished: it toasts the user, then logs in with the activity and sdk
 * taken from the wrapped delayed-login task.
 */
package com.oblelio.fusionsdk;

import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;

/**
 * 初始化完成任务
 */
final class InitDoneRunnable implements Runnable {
    final DelayedLoginRunnable delayedTask;

    InitDoneRunnable(DelayedLoginRunnable delayedTask) {
        this.delayedTask = delayedTask;
    }

    @Override
    public final void run() {
        FusionSDK.showToast(this.delayedTask.activity, "初始化完成,正在登录...");
        // The init-by-login flag, which LoginInitCallback sets to true, is cleared before the
        // login that follows.
        FsLocalSaveHelper.getInstance().setIsInitSuccByLogin(false);
        this.delayedTask.sdk.login(this.delayedTask.activity, FsLocalSaveHelper.getInstance().getLoginPlatform());
    }
}
