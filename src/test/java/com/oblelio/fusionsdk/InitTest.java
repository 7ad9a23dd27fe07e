/*
 * Robolectric tests of FusionSDK.init: success, the two failure types, the debug warning, crash
 * reporting setup, third components, activation and the phone-state permission check. Failures of
 * the SDK's own setup arrive as type 1 and channel failures as type 2. Activation is tracked both
 * by the flag in SharedPreferences and by counting activate.do requests at the server.
 */
package com.oblelio.fusionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;
import android.content.res.Resources;
import android.net.ConnectivityManager;

import com.mrcn.common.CommonMrSdk;
import com.mrcn.sdk.entity.MrError;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.tencent.bugly.crashreport.CrashReport;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

public class InitTest extends SdkTestBase {

    @Test
    public void initReachesTheGame() {
        initSdk(new FsInitParams());
        assertEquals("[initSuccess]", events.toString());
        assertTrue(sdk.isSdkInitSucc());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void initWithoutAdapterFailsWithTypeOne() {
        FusionConfigHelper.getInstance().setSdkParam("sdk_name", "nochannel");
        initSdk(new FsInitParams());
        // With no adapter for the configured sdk name, init fails as type 1 with code -1 and the
        // same text as a toast.
        assertEquals("[initFailed 1 -1 初始化SDK适配器失败]", events.toString());
        assertEquals("初始化SDK适配器失败", ShadowToast.getTextOfLatestToast());
    }

    /** A game activity whose assets hold no fssdk_config. */
    public static class NoConfigActivity extends android.app.Activity {
        @Override
        public Resources getResources() {
            Resources resources = super.getResources();
            // Resources built on a new AssetManager instead of the app's, so the config file in
            // the app's assets cannot be found through this activity.
            return new Resources(new AssetManager(), resources.getDisplayMetrics(), resources.getConfiguration());
        }
    }

    @Test
    public void initWithoutConfigFailsOnceAndStops() throws Exception {
        // Clearing the cached config makes init load it again from this activity's assets, which
        // fails.
        setStatic(FusionConfigHelper.class, "instance", null);
        sdk.init(Robolectric.buildActivity(NoConfigActivity.class).setup().get(), new FsInitParams(), listener);
        idle();
        // Exactly one initFailed: the SDK stops instead of retrying.
        assertEquals("[initFailed 1 -1 找不到SDK配置,请检查assets文件下是否有配置文件!]", events.toString());
    }

    @Test
    public void channelInitFailureReachesTheGameWithTypeTwo() {
        // The channel's code and message reach the game unchanged, as type 2.
        CommonMrSdk.getInstance().setInitError(new MrError(7, "channel down"));
        initSdk(new FsInitParams());
        assertEquals("[initFailed 2 7 channel down]", events.toString());
        assertFalse(sdk.isSdkInitSucc());
    }

    @Test
    public void debugModeShowsTheWarningDialog() {
        // The upper-case value TRUE still turns debug mode on.
        FusionConfigHelper.getInstance().setSdkParam("is_debug", "TRUE");
        initSdk(new FsInitParams());
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("现在是debug模式,请勿上线！否则后果自负!", shadowOf(dialog).getMessage().toString());
        assertEquals("知道了！", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }

    @Test
    public void buglyStartsWhenConfiguredAndAskedFor() {
        ConnectivityManager cm = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        // The network is reported as down before init.
        shadowOf(cm).setActiveNetworkInfo(null);
        shadowOf(cm).setDefaultNetworkActive(false);
        FusionConfigHelper.getInstance().setSdkParam("is_bugly", "1");
        initSdk(new FsInitParams());
        // The channel given to CrashReport joins FusionSDK, the sdk name maoer and app id 1001
        // with underscores.
        assertEquals("FusionSDK_maoer_1001", CrashReport.getAppChannel());
    }

    @Test
    public void thirdComponentsStartWhenTheManifestAsks() throws Exception {
        metaData("USE_THIRD_COMPONENTS", "1");
        FsInitParams params = new FsInitParams();
        params.channel_tag = "tag7";
        initSdk(params);
        // The game's channel_tag reaches the components' init JSON.
        assertTrue(logs("FsThirdUtils").get(0), logs("FsThirdUtils").get(0).matches("init \\{.*\"channel_tag\":\"tag7\".*"));
    }

    /**
     * Reads the flag the SDK stores once activation has succeeded.
     */
    private static boolean activated() {
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("OBLELIO_ACTIVATION_INFO", 0);
        return prefs.getBoolean("isActivation", false);
    }

    private static long activations() {
        // Counts activation requests the server has received across all tests, so callers compare
        // against a count taken earlier.
        return server.received().stream().filter(line -> line.startsWith("activate.do")).count();
    }

    @Test
    public void activationIsSentOnceAndAgainAfterAFailure() {
        FusionConfigHelper config = FusionConfigHelper.getInstance();
        config.setSdkParam("fs_sdk_url", "");
        long before = activations();
        String key = config.getFsAppKey();
        // A wrong app key makes the server refuse activation, which is logged as a network error
        // and leaves the flag unset.
        config.setSdkParam("fs_app_key", "wrong");
        initSdk(new FsInitParams());
        waitFor("refused activation", () -> logs("FusionSDK").contains("发送激活数据 网络异常"));
        assertFalse(activated());

        // With the right key restored, the next init activates and stores the flag.
        config.setSdkParam("fs_app_key", key);
        sdk.init(activity, new FsInitParams(), listener);
        waitFor("activation", InitTest::activated);
        // This third init sends no activation because the flag is set: two activate.do requests in
        // total.
        sdk.init(activity, new FsInitParams(), listener);
        idle();
        assertEquals(before + 2, activations());
    }

    /**
     * The permissions the phone-state check needs; granting both lets init go ahead.
     */
    private static final String[] PERMISSIONS = {Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE};

    @Test
    public void permissionCheckWithPermissionsGrantedInitsOnce() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        FsInitParams params = new FsInitParams();
        params.isCheckPhoneStatePermission = true;
        initSdk(params);
        idle();
        assertEquals("[initSuccess]", events.toString());
        // With both granted, the SDK never asks for permissions.
        assertNull(shadowOf(activity).getLastRequestedPermission());
    }

    @Test
    public void permissionCheckWithPermissionsMissingAsksThenNextLoginInits() {
        FsInitParams params = new FsInitParams();
        params.isCheckPhoneStatePermission = true;
        sdk.init(activity, params, listener);
        idle();
        assertEquals("[]", events.toString());
        // Missing permissions: init waits with no callback and requests them with code 100.
        assertEquals(100, shadowOf(activity).getLastRequestedPermission().requestCode);

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMISSIONS);
        // After granting, login first runs the init that was waiting and then shows the login
        // dialog.
        sdk.login(activity, "maoer");
        waitForEvent("initSuccess");
        typeLogin("bob");
        waitForEvent("login");
        // loginSuccess shows the platform, the SDK login account and the channel uid.
        assertEquals("[initSuccess, loginSuccess maoer maoer_bob bob]", events.toString());
    }
}
