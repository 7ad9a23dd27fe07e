package com.oblelio.fusionsdk.listener;

/**
 * 海外版监听器, 由FsLocalSaveHelper保存
 */
public interface FsOverseaListener {
}
