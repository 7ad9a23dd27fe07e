/*
 * Mirrors the Activity callbacks so a game activity can forward each one. AppActivity forwards
 * every method after its super call, except onBackPressed, which it forwards before super. Only
 * the lifecycle and activity-result methods take the Activity; the rest pass just the arguments
 * Android gives.
 */
package com.oblelio.fusionsdk.inf;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

/**
 * 游戏Activity生命周期转发接口
 */
public interface IFusionActivitySDK {
    void onCreate(Activity activity);

    void onStart(Activity activity);

    void onRestart(Activity activity);

    void onResume(Activity activity);

    void onPause(Activity activity);

    void onStop(Activity activity);

    void onDestroy(Activity activity);

    void onSaveInstanceState(Bundle outState);

    void onRestoreInstanceState(Bundle savedInstanceState);

    void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data);

    void onNewIntent(Intent intent);

    void onBackPressed();

    void onConfigurationChanged(Configuration newConfig);

    void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);

    void onWindowFocusChanged(boolean hasFocus);
}
