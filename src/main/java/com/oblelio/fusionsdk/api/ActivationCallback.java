/*
 * Builds the device activation report and handles its outcome. getDataJson collects the app id,
 * SDK name, package, channel tag and device details. On the network-error prompt, OK resends
 * through SdkApiManager.sendActivation and cancel only logs. A zero result code passes the
 * returned map to the ApiSendActivationCallback; any other code only logs.
 */
package com.oblelio.fusionsdk.api;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.ApiRequestCallback;
import com.oblelio.fusionsdk.inf.ApiSendActivationCallback;
import com.oblelio.fusionsdk.util.FormattedJsonObject;
import com.oblelio.fusionsdk.util.FsStatUtil;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyUtil;

import java.util.Map;

import org.json.JSONException;

final class ActivationCallback extends ApiRequestCallback {
    final ApiSendActivationCallback activationCallback;
    final Activity activity;
    final SdkApiManager manager;

    /**
     * The first Activity and the tag go to the base class. callerActivity is kept for the device
     * lookups and for the resend.
     */
    ActivationCallback(SdkApiManager sdkApiManager, Activity activity, String tag, Activity callerActivity, ApiSendActivationCallback apiSendActivationCallback) {
        super(activity, tag);
        this.manager = sdkApiManager;
        this.activationCallback = apiSendActivationCallback;
        this.activity = callerActivity;
    }

    @Override
    public final FormattedJsonObject getDataJson(FsInitParams fsInitParams) throws JSONException {
        FormattedJsonObject formattedJsonObject = new FormattedJsonObject();
        formattedJsonObject.put("req_time", JyUtil.now());
        formattedJsonObject.put("fs_app_id", FusionConfigHelper.getInstance().getFsAppID());
        formattedJsonObject.put("sdk_name", FusionConfigHelper.getInstance().getSdkName());
        formattedJsonObject.put("fac_no", FsStatUtil.getFacNo(this.activity));
        formattedJsonObject.put("pkg_name", FsStatUtil.getPackageName(this.activity));
        // channel_tag comes from the init params passed in, while the app id and SDK name come
        // from FusionConfigHelper.
        formattedJsonObject.put("channel_tag", fsInitParams.channel_tag);
        formattedJsonObject.put("devc_info", FsStatUtil.getDeviceInfo());
        formattedJsonObject.put("imei", FsStatUtil.getPhoneIMEI(this.activity));
        formattedJsonObject.put("os_ver", FsStatUtil.getSysVersion());
        return formattedJsonObject;
    }

    @Override
    public final void onNetworkErrOkCallback() {
        // The retry goes back through the manager's sendActivation with the same caller activity
        // and callback.
        this.manager.sendActivation(this.activity, this.activationCallback);
    }

    @Override
    public final void onNetworkErrCancelCallback() {
        JyLog.e("发送激活数据 网络异常");
    }

    @Override
    public final void onApiRequestCallback(int code, String result, Map retMap) {
        // Only code 0 counts as success. The map is logged before the callback runs, and a null
        // activationCallback just skips the notification.
        if (code == 0) {
            JyLog.d("activate" + retMap.toString());
            if (this.activationCallback != null) {
                this.activationCallback.onSendActivationCallback(retMap);
            }
            return;
        }
        // Non-zero codes get the same log line as a cancelled network error, and the caller's
        // callback is never invoked.
        JyLog.e("发送激活数据 网络异常");
    }
}
