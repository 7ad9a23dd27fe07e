/*
 * Builds each request for the SDK server and hands it to SignedApiRequest together with a callback
 * object and a fixed number for that call. The checkSdk and login callbacks are anonymous classes
 * written inline; activation, extra info, pay and notify use callback classes in this package that
 * receive the manager. Pay state spans calls: pay sets payRunning and refuses new pays until a
 * callback clears it through the static helpers. The notify path counts attempts in orderRetries,
 * which only createOrder resets, and retryRequestOrder runs each retry on its own thread through
 * DelayedNotifyTask.
 */
package com.oblelio.fusionsdk.api;

import android.app.Activity;
import android.app.AlertDialog;

import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.LoginUserInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.ApiCheckSdkCallback;
import com.oblelio.fusionsdk.inf.ApiLoginAccountCallback;
import com.oblelio.fusionsdk.inf.ApiPayRequestCallback;
import com.oblelio.fusionsdk.inf.ApiRequestCallback;
import com.oblelio.fusionsdk.inf.ApiSendActivationCallback;
import com.oblelio.fusionsdk.inf.JyRequestCallback;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.url.ApiUrls;
import com.oblelio.fusionsdk.util.FormattedJsonObject;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyUtil;

import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Client of the SDK's own server. Every request is signed and queued by SignedApiRequest.
 */
public final class SdkApiManager {
    /** Reply fields of the SDK server. */
    public static final String LOGIN_ACCOUNT = "login_account";
    /**
     * Read from reply maps: account, UUID and token in login below, bill number and notify URL in
     * PayManager.
     */
    public static final String LOGIN_UUID = "login_uuid";
    public static final String TOKEN = "token";
    public static final String FS_BILL_NO = "fs_bill_no";
    public static final String FS_NOTIFY_URL = "fs_notify_url";

    /**
     * Package-private, so the callback classes in this package show the same texts.
     */
    static String payFailedMsg = "支付失败，网络连接出错";
    static String loadingMsg = "正在加载，请稍候...";

    /**
     * Created eagerly and never replaced, which lets onPayRequestFinished reset payRunning without
     * being given a manager.
     */
    private static SdkApiManager instance = new SdkApiManager();
    /** Notify attempts after an error reply; createOrder starts it again at 0. */
    int orderRetries = 0;
    /** Set by pay(), cleared when the pay request ends or the notify gives up. */
    private boolean payRunning = false;

    private SdkApiManager() {
    }

    public static SdkApiManager getInstance() {
        return instance;
    }

    public void sendActivation(Activity activity, ApiSendActivationCallback callback) {
        SignedApiRequest.sendRequest(ApiUrls.activateUrl, new ActivationCallback(this, activity, "activate", activity, callback), 101);
    }

    public void requestData(Activity activity, JyRequestCallback callback) {
        SignedApiRequest.sendRequest(ApiUrls.serviceInfoUrl, new ExtraInfoCallback(this, activity, "serviceInfo", activity, callback), 102);
    }

    /**
     * The game's params go with the app id, SDK name and request time; every reply map, null for
     * one that can't be read, reaches the callback.
     */
    public void checkSdk(Activity activity, final Map params, final ApiCheckSdkCallback callback) {
        // Every key goes through String.valueOf, so any key object becomes text and a null key
        // becomes "null"; values are put as they come. The app id, SDK name and request time are
        // written after the game's entries.
        SignedApiRequest.sendRequest(ApiUrls.checkSdkUrl, new ApiRequestCallback(activity, "checkSdk") {
            @Override
            public FormattedJsonObject getDataJson(FsInitParams initParams) throws JSONException {
                FormattedJsonObject json = new FormattedJsonObject();
                if (params != null) {
                    Iterator iterator = params.keySet().iterator();
                    while (iterator.hasNext()) {
                        Object key = iterator.next();
                        json.put(String.valueOf(key), params.get(key));
                    }
                }
                json.put("fs_app_id", FusionConfigHelper.getInstance().getFsAppID());
                json.put("sdk_name", FusionConfigHelper.getInstance().getSdkName());
                json.put("req_time", JyUtil.now());
                return json;
            }

            // Both network-error buttons do nothing for this request.
            @Override
            public void onNetworkErrOkCallback() {
            }

            @Override
            public void onNetworkErrCancelCallback() {
            }

            @Override
            public void onApiRequestCallback(int code, String result, Map retMap) {
                callback.onCheckSdkCallback(retMap);
            }
        }, 103);
    }

    /**
     * Code 0 saves the login account and UUID and calls back; any other reply reaches the game as
     * onLoginFailed with type 3.
     */
    public void login(Activity activity, final String sdkName, final String loginPlatform,
                      final ApiLoginAccount loginAccount, final ApiLoginAccountCallback callback) {
        SignedApiRequest.sendRequest(ApiUrls.loginAccountUrl, new ApiRequestCallback(activity, "loginAccount") {
            @Override
            public FormattedJsonObject getDataJson(FsInitParams initParams) throws JSONException {
                FormattedJsonObject json = new FormattedJsonObject();
                // accountDetail is sent here and parsed again when the reply arrives, to read its
                // "time" field.
                json.put("account_name", loginAccount.accountName);
                json.put("account_detail", loginAccount.accountDetail);
                json.put("fs_app_id", FusionConfigHelper.getInstance().getFsAppID());
                json.put("sdk_name", sdkName);
                json.put("platform_name", loginPlatform);
                json.put("channel_tag", initParams.channel_tag);
                json.put("req_time", JyUtil.now());
                return json;
            }

            @Override
            public void onNetworkErrOkCallback() {
            }

            @Override
            public void onNetworkErrCancelCallback() {
            }

            @Override
            public void onApiRequestCallback(int code, String result, Map retMap) {
                if (code == 0) {
                    // Reply values are cast to String, so a reply value of another type throws
                    // ClassCastException inside this callback.
                    String account = (String) retMap.get(LOGIN_ACCOUNT);
                    FsLocalSaveHelper.getInstance().setLoginAccount(account);
                    FsLocalSaveHelper.getInstance().setLoginUUID((String) retMap.get(LOGIN_UUID));
                    // Stays "" when accountDetail can't be parsed as JSON; optString also gives ""
                    // when the parsed object has no time field, so {"uid":"7"} yields "".
                    String platformTime = "";
                    try {
                        platformTime = new JSONObject(loginAccount.accountDetail).optString("time");
                    } catch (Exception e) {
                        JyLog.e("no platform time in account detail");
                    }
                    callback.onLoginAccountCallback(new LoginUserInfo(account, (String) retMap.get(TOKEN),
                            loginAccount.accountName, platformTime));
                } else {
                    // The listener is read from FsLocalSaveHelper when the reply arrives; if none
                    // is stored, the failure reaches no one.
                    FsListener listener = FsLocalSaveHelper.getInstance().getFsListener();
                    if (listener != null) {
                        listener.onLoginFailed(loginPlatform, 3, code, result);
                    }
                }
            }
        }, 104);
    }

    /**
     * A pay that starts while another pay request is still running is dropped.
     */
    public void pay(Activity activity, String sdkName, FsPayParams payParams, GameRoleInfo roleInfo,
                    String payTokens, ApiPayRequestCallback callback) {
        // A second pay that arrives while the first request is pending returns after logging, so
        // the game gets neither onPaySuccess nor onPayFailed for it.
        if (payRunning) {
            JyLog.e("pay is running, wait for its result");
            return;
        }
        // Set before sending; a later pay goes through only after onPayRequestFinished or
        // clearPayRunning has run.
        payRunning = true;
        FsLocalSaveHelper save = FsLocalSaveHelper.getInstance();
        // Login platform, pay extras and listener are read from FsLocalSaveHelper at send time,
        // not when the reply arrives.
        SignedApiRequest.sendRequest(ApiUrls.payRequestUrl, new PayRequestCallback(this, activity, loadingMsg, "payRequest",
                sdkName, roleInfo, save.getLoginPlatform(), payTokens, save.getFsPayExts(), payParams, activity, callback,
                save.getFsListener()), 107);
    }

    /**
     * Leaves orderRetries as it is, so notifies sent through here, retries included, keep counting
     * from the current value.
     */
    public void requestOrder(Activity activity, String sdkName, FsOrderInfo orderInfo, String payTokens) {
        FsLocalSaveHelper save = FsLocalSaveHelper.getInstance();
        SignedApiRequest.sendRequest(ApiUrls.payNotifyUrl, new NotifyOrderCallback(this, activity, loadingMsg, "payNotify",
                orderInfo, sdkName, save.getLoginPlatform(), payTokens, activity, save.getFsListener()), 108);
    }

    /**
     * A new notify for a paid order, with the channel's sign as its pay tokens.
     */
    public void createOrder(Activity activity, String sdkName, FsOrderInfo orderInfo, String sign) {
        // Reset first, so a new paid order starts counting retries from 0 rather than from what an
        // earlier order left.
        orderRetries = 0;
        requestOrder(activity, sdkName, orderInfo, sign);
    }

    static String toPayExtJson(Map payExts) {
        // new JSONObject(Map) writes each entry as a JSON field, so a map holding k mapped to v
        // gives {"k":"v"}.
        return new JSONObject(payExts).toString();
    }

    static void showErrorDialog(Activity activity, String msg) {
        // The button has no listener, so pressing it only dismisses the dialog.
        new AlertDialog.Builder(activity).setTitle("提示").setMessage(msg).setPositiveButton("确定", null).show();
    }

    static void retryRequestOrder(SdkApiManager manager, Activity activity, String sdkName, FsOrderInfo orderInfo, String payTokens) {
        // Each retry runs on a new thread, and DelayedNotifyTask receives the manager and every
        // argument requestOrder takes.
        new Thread(new DelayedNotifyTask(manager, activity, sdkName, orderInfo, payTokens)).start();
    }

    static void onPayRequestFinished() {
        // Clears the flag on the static instance, while clearPayRunning clears it on whichever
        // manager it is given; with one instance both clear the same flag.
        instance.payRunning = false;
    }

    static void clearPayRunning(SdkApiManager manager) {
        manager.payRunning = false;
    }
}
