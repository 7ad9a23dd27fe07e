/*
 * Dialog button handler that marks permissions as not granted, then reports to the registered
 * callback or, with none set, closes the app.
 */
package com.oblelio.fusionsdk.util;

import android.content.DialogInterface;

final class ExitOnDenyListener       implements DialogInterface.OnClickListener
{
	@Override
	public final void onClick(DialogInterface dialog, int which)
	{
		PermissionUtil.permissionGranted = false;
		if(PermissionUtil.callback!=null){
			PermissionUtil.callback.onDenied();
		}else{
			PermissionUtil.activity.finish();
			System.exit(0);
		}
	}
	
}
