/*
 * Finds every generated wire message class of the protocol package, builds a sample of each with
 * all fields set, and checks that its adapter decodes what it encoded. It also checks that
 * encodedSize matches the real bytes, that a forward ProtoWriter gives the same bytes as encode,
 * and that toString names the type. The scan lists a directory, so the package must be on the
 * classpath as class files, not inside a jar.
 */
package org.welretra.moemusic.core.protocol

import com.squareup.wire.Message
import com.squareup.wire.ProtoAdapter
import com.squareup.wire.ProtoWriter
import java.io.File
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import kotlin.test.Test
import kotlin.test.assertEquals
import kotlin.test.assertTrue
import okio.Buffer
import okio.ByteString

class ProtoRoundTripTest {
    private val packageDir = "org/welretra/moemusic/core/protocol/proto"

    @Test
    fun `every message survives a round trip through its adapter`() {
        val dir = File(javaClass.classLoader.getResource(packageDir)!!.toURI())
        val messages = dir.list()!!
            .filter { it.endsWith(".class") && '$' !in it }
            .map { Class.forName(packageDir.replace('/', '.') + "." + it.removeSuffix(".class")) }
            .filter { Message::class.java.isAssignableFrom(it) }
        // The first part's 34 messages, ArtistInfoProto, and the second part's three.
        assertEquals(38, messages.size, "found ${messages.map { it.simpleName }}")
        for (type in messages) {
            val message = sample(type)!!
            @Suppress("UNCHECKED_CAST")
            val adapter = type.getField("ADAPTER").get(null) as ProtoAdapter<Any>
            val bytes = adapter.encode(message)
            assertEquals(message, adapter.decode(bytes), type.simpleName)
            // A nested message's length prefix comes from encodedSize, so it has to equal the real
            // byte count.
            assertEquals(bytes.size, adapter.encodedSize(message), type.simpleName)
            val forward = Buffer()
            // Writing through a forward ProtoWriter must give the same bytes as encode.
            adapter.encode(ProtoWriter(forward), message)
            assertEquals(ByteString.of(*bytes), forward.readByteString(), type.simpleName)
            assertTrue(message.toString().startsWith(type.simpleName), type.simpleName)
        }
    }

    /** Builds a value with every field away from its default, so each field is written. */
    private fun sample(type: Type): Any? {
        if (type is ParameterizedType) {
            val raw = type.rawType as Class<*>
            return when {
                // A list gets one sample element, so the element's encoding is exercised too.
                List::class.java.isAssignableFrom(raw) -> listOf(sample(type.actualTypeArguments[0]))
                // A map field only ever gets this string-to-string pair.
                Map::class.java.isAssignableFrom(raw) -> mapOf("Accept" to "audio/ogg")
                else -> error("unexpected $type")
            }
        }
        val cls = type as Class<*>
        return when {
            cls == java.lang.Long.TYPE || cls == java.lang.Long::class.java -> 42L
            cls == Integer.TYPE || cls == Integer::class.java -> 7
            cls == java.lang.Boolean.TYPE -> true
            cls == java.lang.Double.TYPE || cls == java.lang.Double::class.java -> -14.5
            cls == String::class.java -> "value"
            // This also fills the trailing unknown-fields parameter with nothing.
            cls == ByteString::class.java -> ByteString.EMPTY
            // The last constant, since the first is the proto3 zero value, which isn't written.
            cls.isEnum -> cls.enumConstants.last()
            Message::class.java.isAssignableFrom(cls) -> {
                // Picks the generated constructor ending in the unknown-fields ByteString and
                // fills each parameter from its generic type, so list element types are known.
                val constructor = cls.constructors.first { it.parameterTypes.lastOrNull() == ByteString::class.java }
                constructor.newInstance(*constructor.genericParameterTypes.map(::sample).toTypedArray())
            }
            else -> error("unexpected $cls")
        }
    }
}
