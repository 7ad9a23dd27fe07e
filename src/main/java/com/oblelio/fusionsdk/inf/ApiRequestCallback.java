/*
 * Base class for API request callbacks: it turns a raw network result into calls on the subclass,
 * optionally with a loading dialog and a network-error dialog. The three-argument constructor
 * creates a handler on the main looper and, if the init params ask for it, posts message 0 to show
 * the dialog. onRequestCallback posts message 1 to hide it and hands the result to ResultRunnable
 * on the UI thread. ResultRunnable parses the JSON and calls onApiRequestCallback, then
 * onApiRequestJsonCallback. For a failed request it logs the failure, may report it to Bugly, and
 * for some request types shows a tip and an error dialog whose buttons call back into the owner's
 * ApiNetworkErrCallback methods.
 */
package com.oblelio.fusionsdk.inf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.util.FormattedJsonObject;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyUtil;
import com.oblelio.fusionsdk.util.LoadingProgressDialog;
import com.oblelio.fusionsdk.util.MapJsonUtil;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class ApiRequestCallback implements ApiNetworkErrCallback, JyRequestCallback {
	
	/**
	 * Package-private so ResultRunnable can reach it for the tip and dialog; onRequestCallback
	 * also uses it to post onto the UI thread.
	 */
	Activity activity = null;
	private Handler loadingHandler = null;
	/**
	 * Stays empty when a null tag is passed; it only labels failure logs, Bugly reports and the
	 * error tip.
	 */
	String requestTag = "";
	
	public ApiRequestCallback(Activity activity,String tag) {
		this.activity = activity;
		if (tag != null) {
			this.requestTag = tag;
		}
	}

	public ApiRequestCallback(Activity activity, String loadingMessage,
			String tag) {
		this.activity = activity;
		if (tag != null) {
			this.requestTag = tag;
		}
		// Bound to the activity's main looper so the dialog is touched on the UI thread whatever
		// thread builds this object; it is created even when the dialog option is off, so the hide
		// message is still sent later.
		loadingHandler = new LoadingDialogHandler(this, activity.getMainLooper(), activity, loadingMessage);
		if(FsLocalSaveHelper.getInstance().isShowLoadingDialog()){
			if(loadingHandler != null)
				loadingHandler.sendEmptyMessage(0);
		}
	}

	/**
	 * 获得提交的数据json
	 */
	public abstract FormattedJsonObject getDataJson(FsInitParams initParams) throws JSONException;
	
	/**
	 * API请求后回调函数
	 * @param code 返回码
	 * @param result 解析消息
	 * @param retMap 返回数据Map
	 */
	public abstract void onApiRequestCallback(int code, String result,
			Map retMap);
	
	/**
	 * API请求后回调函数
	 * @param code 返回码
	 * @param result 解析消息
	 */
	public void onApiRequestJsonCallback(int code, String result,
			JSONObject data) {
	}

	/**
	 * 实现JyRequestCallback回调函数
	 *
	 * @param requestType
	 *            请求类型值
	 * @param success
	 *            请求是否成功
	 * @param result
	 *            返回数据
	 */
	@Override
	public boolean onRequestCallback(int requestType, boolean success,
			String result) {
		// Hiding comes before dispatch, so the loading dialog is gone by the time the subclass
		// callbacks run.
		if(loadingHandler != null)
			loadingHandler.sendEmptyMessage(1);
		// The callbacks run later on the UI thread; this method returns before they execute.
		activity.runOnUiThread(new ResultRunnable(this, success, result, requestType));
		return false;
	}

	/**
	 * 按初始化参数中的重连方式弹出网络错误对话框
	 */
	static void showNetworkErrorDialog(ApiRequestCallback requestCallback, Activity activity, ApiNetworkErrCallback listener) {
		FsInitParams initParams = FsLocalSaveHelper.getInstance().getFsInitParams();
		// Type 1 gives OK and Cancel buttons, type 2 only OK, and any other value shows no dialog
		// at all.
		if (initParams.networkErrorReconnectType == 1) {
			requestCallback.buildNetworkErrorDialog(activity, listener)
					.setNegativeButton("取消", new NetworkErrCancelListener(requestCallback, listener))
					.show();
		} else if (initParams.networkErrorReconnectType == 2) {
			requestCallback.buildNetworkErrorDialog(activity, listener).show();
		}
	}

	final AlertDialog.Builder buildNetworkErrorDialog(Activity activity, ApiNetworkErrCallback listener) {
		// Not cancelable, so back or an outside tap can't dismiss it; the user has to press a
		// button.
		return new AlertDialog.Builder(activity)
				.setTitle("网络连接失败")
				.setMessage("请检查网络后重试")
				.setPositiveButton("确定", new NetworkErrOkListener(this, listener))
				.setCancelable(false);
	}

	/**
	 * Message 0 shows the shared progress dialog; message 1 hides it unless the activity is null
	 * or finishing; other values do nothing.
	 */
	static class LoadingDialogHandler extends Handler {
		final ApiRequestCallback owner;
		
		final Activity activity;
		final String message;
		
		LoadingDialogHandler(ApiRequestCallback owner, Looper loop, Activity activity, String message) {
			super(loop);
			this.owner = owner;
			this.activity = activity;
			this.message = message;
		}

		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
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

	/**
	 * Carries one request's outcome onto the UI thread and turns it into the owner's callbacks.
	 */
	static class ResultRunnable implements Runnable {
		final ApiRequestCallback owner;
		
		final boolean success;
		final String result;
		final int requestType;
		
		ResultRunnable(ApiRequestCallback owner, boolean success, String result, int requestType) {
			this.owner = owner;
			this.success = success;
			this.result = result;
			this.requestType = requestType;
		}

		@Override
		public void run(){
			try{
				if (success) {
					Map<String, Object> retMap = MapJsonUtil.jsonToMap(result);
					// Only an Integer code counts; a code that jsonToMap yields as any other type
					// takes the error branch.
					if(retMap != null && retMap.get("code") instanceof Integer) {
						int code = ((Integer) retMap.get("code")).intValue();
						String msg = (String) retMap.get("msg");
						owner.onApiRequestCallback(code, msg, retMap);
						// The raw text is parsed again for the JSON callback; if that throws, the
						// map callback has already run and the catch below only logs it.
						owner.onApiRequestJsonCallback(code, msg, new JSONObject(result));
					}
					else {
						// An unparseable response, or one without an integer code, reaches both
						// callbacks as code -1 with null data.
						owner.onApiRequestCallback(-1, "API请求发生服务器错误！请联系GM解决", null);
						owner.onApiRequestJsonCallback(-1, "API请求发生服务器错误！请联系GM解决", null);
					}
				} 
				else {
					JyLog.e("acme发送API请求数据失败, 网络连接出错!" + "API请求错误" + " [" + "  requestType=" + this.requestType + ", result=" + this.result + "]");
					String bugly = FusionConfigHelper.getInstance().getSdkParam("is_bugly");
					// Reporting needs the config value to be exactly "1"; with no config loaded,
					// getSdkParam returns null and nothing is reported.
					if (bugly != null && "1".equals(bugly)) {
						String result = this.result;
						if (result == null) result = "";
						Throwable throwable = new Throwable("onRequestCallback onRequestCallback acme发送API请求数据失败, 网络连接出错\r\n" + owner.requestTag + "\r\nresult:" + result);
						CrashReport.postCatchedException(throwable);
						BuglyLog.setCache(1024);
						String buglyMessage = "onRequestCallback onRequestCallback acme发送API请求数据失败, 网络连接出错\r\n" + owner.requestTag + "\r\nresult:" + result;
						
						BuglyLog.e("BuglyLog onRequestCallback onRequestCallback", buglyMessage);						
					}

					// Failures of every request type are logged, but only types 107 and 108 go on
					// to the tip and dialog.
					if (this.requestType != 107 && this.requestType != 108) {
						return;
					}
		            
					// The tip needs both the showErrTip option and an activity.
					if(FsLocalSaveHelper.getInstance().isShowErrTip() && owner.activity != null) {
						JyUtil.showTip(owner.activity, 
								"acme发送API请求数据失败, 网络连接出错requestType = "
							            + this.requestType + "\r\n" + owner.requestTag
							            + "\r\nresult:" + (this.result == null ? "" : this.result));
					}
         
					// The owner is passed as the listener, so the dialog buttons end in the
					// subclass's onNetworkErrOkCallback or onNetworkErrCancelCallback.
					ApiRequestCallback.showNetworkErrorDialog(owner, owner.activity, owner);
				}
			}
			catch (Exception e) {
				JyLog.e("onRequestCallback Exception:"+e.getMessage(), e);
			}
		}
	}

	static class NetworkErrCancelListener implements DialogInterface.OnClickListener {
		final ApiRequestCallback owner;
		
		final ApiNetworkErrCallback listener;
		
		NetworkErrCancelListener(ApiRequestCallback owner, ApiNetworkErrCallback listener) {
			this.owner = owner;
			this.listener = listener;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which){
			// Forwards the Cancel press, which exists only for reconnect type 1, to the listener.
			listener.onNetworkErrCancelCallback();
		}
	}

	static class NetworkErrOkListener implements DialogInterface.OnClickListener {
		final ApiRequestCallback owner;
		
		final ApiNetworkErrCallback listener;
		
		NetworkErrOkListener(ApiRequestCallback owner, ApiNetworkErrCallback listener) {
			this.owner = owner;
			this.listener = listener;
		}
		
		@Override
		public void onClick(DialogInterface dialog, int which){
			// Forwards the OK press, shown for both reconnect types, to the listener.
			listener.onNetworkErrOkCallback();
		}
	}
}
