/*
 * Runs on the UI thread after DelayedNotifyTask's wait and reissues the order notification through
 * the task's manager using the task's stored fields.
 */
package com.oblelio.fusionsdk.api;

final class UiPostRunnable implements Runnable {
    final DelayedNotifyTask task;

    UiPostRunnable(DelayedNotifyTask delayedNotifyTask) {
        this.task = delayedNotifyTask;
    }

    @Override
    public final void run() {
        this.task.manager.requestOrder(this.task.activity, this.task.sdkName, this.task.orderInfo, this.task.payTokens);
    }
}
