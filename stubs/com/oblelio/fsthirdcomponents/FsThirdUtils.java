// Stand-in for the third components library, written from ThirdComponentsHelper's reflective calls:
// each call is logged with what it got.
package com.oblelio.fsthirdcomponents;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

public class FsThirdUtils {
    private static final String TAG = "FsThirdUtils";

    public FsThirdUtils() {
    }

    public void init(Activity activity, JSONObject args) {
        Log.i(TAG, "init " + args);
    }

    public void pay(Activity activity, JSONObject args) {
        Log.i(TAG, "pay " + args);
    }

    public void onPaySuccess(Activity activity, JSONObject args) {
        Log.i(TAG, "onPaySuccess " + args);
    }

    public void submitData(Activity activity, JSONObject args) {
        Log.i(TAG, "submitData " + args);
    }

    public void addLocalNotification(Activity activity, String title, String message, String time) {
        Log.i(TAG, "addLocalNotification " + title + " | " + message + " | " + time);
    }

    public void onResume(Activity activity) {
        Log.i(TAG, "onResume");
    }

    public void onPause(Activity activity) {
        Log.i(TAG, "onPause");
    }

    public void onStart(Activity activity) {
        Log.i(TAG, "onStart");
    }

    public void onStop(Activity activity) {
        Log.i(TAG, "onStop");
    }

    public void onDestroy(Activity activity) {
        Log.i(TAG, "onDestroy");
    }
}
