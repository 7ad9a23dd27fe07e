/*
 * Receives the request type, a success flag and the raw result text, and returns a boolean to the
 * caller.
 */
package com.oblelio.fusionsdk.inf;

/**
 * HTTP请求结果回调接口
 */
public interface JyRequestCallback {
	public boolean onRequestCallback(int requestType, boolean success, String result);
}
