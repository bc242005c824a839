package com.bytedance.ttgame.framework.module.util

import com.bytedance.ttgame.main.internal.IMainInternalService
import com.bytedance.ttgame.framework.module.spi.ModuleManager
import com.bytedance.ttgame.sdk.module.account.api.TTAccountConfig

/** Whether the SDK config's flavor is the mainland-China one. */
fun isCnFlavor(): Boolean = flavor() == TTAccountConfig.FLAVOR_CN

/** Whether the SDK config's flavor is the international one. */
fun isI18nFlavor(): Boolean = flavor() == TTAccountConfig.FLAVOR_I18N

/**
 * Null without the service or a stored config, and then both flavor checks are false, even though
 * TTAccountConfig defaults to i18n.
 */
private fun flavor(): String? = ModuleManager.getService(IMainInternalService::class.java)?.sdkConfig?.flavor
