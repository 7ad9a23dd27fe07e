/*
 * Permission callback used around login: on denial, if the SDK has not finished init, it marks the
 * init as started by login and then runs init with the stored activity, params and listener.
 */
package com.oblelio.fusionsdk;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.util.PermissionCallback;

/**
 * 调用登录初始化
 * 
 */
final class LoginInitCallback implements PermissionCallback {
    final FusionSDK sdk;
    final Activity activity;
    final FsInitParams params;
    final FsListener listener;

    LoginInitCallback(FusionSDK sdk, Activity activity, FsInitParams initParams, FsListener listener) {
        this.sdk = sdk;
        this.activity = activity;
        this.params = initParams;
        this.listener = listener;
    }

    @Override
    public final void onGranted() {
        // Granted at once: login goes on and runs init itself when init has not finished.
    }

    @Override
    public final void onDenied() {
        // A denial after init has already succeeded does nothing; only an unfinished init is
        // started again here.
        if (!this.sdk.isSdkInitSucc()) {
            FsLocalSaveHelper.getInstance().setIsInitSuccByLogin(true);
            this.sdk.init(activity, params, listener);
        }
    }
}
