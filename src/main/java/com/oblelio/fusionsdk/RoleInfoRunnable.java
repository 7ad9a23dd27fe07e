/*
 * Role-info task: fills in the game name, submits the role to the adapter, sends a create-role or
 * login-role stat by data type, and then passes the role to ThirdComponentsHelper.
 */
package com.oblelio.fusionsdk;

import android.app.Activity;

import com.oblelio.fusionsdk.entity.GameRoleInfo;
import com.oblelio.fusionsdk.util.ThirdComponentsHelper;
import com.oblelio.fusionsdk.util.ThirdSdkHelper;

/**
 * 提交游戏角色信息任务
 */
final class RoleInfoRunnable implements Runnable {
    final FusionSDK sdk;
    final Activity activity;
    final GameRoleInfo roleInfo;

    RoleInfoRunnable(FusionSDK sdk, Activity activity, GameRoleInfo roleInfo) {
        this.sdk = sdk;
        this.activity = activity;
        this.roleInfo = roleInfo;
    }

    @Override
    public final void run() {
        // Runs before any submit, so each of them receives roleInfo as fillGameName left it.
        FusionSDK.fillGameName(this.activity, roleInfo);

        this.sdk.adapter.submitGameRoleInfo(this.activity, roleInfo);
        // Other data types get no stat call but still reach the adapter and ThirdComponentsHelper.
        if (roleInfo.getDataType() == GameRoleInfo.COMMIT_CREATE_ROLE) {
            ThirdSdkHelper.getInstance().statCreateRole(activity, roleInfo);
        } else if (roleInfo.getDataType() == GameRoleInfo.COMMIT_LOGIN) {
            ThirdSdkHelper.getInstance().statLoginRole(activity, roleInfo);
        }
        ThirdComponentsHelper.getInstance().submitGameRoleInfo(activity, roleInfo);
    }
}
