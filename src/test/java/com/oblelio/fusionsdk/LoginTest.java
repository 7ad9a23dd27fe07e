/*
 * Robolectric tests of login through the maoer channel's dialog and the server's loginAccount.do:
 * success, an empty uid, a server refusal, login before init has succeeded, and switching account
 * after logout. The saved account, platform and logout state are read back from FsLocalSaveHelper.
 */
package com.oblelio.fusionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.mrcn.common.CommonMrSdk;
import com.mrcn.sdk.entity.MrError;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class LoginTest extends SdkTestBase {

    @Test
    public void loginGivesTheServersLoginAccount() {
        initSdk(new FsInitParams());
        loginAs("alice");
        // The login account is the platform, an underscore and the channel uid: maoer_alice.
        assertEquals("[initSuccess, loginSuccess maoer maoer_alice alice]", events.toString());
        assertEquals("maoer_alice", FsLocalSaveHelper.getInstance().getLoginAccount());
        // The server receives the bare channel account in its JSON.
        assertTrue(server.received().stream().anyMatch(line -> line.startsWith("loginAccount.do") && line.contains("\"account_name\":\"alice\"")));
    }

    @Test
    public void emptyAccountFailsWithoutAskingTheServer() {
        initSdk(new FsInitParams());
        int requests = server.received().size();
        loginAs("");
        // An empty uid fails locally as type 2, code -1, with no request sent.
        assertEquals("[initSuccess, loginFailed 2 -1 登录获取uid为空]", events.toString());
        assertEquals(requests, server.received().size());
    }

    @Test
    public void serverRefusalReachesTheGameWithTypeThree() {
        initSdk(new FsInitParams());
        // Changed after init so that only the login request is signed with the wrong key.
        FusionConfigHelper.getInstance().setSdkParam("fs_app_key", "wrong");
        loginAs("alice");
        // The server's refusal code and message reach the game as type 3.
        assertEquals("[initSuccess, loginFailed 3 1001 sign error]", events.toString());
    }

    @Test
    public void loginBeforeInitFinishedInitsAgainThenLogsIn() {
        // Init fails first; the error is then cleared so the login below can init again.
        CommonMrSdk.getInstance().setInitError(new MrError(5, "busy"));
        initSdk(new FsInitParams());
        CommonMrSdk.getInstance().setInitError(null);
        sdk.login(activity, "maoer");
        // Login notices init has not succeeded, shows this toast and runs init again before
        // logging in.
        assertEquals("正在初始化,请稍后重试...", ShadowToast.getTextOfLatestToast());
        typeLogin("carol");
        waitForEvent("loginSuccess");
        assertEquals("[initFailed 2 5 busy, initSuccess, loginSuccess maoer maoer_carol carol]", events.toString());
        assertEquals("maoer", FsLocalSaveHelper.getInstance().getLoginPlatform());
    }

    @Test
    public void loginAfterLogoutSwitchesAccount() {
        initSdk(new FsInitParams());
        loginAs("alice");
        sdk.logout(activity);
        waitForEvent("logoutSuccess");
        // Logout leaves a stored logout state, which the next successful login clears.
        assertTrue(FsLocalSaveHelper.getInstance().isLogoutState());
        events.clear();
        loginAs("dave");
        assertEquals("[loginSuccess maoer maoer_dave dave]", events.toString());
        assertFalse(FsLocalSaveHelper.getInstance().isLogoutState());
    }
}
