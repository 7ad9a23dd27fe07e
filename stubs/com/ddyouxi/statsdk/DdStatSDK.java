// Stand-in for the ddyouxi statistics SDK, written from DdStatAdapter's calls: each event is logged
// with its JSON.
package com.ddyouxi.statsdk;

import android.app.Activity;
import android.util.Log;

import org.json.JSONObject;

public class DdStatSDK {
    private static final String TAG = "DdStatSDK";

    public static void initStat(Activity activity, JSONObject args) {
        Log.i(TAG, "initStat " + args);
    }

    public static void statLoginAccount(Activity activity, JSONObject args) {
        Log.i(TAG, "statLoginAccount " + args);
    }

    public static void statLoginRole(Activity activity, JSONObject args) {
        Log.i(TAG, "statLoginRole " + args);
    }

    public static void statCreateRole(Activity activity, JSONObject args) {
        Log.i(TAG, "statCreateRole " + args);
    }
}
