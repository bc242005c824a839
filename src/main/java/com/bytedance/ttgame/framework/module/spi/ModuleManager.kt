package com.bytedance.ttgame.framework.module.spi

import java.util.ServiceLoader
import java.util.concurrent.ConcurrentHashMap

/** The one implementation of each module interface, from META-INF/services, made on first use. */
object ModuleManager {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    /**
     * When no implementation is found, null is returned and nothing is cached, so the next call
     * looks again. Two racing first calls may both load one, but only one is kept.
     */
    fun <T> getService(clazz: Class<T>): T? = clazz.cast(services.getOrPut(clazz) {
        ServiceLoader.load(clazz, clazz.classLoader).firstOrNull() ?: return null
    })
}
