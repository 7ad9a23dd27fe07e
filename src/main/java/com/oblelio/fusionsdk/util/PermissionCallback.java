package com.oblelio.fusionsdk.util;

/**
 * onGranted fires only if nothing was missing; onDenied comes from cancel.
 */
public interface PermissionCallback {
	public void onGranted();
	public void onDenied();
}
