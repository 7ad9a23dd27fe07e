/*
 * Tells the server that a paid order went through, sending the bill number, amount, platform name
 * and pay tokens. On a non-zero code it shows the loading dialog and retries through
 * SdkApiManager.retryRequestOrder while the manager's orderRetries is at most three. After that it
 * clears the pay-running state and shows an error dialog. Cancelling the network-error prompt
 * reports a failed payment to the FsListener.
 */
package com.oblelio.fusionsdk.api;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.ApiRequestCallback;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.util.FormattedJsonObject;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyUtil;
import com.oblelio.fusionsdk.util.LoadingProgressDialog;

import java.util.Map;

import org.json.JSONException;

final class NotifyOrderCallback extends ApiRequestCallback {
    final FsOrderInfo orderInfo;
    final String sdkName;
    final String platformName;
    final String payTokens;
    final Activity activity;
    final FsListener listener;
    final SdkApiManager manager;

    /**
     * The first Activity, the loading message and the tag go to the base class. callerActivity is
     * used for the dialogs and retries.
     */
    NotifyOrderCallback(SdkApiManager sdkApiManager, Activity activity, String loadingMessage, String tag, FsOrderInfo fsOrderInfo, String sdkName, String platformName, String payTokens, Activity callerActivity, FsListener fsListener) {
        super(activity, loadingMessage, tag);
        this.manager = sdkApiManager;
        this.orderInfo = fsOrderInfo;
        this.sdkName = sdkName;
        this.platformName = platformName;
        this.payTokens = payTokens;
        this.activity = callerActivity;
        this.listener = fsListener;
    }

    @Override
    public final FormattedJsonObject getDataJson(FsInitParams fsInitParams) throws JSONException {
        FormattedJsonObject formattedJsonObject = new FormattedJsonObject();
        formattedJsonObject.put("fs_bill_no", this.orderInfo.getFsBillNo());
        formattedJsonObject.put("req_time", JyUtil.now());
        formattedJsonObject.put("fs_app_id", FusionConfigHelper.getInstance().getFsAppID());
        // sdk_name is the value given to the constructor, not the configured SDK name used by the
        // activation and extra-info requests.
        formattedJsonObject.put("sdk_name", this.sdkName);
        formattedJsonObject.put("pay_money", this.orderInfo.getPayMoney());
        formattedJsonObject.put("platform_name", this.platformName);
        formattedJsonObject.put("pay_tokens", this.payTokens);
        return formattedJsonObject;
    }

    @Override
    public final void onNetworkErrOkCallback() {
        this.manager.requestOrder(this.activity, this.sdkName, this.orderInfo, this.payTokens);
    }

    @Override
    public final void onNetworkErrCancelCallback() {
        if (this.listener != null) {
            // Both numeric arguments are 3, and the message is SdkApiManager.payFailedMsg.
            this.listener.onPayFailed(3, 3, SdkApiManager.payFailedMsg);
        }
    }

    @Override
    public final void onApiRequestCallback(int code, String result, Map retMap) {
        JyLog.i("onApiRequestCallback 通知游戏服务器，code=" + code + ",msg=" + result);
        if (code != 0) {
            LoadingProgressDialog.getInstance().showProgressDialog(this.activity, SdkApiManager.loadingMsg);
            // orderRetries lives on the manager, so it counts across callback instances. If it
            // starts at 0, failures one to three retry and the fourth goes to the error branch.
            if (++this.manager.orderRetries <= 3) {
                SdkApiManager.retryRequestOrder(this.manager, this.activity, this.sdkName, this.orderInfo, this.payTokens);
                return;
            } else {
                SdkApiManager.clearPayRunning(this.manager);
                SdkApiManager.showErrorDialog(this.activity, "充值成功后，通知游戏服务器发生错误，code=" + code + ",msg=" + result);
            }
        }
        // Reached on success or after the error dialog. A scheduled retry returns earlier and
        // leaves the dialog showing.
        LoadingProgressDialog.getInstance().disProgressDialog();
    }
}
