// Stand-in for the maoer channel SDK (sign-in and billing service), written from SDKmaoerAdapter's calls.
package com.mrcn.sdk.entity;

public class MrRoleEntity {
    private String roleid, serverId, roleLevel, roleName, vipLevel;

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    public void setRoleLevel(String roleLevel) {
        this.roleLevel = roleLevel;
    }

    public void setRoleName(String roleName) {
        this.roleName = roleName;
    }

    public void setVipLevel(String vipLevel) {
        this.vipLevel = vipLevel;
    }

    @Override
    public String toString() {
        return "roleid=" + roleid + ", serverId=" + serverId + ", roleLevel=" + roleLevel + ", roleName=" + roleName
                + ", vipLevel=" + vipLevel;
    }
}
