/*
 * Three hooks a proxy Application forwards: creation with the Application, base context attachment
 * and configuration change, each receiving the value Android passed.
 */
package com.oblelio.fusionsdk.inf;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;

/**
 * 渠道Application代理接口, 由SDKApplication转发
 */
public interface IApplicationListener {
    void onProxyCreate(Application application);

    void onProxyAttachBaseContext(Context base);

    void onProxyConfigurationChanged(Configuration newConfig);
}
