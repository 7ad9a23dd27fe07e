/*
 * Keeps one non-cancelable ProgressDialog bound to its owner activity; showing on the same
 * activity reuses it, showing on another activity first dismisses the old one and builds a new
 * one, and disProgressDialog hides it without dropping the reference.
 */
package com.oblelio.fusionsdk.util;

import android.app.Activity;
import android.app.ProgressDialog;

/**
 * One loading dialog for the whole SDK; a second show only changes its text.
 */
public final class LoadingProgressDialog {
	private static LoadingProgressDialog instance = new LoadingProgressDialog();
	private ProgressDialog dialog = null;

	public static LoadingProgressDialog getInstance() {
		return instance;
	}

	public void showProgressDialog(Activity activity, String message) {
		// A null or finishing activity gets no dialog, and any current dialog is left as it was.
		if (activity == null || activity.isFinishing()) {
			return;
		}
		if (dialog == null || dialog.getOwnerActivity() != activity) {
			// Dismisses the previous activity's dialog before the reference is replaced, so it is
			// not left on screen.
			disProgressDialog();
			dialog = new ProgressDialog(activity);
			dialog.setOwnerActivity(activity);
			dialog.setCancelable(false);
		}
		dialog.setMessage(message);
		dialog.show();
	}

	public void disProgressDialog() {
		if (dialog != null && dialog.isShowing()) {
			dialog.dismiss();
		}
	}
}
