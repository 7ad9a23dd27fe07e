/*
 * Shared Robolectric setup: before each test the shared server is started if needed and a new
 * plain activity is built; after each test the SDK's static singletons are cleared or replaced so
 * the next test starts from a fresh config and state. Helpers wait on the main looper while
 * background requests run, read log lines and dialogs back, and set manifest meta-data.
 */
package com.oblelio.fusionsdk;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import com.mrcn.common.CommonMrSdk;
import com.oblelio.fusionsdk.adapter.AdapterFactory;
import com.oblelio.fusionsdk.api.SdkApiManager;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.LoginUserInfo;
import com.oblelio.fusionsdk.helper.ActivationHelper;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.url.SdkUrlHolder;
import com.oblelio.fusionsdk.util.LoadingProgressDialog;
import com.oblelio.fusionsdk.util.PermissionUtil;
import com.oblelio.fusionsdk.util.ThirdComponentsHelper;
import com.oblelio.fusionsdk.util.ThirdSdkHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import sdkserver.SdkServer;

/**
 * Plays the game's part: a plain activity that calls FusionSDK, the SDK server stand-in on this
 * machine, and a listener that records every callback. Static SDK state is reset after each test.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    /**
     * Static and created once, so every test uses the same server and its received list keeps
     * growing across tests.
     */
    protected static SdkServer server;
    /**
     * Every listener callback appends one line here; tests compare it as a string.
     */
    protected final List<String> events = new ArrayList<>();
    protected Activity activity;
    /**
     * The same singleton in every test; resetSdk clears its adapter afterwards.
     */
    final FusionSDK sdk = FusionSDK.getInstance();

    final FsListener listener = new FsListener() {
        public void onInitSuccess() { events.add("initSuccess"); }
        public void onInitFailed(int type, int code, String msg) { events.add("initFailed " + type + " " + code + " " + msg); }
        public void onLoginSuccess(String platform, LoginUserInfo user) {
            events.add("loginSuccess " + platform + " " + user.getLoginAccount() + " " + user.getPlatformUid());
        }
        public void onLoginFailed(String platform, int type, int code, String msg) { events.add("loginFailed " + type + " " + code + " " + msg); }
        public void onLogoutSuccess() { events.add("logoutSuccess"); }
        public void onLogoutFailed(int type, int code, String msg) { events.add("logoutFailed"); }
        public void onPaySuccess() { events.add("paySuccess"); }
        public void onPayFailed(int type, int code, String msg) { events.add("payFailed " + type + " " + code + " " + msg); }
        public void onExitSuccess() { events.add("exitSuccess"); }
        public void onExtendResult(int type, String result) { events.add("extendResult " + type + " " + result); }
    };

    @Before
    public void startGame() throws Exception {
        FusionConfigHelper config = FusionConfigHelper.getInstance();
        if (server == null) {
            // Port 0 asks for any free port; the server checks requests against the config's app
            // id and key.
            server = new SdkServer(0, String.valueOf(config.getFsAppID()), config.getFsAppKey());
            SdkUrlHolder.baseUrl = server.url();
        }
        // Set every test because resetSdk drops the cached config, which is then read afresh with
        // the default URL.
        config.setSdkParam("fs_sdk_url", server.url());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void resetSdk() throws Exception {
        // Without this the next test would reuse the previous test's adapter and skip adapter
        // setup.
        sdk.adapter = null;
        for (Class<?> c : new Class<?>[] {FusionConfigHelper.class, FsLocalSaveHelper.class, ActivationHelper.class,
                ThirdSdkHelper.class, AdapterFactory.class, ThirdComponentsHelper.class}) {
            for (Field f : c.getDeclaredFields()) {
                // Only static object fields other than String are nulled, so cached singletons are
                // dropped and rebuilt on next use while primitive and String constants keep their
                // values.
                if (java.lang.reflect.Modifier.isStatic(f.getModifiers()) && !f.getType().isPrimitive()
                        && f.getType() != String.class) {
                    f.setAccessible(true);
                    f.set(null, null);
                }
            }
        }
        // A new instance rather than null: these getInstance methods return the field directly, as
        // LoadingProgressDialog's does, so null would break later calls.
        setStatic(SdkApiManager.class, "instance", newInstance(SdkApiManager.class));
        setStatic(LoadingProgressDialog.class, "instance", newInstance(LoadingProgressDialog.class));
        setStatic(PermissionUtil.class, "permissionDialog", null);
        PermissionUtil.permissionGranted = true;
        // Channel behaviour set by a test is returned to unpaid with no init error.
        CommonMrSdk.getInstance().setPaid(false);
        CommonMrSdk.getInstance().setInitError(null);
    }

    static void setStatic(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    static Object newInstance(Class<?> c) throws Exception {
        // The constructor may be private, hence setAccessible.
        java.lang.reflect.Constructor<?> constructor = c.getDeclaredConstructor();
        constructor.setAccessible(true);
        return constructor.newInstance();
    }

    protected static void idle() {
        // Runs only tasks already due on the main looper; delayed ones stay queued.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Idles the UI thread until the condition holds; background requests run meanwhile. */
    protected static void waitFor(String what, BooleanSupplier condition) {
        // 25 seconds of real time, checked after each poll, so a request that never answers fails
        // the test with its name.
        long end = System.currentTimeMillis() + 25000;
        while (true) {
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            assertTrue("timed out waiting for " + what, System.currentTimeMillis() < end);
            try {
                // The sleep gives background request threads time to work between polls.
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    void waitForEvent(String prefix) {
        // The message string, including events, is built once, so a timeout shows the events as
        // they were when waiting began.
        waitFor(prefix + " in " + events, () -> events.stream().anyMatch(e -> e.startsWith(prefix)));
    }

    protected void initSdk(FsInitParams params) {
        sdk.init(activity, params, listener);
        // Waits for either initSuccess or initFailed, since both start with init.
        waitForEvent("init");
    }

    /** Types the account into the channel's login dialog and presses its button, as a player would. */
    static void typeLogin(String account) {
        waitFor("login dialog", () -> ShadowAlertDialog.getLatestAlertDialog() != null
                && ShadowAlertDialog.getLatestAlertDialog().isShowing()
                && "猫耳登录".equals(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString()));
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        // The first EditText in the dialog's view tree is the account field.
        find(dialog.getWindow().getDecorView(), EditText.class).setText(account);
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
    }

    /**
     * Depth-first search returning the first view of the type in pre-order, or null when there is
     * none.
     */
    static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    void loginAs(String account) {
        sdk.login(activity, "maoer");
        // Lets the channel's login dialog be shown before typeLogin looks for it.
        idle();
        typeLogin(account);
        // Waits for loginSuccess or loginFailed.
        waitForEvent("login");
    }

    /** The lines that a tag logged, in order. */
    static List<String> logs(String tag) {
        List<String> lines = new ArrayList<>();
        // ShadowLog keeps lines from every earlier step of the test, so callers index or count
        // them.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            lines.add(item.msg);
        }
        return lines;
    }

    /** Declares manifest meta-data, as a game's manifest would. */
    static void metaData(String key, String value) throws Exception {
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        String pkg = RuntimeEnvironment.getApplication().getPackageName();
        // The package info the shadow PackageManager holds is edited in place, so later meta-data
        // reads in the same test see the value.
        Bundle bundle = shadowOf(pm).getInternalMutablePackageInfo(pkg).applicationInfo.metaData;
        if (bundle == null) {
            // Apps with no meta-data have a null bundle, so one is created and attached first.
            bundle = new Bundle();
            shadowOf(pm).getInternalMutablePackageInfo(pkg).applicationInfo.metaData = bundle;
        }
        bundle.putString(key, value);
    }
}
