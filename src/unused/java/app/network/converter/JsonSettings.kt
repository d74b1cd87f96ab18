/*
 * Sets the JSON format to skip unknown keys, write default values, omit explicit nulls and accept
 * lenient input.
 */
package app.network.converter

import jsonformat.JsonFormatBuilder

object JsonSettings : Function1<JsonFormatBuilder, Unit> {

    override fun invoke(json: JsonFormatBuilder) {
        json.ignoreUnknownKeys = true

        json.encodeDefaults = true

        json.explicitNulls = false

        json.isLenient = true
    }
}
