package com.oblelio.fusionsdk.inf;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;

import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.util.FormattedJsonObject;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Base for API request callbacks. It optionally shows a loading dialog, delivers the parsed
 * response on the UI thread and shows a network error dialog for some failed requests.
 */
public abstract class ApiRequestCallback implements ApiNetworkErrCallback, JyRequestCallback {
	
	Activity activity = null;
	private Handler loadingHandler = null;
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
		// The handler uses the main looper, so the dialog is shown and closed on the UI thread.
		loadingHandler = new ApiRequestCallback$1(this, activity.getMainLooper(), activity, loadingMessage);
		// The handler always exists with this constructor, so the close message is sent later even
		// when no dialog was shown.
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
		// Closes the loading dialog before handing the result to the UI thread. Always returns
		// false.
		if(loadingHandler != null)
			loadingHandler.sendEmptyMessage(1);
		activity.runOnUiThread(new ApiRequestCallback$2(this, success, result, requestType));
		return false;
	}

	/**
	 * 按初始化参数中的重连方式弹出网络错误对话框
	 */
	static void showNetworkErrorDialog(ApiRequestCallback requestCallback, Activity activity, ApiNetworkErrCallback listener) {
		FsInitParams initParams = FsLocalSaveHelper.getInstance().getFsInitParams();
		// Type 1 offers retry and cancel, type 2 only retry, and any other value shows nothing.
		// Throws if init params are unset.
		if (initParams.networkErrorReconnectType == 1) {
			requestCallback.buildNetworkErrorDialog(activity, listener)
					.setNegativeButton("取消", new ApiRequestCallback$3(requestCallback, listener))
					.show();
		} else if (initParams.networkErrorReconnectType == 2) {
			requestCallback.buildNetworkErrorDialog(activity, listener).show();
		}
	}

	final AlertDialog.Builder buildNetworkErrorDialog(Activity activity, ApiNetworkErrCallback listener) {
		// Not cancelable, so the dialog closes only through a button and the listener always gets
		// a callback.
		AlertDialog.Builder builder = new AlertDialog.Builder(activity)
				.setTitle("网络连接失败")
				.setMessage("请检查网络后重试")
				.setPositiveButton("确定", new ApiRequestCallback$4(this, listener))
				.setCancelable(false);
		return builder;
	}
}
