package com.oblelio.fusionsdk.inf;

import java.util.Map;

/**
 * 充值请求回调接口
 */
public interface ApiPayRequestCallback {

	/**
	 * 充值请求回调
	 * @param retMap API返回配置信息MAP
	 */
	public void onPayRequestCallback(Map retMap);
}
