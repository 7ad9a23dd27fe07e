/*
 * One lookup from an extend event type to its key text: 2 gives fs_ext_info.
 */
package com.oblelio.fusionsdk.define;

/**
 * 扩展事件类型
 */
public class FusionExtendListenerType {
	/**
	 * Type 2 is the extension info; other types have no key.
	 */
	public static String getDesc(int type) {
		return type == 2 ? "fs_ext_info" : "";
	}
}
