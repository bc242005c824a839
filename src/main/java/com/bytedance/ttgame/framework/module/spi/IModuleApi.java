package com.bytedance.ttgame.framework.module.spi;

/**
 * Marks an interface that the game fetches through ModuleManager.
 */
public interface IModuleApi {
}
