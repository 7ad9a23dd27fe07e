/*
 * Forwards each Activity lifecycle and system callback to the shared adapter when one is set, and
 * does nothing when it is not. The adapter field starts null, and in this code only FusionSDK.init
 * sets it, so every method here is a no-op until init has run. The host activity is expected to
 * call these methods from its own matching callbacks. onDestroy also closes the loading progress
 * dialog after the adapter has handled the event.
 */
package com.oblelio.fusionsdk;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;

import com.oblelio.fusionsdk.adapter.IAdapter;
import com.oblelio.fusionsdk.inf.IFusionActivitySDK;
import com.oblelio.fusionsdk.util.LoadingProgressDialog;

public class FusionActivitySDK implements IFusionActivitySDK {
    /**
     * Null until FusionSDK.init creates it. The null checks below let callbacks that arrive before
     * init return quietly instead of throwing.
     */
    protected IAdapter adapter = null;

    public FusionActivitySDK() {

    }

    @Override
    public void onCreate(Activity activity) {
        if (adapter != null) {
            adapter.onCreate(activity);
        }
    }

    @Override
    public void onStart(Activity activity) {
        if (adapter != null) {
            adapter.onStart(activity);
        }
    }

    @Override
    public void onRestart(Activity activity) {
        if (adapter != null) {
            adapter.onRestart(activity);
        }
    }

    @Override
    public void onResume(Activity activity) {
        if (adapter != null) {
            adapter.onResume(activity);
        }
    }

    @Override
    public void onPause(Activity activity) {
        if (adapter != null) {
            adapter.onPause(activity);
        }
    }

    @Override
    public void onStop(Activity activity) {
        if (adapter != null) {
            adapter.onStop(activity);
        }
    }

    @Override
    public void onDestroy(Activity activity) {
        if (adapter != null) {
            adapter.onDestroy(activity);

            // The dialog is closed only when an adapter exists, so an activity destroyed before
            // init leaves the dialog singleton untouched.
            LoadingProgressDialog.getInstance().disProgressDialog();
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (adapter != null) {
            adapter.onSaveInstanceState(outState);
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (adapter != null) {
            adapter.onRestoreInstanceState(savedInstanceState);
        }
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode,
                                 int resultCode, Intent data) {
        if (adapter != null) {
            adapter.onActivityResult(activity, requestCode, resultCode, data);
        }
    }

    @Override
    public void onNewIntent(Intent intent) {
        if (adapter != null) {
            adapter.onNewIntent(intent);
        }
    }

    @Override
    public void onBackPressed() {
        if (adapter != null) {
            adapter.onBackPressed();
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        if (adapter != null) {
            adapter.onConfigurationChanged(newConfig);
        }
    }

    /**
     * FusionSDK overrides this to update PermissionUtil first and then call this version, so the
     * adapter sees the result after the permission state is recorded.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        if (adapter != null) {
            adapter.onRequestPermissionsResult(requestCode, permissions,
                    grantResults);
        }
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        if (adapter != null) {
            adapter.onWindowFocusChanged(hasFocus);
        }
    }

}
