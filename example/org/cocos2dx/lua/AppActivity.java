/*
 * Runs one fixed session against FusionSDK with no UI of its own. onCreate passes the listener to
 * init, and from then on each listener callback makes the next SDK call, so control moves only
 * through callbacks. The order is init, login, role submits and pay, extension info, logout, exit
 * and finish. The sdk field is the only shared state: the listener's calls and every lifecycle
 * forwarder use it, and the activity ends only when onExitSuccess calls finish.
 */
package org.cocos2dx.lua;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.oblelio.fusionsdk.FusionSDK;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.LoginUserInfo;
import com.oblelio.fusionsdk.listener.FsListener;

/**
 * The example game's activity, the one SDKLaunchActivity starts: it calls FusionSDK as a game does,
 * prints every callback and takes the next step: init, login, roles, pay, extension info, logout,
 * exit, finish. A failed step is printed and the run goes on.
 */
public class AppActivity extends Activity {
    /**
     * Fetched once when the activity is built; the listener and every lifecycle override go
     * through this same reference.
     */
    private final FusionSDK sdk = FusionSDK.getInstance();

    /**
     * The "[game]" prefix keeps these lines apart from GameRunner's "[run]" and "[player]" output
     * on standard out.
     */
    private static void print(String line) {
        System.out.println("[game] " + line);
    }

    /**
     * Builds a new role on every call with the same id, name and level; only the data type
     * differs, for example COMMIT_CREATE_ROLE for the first submit and COMMIT_LOGIN for the second
     * submit and for pay.
     */
    private GameRoleInfo role(int dataType) {
        GameRoleInfo role = new GameRoleInfo();
        role.setRoleID("10001");
        role.setRoleName("勇者");
        role.setRoleLevel(12);
        role.setDataType(dataType);
        return role;
    }

    /**
     * Runs from both login outcomes. The amount comes from the money system property with "6" as
     * the default, so -Dmoney=30 pays 30.0, while text that Double.parseDouble rejects throws
     * NumberFormatException out of the login callback.
     */
    private void rolesThenPay() {
        print("submitGameRoleInfo: create role, then role login");
        sdk.submitGameRoleInfo(this, role(GameRoleInfo.COMMIT_CREATE_ROLE));
        sdk.submitGameRoleInfo(this, role(GameRoleInfo.COMMIT_LOGIN));
        FsPayParams pay = new FsPayParams();
        pay.setPayMoney(Double.parseDouble(System.getProperty("money", "6")));
        pay.setGoodsName("元宝");
        // Must be JSON text, because PayManager parses it into a JSONObject and reports
        // afterPaySDKFailed(-1, ...) when it can't.
        pay.setJsPayArgs("{\"vip_type\":\"0\"}");
        print("pay " + pay.getPayMoney());
        sdk.pay(this, pay, role(GameRoleInfo.COMMIT_LOGIN));
    }

    private void extensionInfo() {
        print("getFsExtInfo");
        sdk.getFsExtInfo();
    }

    /**
     * Each failure callback takes the same next step as its success, so a failed step never stops
     * the chain. FsListener has no exit failure callback, so only onExitSuccess reaches finish.
     */
    private final FsListener listener = new FsListener() {
        public void onInitSuccess() {
            print("onInitSuccess; login");
            // The platform argument is whatever name the SDK itself reports.
            sdk.login(AppActivity.this, sdk.getSdkName());
        }

        public void onInitFailed(int type, int code, String msg) {
            print("onInitFailed(" + type + ", " + code + ", " + msg + "); login anyway");
            sdk.login(AppActivity.this, sdk.getSdkName());
        }

        public void onLoginSuccess(String platform, LoginUserInfo user) {
            print("onLoginSuccess(" + platform + ", " + user + ")");
            rolesThenPay();
        }

        public void onLoginFailed(String platform, int type, int code, String msg) {
            print("onLoginFailed(" + platform + ", " + type + ", " + code + ", " + msg + ")");
            rolesThenPay();
        }

        public void onPaySuccess() {
            print("onPaySuccess");
            extensionInfo();
        }

        public void onPayFailed(int type, int code, String msg) {
            // Only type 2 adds a note to the printed line; every type then goes on to the
            // extension info request.
            print("onPayFailed(" + type + ", " + code + ", " + msg + ")"
                    + (type == 2 ? ": the billing stand-in answers unpaid" : ""));
            extensionInfo();
        }

        // FusionExtendListenerType maps type 2 to the extension info key, but here any type leads
        // to logout.
        public void onExtendResult(int type, String result) {
            print("onExtendResult(" + type + ", " + result + "); logout");
            sdk.logout(AppActivity.this);
        }

        public void onLogoutSuccess() {
            print("onLogoutSuccess; exit");
            sdk.exit(AppActivity.this);
        }

        public void onLogoutFailed(int type, int code, String msg) {
            print("onLogoutFailed(" + type + ", " + code + ", " + msg + "); exit");
            sdk.exit(AppActivity.this);
        }

        // GameRunner's loop polls isFinishing, so this finish() is what ends the run.
        public void onExitSuccess() {
            print("onExitSuccess; finish");
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        print("AppActivity started; init");
        // init runs before the forwarded onCreate, so the listener has been handed over before any
        // lifecycle call reaches the SDK.
        sdk.init(this, new FsInitParams(), listener);
        sdk.onCreate(this);
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Each lifecycle override calls super first and then passes the same arguments on to the
        // SDK method of the same name, matching IFusionActivitySDK.
        sdk.onStart(this);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        sdk.onRestart(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        sdk.onResume(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        sdk.onPause(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        sdk.onStop(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        sdk.onDestroy(this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        sdk.onNewIntent(intent);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        sdk.onActivityResult(this, requestCode, resultCode, data);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        sdk.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        sdk.onSaveInstanceState(outState);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        sdk.onRestoreInstanceState(savedInstanceState);
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        sdk.onConfigurationChanged(newConfig);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        sdk.onWindowFocusChanged(hasFocus);
    }

    @Override
    public void onBackPressed() {
        // The SDK is called before super, because Activity.onBackPressed finishes the activity by
        // default; the SDK thus sees the press while the activity is still live.
        sdk.onBackPressed();
        super.onBackPressed();
    }
}
