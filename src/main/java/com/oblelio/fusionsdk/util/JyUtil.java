/*
 * Small static helpers shared by the SDK: an app's label via PackageManager, a clock in whole
 * seconds, a one-button tip dialog, and calling a static method by class and method name. The
 * label lookup and the reflective call log their failures through JyLog and return a fallback
 * value instead of throwing.
 */
package com.oblelio.fusionsdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.pm.PackageManager;

import java.lang.reflect.Method;

/**
 * 通用工具类
 */
public final class JyUtil {

	/**
	 * The application label of the package, or "" when it can't be read.
	 */
	public static String getAppName(Context context, String packageName) {
		try {
			PackageManager pm = context.getPackageManager();
			return pm.getApplicationLabel(pm.getApplicationInfo(packageName, 0)).toString();
		} catch (PackageManager.NameNotFoundException e) {
			JyLog.e(e.getMessage(), e);
			return "";
		}
	}

	/**
	 * Request time in seconds.
	 */
	public static long now() {
		// Integer division truncates, e.g. 12999 ms gives 12.
		return System.currentTimeMillis() / 1000;
	}

	public static void showTip(Activity activity, String tip) {
		new AlertDialog.Builder(activity)
				.setTitle("提示")
				.setMessage(tip)
				.setPositiveButton("确定", new DismissClickListener())
				.show();
	}

	/**
	 * Calls the static method of that name and argument count; a missing class or method, or a
	 * failing call, is logged and gives null.
	 */
	public static Object reflectInvoke(String className, String methodName, Object[] args) {
		try {
			for (Method method : Class.forName(className).getMethods()) {
				// Matching uses only the name and the parameter count, not the types, so among
				// overloads of equal count the first one getMethods lists is called; getMethods
				// also sees only public methods.
				if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
					// The null receiver means the match must be static; a non-static match or a
					// null args array throws and ends in the catch below, giving null.
					return method.invoke(null, args);
				}
			}
			JyLog.e("reflectInvoke: no method " + className + "." + methodName);
		} catch (Exception e) {
			JyLog.e("reflectInvoke " + className + "." + methodName + " failed: " + e, e);
		}
		return null;
	}
}
