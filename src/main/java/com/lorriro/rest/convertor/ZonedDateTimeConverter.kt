/*
 * Gson adapter for ZonedDateTime; empty text reads as null.
 */
package com.lorriro.rest.convertor

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import org.threeten.bp.ZonedDateTime
import org.threeten.bp.format.DateTimeFormatter
import java.lang.reflect.Type

/**
 * Reads and writes ZonedDateTime as ISO-8601 text with offset, e.g. "2020-01-31T09:00:00+01:00".
 */
class ZonedDateTimeConverter : JsonSerializer<ZonedDateTime>, JsonDeserializer<ZonedDateTime> {

    /**
     * ISO_OFFSET_DATE_TIME writes only the offset, so a region zone id is lost and a value read
     * back carries a fixed-offset zone.
     */
    override fun serialize(src: ZonedDateTime, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(DateTimeFormatter.ISO_OFFSET_DATE_TIME.format(src))

    /**
     * Empty text yields null; other text goes to ZonedDateTime.parse, which throws
     * DateTimeParseException on text it cannot read.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): ZonedDateTime? =
        json.asString.takeIf { it.isNotEmpty() }?.let { ZonedDateTime.parse(it) }
}
