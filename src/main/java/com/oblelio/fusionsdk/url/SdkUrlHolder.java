package com.oblelio.fusionsdk.url;

/**
 * SDK服务器地址
 */
public final class SdkUrlHolder {

    // 基础地址
    public static String baseUrl = "https://api.example/";
}
