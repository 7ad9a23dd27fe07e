package com.oblelio.fusionsdk.inf;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.oblelio.fusionsdk.util.LoadingProgressDialog;

	class ApiRequestCallback$1 extends Handler {
		final ApiRequestCallback owner;
		
		final Activity activity;
		final String message;
		
		ApiRequestCallback$1(ApiRequestCallback owner, Looper loop, Activity activity, String message) {
			super(loop);
			this.owner = owner;
			this.activity = activity;
			this.message = message;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			// what 0 shows the loading dialog with the stored message. what 1 closes it, unless
			// the activity is null or finishing.
			if (msg.what == 0) {
				LoadingProgressDialog.getInstance().showProgressDialog(activity, this.message);
			}
			
			if (msg.what == 1) {
				if (activity == null || activity.isFinishing()) {
					return;
				}
				LoadingProgressDialog.getInstance().disProgressDialog();
			}
		}
	}
