package com.oblelio.fusionsdk.stat;

/**
 * 统计接口，各家统计sdk可以融合到本流程内
 */
public interface StatProvider {
}
