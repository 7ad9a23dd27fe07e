// Stand-in for the maoer channel SDK (sign-in and billing service), written from SDKmaoerAdapter's calls.
package com.mrcn.sdk.entity;

public class MrPayEntity {
    private String productid, roleid, rolename, rolelevel, extradata, serverid, gamecno, channel, notifyurl;

    public void setProductid(String productid) {
        this.productid = productid;
    }

    public void setRoleid(String roleid) {
        this.roleid = roleid;
    }

    public void setRolename(String rolename) {
        this.rolename = rolename;
    }

    public void setRolelevel(String rolelevel) {
        this.rolelevel = rolelevel;
    }

    public void setExtradata(String extradata) {
        this.extradata = extradata;
    }

    public void setServerid(String serverid) {
        this.serverid = serverid;
    }

    public void setGamecno(String gamecno) {
        this.gamecno = gamecno;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public void setNotifyurl(String notifyurl) {
        this.notifyurl = notifyurl;
    }

    @Override
    public String toString() {
        return "productid=" + productid + ", roleid=" + roleid + ", rolename=" + rolename + ", rolelevel=" + rolelevel
                + ", extradata=" + extradata + ", serverid=" + serverid + ", gamecno=" + gamecno + ", channel=" + channel
                + ", notifyurl=" + notifyurl;
    }
}
