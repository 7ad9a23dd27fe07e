/*
 * String codes for login platforms and SDKs, plus a check for whether a platform code is qq or
 * weixin.
 */
package com.oblelio.fusionsdk.define;

public class FusionPlatform {
	public static String Platform_QQ = "qq";
	public static String Platform_WX = "weixin";
	public static String Platform_KKUU = "kkuu";
	public static String SDK_KKUU = "kkuu";
	public static String SDK_YSDK = "ysdk";
	public static String SDK_MSDK = "msdk";

	 /**
	  * Calls equals on the constants, so a null pf returns false rather than throwing.
	  */
	 public static boolean isTencentPlatform(String pf) {
         return FusionPlatform.Platform_QQ.equals(pf) || FusionPlatform.Platform_WX.equals(pf);
     }
}
