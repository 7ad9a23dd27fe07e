package com.oblelio.fusionsdk.url;

/**
 * SDK服务调用接口
 */
public final class ApiUrls {

    // 激活
    public static String activateUrl = SdkUrlHolder.baseUrl + "api/activate.do";

    // 账号登录
    public static String loginAccountUrl = SdkUrlHolder.baseUrl + "api/loginAccount.do";

    // SDK校验
    public static String checkSdkUrl = SdkUrlHolder.baseUrl + "api/checkSdk.do";

    // 支付请求
    public static String payRequestUrl = SdkUrlHolder.baseUrl + "api/payRequest.do";

    // 支付通知
    public static String payNotifyUrl = SdkUrlHolder.baseUrl + "api/payNotify.do";

    // 初始化请求
    public static String initRequestUrl = SdkUrlHolder.baseUrl + "api/initRequest.do";

    // 创建角色
    public static String createRoleUrl = SdkUrlHolder.baseUrl + "api/createRole.do";

    // 角色登录
    public static String loginRoleUrl = SdkUrlHolder.baseUrl + "api/loginRole.do";

    // 服务信息
    public static String serviceInfoUrl = SdkUrlHolder.baseUrl + "api/serviceInfo.do";
}
