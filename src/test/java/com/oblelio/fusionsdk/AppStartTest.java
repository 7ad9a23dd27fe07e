/*
 * Robolectric tests of app start: SDKApplication reading the config and forwarding its lifecycle
 * to a channel application class picked by sdk_name, and the launch and splash activities showing
 * two splash images before starting the game activity. Each test runs on SdkTestBase, which clears
 * the SDK's static state afterwards.
 */
package com.oblelio.fusionsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.oblelio.fusionsdk.adapter.SDKprobeApplication;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;

public class AppStartTest extends SdkTestBase {

    @Test
    public void applicationLoadsConfigWithoutProxyForMaoer() {
        assertTrue(RuntimeEnvironment.getApplication() instanceof SDKApplication);
        // The default config names maoer, for which no proxy application is built, so the probe
        // class records nothing.
        assertEquals("maoer", FusionConfigHelper.getInstance().getSdkName());
        RuntimeEnvironment.getApplication().onConfigurationChanged(new Configuration());
        assertTrue(SDKprobeApplication.calls.isEmpty());
    }

    @Test
    public void applicationForwardsToTheChannelProxy() {
        // sdk_name must be set before attachBaseContext, since that is where the proxy is chosen
        // and first called.
        FusionConfigHelper.getInstance().setSdkParam("sdk_name", "Probe");
        SDKApplication app = new SDKApplication();
        app.attachBaseContext(RuntimeEnvironment.getApplication());
        app.onCreate();
        app.onConfigurationChanged(new Configuration());
        // The probe's static list records each forwarded callback in the order the application
        // received them.
        assertEquals("[attachBaseContext, create, configurationChanged]", SDKprobeApplication.calls.toString());
        // The list is static, so it is cleared here; otherwise the first test's isEmpty check
        // could see these entries when tests run in another order.
        SDKprobeApplication.calls.clear();
    }


    /** Splash 1 shows first; once shown, the splash animations end with splash 2 and the game starts. */
    private static void assertSplashesThenGame(ActivityController<? extends Activity> screen) {
        // Only create has run, so the first image is up and no activity has been started yet.
        screen.create();
        ImageView image = find(screen.get().getWindow().getDecorView(), ImageView.class);
        assertEquals(R.drawable.game_splash_1, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertNull(shadowOf(screen.get()).peekNextStartedActivity());
        screen.start().resume().visible();
        // Advancing the main looper three seconds runs the splash timers; afterwards splash 2 is
        // shown, the game activity is started and the splash screen is finishing.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertEquals(R.drawable.game_splash_2, shadowOf(image.getDrawable()).getCreatedFromResId());
        assertEquals("org.cocos2dx.lua.AppActivity", shadowOf(screen.get()).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.get().isFinishing());
    }

    @Test
    public void launchScreenShowsEachSplashThenStartsTheGame() {
        assertSplashesThenGame(Robolectric.buildActivity(SDKLaunchActivity.class));
    }

    @Test
    public void splashScreenShowsEachSplashThenStartsTheGame() {
        assertSplashesThenGame(Robolectric.buildActivity(SDKSplashActivity.class));
    }

    @Test
    public void launchScreenStartsTheActivityNamedInMetaData() throws Exception {
        // Meta-data FS_GAME_ACTIVITY_NAME replaces the org.cocos2dx.lua.AppActivity target seen in
        // the splash tests.
        metaData("FS_GAME_ACTIVITY_NAME", "com.example.GameActivity");
        SDKLaunchActivity launch = Robolectric.buildActivity(SDKLaunchActivity.class).setup().get();
        // Five seconds covers the whole splash sequence before the started activity is checked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        assertEquals("com.example.GameActivity", shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }
}
