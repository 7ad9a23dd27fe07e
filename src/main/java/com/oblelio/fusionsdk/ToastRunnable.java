/*
 * Shows the stored message as a short toast on the captured activity when run; the caller chooses
 * the thread it runs on.
 */
package com.oblelio.fusionsdk;

import android.app.Activity;
import android.widget.Toast;

/**
 * Toast提示任务
 */
final class ToastRunnable implements Runnable {
    final Activity activity;
    final String message;

    ToastRunnable(Activity activity, String message) {
        this.activity = activity;
        this.message = message;
    }

    @Override
    public final void run() {
        Toast.makeText(this.activity, this.message, Toast.LENGTH_SHORT).show();
    }
}
