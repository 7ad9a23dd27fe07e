package com.oblelio.fusionsdk.inf;

import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyUtil;
import com.oblelio.fusionsdk.util.MapJsonUtil;
import com.tencent.bugly.crashreport.BuglyLog;
import com.tencent.bugly.crashreport.CrashReport;

import java.util.Map;

import org.json.JSONObject;

	class ApiRequestCallback$2 implements Runnable {
		final ApiRequestCallback owner;
		
		final boolean success;
		final String result;
		final int requestType;
		
		ApiRequestCallback$2(ApiRequestCallback owner, boolean success, String result, int requestType) {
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
					if(retMap != null && retMap.get("code") instanceof Integer) {
						// Both callbacks get the same code and msg; the JSON variant parses the
						// raw result a second time.
						int code = ((Integer) retMap.get("code")).intValue();
						String msg = (String) retMap.get("msg");
						owner.onApiRequestCallback(code, msg, retMap);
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
					// A crash report is posted only when config param is_bugly equals "1".
					String bugly = FusionConfigHelper.getInstance().getSdkParam("is_bugly");
					if (bugly != null && "1".equals(bugly)) {
						String result = this.result;
						if (result == null) result = "";
						String tag = owner.requestTag;
						Throwable throwable = new Throwable("onRequestCallback onRequestCallback acme发送API请求数据失败, 网络连接出错\r\n" + tag + "\r\nresult:" + result);
						CrashReport.postCatchedException(throwable);
						BuglyLog.setCache(1024);
						String buglyMessage = "onRequestCallback onRequestCallback acme发送API请求数据失败, 网络连接出错\r\n" + owner.requestTag + "\r\nresult:" + result;
						
						BuglyLog.e("BuglyLog onRequestCallback onRequestCallback", buglyMessage);						
					}

					// Only request types 107 and 108 go on to the tip and the network error
					// dialog; other failures are only logged.
					if (this.requestType != 107) {
						if (this.requestType != 108) {
							return;
						}
					}
		            
					if(FsLocalSaveHelper.getInstance().isShowErrTip() && owner.activity != null) {
						JyUtil.showTip(owner.activity, 
								"acme发送API请求数据失败, 网络连接出错requestType = "
							            + this.requestType + "\r\n" + owner.requestTag
							            + "\r\nresult:" + (this.result == null ? "" : this.result));
					}
         
					ApiRequestCallback.showNetworkErrorDialog(owner, owner.activity, owner);
				}
			}
			catch (Exception e) {
				String errorMessage = e.getMessage();
				JyLog.e("onRequestCallback Exception:"+errorMessage, e);
				return;
			}
		}
	}
