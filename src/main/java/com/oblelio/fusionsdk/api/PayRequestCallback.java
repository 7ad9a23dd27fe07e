/*
 * Builds and handles the order-creation request for a payment. getDataJson merges the login
 * identity from FsLocalSaveHelper, the role from GameRoleInfo, goods and CP order fields from
 * FsPayParams, optional extension data and device details. Client IP and app or package info are
 * added only when isSendStat is set in the init params. Every handler first calls
 * SdkApiManager.onPayRequestFinished. Codes 0 and 1018 pass the returned map to the
 * ApiPayRequestCallback, and other codes report onPayFailed to the FsListener. An OK on the
 * network-error prompt restarts the payment through SdkApiManager.pay.
 */
package com.oblelio.fusionsdk.api;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.ApiPayRequestCallback;
import com.oblelio.fusionsdk.inf.ApiRequestCallback;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.util.FormattedJsonObject;
import com.oblelio.fusionsdk.util.FsStatUtil;
import com.oblelio.fusionsdk.util.JyUtil;

import java.util.Map;

import org.json.JSONException;

final class PayRequestCallback extends ApiRequestCallback {
    final ApiPayRequestCallback payCallback;
    final String sdkName;
    final GameRoleInfo roleInfo;
    final String platformName;
    final String payTokens;
    final Map payExts;
    final FsPayParams payParams;
    final Activity activity;
    final FsListener listener;
    final SdkApiManager manager;

    /**
     * The first Activity, the loading message and the tag go to the base class. callerActivity is
     * used for the device lookups and the retry.
     */
    PayRequestCallback(SdkApiManager sdkApiManager, Activity activity, String loadingMessage, String tag, String sdkName, GameRoleInfo gameRoleInfo, String platformName, String payTokens, Map payExts, FsPayParams fsPayParams, Activity callerActivity, ApiPayRequestCallback apiPayRequestCallback, FsListener fsListener) {
        super(activity, loadingMessage, tag);
        this.manager = sdkApiManager;
        this.payCallback = apiPayRequestCallback;
        this.sdkName = sdkName;
        this.roleInfo = gameRoleInfo;
        this.platformName = platformName;
        this.payTokens = payTokens;
        this.payExts = payExts;
        this.payParams = fsPayParams;
        this.activity = callerActivity;
        this.listener = fsListener;
    }

    @Override
    public final FormattedJsonObject getDataJson(FsInitParams fsInitParams) throws JSONException {
        FormattedJsonObject formattedJsonObject = new FormattedJsonObject();
        // login_uuid and account_name are read from local storage when the payload is built, not
        // when this object is created.
        formattedJsonObject.put("login_uuid", FsLocalSaveHelper.getInstance().getLoginUUID());
        formattedJsonObject.put("req_time", JyUtil.now());
        formattedJsonObject.put("fs_app_id", FusionConfigHelper.getInstance().getFsAppID());
        formattedJsonObject.put("sdk_name", this.sdkName);
        formattedJsonObject.put("account_name", FsLocalSaveHelper.getInstance().getLoginAccount());
        formattedJsonObject.put("role_id", this.roleInfo.getRoleID());
        formattedJsonObject.put("role_name", this.roleInfo.getRoleName());
        formattedJsonObject.put("role_level", this.roleInfo.getRoleLevel());
        formattedJsonObject.put("vip_level", this.roleInfo.getVipLevel());
        formattedJsonObject.put("family_name", this.roleInfo.getFamilyName());
        formattedJsonObject.put("coin_num", this.roleInfo.getCoinNum());
        formattedJsonObject.put("server_id", this.roleInfo.getServerID());
        formattedJsonObject.put("server_name", this.roleInfo.getServerName());
        formattedJsonObject.put("platform_name", this.platformName);
        formattedJsonObject.put("pay_tokens", this.payTokens);
        // fs_pay_exts is sent only when the map has entries, serialized by
        // SdkApiManager.toPayExtJson. A null or empty map leaves the key out.
        if (this.payExts != null && this.payExts.size() > 0) {
            formattedJsonObject.put("fs_pay_exts", SdkApiManager.toPayExtJson(this.payExts));
        }
        formattedJsonObject.put("pay_money", this.payParams.getPayMoney());
        formattedJsonObject.put("goods_id", this.payParams.getGoodsId());
        formattedJsonObject.put("goods_name", this.payParams.getGoodsName());
        formattedJsonObject.put("goods_desc", this.payParams.getGoodsDesc());
        formattedJsonObject.put("goods_count", this.payParams.getGoodsCount());
        formattedJsonObject.put("pay_type", this.payParams.getPayType());
        formattedJsonObject.put("exchange_gold_rate", this.payParams.getExchangeGoldRate());
        formattedJsonObject.put("cp_order_id", this.payParams.getCpOrderId());
        formattedJsonObject.put("cp_notify_url", this.payParams.getCpNotifyUrl());
        formattedJsonObject.put("cp_ext", this.payParams.getCpExt());
        formattedJsonObject.put("cp_3rd_pay_sdk", this.payParams.getCp3rdPaySdk());
        formattedJsonObject.put("is_sandbox", this.payParams.getIsSandbox());
        // enc_type is fixed to AES for every pay request.
        formattedJsonObject.put("enc_type", "AES");
        formattedJsonObject.put("channel_tag", fsInitParams.channel_tag);
        formattedJsonObject.put("imei", FsStatUtil.getPhoneIMEI(this.activity));
        formattedJsonObject.put("android_id", FsStatUtil.getAndroidId(this.activity));
        formattedJsonObject.put("fac_no", FsStatUtil.getFacNo(this.activity));
        formattedJsonObject.put("devc_info", FsStatUtil.getDeviceInfo());
        // With isSendStat false, client_ip, app_name, pkg_name and pkg_ver are left out. fac_no
        // and devc_info are sent either way.
        if (fsInitParams.isSendStat) {
            formattedJsonObject.put("client_ip", FsStatUtil.getIpAddress(this.activity));
            formattedJsonObject.put("app_name", FsStatUtil.getAppName(this.activity));
            formattedJsonObject.put("pkg_name", FsStatUtil.getPackageName(this.activity));
            formattedJsonObject.put("pkg_ver", FsStatUtil.getPackageVersion(this.activity));
        }
        return formattedJsonObject;
    }

    @Override
    public final void onNetworkErrOkCallback() {
        // Each handler in this class signals that the pay request is finished before doing
        // anything else, and that includes this retry, which then calls pay again with the same
        // parameters.
        SdkApiManager.onPayRequestFinished();
        this.manager.pay(this.activity, this.sdkName, this.payParams, this.roleInfo, this.payTokens, this.payCallback);
    }

    @Override
    public final void onNetworkErrCancelCallback() {
        SdkApiManager.onPayRequestFinished();
        if (this.listener != null) {
            // Cancellation reports failure with both numbers set to 3, the same as a cancelled
            // order notification.
            this.listener.onPayFailed(3, 3, SdkApiManager.payFailedMsg);
        }
    }

    @Override
    public final void onApiRequestCallback(int code, String result, Map retMap) {
        SdkApiManager.onPayRequestFinished();
        // Code 1018 is handled exactly like success: the map goes to payCallback. Unlike listener,
        // payCallback is not null-checked.
        if (code == 0) {
            this.payCallback.onPayRequestCallback(retMap);
        } else if (1018 == code) {
            this.payCallback.onPayRequestCallback(retMap);
        } else if (this.listener != null) {
            this.listener.onPayFailed(3, code, result);
        }
    }
}
