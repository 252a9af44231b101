/*
 * Gson adapter mapping LocalDate to and from JSON strings; empty text reads as null rather than
 * failing.
 */
package com.lorriro.rest.convertor

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.threeten.bp.LocalDate
import java.lang.reflect.Type

/**
 * Reads and writes LocalDate as ISO-8601 yyyy-MM-dd text.
 */
class LocalDateConverter : JsonSerializer<LocalDate>, JsonDeserializer<LocalDate> {

    override fun serialize(src: LocalDate, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(src.toString())

    /**
     * Empty text returns null; any other text goes to LocalDate.parse, which throws
     * DateTimeParseException when it is not yyyy-MM-dd and fails the whole read.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): LocalDate? =
        json.asString.takeIf { it.isNotEmpty() }?.let { LocalDate.parse(it) }
}
