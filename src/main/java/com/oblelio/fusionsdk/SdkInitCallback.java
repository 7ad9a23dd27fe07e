/*
 * Permission callback for SDK init that holds the same sdk, activity, params and listener as
 * LoginInitCallback. Unlike that class, its denial handler takes no action, so init is not re-run
 * from here.
 */
package com.oblelio.fusionsdk;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.util.PermissionCallback;

/**
 * SDK初始化的权限回调
 */
final class SdkInitCallback implements PermissionCallback {
    final FusionSDK sdk;
    final Activity activity;
    final FsInitParams params;
    final FsListener listener;

    SdkInitCallback(FusionSDK sdk, Activity activity, FsInitParams initParams, FsListener listener) {
        this.sdk = sdk;
        this.activity = activity;
        this.params = initParams;
        this.listener = listener;
    }

    @Override
    public final void onGranted() {
        // Granted at once: the init that asked goes on by itself.
    }

    /**
     * A denial neither restarts init nor reports to the listener.
     */
    @Override
    public final void onDenied() {
    }

}
