package com.bytedance.ttgame.module.cloud.api;

import com.bytedance.ttgame.framework.module.spi.IModuleApi;

/**
 * Cloud settings kept as a key-value map.
 */
public interface ICloudService extends IModuleApi {
    /**
     * Loads the cloud settings from the SDK server.
     */
    void fetchSettings();

    /**
     * The value of one cloud setting, null until loaded.
     */
    Object fetchValue(String key);
}
