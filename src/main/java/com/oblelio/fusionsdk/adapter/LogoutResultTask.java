/*
 * Runs on the UI thread after DelayedLogoutTask's wait. Only a success marks the saved state as
 * logged out before the listener hears of it; a failure leaves the state untouched.
 */
package com.oblelio.fusionsdk.adapter;

import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;

final class LogoutResultTask implements Runnable {
  final DelayedLogoutTask task;

  LogoutResultTask(DelayedLogoutTask task) {
    this.task = task;
  }

  @Override
  public final void run() {
    if (this.task.success) {
      FsLocalSaveHelper.getInstance().setLogoutState(true);
      this.task.fsLisenter.onLogoutSuccess();
    } else {
      this.task.fsLisenter.onLogoutFailed(2, this.task.errorCode, this.task.errorMsg);
    }

  }
}
