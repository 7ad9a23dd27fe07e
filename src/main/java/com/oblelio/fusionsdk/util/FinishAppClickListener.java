/*
 * Dialog button handler that ends the application: on click it finishes the activity passed at
 * construction, then exits the JVM process with status 0.
 */
package com.oblelio.fusionsdk.util;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * 结束程序点击事件处理类.</br>
 * 
 */
final class FinishAppClickListener implements DialogInterface.OnClickListener {
	/** Activity上下文. */
	final Activity activity;

	/**
	 * 构造函数.</p>
	 * 
	 * @param act
	 */
	FinishAppClickListener(Activity act) {
		activity = act;
	}

	/**
	 * 点击实现方法.</br>
	 * 
	 */
	@Override
	public final void onClick(DialogInterface dialog, int which) {
		activity.finish();
		// Finishing only closes this activity; the exit call then ends the whole process.
		System.exit(0);
	}
}
