/*
 * Lazily creates one IAdapter by reflection from the configured SDK name and caches it in a static
 * field that getAdapter only reads, so getAdapter returns null until a createAdapter call
 * succeeds. A blank name, or a class that cannot be loaded, instantiated or cast, is logged and
 * yields null with nothing cached, so a later createAdapter call tries again.
 */
package com.oblelio.fusionsdk.adapter;

import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.util.JyLog;

import java.util.Locale;

/**
 * 第三方SDK实现类创建工厂类
 */
public final class AdapterFactory {

    /**
     * Shared by both methods; once set it is returned as is, so a later change to the configured
     * SDK name has no effect.
     */
    private static IAdapter adapter = null;

    /**
     * 创建第三方实现实例
     */
    public static IAdapter createAdapter() {
        if (adapter == null) {

            // 根据配置，加载对应的类名
            String sdkName = FusionConfigHelper.getInstance().getSdkName();
            if (sdkName == null || sdkName.length() <= 0) {
                JyLog.e("sdkName不能为空！");
                return null;
            }
            // For example, sdkName "Maoer" gives "com.oblelio.fusionsdk.adapter.SDKmaoerAdapter".
            // The class needs an accessible no-argument constructor.
            String clazzName = "com.oblelio.fusionsdk.adapter.SDK"
                    + sdkName.toLowerCase(Locale.ROOT)
                    + "Adapter";
            try {
                Class<?> clazz = Class.forName(clazzName);
                // A class that does not implement IAdapter throws ClassCastException here, which
                // the generic catch below handles like a missing class.
                adapter = (IAdapter) clazz.newInstance();
            } catch (Exception e) {
                JyLog.e(e.getMessage(), e);
                JyLog.e("找不到" + sdkName + "对应的实现类");
                adapter = null;
                return null;
            }
        }
        return adapter;
    }

    /**
     * 获取第三方实现类
     */
    public static IAdapter getAdapter() {
        return adapter;
    }
}
