/*
 * Describes a typed plugin config: its class, a factory for the default value, and a hook that
 * registers serializers on an EncodingBuilder. pluginConfigSpec runs the caller's block on a fresh
 * builder, which records the hook, then builds the spec.
 */
package org.welretra.moemusic.api.plugin

import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.contract
import kotlin.reflect.KClass

public class PluginConfigSpec<T : Any>(
    public val configClass: KClass<T>,
    public val defaultFactory: () -> T,
    public val registerSerializers: (EncodingBuilder) -> EncodingBuilder = { it },
)

public class PluginConfigSpecBuilder<T : Any> internal constructor() {
    // The identity default returns the builder unchanged, so a spec whose block never calls
    // encoding adds no serializers.
    private var encoding: (EncodingBuilder) -> EncodingBuilder = { it }

    /**
     * Configure the JSON encoding used to read and persist this config.
     */
    public fun encoding(block: EncodingBuilder.() -> EncodingBuilder) {
        // Each call replaces the stored block, so only the last call takes effect.
        encoding = block
    }

    internal fun build(configClass: KClass<T>, defaultFactory: () -> T): PluginConfigSpec<T> {
        return PluginConfigSpec(configClass, defaultFactory, encoding)
    }
}

/**
 * Build a [PluginConfigSpec] for a typed plugin configuration class.
 */
@OptIn(ExperimentalContracts::class)
public fun <T : Any> pluginConfigSpec(
    configClass: KClass<T>,
    defaultFactory: () -> T,
    build: PluginConfigSpecBuilder<T>.() -> Unit,
): PluginConfigSpec<T> {
    // The contract lets the compiler treat build as run exactly once, so callers may assign vals
    // inside it.
    contract {
        callsInPlace(build, InvocationKind.EXACTLY_ONCE)
    }
    return PluginConfigSpecBuilder<T>().apply(build).build(configClass, defaultFactory)
}

/**
 * Build a [PluginConfigSpec] for [T] with a default config factory.
 */
public inline fun <reified T : Any> pluginConfigSpec(
    noinline defaultFactory: () -> T,
    noinline build: PluginConfigSpecBuilder<T>.() -> Unit,
): PluginConfigSpec<T> {
    // The reified type argument supplies the KClass.
    return pluginConfigSpec(T::class, defaultFactory, build)
}
