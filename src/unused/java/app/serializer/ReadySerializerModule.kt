/*
 * Overrides registerSerializer with an empty body, so calls on this module register nothing.
 */
package app.serializer

import kotlin.reflect.KClass

class ReadySerializerModule : SerializerRegistry() {
    override fun registerSerializer(
        kClass: KClass<*>,
        typeArgumentsSerializers: List<*>
    ) {
    }
}
