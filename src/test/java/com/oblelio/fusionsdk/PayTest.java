/*
 * Robolectric tests of pay: the order request to payRequest.do, the channel pay call, the goods id
 * chosen per amount, VIP type and platform tag, amount formatting, network-error dialogs with
 * their reconnect types, and the payNotify.do call with its retries. Most tests log in as alice
 * first; the channel reports unpaid unless setPaid(true).
 */
package com.oblelio.fusionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.mrcn.common.CommonMrSdk;
import com.oblelio.fusionsdk.adapter.AdapterFactory;
import com.oblelio.fusionsdk.adapter.BaseAdapter;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.url.ApiUrls;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.List;
import java.util.Locale;

public class PayTest extends SdkTestBase {
    /**
     * One role object shared by every pay in a test, so the game name the SDK writes into it can
     * be checked.
     */
    final GameRoleInfo role = new GameRoleInfo();

    private static FsPayParams payParams(double money, String vipType) {
        FsPayParams params = new FsPayParams();
        params.setPayMoney(money);
        params.setGoodsName("元宝");
        // The VIP type travels in the game's pay args JSON and helps pick the goods id.
        params.setJsPayArgs("{\"vip_type\":\"" + vipType + "\"}");
        return params;
    }

    /** Pays and waits for the result; gives the channel's pay line. */
    private String pay(FsPayParams params) {
        // Cleared so the wait below sees only this payment's result.
        events.clear();
        sdk.pay(activity, params, role);
        waitForEvent("pay");
        List<String> pays = logs("MrSdk");
        // The last MrSdk line is this payment's channel call.
        return pays.get(pays.size() - 1);
    }

    private void loggedIn(FsInitParams params) {
        initSdk(params);
        loginAs("alice");
    }

    @Test
    public void unpaidPaymentFailsAfterTheServerMadeTheOrder() {
        // is_sandbox 1 is passed into the order request as a number.
        FusionConfigHelper.getInstance().setSdkParam("is_sandbox", "1");
        loggedIn(new FsInitParams());
        String line = pay(payParams(6, "0"));
        assertEquals("[payFailed 2 -2 未支付]", events.toString());
        // The bill id sent as extradata is FS, the app id 1001, a dash and digits; the channel is
        // told unpaid, so the result is payFailed type 2, code -2.
        assertTrue(line, line.matches("pay productid=2316, .*extradata=FS1001-\\d+, .*notifyurl=http://127.0.0.1:\\d+/api/payNotify.do: unpaid"));
        List<String> received = server.received();
        assertTrue(received.get(received.size() - 1).matches("payRequest.do .*\"is_sandbox\":1.*"));
        assertEquals("FusionSDK", role.getGameName());
    }

    @Test
    public void paidPaymentSucceeds() {
        loggedIn(new FsInitParams());
        CommonMrSdk.getInstance().setPaid(true);
        pay(payParams(6, "0"));
        assertEquals("[paySuccess]", events.toString());
    }

    @Test
    public void amountsKeepTheirDecimalPointInACommaLocale() {
        loggedIn(new FsInitParams());
        Locale locale = Locale.getDefault();
        // In a German locale a plain format would print 6,00; the request must still carry 6.00.
        Locale.setDefault(Locale.GERMANY);
        try {
            pay(payParams(6, "0"));
        } finally {
            Locale.setDefault(locale);
        }
        List<String> received = server.received();
        assertTrue(received.get(received.size() - 1).contains("\"pay_money\":\"6.00\""));
    }

    @Test
    public void payArgsWithoutVipTypeFailThePayment() {
        loggedIn(new FsInitParams());
        FsPayParams params = payParams(6, "0");
        params.setJsPayArgs("{}");
        pay(params);
        // A missing vip_type fails as type 2, code -1, carrying the JSON parser's message.
        assertEquals("[payFailed 2 -1 No value for vip_type]", events.toString());
    }

    @Test
    public void serverErrorCodeFailsWithTypeThree() {
        initSdk(new FsInitParams());
        pay(payParams(6, "0"));
        // Without login the server answers 3001, reported as type 3.
        assertEquals("[payFailed 3 3001 not logged in]", events.toString());
    }

    @Test
    public void goodsIdComesFromTheTagsTable() {
        loggedIn(new FsInitParams());
        // With vip 0, 648 maps to 2321; 7 is not in the table and the amount itself is used; vip 2
        // with 6 gives 2325; vip 9 gives no id, so null is sent.
        assertTrue(pay(payParams(648, "0")).startsWith("pay productid=2321,"));
        assertTrue(pay(payParams(7, "0")).startsWith("pay productid=7,"));
        assertTrue(pay(payParams(6, "2")).startsWith("pay productid=2325,"));
        assertTrue(pay(payParams(6, "9")).startsWith("pay productid=null,"));
        FusionConfigHelper.getInstance().setSdkParam("platform_tag", "maoer_other");
        // Under another platform tag the table does not apply and the amount 6 is used.
        assertTrue(pay(payParams(6, "0")).startsWith("pay productid=6,"));
    }

    private AlertDialog networkErrorDialog(int reconnectType) {
        FsInitParams params = new FsInitParams();
        params.networkErrorReconnectType = reconnectType;
        loggedIn(params);
        String url = ApiUrls.payRequestUrl;
        // Port 1 makes the order request fail to connect; the real URL is restored in finally so
        // later tests are not affected.
        ApiUrls.payRequestUrl = "http://127.0.0.1:1/api/payRequest.do";
        try {
            sdk.pay(activity, payParams(6, "0"), role);
            waitFor("network error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                    && "网络连接失败".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        } finally {
            ApiUrls.payRequestUrl = url;
        }
        // Cleared so each caller sees only what its button press produces.
        events.clear();
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void networkErrorCancelFailsThePayment() {
        AlertDialog dialog = networkErrorDialog(1);
        assertEquals("取消", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).getText().toString());
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        // Reconnect type 1 offers cancel, which fails the pay as type 3, code 3.
        assertEquals("[payFailed 3 3 支付失败，网络连接出错]", events.toString());
    }

    @Test
    public void networkErrorOkSendsTheOrderAgain() {
        AlertDialog dialog = networkErrorDialog(2);
        // Reconnect type 2 has no cancel button; OK sends the order again, now to the working URL.
        assertFalse(dialog.getButton(AlertDialog.BUTTON_NEGATIVE).isShown());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitForEvent("pay");
        assertEquals("[payFailed 2 -2 未支付]", events.toString());
    }

    private long notifies() {
        return server.received().stream().filter(line -> line.startsWith("payNotify.do")).count();
    }

    @Test
    public void payNotifyReachesTheServerForAnIssuedBill() {
        loggedIn(new FsInitParams());
        // Takes the bill id the channel received out of its extradata field.
        String bill = pay(payParams(6, "0")).replaceAll(".*extradata=(FS[^,]*),.*", "$1");
        long before = notifies();
        ((BaseAdapter) AdapterFactory.getAdapter()).afterPayNotify(activity, new FsOrderInfo(6, "元宝", "", "", bill, ""), "sign1");
        waitFor("notify", () -> logs("FusionSDK").stream().anyMatch(l -> l.startsWith("onApiRequestCallback 通知游戏服务器，code=0")));
        assertEquals(before + 1, notifies());
        // The signature handed to afterPayNotify is sent to the server as pay_tokens.
        assertTrue(server.received().get(server.received().size() - 1).contains("\"pay_tokens\":\"sign1\""));
    }

    @Test
    public void payNotifyRetriesThreeTimesThenShowsAnError() {
        initSdk(new FsInitParams());
        long before = notifies();
        ((BaseAdapter) AdapterFactory.getAdapter()).afterPayNotify(activity, new FsOrderInfo(6, "元宝", "", "", "FS-none", ""), "s");
        waitFor("error dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null && shadowOf(ShadowAlertDialog.getLatestAlertDialog())
                .getMessage().toString().startsWith("充值成功后，通知游戏服务器发生错误，code=3002"));
        // The first notify plus three retries, then the error dialog with the code.
        assertEquals(before + 4, notifies());
    }
}
