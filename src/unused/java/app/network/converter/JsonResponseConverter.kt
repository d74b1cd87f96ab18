/*
 * Decodes an HTTP response body into the type described by kType, using one shared decoder built
 * from JsonSettings.
 */
package app.network.converter

import http.ResponseContent

import java.io.IOException

import jsonbuilder.JsonFactory
import jsonformat.JsonFormat

import prefs.Prefs

import reflection.TypeRef

class JsonResponseConverter(
    private val kType: TypeRef
) : ResponseConverter<ResponseContent, Any> {

    companion object {
        private val json = JsonFactory.create(JsonSettings)
    }

    @Throws(IOException::class)
    override fun convert(body: ResponseContent?): Any? {
        // The body is closed after reading. A null body or null text gives null.
        return body?.use {
            val text = it.string() ?: return null
            json.decode(text, Prefs.serializerFor(JsonFormat.Default.module, kType))
        }
    }
}
