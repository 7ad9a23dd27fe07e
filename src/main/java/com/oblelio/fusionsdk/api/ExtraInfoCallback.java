/*
 * Fetches extra game info. getDataJson sends only the request time, app id and SDK name. A
 * successful JSON reply is forwarded as text to the JyRequestCallback, while failures only log. An
 * OK on the network-error prompt repeats the fetch through SdkApiManager.requestData.
 */
package com.oblelio.fusionsdk.api;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.ApiRequestCallback;
import com.oblelio.fusionsdk.inf.JyRequestCallback;
import com.oblelio.fusionsdk.util.FormattedJsonObject;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyUtil;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

final class ExtraInfoCallback extends ApiRequestCallback {
    final JyRequestCallback requestCallback;
    final Activity activity;
    final SdkApiManager manager;

    /**
     * As in the other callbacks, the first Activity and the tag go to the base class, and
     * callerActivity is kept for the retry.
     */
    ExtraInfoCallback(SdkApiManager sdkApiManager, Activity activity, String tag, Activity callerActivity, JyRequestCallback jyRequestCallback) {
        super(activity, tag);
        this.manager = sdkApiManager;
        this.requestCallback = jyRequestCallback;
        this.activity = callerActivity;
    }

    @Override
    public final FormattedJsonObject getDataJson(FsInitParams fsInitParams) throws JSONException {
        FormattedJsonObject formattedJsonObject = new FormattedJsonObject();
        formattedJsonObject.put("req_time", JyUtil.now());
        formattedJsonObject.put("fs_app_id", FusionConfigHelper.getInstance().getFsAppID());
        formattedJsonObject.put("sdk_name", FusionConfigHelper.getInstance().getSdkName());
        return formattedJsonObject;
    }

    @Override
    public final void onNetworkErrOkCallback() {
        this.manager.requestData(this.activity, this.requestCallback);
    }

    @Override
    public final void onNetworkErrCancelCallback() {
        JyLog.e("游戏获取额外信息  网络异常");
    }

    /**
     * Left empty; this class handles results in onApiRequestJsonCallback below rather than in the
     * map form.
     */
    @Override
    public final void onApiRequestCallback(int code, String result, Map retMap) {
    }

    @Override
    public final void onApiRequestJsonCallback(int code, String result, JSONObject data) {
        if (code == 0) {
            JyLog.i("游戏获取额外信息" + data.toString());
            if (this.requestCallback != null) {
                // The code passed on is always 0 and the success flag is fixed to true. The
                // payload is the JSON text, so a reply of {"k":1} arrives as the string {"k":1}.
                this.requestCallback.onRequestCallback(code, true, data.toString());
            }
        } else {
            // Failures never reach requestCallback; they are only logged.
            JyLog.e("游戏获取额外信息  网络异常");
        }
    }
}
