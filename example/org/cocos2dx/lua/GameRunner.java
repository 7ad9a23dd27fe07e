/*
 * Runs the whole example as one Robolectric test. It starts a local SdkServer with the app id and
 * key from FusionConfigHelper and writes its URL into the config's fs_sdk_url. It then drives the
 * launch activity until that activity starts the game, builds AppActivity from the started Intent,
 * and pumps the main looper while clicking through the login and exit dialogs. Afterwards it
 * prints what two log tags recorded and what the server received, then stops the server.
 */
package org.cocos2dx.lua;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import com.oblelio.fusionsdk.SDKLaunchActivity;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;

import sdkserver.SdkServer;

/**
 * Runs the example under Robolectric: Android starts the launcher, the launcher starts the game,
 * and a player types the account (-Daccount) into the channel's login dialog and confirms the exit.
 */
@RunWith(RobolectricTestRunner.class)
public class GameRunner {

    /**
     * Depth-first and pre-order: the root is tested first, then each child subtree in order, and
     * the first match wins. A view that isn't a ViewGroup fails the loop condition at once, and
     * null means no view of that type was found.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            T found = find(((ViewGroup) view).getChildAt(i), type);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Uses the Robolectric shadow of the drawable to name the resource it was created from, which
     * shows which splash image is on screen.
     */
    private static String splash(ImageView image) {
        return image.getResources().getResourceEntryName(shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    @Test
    public void run() throws Exception {
        FusionConfigHelper config = FusionConfigHelper.getInstance();
        SdkServer server = new SdkServer(Integer.getInteger("port", 0), String.valueOf(config.getFsAppID()), config.getFsAppKey());
        // Set before any activity is built, so the whole run sees the local server's URL in the
        // config.
        config.setSdkParam("fs_sdk_url", server.url());
        System.out.println("[run] SDK server stand-in at " + server.url());

        ActivityController<SDKLaunchActivity> launcher = Robolectric.buildActivity(SDKLaunchActivity.class).create();
        // Looked up right after create and before start, so the first print shows the first splash
        // image.
        ImageView image = find(launcher.get().getWindow().getDecorView(), ImageView.class);
        System.out.println("[run] launch screen shows " + splash(image));
        launcher.start().resume().visible();
        // Advances the paused main looper by three seconds of virtual time, so the splash
        // animations and their delayed posts run without waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        Intent game = shadowOf(launcher.get()).getNextStartedActivity();
        System.out.println("[run] launch screen showed " + splash(image) + " last, started " + game.getComponent().getClassName()
                + (launcher.get().isFinishing() ? " and finished" : ""));

        // setup runs create, start, postCreate, resume and visible, so AppActivity's onCreate
        // calls init at once.
        ActivityController<AppActivity> app = Robolectric.buildActivity(AppActivity.class, game).setup();
        // A cap of 60000 ms, one minute of wall-clock time, ends the loop if the callback chain
        // never reaches finish.
        long end = System.currentTimeMillis() + 60000;
        while (!app.get().isFinishing() && System.currentTimeMillis() < end) {
            // idle runs every main-looper task that is due, including tasks posted through
            // runOnUiThread from worker threads; the 10 ms sleep at the end of each pass gives
            // those threads time to post.
            shadowOf(Looper.getMainLooper()).idle();
            // Only the most recent dialog is checked. A dismissed dialog reports isShowing false,
            // so its button is not clicked a second time.
            AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
            if (dialog != null && dialog.isShowing()) {
                String title = String.valueOf(shadowOf(dialog).getTitle());
                if (title.equals("猫耳登录")) {
                    String account = System.getProperty("account", "alice");
                    System.out.println("[player] types \"" + account + "\" and presses 登录");
                    // The first EditText in the dialog's view tree gets the account, which is
                    // "alice" unless -Daccount is set.
                    find(dialog.getWindow().getDecorView(), EditText.class).setText(account);
                    dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
                } else if (title.equals("退出确认")) {
                    System.out.println("[player] presses 退出游戏");
                    dialog.getButton(AlertDialog.BUTTON_NEUTRAL).performClick();
                }
            }
            Thread.sleep(10);
        }
        // Finishes the lifecycle so the forwarded onPause, onStop and onDestroy also reach the
        // SDK.
        app.pause().stop().destroy();
        System.out.println("[run] game finished: " + app.get().isFinishing());
        for (String tag : new String[] {"MrSdk", "DdStatSDK"}) {
            System.out.println("[run] the " + tag + " stand-in logged:");
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
                System.out.println("  " + item.msg);
            }
        }
        System.out.println("[run] the SDK server stand-in received:");
        for (String line : server.received()) {
            System.out.println("  " + line);
        }
        server.stop();
    }
}
