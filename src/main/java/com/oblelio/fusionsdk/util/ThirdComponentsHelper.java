/*
 * Bridges the SDK to an optional companion class that is loaded by name through reflection and fed
 * JSON payloads. init reads the app's manifest meta-data. Only when the USE_THIRD_COMPONENTS key
 * is present does it load the class, create an instance and pass it the channel tag plus every
 * meta-data entry. The public methods then pack payment or role fields into a JSONObject, or
 * forward lifecycle events, and every call goes through invokeThirdMethod, which finds methods by
 * name and caches them. Before init, or without the key, each public method does nothing.
 */
package com.oblelio.fusionsdk.util;

import android.app.Activity;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public final class ThirdComponentsHelper {

    /**
     * Static state set by init and read by every reflective call.
     */
    private static Object _thirdInstance;
    private static Class _thirdClass;
    /**
     * False until init finds the meta-data key, and it gates every reflective call.
     */
    private boolean _isUseThirdComponents;
    /**
     * Maps a method name to its Method. It is keyed by name only, so overloads share one entry and
     * the first lookup decides which one is used.
     */
    private HashMap _cachedMethods;
    private static ThirdComponentsHelper _instance;
    /**
     * Public and non-final, so it can be reassigned before init to load a different class.
     */
    public static String _thirdClassName = "com.oblelio.fsthirdcomponents.FsThirdUtils";

    /**
     * Creates the single instance on the first call and returns the same one afterwards.
     */
    public static ThirdComponentsHelper getInstance() {
        try {
            if (_instance == null) {
                _instance = new ThirdComponentsHelper();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return _instance;
    }

    private ThirdComponentsHelper() {
        _cachedMethods = new HashMap();
    }

    /**
     * 根据方法名字和参数,反射调用方法.</P>
     *
     * @param name 方法名称.
     * @param args 参数.
     * @return 方法返回值.
     */
    private Object invokeThirdMethod(String name, Object... args) {
        // When disabled it returns null, unlike a failed lookup or invocation, which returns the
        // empty string below.
        if (!_isUseThirdComponents) {
            return null;
        }
        Object result = "";
        try {
            // On the first call for a name, it takes the first public method with that name and
            // copies its parameter types.
            if (!_cachedMethods.containsKey(name)) {
                Method[] methodArray = _thirdClass.getMethods();
                // Sized by the number of arguments passed, so the matched method must declare
                // exactly that many parameters for the lookup to succeed.
                Class[] paramClasses = new Class[args.length];
                for (int i = 0; i < methodArray.length; i++) {
                    Method tmpMethod = methodArray[i];
                    if (name.equals(tmpMethod.getName())) {
                        Class[] parameterTypes = tmpMethod.getParameterTypes();
                        for (int j = 0; j < parameterTypes.length; j++) {
                            // Re-resolving by name throws for primitive types, so target methods
                            // need reference-type parameters.
                            paramClasses[j] = Class.forName(parameterTypes[j].getName());
                        }
                        break;
                    }
                }
                // If no method has this name, the lookup throws and the catch leaves the empty
                // string as the result.
                Method methodToInvoke = _thirdClass.getMethod(name, paramClasses);
                // The method is cached before it is invoked, so it stays cached even when the
                // invocation throws.
                _cachedMethods.put(name, methodToInvoke);
                result = methodToInvoke.invoke(_thirdInstance, args);
            } else {
                Method methodToInvoke = (Method) _cachedMethods.get(name);
                result = methodToInvoke.invoke(_thirdInstance, args);
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return result;
    }

    public void init(Activity activity, String channelTag) {
        JyLog.i("ThirdComponentsUtil, init");
        try {
            // GET_META_DATA is needed for metaData to be filled from the manifest's <meta-data>
            // entries.
            ApplicationInfo appInfo = activity.getPackageManager().getApplicationInfo(activity.getPackageName(), PackageManager.GET_META_DATA);
            JSONObject jsonObject = new JSONObject();
            // Only the key's presence counts; its value is ignored.
            _isUseThirdComponents = (appInfo.metaData != null) && appInfo.metaData.containsKey("USE_THIRD_COMPONENTS");
            JyLog.i("ThirdComponentsUtil, _isUseThirdComponents = " + _isUseThirdComponents);
            if (_isUseThirdComponents) {
                // channel_tag is put first, so a meta-data entry with the same key overwrites it.
                jsonObject.put("channel_tag", channelTag);
                Set<String> keys = appInfo.metaData.keySet();
                Iterator<String> it = keys.iterator();
                while (it.hasNext()) {
                    String key = it.next();
                    Object value = appInfo.metaData.get(key);
                    jsonObject.put(key, value);
                }
                // If loading or instantiation throws, the flag stays true, and later calls fail
                // inside invokeThirdMethod and return the empty string.
                _thirdClass = Class.forName(_thirdClassName);
                _thirdInstance = _thirdClass.newInstance();
                // Sent as (Activity, JSONObject), so the companion's init must declare those two
                // parameters.
                invokeThirdMethod("init", activity, jsonObject);
            }
        } catch (Exception ex) {
            JyLog.e(ex.getMessage(), ex);
        }
    }

    public void pay(Activity activity, FsPayParams fsPayParams) {
        try {
            if (!_isUseThirdComponents) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            // These key names form the payload the companion reads; pay and onPaySuccess send the
            // same keys.
            jsonObject.put("account_name", FsLocalSaveHelper.getInstance().getLoginAccount());
            jsonObject.put("pay_money", fsPayParams.getPayMoney());
            jsonObject.put("goods_name", fsPayParams.getGoodsName());
            jsonObject.put("goods_desc", fsPayParams.getGoodsDesc());
            jsonObject.put("goods_id", fsPayParams.getGoodsId());
            jsonObject.put("goods_count", fsPayParams.getGoodsCount());
            jsonObject.put("cp_order_id", fsPayParams.getCpOrderId());
            jsonObject.put("cp_notify_url", fsPayParams.getCpNotifyUrl());
            jsonObject.put("cp_ext", fsPayParams.getCpExt());
            jsonObject.put("is_sandbox", fsPayParams.getIsSandbox());
            jsonObject.put("pay_type", fsPayParams.getPayType());
            jsonObject.put("exchange_good_rate", fsPayParams.getExchangeGoldRate());
            JyLog.i("ThirdComponentsUtil, pay, fsPayParams = " + jsonObject.toString());
            // The reflective result is discarded.
            invokeThirdMethod("pay", activity, jsonObject);
        } catch (JSONException ex) {
            JyLog.e(ex.getMessage(), ex);
        }
    }

    public void onPaySuccess(Activity activity, FsPayParams fsPayParams) {
        try {
            if (!_isUseThirdComponents) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("account_name", FsLocalSaveHelper.getInstance().getLoginAccount());
            jsonObject.put("pay_money", fsPayParams.getPayMoney());
            jsonObject.put("goods_name", fsPayParams.getGoodsName());
            jsonObject.put("goods_desc", fsPayParams.getGoodsDesc());
            jsonObject.put("goods_id", fsPayParams.getGoodsId());
            jsonObject.put("goods_count", fsPayParams.getGoodsCount());
            jsonObject.put("cp_order_id", fsPayParams.getCpOrderId());
            jsonObject.put("cp_notify_url", fsPayParams.getCpNotifyUrl());
            jsonObject.put("cp_ext", fsPayParams.getCpExt());
            jsonObject.put("is_sandbox", fsPayParams.getIsSandbox());
            jsonObject.put("pay_type", fsPayParams.getPayType());
            jsonObject.put("exchange_good_rate", fsPayParams.getExchangeGoldRate());
            JyLog.i("ThirdComponentsUtil, onPaySuccess, fsPayParams = " + jsonObject.toString());
            // Same payload as pay, sent to the companion method named onPaySuccess.
            invokeThirdMethod("onPaySuccess", activity, jsonObject);
        } catch (JSONException ex) {
            JyLog.e(ex.getMessage(), ex);
        }
    }

    public void submitGameRoleInfo(Activity activity, GameRoleInfo gameRoleInfo) {
        try {
            if (!_isUseThirdComponents) {
                return;
            }
            JSONObject jsonObject = new JSONObject();
            jsonObject.put("account_name", FsLocalSaveHelper.getInstance().getLoginAccount());
            jsonObject.put("coin_num", gameRoleInfo.getCoinNum());
            jsonObject.put("create_time", gameRoleInfo.getCreateRoleTime());
            jsonObject.put("data_type", gameRoleInfo.getDataType());
            jsonObject.put("family_name", gameRoleInfo.getFamilyName());
            jsonObject.put("role_category", gameRoleInfo.getRoleCategory());
            jsonObject.put("role_id", gameRoleInfo.getRoleID());
            jsonObject.put("role_level", gameRoleInfo.getRoleLevel());
            jsonObject.put("role_name", gameRoleInfo.getRoleName());
            jsonObject.put("server_id", gameRoleInfo.getServerID());
            jsonObject.put("server_name", gameRoleInfo.getServerName());
            jsonObject.put("vip_level", gameRoleInfo.getVipLevel());
            JyLog.i("ThirdComponentsUtil, submitGameRoleInfo, gameRoleInfo = " + jsonObject.toString());
            // Role data goes to the companion method named submitData.
            invokeThirdMethod("submitData", activity, jsonObject);
        } catch (JSONException ex) {
            JyLog.e(ex.getMessage(), ex);
        }
    }

    public void addLocalNotification(Activity activity, String title, String content, String intervalMillis){
        // Not gated here; invokeThirdMethod's own check returns null when disabled. The companion
        // method must take four parameters.
        invokeThirdMethod("addLocalNotification", activity, title, content, intervalMillis);
    }

    public void onResume(Activity activity) {
        // Each lifecycle forwarder passes only the activity, so each matching companion method
        // must take one parameter.
        invokeThirdMethod("onResume", activity);
    }

    public void onPause(Activity activity) {
        invokeThirdMethod("onPause", activity);
    }

    public void onStart(Activity activity){
        invokeThirdMethod("onStart", activity);
    }

    public void onStop(Activity activity){
        invokeThirdMethod("onStop", activity);
    }

    public void onDestroy(Activity activity) {
        invokeThirdMethod("onDestroy", activity);
    }
}
