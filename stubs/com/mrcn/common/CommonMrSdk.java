// Stand-in for the maoer channel SDK (a sign-in and billing service that can't be had here), written
// from SDKmaoerAdapter's calls. Login is a small dialog whose account field gives the uid; pay
// answers unpaid unless a test's own call to setPaid(true) says otherwise.
package com.mrcn.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.EditText;

import com.mrcn.sdk.callback.MrCallback;
import com.mrcn.sdk.entity.MrError;
import com.mrcn.sdk.entity.MrInitEntity;
import com.mrcn.sdk.entity.MrPayEntity;
import com.mrcn.sdk.entity.MrRoleEntity;
import com.mrcn.sdk.entity.response.ResponseLoginData;

import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class CommonMrSdk {
    private static final String TAG = "MrSdk";
    private static final CommonMrSdk instance = new CommonMrSdk();
    private boolean paid = false;
    private MrError initError = null;
    private MrCallback<Void> logoutCallback;

    public static CommonMrSdk getInstance() {
        return instance;
    }

    /** Tests only: whether the next payments succeed. */
    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** Tests only: the error that init answers with, or null for success. */
    public void setInitError(MrError initError) {
        this.initError = initError;
    }

    public void init(Activity activity, MrInitEntity entity, MrCallback<Void> callback) {
        Log.i(TAG, "init " + entity);
        if (initError != null) {
            callback.onFail(initError);
        } else {
            callback.onSuccess(null);
        }
    }

    public void registerLogout(Activity activity, MrCallback<Void> callback) {
        logoutCallback = callback;
    }

    public void loginWithUI(Activity activity, final MrCallback<ResponseLoginData> callback) {
        final EditText account = new EditText(activity);
        account.setHint("账号");
        new AlertDialog.Builder(activity)
                .setTitle("猫耳登录")
                .setView(account)
                .setCancelable(false)
                .setPositiveButton("登录", (dialog, which) -> {
                    String uid = account.getText().toString().trim();
                    String time = String.valueOf(System.currentTimeMillis() / 1000);
                    Log.i(TAG, "login uid=" + uid);
                    callback.onSuccess(new ResponseLoginData(uid, time, md5(uid + time)));
                })
                .show();
    }

    public void logOut(Activity activity, MrCallback<Void> callback) {
        Log.i(TAG, "logOut");
        callback.onSuccess(null);
    }

    public void pay(Activity activity, MrPayEntity entity, MrCallback<Void> callback) {
        Log.i(TAG, "pay " + entity + (paid ? ": paid" : ": unpaid"));
        if (paid) {
            callback.onSuccess(null);
        } else {
            callback.onFail(new MrError(-2, "未支付"));
        }
    }

    public boolean hasExitGameDialog(Activity activity) {
        return false;
    }

    public void showExitGameDialog(Activity activity) {
    }

    public void sendRoleCreateData(Activity activity, MrRoleEntity role) {
        Log.i(TAG, "sendRoleCreateData " + role);
    }

    public void sendRoleLoginData(Activity activity, MrRoleEntity role) {
        Log.i(TAG, "sendRoleLoginData " + role);
    }

    public void onRestart(Activity activity) {
    }

    public void onResume(Activity activity) {
    }

    public void onPause(Activity activity) {
    }

    public void onStop(Activity activity) {
    }

    public void handleIntent(Intent intent, Activity activity) {
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data, Activity activity) {
    }

    private static String md5(String text) {
        try {
            byte[] hash = MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, hash));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
