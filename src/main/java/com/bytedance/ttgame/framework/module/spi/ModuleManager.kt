package com.bytedance.ttgame.framework.module.spi

import java.util.ServiceLoader
import java.util.concurrent.ConcurrentHashMap

/**
 * Hands out the one implementation of each module interface, as registered under
 * META-INF/services, created on first use and kept for the process.
 */
object ModuleManager {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    fun <T> getService(clazz: Class<T>): T? = clazz.cast(services.getOrPut(clazz) {
        ServiceLoader.load(clazz, clazz.classLoader).firstOrNull() ?: return null
    })
}
