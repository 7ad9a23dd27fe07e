/*
 * Pays in two stages. SdkApiManager.pay sends the request to the SDK server first, and only its
 * reply callback turns the game's FsPayParams, plus the bill number and notify URL from the reply,
 * into an FsOrderInfo for the adapter. The adapter is fetched once per pay and captured by the
 * callback, so the same adapter supplies the pay tokens and receives the order. If a pay is
 * already running, SdkApiManager drops the request and this callback never runs.
 */
package com.oblelio.fusionsdk.pay;

import android.app.Activity;

import com.oblelio.fusionsdk.adapter.AdapterFactory;
import com.oblelio.fusionsdk.adapter.IAdapter;
import com.oblelio.fusionsdk.api.SdkApiManager;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.inf.ApiPayRequestCallback;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 支付管理: asks the SDK server for an order, then pays it through the channel adapter.
 */
public final class PayManager {
    private static Activity activity = null;

    public static void setActivity(Activity activity) {
        PayManager.activity = activity;
    }

    public static void pay(final Activity activity, String payPlatform, final FsPayParams payParams, final GameRoleInfo roleInfo) {
        final IAdapter adapter = AdapterFactory.getAdapter();
        // payPlatform is passed on as SdkApiManager.pay's sdkName argument.
        SdkApiManager.getInstance().pay(activity, payPlatform, payParams, roleInfo, adapter.getPayTokens(), new ApiPayRequestCallback() {
            @Override
            public void onPayRequestCallback(Map retMap) {
                // Money, goods name, description and id come from the game's params; the bill
                // number and notify URL come from the reply map, cast to String.
                FsOrderInfo orderInfo = new FsOrderInfo(payParams.getPayMoney(), payParams.getGoodsName(), payParams.getGoodsDesc(),
                        payParams.getGoodsId(), (String) retMap.get(SdkApiManager.FS_BILL_NO), (String) retMap.get(SdkApiManager.FS_NOTIFY_URL));
                orderInfo.setCpExt(payParams.getCpExt());
                orderInfo.setIsSandbox(payParams.getIsSandbox());
                orderInfo.setExchangeGoldRate(payParams.getExchangeGoldRate());
                orderInfo.setGoodsCount(payParams.getGoodsCount());
                try {
                    String jsPayArgs = payParams.getJsPayArgs();
                    // A null jsPayArgs becomes an empty JSONObject. Malformed text such as "{vip"
                    // never reaches adapter.pay: it goes to afterPaySDKFailed with -1 and the
                    // parser's message.
                    adapter.pay(activity, orderInfo, roleInfo, jsPayArgs == null ? new JSONObject() : new JSONObject(jsPayArgs));
                } catch (JSONException e) {
                    JyLog.e("jsPayArgs is not JSON: " + e.getMessage(), e);
                    adapter.afterPaySDKFailed(-1, e.getMessage());
                }
            }
        });
    }
}
