package com.oblelio.fusionsdk.inf;

import java.util.Map;

/**
 * ActivationHelper expects an Integer "code" in this map and treats a null map as failure.
 */
public interface ApiSendActivationCallback {
	/**
	 * 上报激活后回调
	 * @param retMap API返回配置信息MAP
	 */
	public void onSendActivationCallback(Map retMap);
}
