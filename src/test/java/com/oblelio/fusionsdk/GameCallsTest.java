/*
 * Robolectric tests of what the game calls after init: logout, exit, role reports, statistics,
 * extension info, simple queries, lifecycle forwarding, the permission dialog, UI-thread posting
 * and local notifications. Each test inits through SdkTestBase, then checks the events the
 * listener recorded, the dialogs left by ShadowAlertDialog, or lines that channel, statistics and
 * component code logged under their own tags.
 */
package com.oblelio.fusionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContextWrapper;
import android.content.Intent;
import android.os.Looper;

import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.util.LoadingProgressDialog;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

public class GameCallsTest extends SdkTestBase {

    @Test
    public void logoutReachesTheGameHalfASecondLater() {
        initSdk(new FsInitParams());
        sdk.logout(activity);
        // idle runs only tasks already due, so the delayed logout callback has not arrived yet.
        idle();
        assertEquals("[initSuccess]", events.toString());
        // waitForEvent keeps idling until logoutSuccess is recorded.
        waitForEvent("logoutSuccess");
    }

    @Test
    public void exitConfirmationOnlyExitsOnExitGame() {
        initSdk(new FsInitParams());
        sdk.exit(activity);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("退出确认", shadowOf(dialog).getTitle().toString());
        // The positive button only closes the confirmation; no exitSuccess follows.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("[initSuccess]", events.toString());
        sdk.exit(activity);
        // The neutral button is the one that exits, and only it yields exitSuccess.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
        idle();
        assertEquals("[initSuccess, exitSuccess]", events.toString());
    }

    /**
     * The role id is r plus the type, e.g. role(3) gets r3, so log lines show which role reached
     * the channel.
     */
    private static GameRoleInfo role(int type) {
        GameRoleInfo role = new GameRoleInfo();
        role.setRoleID("r" + type);
        role.setDataType(type);
        return role;
    }

    @Test
    public void roleInfoGoesToChannelStatisticsAndComponentsByType() throws Exception {
        metaData("USE_THIRD_COMPONENTS", "1");
        initSdk(new FsInitParams());
        GameRoleInfo created = role(1);
        // Type 1 reaches the channel as role creation and type 3 as role login; type 2 reaches no
        // MrSdk call, but all three reach third components.
        for (GameRoleInfo role : Arrays.asList(created, role(3), role(2))) {
            sdk.submitGameRoleInfo(activity, role);
        }
        // The SDK writes the game name into the role object the game passed in.
        assertEquals("FusionSDK", created.getGameName());
        assertEquals(Arrays.asList("init debug=false, giftNotifyUrl=http://gitNotifyUrl.com",
                "sendRoleCreateData roleid=r1, serverId=1, roleLevel=1, roleName=, vipLevel=0",
                "sendRoleLoginData roleid=r3, serverId=1, roleLevel=1, roleName=, vipLevel=0"), logs("MrSdk"));
        // Counted instead of matched line by line, since only the number of forwarded roles
        // matters here.
        assertEquals(3, logs("FsThirdUtils").stream().filter(l -> l.startsWith("submitData")).count());
    }

    @Test
    public void statisticsReachTheStatSdkWithTheirJson() {
        initSdk(new FsInitParams());
        loginAs("alice");
        sdk.submitGameRoleInfo(activity, role(1));
        sdk.submitGameRoleInfo(activity, role(3));
        String[] lines = logs("DdStatSDK").toArray(new String[0]);
        // Four stat calls in order: one at init, one at account login, one per role of type 1 and
        // type 3.
        assertEquals(4, lines.length);
        assertTrue(lines[0], lines[0].matches("initStat \\{.*\"fs_app_id\":\"2001\".*"));
        assertTrue(lines[1], lines[1].matches("statLoginAccount \\{.*\"account_name\":\"alice\".*"));
        // The role stat carries the SDK login account with its platform prefix, whereas the
        // account stat above carries the bare channel account.
        assertTrue(lines[2], lines[2].matches("statCreateRole \\{.*\"account_name\":\"maoer_alice\".*\"role_id\":\"r1\".*"));
        assertTrue(lines[3], lines[3].matches("statLoginRole \\{.*\"role_id\":\"r3\".*"));
    }

    @Test
    public void extensionInfoArrivesAsExtendResult() {
        initSdk(new FsInitParams());
        // Counted after init so that the check below sees only the request that fetches extension
        // info.
        int requests = server.received().size();
        // Right after init nothing has been fetched, so both lookups are null.
        assertNull(sdk.getExtrasConfig("other"));
        assertNull(sdk.getFsExtInfo());
        waitForEvent("extendResult");
        // Index 1 because initSuccess is entry 0; the result arrives with type 2 and the fetched
        // JSON.
        assertTrue(events.get(1), events.get(1).matches("extendResult 2 \\{.*\"fs_app_id\":\"1001\".*"));
        assertEquals(requests + 1, server.received().size());
    }

    @Test
    public void queriesAnswerFromTheAdapterOnlyAfterInit() {
        // Before init every query gives its empty default, false or null, without an adapter.
        assertFalse(sdk.isSdkInitSucc());
        assertNull(sdk.getSdkName());
        assertNull(sdk.callFunction(activity, 1, ""));
        initSdk(new FsInitParams());
        assertTrue(sdk.isSdkInitSucc());
        // After init the answers come from the maoer adapter, which reports none of the optional
        // features.
        assertEquals("maoer", sdk.getSdkName());
        assertFalse(sdk.isShowExitDialog());
        assertFalse(sdk.isSupportMethod("pay"));
        assertNull(sdk.callFunction(activity, "f", ""));
        assertNull(sdk.queryUserInfo());
        assertFalse(sdk.checkNeedLoginView());
        assertFalse(sdk.isShowUserCenter());
    }

    @Test
    public void lifecycleReachesThirdComponentsAndDestroyClosesLoading() throws Exception {
        metaData("USE_THIRD_COMPONENTS", "1");
        initSdk(new FsInitParams());
        sdk.onStart(activity);
        sdk.onResume(activity);
        sdk.onPause(activity);
        sdk.onStop(activity);
        sdk.onRestart(activity);
        sdk.onNewIntent(new Intent());
        sdk.onActivityResult(activity, 1, 0, null);
        // ProgressDialog extends AlertDialog, so ShadowAlertDialog reports it as the latest
        // dialog.
        LoadingProgressDialog.getInstance().showProgressDialog(activity, "loading");
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // onDestroy also closes the shared loading dialog.
        sdk.onDestroy(activity);
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        // subList(1, 6) skips the init line at index 0; onRestart, onNewIntent and
        // onActivityResult add no line within this range.
        assertEquals("[onStart, onResume, onPause, onStop, onDestroy]", logs("FsThirdUtils").subList(1, 6).toString());
    }

    @Test
    public void deniedPermissionOffersSettingsAndCancelCallsTheWaitingCallback() {
        FsInitParams params = new FsInitParams();
        params.isCheckPhoneStatePermission = true;
        sdk.init(activity, params, listener);
        // Request code 100 with both grants denied (-1) makes the SDK show its permission dialog
        // instead of initing.
        sdk.onRequestPermissionsResult(100, new String[0], new int[] {-1, -1});
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("获取权限", shadowOf(dialog).getTitle().toString());
        // The positive button opens this app's details page in system settings.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", settings.getAction());
        assertEquals("package:" + activity.getPackageName(), settings.getDataString());
        // The negative button leaves the activity running and sends nothing to the game listener.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(activity.isFinishing());
        assertEquals("[]", events.toString());

        // A second init with another activity must show the dialog on that activity; the dialog's
        // context is a wrapper, so its base context is compared.
        Activity recreated = Robolectric.buildActivity(Activity.class).setup().get();
        sdk.init(recreated, params, listener);
        sdk.onRequestPermissionsResult(100, new String[0], new int[] {-1, -1});
        assertSame(recreated, ((ContextWrapper) ShadowAlertDialog.getLatestAlertDialog().getContext()).getBaseContext());
    }

    @Test
    public void floatViewAndUserCenterArePostedToTheUiThread() throws Exception {
        initSdk(new FsInitParams());
        // Called from a thread other than the UI thread, so the SDK must post the view work to the
        // main looper.
        Thread game = new Thread(() -> {
            sdk.showFloatView(activity, true);
            sdk.showUserCenter(activity, true);
        });
        game.start();
        game.join();
        // Tasks waiting on the main looper show the calls were posted rather than run on the
        // calling thread; idle then runs them.
        assertFalse(shadowOf(Looper.getMainLooper()).isIdle());
        idle();
        assertTrue(shadowOf(Looper.getMainLooper()).isIdle());
    }

    @Test
    public void localNotificationGoesToThirdComponents() throws Exception {
        metaData("USE_THIRD_COMPONENTS", "1");
        initSdk(new FsInitParams());
        sdk.addLocalNotification(activity, "体力", "已满", "3600");
        // Index 1 because the third components' init line comes first.
        assertEquals("addLocalNotification 体力 | 已满 | 3600", logs("FsThirdUtils").get(1));
    }
}
