/*
 * Runnable started on its own thread by BaseAdapter.notifyLogoutResult. It holds one logout
 * result, sleeps 500 ms, then posts a LogoutResultTask to the adapter's activity. An interrupt
 * during the sleep prints the stack trace, and the result is then never delivered.
 */
package com.oblelio.fusionsdk.adapter;

import com.oblelio.fusionsdk.listener.FsListener;

final class DelayedLogoutTask implements Runnable {
   final BaseAdapter adapter;
   final boolean success;
   final FsListener fsLisenter;
   final int errorCode;
   final String errorMsg;

   DelayedLogoutTask(BaseAdapter adapter, boolean success, FsListener fsLisenter, int errorCode, String errorMsg) {
      this.adapter = adapter;
      this.success = success;
      this.fsLisenter = fsLisenter;
      this.errorCode = errorCode;
      this.errorMsg = errorMsg;
   }

   @Override
   public final void run() {
      try {
         Thread.sleep(500L);
         this.adapter.appActivity.runOnUiThread(new LogoutResultTask(this));
      } catch (InterruptedException e) {
         e.printStackTrace();
      }

   }
}
