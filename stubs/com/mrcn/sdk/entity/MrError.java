// Stand-in for the maoer channel SDK (sign-in and billing service), written from SDKmaoerAdapter's calls.
package com.mrcn.sdk.entity;

public class MrError {
    private final int code;
    private final String msg;

    public MrError(int code, String msg) {
        this.code = code;
        this.msg = msg;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }
}
