/*
 * Positive-button handler that opens the app's settings screens for the activity last given to
 * PermissionUtil.requestPermissions.
 */
package com.oblelio.fusionsdk.util;

import android.content.DialogInterface;

final class GoToSettingListener   implements DialogInterface.OnClickListener   {   
	 
	
	@Override
	public final void onClick(DialogInterface dialog, int which)   {
		
		PermissionUtil.goToSetting(PermissionUtil.activity);
	 	  
	} 
	
}
