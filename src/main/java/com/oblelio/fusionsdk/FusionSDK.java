/*
 * Singleton front end that game code calls for init, login, pay, logout, exit and related queries,
 * delegating each one to the channel adapter that init obtains from AdapterFactory. init loads the
 * SDK config and stores the init params and listener in FsLocalSaveHelper. It may then stop for a
 * permission request; otherwise it posts adapter initialisation to the UI thread and sets up the
 * server URL or activation, crash reporting and the third-party helpers. Most calls are ignored
 * while the adapter is null, so init must come first. A login before init succeeds flags the login
 * and reruns init, and onInitSuccess later sees that flag and starts a delayed login thread.
 */
package com.oblelio.fusionsdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.pm.ActivityInfo;

import com.oblelio.fusionsdk.url.SdkUrlHolder;
import com.oblelio.fusionsdk.adapter.AdapterFactory;
import com.oblelio.fusionsdk.define.FusionExtendListenerType;
import com.oblelio.fusionsdk.entity.FsInitParams;
import com.oblelio.fusionsdk.entity.FsPayParams;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.entity.SDKUserInfo;
import com.oblelio.fusionsdk.helper.ActivationHelper;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.helper.FusionConfigHelper;
import com.oblelio.fusionsdk.inf.IFusionSDK;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.listener.FsOverseaListener;
import com.oblelio.fusionsdk.pay.PayManager;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.JyUtil;
import com.oblelio.fusionsdk.util.PermissionUtil;
import com.oblelio.fusionsdk.util.ThirdComponentsHelper;
import com.oblelio.fusionsdk.util.ThirdSdkHelper;
import com.tencent.bugly.crashreport.CrashReport;

public class FusionSDK extends FusionActivitySDK implements IFusionSDK {
    /**
     * Returns a fixed string and touches no state, so it can be called before getInstance or init.
     */
    public static String getVersion() {
        return "2.5";
    }

    /**
     * Created eagerly when the class loads and shared by every caller, so the adapter inherited
     * from FusionActivitySDK lives on this single object.
     */
    private static FusionSDK instance = new FusionSDK();

    private FusionSDK() {
    }

    public static FusionSDK getInstance() {
        if (instance == null) {
            instance = new FusionSDK();
        }
        return instance;
    }

    /**
     * Posts the toast through runOnUiThread, so any thread may call this; activity must be
     * non-null.
     */
    static void showToast(Activity activity, String toastTxt) {
        activity.runOnUiThread(new ToastRunnable(activity, toastTxt));
    }


    /**
     * 渠道 SDK 初始化
     */
    @Override
    public void init(final Activity activity, FsInitParams params, final FsListener listener) {
        JyLog.i("FusionSDK init");
        // setSdkConfig returns false when no config can be loaded. init then stops before any
        // adapter exists and reports the failure both as a toast and to the listener.
        if (!FusionConfigHelper.getInstance().setSdkConfig(activity)) {
            String tip = "找不到SDK配置,请检查assets文件下是否有配置文件!";
            showToast(activity, tip);
            notifyInitFailed(listener, tip);
            return;
        }

        // The adapter is created once and reused, so a second init, such as the one login starts,
        // keeps the same adapter.
        if (adapter == null) {
            adapter = AdapterFactory.createAdapter();
        }

        if (adapter == null) {
            String errMsg = "初始化SDK适配器失败";
            JyLog.e(errMsg);
            showToast(activity, errMsg);
            notifyInitFailed(listener, errMsg);
            return;
        }

        try {
            // Saved before the permission check so that later calls, such as login, can read the
            // params and listener back from FsLocalSaveHelper.
            FsLocalSaveHelper.getInstance().setFsInitParams(params);
            FsLocalSaveHelper.getInstance().setFsListener(listener);

            adapter.setAppActivity(activity);
            // Only the exact SCREEN_ORIENTATION_LANDSCAPE value counts as landscape; sensor or
            // reverse landscape requests pass false.
            adapter.setIsLandScape(activity.getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);

            if (params.isCheckPhoneStatePermission) {
                PermissionUtil.requestPermissions(activity, new SdkInitCallback(this, activity, params, listener));
            }
            // The flag is read right after the request. init goes on only if PermissionUtil
            // already reports the permission as granted; otherwise it returns with the adapter not
            // yet initialised, and the callback given to requestPermissions holds the same
            // activity, params and listener.
            if (params.isCheckPhoneStatePermission && !PermissionUtil.permissionGranted) {
                JyLog.i("PermissionUtil.permissionGranted = " + PermissionUtil.permissionGranted);
                return;
            }


            // runOnUiThread runs this at once when init is already on the UI thread and queues it
            // otherwise, so the steps below can run before adapter initialisation has finished.
            activity.runOnUiThread(new InitSdkRunnable(this, activity));

            String sdkUrl = FusionConfigHelper.getInstance().getSdkParam("fs_sdk_url");
            // A configured fs_sdk_url becomes the base URL with exactly one trailing slash added
            // when missing: "a/b" becomes "a/b/", and "a/b/" is kept. Activation is sent only when
            // no such URL is configured.
            if (sdkUrl != null && sdkUrl.length() > 0) {
                SdkUrlHolder.baseUrl = sdkUrl.endsWith("/") ? sdkUrl : sdkUrl + "/";
            } else {
                ActivationHelper.getInstance(activity).sendActivationIfNeeded();
            }

            boolean isbugly = params.isbugly;
            String isBuglyStr = FusionConfigHelper.getInstance().getSdkParam("is_bugly");
            // Crash reporting starts only when the params flag, the is_bugly config value "1" and
            // the adapter all allow it; any one of them can switch it off.
            if (isbugly && isBuglyStr != null && "1".equals(isBuglyStr) && adapter.isUseBugly()) {
                CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(activity);
                String fsAppId = FusionConfigHelper.getInstance().getSdkParam("fs_app_id");
                String sdkName = FusionConfigHelper.getInstance().getSdkParam("sdk_name");
                String buglyId = "YOUR_BUGLY_APP_ID";
                // A non-empty bugly_id from the init params replaces the default id.
                if (params.bugly_id != null && params.bugly_id.length() > 0) {
                    buglyId = params.bugly_id;
                }
                // The channel label joins app name, sdk_name and fs_app_id with underscores. For
                // example, app "Game", sdk_name "abc" and fs_app_id "1001" give "Game_abc_1001",
                // and a missing param appears as "null".
                strategy.setAppChannel(JyUtil.getAppName(activity, activity.getPackageName()) + "_" + sdkName + "_" + fsAppId);
                strategy.setAppPackageName(activity.getPackageName());
                CrashReport.initCrashReport(activity.getApplicationContext(), buglyId, false, strategy);//初始化自动上报腾讯错误日志
                JyLog.i("setBugly id = " + buglyId);
            }

            ThirdSdkHelper.getInstance().init(activity, params.channel_tag);
            ThirdComponentsHelper.getInstance().init(activity, params.channel_tag);

            // The dialog is not cancelable, so it can only be closed through its positive button.
            if (adapter.isDebugMode()) {
                AlertDialog.Builder builder = new AlertDialog.Builder(activity);
                builder.setTitle("提示");
                builder.setMessage("现在是debug模式,请勿上线！否则后果自负!");
                builder.setCancelable(false);
                builder.setPositiveButton("知道了！", new CancelClickListener(this));
                builder.create().show();
            }
        } catch (Exception e) {
            // Any exception from the steps above reaches the listener with its own message, while
            // the toast shows a fixed text.
            JyLog.e("fusioninitSDK exception=" + e.getMessage(), e);
            String errMsg = "初始化融合SDK失败";
            showToast(activity, errMsg);
            notifyInitFailed(listener, e.getMessage());
        }
    }

    /**
     * Always reports the fixed codes 1 and -1 with the given message. A null listener skips the
     * callback, leaving only the log or toast.
     */
    private static void notifyInitFailed(FsListener listener, String msg) {
        if (listener != null) {
            listener.onInitFailed(1, -1, msg);
        }
    }


    /**
     * 登录。
     */
    @Override
    public void login(final Activity activity, final String platform) {
        JyLog.i("FusionSDK login");
        try {
            // Both values come from the last init. If params is null, reading its flag throws, and
            // the catch below logs the error and may show a toast.
            FsInitParams params = FsLocalSaveHelper.getInstance().getFsInitParams();
            FsListener listener = FsLocalSaveHelper.getInstance().getFsListener();
            if (params.isCheckPhoneStatePermission) {
                PermissionUtil.requestPermissions(activity, new LoginInitCallback(this, activity, params, listener));
            }
            if (adapter != null) {
                adapter.setAppActivity(activity);
                // The platform is saved before the init check, so a login that init starts reads it too.
                FsLocalSaveHelper.getInstance().setLoginPlatform(platform);
                // Login goes ahead only once the adapter reports success; otherwise this call
                // turns into a retry of init.
                if (adapter.isSdkInitSucc()) {
                    activity.runOnUiThread(new LoginRunnable(this, activity, platform));
                } else {
                    JyLog.e("未完成初始化,不能登录.login failed, please init");
                    showToast(activity, "正在初始化,请稍后重试...");
                    if (params != null && listener != null) {
                        // onInitSuccess reads this flag to start the deferred login after the
                        // rerun init succeeds.
                        FsLocalSaveHelper.getInstance().setIsInitSuccByLogin(true);
                        init(activity, params, listener);
                    }
                }
            }
        } catch (Exception e) {
            JyLog.e("fusionlogin exception=" + e.getMessage(), e);
            // The exception is always logged, but the toast appears only when isShowErrTip allows
            // it.
            if (FsLocalSaveHelper.getInstance().isShowErrTip()) {
                String tip = "登录融合SDK失败，" + e.getMessage();
                showToast(activity, tip);
            }
        }
    }

    /**
     * 退出登录。
     */
    @Override
    public void logout(Activity activity) {
        JyLog.i("FusionSDK logout");
        if (adapter != null) {
            activity.runOnUiThread(new LogoutRunnable(this, activity));
        }
    }

    /**
     * 支付
     */
    @Override
    public void pay(Activity activity, FsPayParams payParams, GameRoleInfo gameRoleInfo) {
        JyLog.i("FusionSDK pay");
        try {
            if (adapter != null) {
                // is_sandbox must be an integer string. A non-numeric value is logged as a warning
                // and leaves payParams unchanged, and the payment still goes on.
                String isSandboxStr = adapter.getSdkParam("is_sandbox");
                if (isSandboxStr != null && isSandboxStr.length() > 0) {
                    try {
                        payParams.setIsSandbox(Integer.parseInt(isSandboxStr));
                    } catch (NumberFormatException e) {
                        JyLog.w(e.getMessage(), e);
                    }
                }

                fillGameName(activity, gameRoleInfo);

                FsLocalSaveHelper.getInstance().setFsPayParams(payParams);

                PayManager.setActivity(activity);
                // The pay platform is the SDK name from FusionConfigHelper, not from the adapter.
                String payPlatform = FusionConfigHelper.getInstance().getSdkName();
                activity.runOnUiThread(new PayRunnable(this, activity, payPlatform, payParams, gameRoleInfo));
            }
        } catch (Exception e) {
            JyLog.e("fusionpay exception=" + e.getMessage(), e);
            if (FsLocalSaveHelper.getInstance().isShowErrTip()) {
                String tip = "充值融合SDK失败，" + e.getMessage();
                showToast(activity, tip);
            }
        }
    }

    /**
     * Changes the caller's GameRoleInfo in place: a null or empty game name is replaced with the
     * app label, and a non-empty one is kept.
     */
    static void fillGameName(Activity activity, GameRoleInfo gameRoleInfo) {
        String gameName = gameRoleInfo.getGameName();
        if (gameName == null || gameName.length() == 0) {
            gameRoleInfo.setGameName(JyUtil.getAppName(activity, activity.getPackageName()));
        }
    }

    /**
     * 退出
     */
    @Override
    public void exit(Activity activity) {
        if (adapter != null) {
            activity.runOnUiThread(new ExitRunnable(this, activity));
        }
    }

    /**
     * 设置是否横屏
     */
    @Override
    public void setIsLandScape(boolean isLandScape) {
        if (adapter != null) {
            adapter.setIsLandScape(isLandScape);
        }
    }

    public void setFsOverseaListener(FsOverseaListener l) {
        FsLocalSaveHelper.getInstance().setFsOverseaListener(l);
    }

    /**
     * 是否显示退出对话框
     */
    @Override
    public boolean isShowExitDialog() {
        return adapter != null ? adapter.isShowExitDialog() : false;
    }


    @Override
    public boolean isSupportMethod(String methodName) {
        return adapter != null ? adapter.isSupportMethod(methodName) : false;
    }


    @Override
    public String getSdkName() {
        return adapter != null ? adapter.getSdkName() : null;
    }

    @Override
    public String callFunction(final Activity activity, final int what, final String argu) {
        return adapter != null ? adapter.callFunction(activity, what, argu) : null;
    }


    @Override
    public String callFunction(final Activity activity, final String canonicalName, final String argu) {
        return adapter != null ? adapter.callFunction(activity, canonicalName, argu) : null;
    }


    public String getFsExtInfo() {
        // Looks up the extras config under the description that FusionExtendListenerType gives for
        // type 2. Returns null before an adapter exists.
        return getExtrasConfig(FusionExtendListenerType.getDesc(2));
    }

    @Override
    public String getExtrasConfig(String key) {
        return adapter != null ? adapter.getExtrasConfig(key) : null;
    }

    @Override
    public void submitGameRoleInfo(final Activity activity, final GameRoleInfo gameRoleInfo) {
        JyLog.i("FusionSDK submitGameRoleInfo, dataType = " + gameRoleInfo.getDataType());
        try {
            if (adapter != null) {
                activity.runOnUiThread(new RoleInfoRunnable(this, activity, gameRoleInfo));
            }
        } catch (Exception e) {
            JyLog.e("fusionpay exception=" + e.getMessage(), e);
        }

    }

    @Override
    public void showFloatView(final Activity activity, final boolean visable) {
        if (adapter != null) {
            activity.runOnUiThread(new FloatViewRunnable(this, activity, visable));
        }
    }

    @Override
    public boolean isShowUserCenter() {
        return adapter != null && adapter.isShowUserCenter();
    }

    @Override
    public void showUserCenter(final Activity activity, final boolean visable) {
        if (adapter != null) {
            activity.runOnUiThread(new UserCenterRunnable(this, activity, visable));
        }
    }

    public boolean isSdkInitSucc() {
        // The result is logged each time, and it is false whenever init has not created an
        // adapter.
        boolean isSucc = adapter != null && adapter.isSdkInitSucc();
        JyLog.i("isSdkInitSucc = " + String.valueOf(isSucc));
        return isSucc;
    }

    /**
     * The flag is cleared before the thread starts, so a later success callback does not start
     * DelayedLoginRunnable again. That runnable runs off the UI thread.
     */
    public void onInitSuccess(final Activity activity) {
        if (FsLocalSaveHelper.getInstance().isInitSuccByLogin()) {
            FsLocalSaveHelper.getInstance().setIsInitSuccByLogin(false);
            new Thread(new DelayedLoginRunnable(this, activity)).start();
        }
    }

    public void addLocalNotification(Activity activity, String title, String message, String timeTxt) {
        ThirdComponentsHelper.getInstance().addLocalNotification(activity, title, message, timeTxt);
    }
    @Override
    public SDKUserInfo queryUserInfo() {
        return adapter != null ? adapter.queryUserInfo() : null;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        // PermissionUtil records the result before the adapter sees it, so init and login read the
        // updated granted state.
        PermissionUtil.onRequestPermissionsResult(requestCode, grantResults);
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
	@Override
    public boolean checkNeedLoginView() {
        // False before an adapter exists; otherwise the adapter decides.
        return adapter != null && adapter.isAdapterLoginDialog();
    }
}
