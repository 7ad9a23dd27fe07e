package com.oblelio.fusionsdk.inf;

import java.util.Map;

/**
 * Receives the parsed response of the SDK check request as a map.
 */
public interface ApiCheckSdkCallback {

	/**
	 * 检查SDK信息回调处理方法
	 * @param retMap API返回配置信息MAP
	 */
	public void onCheckSdkCallback(Map retMap);
}
