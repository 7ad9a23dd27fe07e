/*
 * Binds BaseAdapter to the CommonMrSdk channel SDK: each operation calls the channel, and its
 * MrCallback success or failure goes to the matching after* method. initSDK also registers a
 * standing logout listener. Login packs uid, time and vsign into the login account; pay builds an
 * MrPayEntity and picks a product id with getGoodsId; exit prefers the channel's own dialog.
 * Lifecycle calls run the base method first and then the channel one.
 */
package com.oblelio.fusionsdk.adapter;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.oblelio.fusionsdk.entity.ApiLoginAccount;
import com.oblelio.fusionsdk.entity.FsOrderInfo;
import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.util.JyLog;
import com.mrcn.common.CommonMrSdk;
import com.mrcn.sdk.callback.MrCallback;
import com.mrcn.sdk.entity.MrError;
import com.mrcn.sdk.entity.MrInitEntity;
import com.mrcn.sdk.entity.MrPayEntity;
import com.mrcn.sdk.entity.MrRoleEntity;
import com.mrcn.sdk.entity.response.ResponseLoginData;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class SDKmaoerAdapter extends BaseAdapter {

    @Override
    public void initSDK(Activity activity) {
        MrInitEntity entity = new MrInitEntity();
        // The channel debug flag is fixed here and does not follow isDebugMode().
        entity.setDebug(false);
        entity.setGiftNotifyUrl("http://gitNotifyUrl.com");
        CommonMrSdk.getInstance().init(activity, entity, new MrCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                afterInitSDK();
            }

            @Override
            public void onFail(MrError mrError) {
                afterInitSDKFailed(mrError.getCode(), mrError.getMsg());
            }
        });

        // Registered alongside init, so any logout the channel SDK reports reaches afterLogoutSDK,
        // not only ones started by logout(). Its onFail is empty; a failed logout() reaches the app
        // through logout()'s own callback.
        CommonMrSdk.getInstance().registerLogout(activity, new MrCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                afterLogoutSDK();
            }

            @Override
            public void onFail(MrError mrError) {
            }
        });
    }

    @Override
    public void login(Activity activity, String loginParams) {
        // loginParams is not used; the channel SDK shows its own login UI.
        CommonMrSdk.getInstance().loginWithUI(activity, new MrCallback<ResponseLoginData>() {
            @Override
            public void onSuccess(ResponseLoginData data) {
                String uid = data.getUid();
                String time = data.getTime();
                String vsign = data.getVsign();
                // An empty uid is reported as login failure -1, so afterLoginSDK never sees an
                // account without an id.
                if (!uid.isEmpty()) {
                    HashMap<String, String> extMap = new HashMap<>();
                    extMap.put("uid", uid);
                    extMap.put("time", time);
                    extMap.put("vsign", vsign);
                    ApiLoginAccount loginAccount = new ApiLoginAccount(uid, extMap);
                    // The one-argument form uses appActivity and the configured SDK name as the
                    // platform.
                    afterLoginSDK(loginAccount);
                } else {
                    afterLoginSDKFailed(-1, "登录获取uid为空");
                }
            }

            @Override
            public void onFail(MrError error) {
                afterLoginSDKFailed(error.getCode(), error.getMsg());
            }
        });

    }

    @Override
    public void logout(Activity activity) {
        CommonMrSdk.getInstance().logOut(activity, new MrCallback<Void>() {
            @Override
            public void onSuccess(Void aVoid) {
                afterLogoutSDK();
            }

            @Override
            public void onFail(MrError mrError) {
                afterLogoutSDKFailed(mrError.getCode(), mrError.getMsg());
            }
        });
    }

    /**
     * Builds the table on every call. Only platform_tag "maoer_maoer_zqjl" uses it; any other tag
     * returns the money string unchanged. With vip_type "0", money "6" gives "2316", and money
     * "12", which has no entry, falls back to "12". Any other vip_type looks up "vip_type_" plus
     * the value, so "5" gives "2324", and the result is returned as found. goodsName is only
     * logged.
     */
    private String getGoodsId(String money, String vip_type, String goodsName) {
        String goodsId = money;
        HashMap<String, String> goodsIdMap = null;
        HashMap<String, String> maoer_maoer_zqjl_GoodsId = new HashMap<>();
        maoer_maoer_zqjl_GoodsId.put("1", "2326");
        maoer_maoer_zqjl_GoodsId.put("6", "2316");
        maoer_maoer_zqjl_GoodsId.put("18", "2317");
        maoer_maoer_zqjl_GoodsId.put("30", "2318");
        maoer_maoer_zqjl_GoodsId.put("98", "2319");
        maoer_maoer_zqjl_GoodsId.put("198", "2320");
        maoer_maoer_zqjl_GoodsId.put("648", "2321");
        maoer_maoer_zqjl_GoodsId.put("vip_type_1", "2322");
        maoer_maoer_zqjl_GoodsId.put("vip_type_6", "2323");
        maoer_maoer_zqjl_GoodsId.put("vip_type_5", "2324");
        maoer_maoer_zqjl_GoodsId.put("vip_type_2", "2325");

        String platformID = this.getSdkParam("platform_tag");
        if (platformID.equals("maoer_maoer_zqjl")) {
            goodsIdMap = maoer_maoer_zqjl_GoodsId;
        }

        if (goodsIdMap != null) {
            if (vip_type.equals("0")) {
                if (goodsIdMap.containsKey(money)) {
                    goodsId = goodsIdMap.get(money);
                }
            } else {
                goodsId = goodsIdMap.get("vip_type_" + vip_type);
            }
        }
        JyLog.i("==================getGoodsId money = " + money + ", goodsName = " + goodsName);
        JyLog.i("==================getGoodsId goodsId = " + goodsId);
        return goodsId;
    }

    @Override
    public void pay(Activity activity, FsOrderInfo pInfo, GameRoleInfo roleInfo, JSONObject jsPayArgs) {
        try {
            // If vip_type is absent, pay is never started and the catch below reports a failure.
            String vip_type = jsPayArgs.getString("vip_type");

            // Integer division drops the remainder, so 600 and 650 both become "6" before the
            // product lookup.
            String productid = getGoodsId(String.valueOf(pInfo.getPayMoneyLong() / 100), vip_type, pInfo.getGoodsName());// 商品id
            String roleid = roleInfo.getRoleID();// 游戏内角色ID
            String rolename = roleInfo.getRoleName();// 游戏内角色名称
            String rolelevel = "" + roleInfo.getRoleLevel();// 游戏内角色等级
            // The fusion bill number goes out twice, as extradata and as gamecno.
            String extradata = pInfo.getFsBillNo();
            String serverid = "" + roleInfo.getServerID();// 游戏服id
            String gamecno = pInfo.getFsBillNo();// 游戏方订单号
            String channel = "1";// 支付渠道
            String notifyurl = pInfo.getFsNotifyUrl();// 游戏充值回调地址

            MrPayEntity mrPayEntity = new MrPayEntity();
            mrPayEntity.setProductid(productid);
            mrPayEntity.setRoleid(roleid);
            mrPayEntity.setRolename(rolename);
            mrPayEntity.setRolelevel(rolelevel);
            mrPayEntity.setExtradata(extradata);
            mrPayEntity.setServerid(serverid);
            mrPayEntity.setGamecno(gamecno);
            mrPayEntity.setChannel(channel);
            mrPayEntity.setNotifyurl(notifyurl);

            // A channel success runs afterPaySDK, which also reports the saved pay parameters to
            // ThirdComponentsHelper.
            CommonMrSdk.getInstance().pay(activity, mrPayEntity, new MrCallback<Void>() {
                @Override
                public void onSuccess(Void t) {
                    afterPaySDK();
                }

                @Override
                public void onFail(MrError error) {
                    afterPaySDKFailed(error.getCode(), error.getMsg());
                }
            });
        } catch (JSONException e) {
            e.printStackTrace();
            afterPaySDKFailed(-1, e.getMessage());
        }
    }

    /**
     * Fallback when the channel has no exit dialog. "继续" only closes the dialog, and so do back or
     * a tap outside, because the dialog is cancelable; only "退出游戏" reports the exit through
     * afterExitSDK.
     */
    public void showDefaultExitDialog(final Activity activity) {
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle("退出确认");
        builder.setMessage("确定要退出游戏吗？");
        builder.setCancelable(true);
        builder.setPositiveButton("继续", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
            }
        });
        builder.setNeutralButton("退出游戏", new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int whichButton) {
                afterExitSDK();

            }
        });
        builder.show();
    }

    @Override
    public void exit(Activity activity) {
        // When the channel dialog is shown, this class does not call afterExitSDK itself.
        if (CommonMrSdk.getInstance().hasExitGameDialog(activity)){
            CommonMrSdk.getInstance().showExitGameDialog(activity);
        }else{
            showDefaultExitDialog(activity);
        }
    }

    @Override
    public void submitGameRoleInfo(Activity activity, GameRoleInfo roleInfo) {
        String roleid = "" + roleInfo.getRoleID();
        String serverid = "" + roleInfo.getServerID();
        String rolename = roleInfo.getRoleName();
        String roleLevel = "" + roleInfo.getRoleLevel();
        String roleVipLevel = "" + roleInfo.getVipLevel();

        MrRoleEntity mrRoleEntity = new MrRoleEntity();
        mrRoleEntity.setRoleid(roleid);
        mrRoleEntity.setServerId(serverid);
        mrRoleEntity.setRoleLevel(roleLevel);
        mrRoleEntity.setRoleName(rolename);
        mrRoleEntity.setVipLevel(roleVipLevel);

        // Only role creation and role login reports reach the channel; other data types are
        // ignored after the entity is built.
        switch (roleInfo.getDataType()) {
            case GameRoleInfo.COMMIT_CREATE_ROLE:
                CommonMrSdk.getInstance().sendRoleCreateData(activity, mrRoleEntity);
                break;
            case GameRoleInfo.COMMIT_LOGIN:
                CommonMrSdk.getInstance().sendRoleLoginData(activity, mrRoleEntity);
                break;
        }
    }

    @Override
    public void showFloatView(Activity activity, boolean isShow) {

    }

    @Override
    public void onRestart(Activity activity) {
        super.onRestart(activity);
        CommonMrSdk.getInstance().onRestart(activity);
    }

    /**
     * Only the base ThirdComponentsHelper call runs; no channel call is made on destroy. onStart
     * is likewise left to the base class.
     */
    @Override
    public void onDestroy(Activity activity) {
        super.onDestroy(activity);
    }

    @Override
    public void onResume(Activity activity) {
        super.onResume(activity);
        CommonMrSdk.getInstance().onResume(activity);
    }

    @Override
    public void onPause(Activity activity) {
        super.onPause(activity);
        CommonMrSdk.getInstance().onPause(activity);
    }

    @Override
    public void onStop(Activity activity) {
        super.onStop(activity);
        CommonMrSdk.getInstance().onStop(activity);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The channel handles the intent with the stored activity, since this callback gets no
        // activity argument.
        CommonMrSdk.getInstance().handleIntent(intent, getAppActivity());
    }

    @Override
    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        super.onActivityResult(activity, requestCode, resultCode, data);
        // The channel method takes the activity last, after the request code, result code and
        // data.
        CommonMrSdk.getInstance().onActivityResult(requestCode, resultCode, data, activity);
    }

    /**
     * Uses the same check as exit(), but on the stored activity rather than a passed one.
     */
    @Override
    public boolean isShowExitDialog() {
        return CommonMrSdk.getInstance().hasExitGameDialog(getAppActivity());
    }

}
