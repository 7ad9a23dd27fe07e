package com.oblelio.fusionsdk.inf;

import android.content.DialogInterface;

	/**
	 * Confirm button of the network error dialog, present for both reconnect types. Forwards to
	 * onNetworkErrOkCallback.
	 */
	class ApiRequestCallback$4 implements DialogInterface.OnClickListener {
		final ApiRequestCallback owner;
		
		final ApiNetworkErrCallback listener;
		
		ApiRequestCallback$4(ApiRequestCallback owner, ApiNetworkErrCallback listener) {
			this.owner = owner;
			this.listener = listener;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which){
			listener.onNetworkErrOkCallback();
		}
	}
