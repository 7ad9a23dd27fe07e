package com.oblelio.fusionsdk.inf;

import android.content.DialogInterface;

	/**
	 * Cancel button of the network error dialog, added only for reconnect type 1. Forwards to
	 * onNetworkErrCancelCallback.
	 */
	class ApiRequestCallback$3 implements DialogInterface.OnClickListener {
		final ApiRequestCallback owner;
		
		final ApiNetworkErrCallback listener;
		
		ApiRequestCallback$3(ApiRequestCallback owner, ApiNetworkErrCallback listener) {
			this.owner = owner;
			this.listener = listener;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which){
			listener.onNetworkErrCancelCallback();
		}
	}
