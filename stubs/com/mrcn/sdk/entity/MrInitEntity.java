// Stand-in for the maoer channel SDK (sign-in and billing service), written from SDKmaoerAdapter's calls.
package com.mrcn.sdk.entity;

public class MrInitEntity {
    private boolean debug;
    private String giftNotifyUrl;

    public void setDebug(boolean debug) {
        this.debug = debug;
    }

    public void setGiftNotifyUrl(String giftNotifyUrl) {
        this.giftNotifyUrl = giftNotifyUrl;
    }

    @Override
    public String toString() {
        return "debug=" + debug + ", giftNotifyUrl=" + giftNotifyUrl;
    }
}
