package org.welretra.moemusic.api.plugin

import kotlin.reflect.KClass
import kotlinx.serialization.KSerializer
import kotlinx.serialization.modules.SerializersModule

/**
 * The serializers used to read and write a plugin's config, beside the ones its classes generate.
 */
public class EncodingBuilder {
    private val serializers = mutableListOf<Pair<KClass<*>, KSerializer<*>>>()

    public fun <T : Any> serializer(type: KClass<T>, serializer: KSerializer<T>): EncodingBuilder =
        apply { serializers += type to serializer }

    @Suppress("UNCHECKED_CAST")
    public fun build(): SerializersModule = SerializersModule {
        serializers.forEach { (type, serializer) -> contextual(type as KClass<Any>, serializer as KSerializer<Any>) }
    }
}
