/*
 * Runtime permission flow for phone-state and storage access, kept in static fields that the
 * dialog listeners also read. requestPermissions stores the activity and callback, then either
 * asks the system or reports success at once. The host activity must pass its permission result to
 * onRequestPermissionsResult, which shows a cached dialog when anything was refused. Its buttons
 * lead to goToSetting or to ExitOnDenyListener, which reports the denial or closes the app.
 */
package com.oblelio.fusionsdk.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.util.Log;

import java.util.ArrayList;
import java.util.List;

/**
 * 申请敏感权限工具类.</br>
 * 
 */
public final class PermissionUtil{
	/**
	 * Activity of the latest request; it builds the dialog and is read by the settings and deny
	 * listeners.
	 */
	static Activity activity;
	private static List deniedPermissions; // 未获得的权限列表
	/**
	 * Starts true. Each request sets it false, and it becomes true again only when no permission
	 * is missing.
	 */
	public static boolean permissionGranted = true;
	/**
	 * Built once per activity and reused; requestPermissions drops it when the activity changes.
	 */
	static AlertDialog permissionDialog = null;
	static PermissionCallback callback = null;
	static
	{
		deniedPermissions = new ArrayList(); 
	}
	
	/**
	 * 申请权限.</br>
	 * 
	 * @param activity
	 */
	public static void requestPermissions(Activity activity,PermissionCallback callback){
		if(PermissionUtil.activity != activity){
			permissionDialog = null;
		}
		PermissionUtil.activity = activity;
		permissionGranted = false;
		PermissionUtil.callback = callback;
		String[] permissions = {
				"android.permission.READ_PHONE_STATE"
				,"android.permission.WRITE_EXTERNAL_STORAGE"
		};
		deniedPermissions.clear();
		for(int i = 0;i<permissions.length;i++){
			int rst = ActivityCompat.checkSelfPermission(activity, permissions[i]);
			if(rst!=PackageManager.PERMISSION_GRANTED){//未获取权限
				deniedPermissions.add(permissions[i]);
			}
		}
		if(deniedPermissions.size()>0){
			// Asks for the whole array, not only the missing entries; 100 is the request code that
			// onRequestPermissionsResult checks.
			ActivityCompat.requestPermissions(activity, permissions, 100);	
		}else{
			permissionGranted = true;
			// With a null callback, success is recorded only in permissionGranted.
			if(callback!=null){
				callback.onGranted();
			}
		}
	}
	
	/**
	 * onRequestPermissionsResult.</br>
	 * 
	 * @param requestCode
	 * @param grantResults
	 */
	public static void onRequestPermissionsResult(int requestCode, int[] grantResults){
		boolean hasPermissionDismiss = false;
		// Any other request code, or an empty grantResults array, leaves the flag false and shows
		// no dialog.
		if(100 == requestCode){
			for(int i=0;i<grantResults.length;i++){
				if(grantResults[i]!=PackageManager.PERMISSION_GRANTED){
					hasPermissionDismiss = true;
					break;
				}
			}
		}
		if(hasPermissionDismiss){
			if(permissionDialog==null){
				permissionDialog = new AlertDialog.Builder(activity)
		        .setTitle("获取权限")
		        .setMessage("为了能够正常游戏,需要获取 [电话权限] 和 [存储权限],请去设置,\n若跳转失败,请手动到应用设置界面给予 [电话权限 ]和 [存储权限]")
		        .setPositiveButton("设置", new GoToSettingListener())
		        .setNegativeButton("取消",  new ExitOnDenyListener())
		        .create();
			}
			permissionDialog.show();
		}
	}
	
	
	
	public static void goToSetting(Activity activity) {  
		JyLog.e("GoToSetting Build.MANUFACTURER = "+Build.MANUFACTURER);  
		// The generic app-details screen is always opened first; a manufacturer-specific
		// permission editor is started on top only when the lower-cased manufacturer matches the
		// checked name.
		goToAppDetailSettings(activity);  
		if ("xiaomi".equals(Build.MANUFACTURER.toLowerCase())) {  
            Intent appIntent = new Intent("miui.intent.action.APP_PERM_EDITOR");  
            appIntent.setComponent(new ComponentName("com.miui.securitycenter", "com.miui.permcenter.permissions.AppPermissionsEditorActivity"));  
            appIntent.putExtra("extra_pkgname", activity.getPackageName());  
            activity.startActivity(appIntent);  
        }else {  
        	Log.e("goToSetting", "目前暂不支持此系统,跳到设置界面");  
        }  
	}  
	
	private static void goToAppDetailSettings(Activity mContext) {  
		  
		Intent localIntent = new Intent();   
		// The intent may be started from contexts outside a task, so a new task is requested.
		localIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);  
		// GINGERBREAD is API 9 and FROYO is API 8, so exactly one branch runs: the standard
		// details action with a package URI, or the settings app's details class addressed
		// directly.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD) {   
		        localIntent.setAction("android.settings.APPLICATION_DETAILS_SETTINGS");   
		        localIntent.setData(Uri.fromParts("package", mContext.getPackageName(), null));   
		    } else if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.FROYO) {   
		        localIntent.setAction(Intent.ACTION_VIEW);   
		        localIntent.setClassName("com.android.settings", "com.android.settings.InstalledAppDetails");   
		        localIntent.putExtra("com.android.settings.ApplicationPkgName", mContext.getPackageName());   
		    }  
		mContext.startActivity(localIntent);  
	} 
}
