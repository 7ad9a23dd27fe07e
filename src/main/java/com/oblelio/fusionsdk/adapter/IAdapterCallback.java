/*
 * A single hook with no arguments and no result.
 */
package com.oblelio.fusionsdk.adapter;

/**
 * 登录成功后需要立即处理的回调
 */
public interface IAdapterCallback {
    void onCallback();
}
