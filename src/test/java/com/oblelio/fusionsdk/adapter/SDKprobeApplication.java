/*
 * Records each lifecycle call forwarded to it as a fixed name in a shared list, so tests can check
 * which proxy callbacks arrived and in what order.
 */
package com.oblelio.fusionsdk.adapter;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

import com.oblelio.fusionsdk.inf.IApplicationListener;

import java.util.ArrayList;
import java.util.List;

/** A channel's Application proxy, found by SDKApplication for the SDK name "probe". */
public class SDKprobeApplication implements IApplicationListener {
    /**
     * Static and never cleared here, so names from earlier tests in the same JVM stay in it unless
     * a test clears it.
     */
    public static final List<String> calls = new ArrayList<>();

    public void onProxyCreate(Application application) { calls.add("create"); }
    public void onProxyAttachBaseContext(Context base) { calls.add("attachBaseContext"); }
    public void onProxyConfigurationChanged(Configuration newConfig) { calls.add("configurationChanged"); }
}
