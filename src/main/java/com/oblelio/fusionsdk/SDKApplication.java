/*
 * Application base class that loads the SDK config while the base context is attached. If the
 * configured channel has its own application class, this class forwards the attach, create and
 * configuration-change events to it. That proxy is found by reflection from the sdk name during
 * attachBaseContext, so onCreate and onConfigurationChanged reach it only after that step has run.
 */
package com.oblelio.fusionsdk;

import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.support.multidex.MultiDex;

import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.IApplicationListener;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.Locale;

public class SDKApplication extends Application {
	private IApplicationListener listener;

	@Override
	public void onCreate() {
		super.onCreate();
		if(listener != null){
            listener.onProxyCreate(this);
        }
	}

	@Override
	public void attachBaseContext(Context base) {
		super.attachBaseContext(base);
        // MultiDex is installed before the config helper and the reflective lookup run, so classes
        // in secondary dex files can be loaded.
        MultiDex.install(this);
		FusionConfigHelper.getInstance().setSdkConfig(this);
        // Stays null when the channel has no matching class or it cannot be created; every
        // forwarding call checks for that.
        listener = createAdapterApplication();
        if(listener != null){
            listener.onProxyAttachBaseContext(base);
        }
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		if(listener != null){
            listener.onProxyConfigurationChanged(newConfig);
        }
	}

	private static IApplicationListener createAdapterApplication(){
		IApplicationListener listener = null;
		String sdk_name = FusionConfigHelper.getInstance().getSdkName();
		// With sdk_name "ABC" the class looked up is
		// com.oblelio.fusionsdk.adapter.SDKabcApplication. Locale.ROOT keeps the lowercasing the
		// same under any device language.
		String adapterClazzName = "com.oblelio.fusionsdk.adapter.SDK" + sdk_name.toLowerCase(Locale.ROOT) + "Application";
		Class<?> adapterCls = null;
		try {
			adapterCls = Class.forName(adapterClazzName);
			Object adapterObject = adapterCls.newInstance();
			listener = (IApplicationListener) adapterObject;
		} catch (ClassNotFoundException e) {
			// 该渠道没有自定义的Application类
		} catch (InstantiationException e) {
			JyLog.e(e.getMessage(), e);
			JyLog.e("创建" + adapterClazzName + "失败");
		} catch (IllegalAccessException e) {
			JyLog.e(e.getMessage(), e);
		}
		return listener;
	}

}
