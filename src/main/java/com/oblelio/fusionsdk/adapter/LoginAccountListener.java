/*
 * Callback handed to SdkApiManager.login by BaseAdapter.afterLoginSDK. When the server returns the
 * user info, it reports login success to the app listener and then runs the adapter's optional
 * follow-up callback. It records the login with ThirdSdkHelper last, and that step runs even when
 * no listener is registered.
 */
package com.oblelio.fusionsdk.adapter;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.LoginUserInfo;
import com.oblelio.fusionsdk.helper.FsLocalSaveHelper;
import com.oblelio.fusionsdk.inf.ApiLoginAccountCallback;
import com.oblelio.fusionsdk.listener.FsListener;
import com.oblelio.fusionsdk.util.JyLog;
import com.oblelio.fusionsdk.util.ThirdSdkHelper;

final class LoginAccountListener implements ApiLoginAccountCallback {
   final BaseAdapter adapter;
   final String loginPlatform;
   final IAdapterCallback callback;
   final Activity activity;
   final ApiLoginAccount loginAccount;

   LoginAccountListener(BaseAdapter adapter, String loginPlatform, IAdapterCallback callback, Activity activity, ApiLoginAccount loginAccount) {
      this.adapter = adapter;
      this.loginPlatform = loginPlatform;
      this.callback = callback;
      this.activity = activity;
      this.loginAccount = loginAccount;
   }

   @Override
   public final void onLoginAccountCallback(LoginUserInfo loginUser) {
      // 通知用户信息
      FsListener fsLisenter = FsLocalSaveHelper.getInstance().getFsListener();  // 通知应用层登录成功
      if(fsLisenter != null) {
         JyLog.i("loginUser = " + loginUser.toString());
         fsLisenter.onLoginSuccess(this.loginPlatform, loginUser);
         // The follow-up callback depends on the listener check, so with no listener it is skipped
         // even though the login succeeded.
         if (callback != null) {
            callback.onCallback();
         }
      }

      // 登录成功后调用
      ThirdSdkHelper.getInstance().statLoginAccount(activity, loginPlatform, loginAccount.accountName);
   }
}
