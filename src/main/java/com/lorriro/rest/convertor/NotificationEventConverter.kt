/*
 * Gson adapter that writes a NotificationEvent as its name and reads one back by passing the
 * string to its constructor.
 */
package com.lorriro.rest.convertor

import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.lorriro.rest.model.notifications.NotificationEvent
import java.lang.reflect.Type

/**
 * A notification event travels as its name string.
 */
class NotificationEventConverter : JsonSerializer<NotificationEvent>, JsonDeserializer<NotificationEvent> {

    override fun serialize(src: NotificationEvent, typeOfSrc: Type, context: JsonSerializationContext): JsonElement =
        JsonPrimitive(src.name)

    /**
     * No check happens here: any text, empty included, goes straight to the constructor, unlike
     * the date converters, which map empty text to null.
     */
    override fun deserialize(json: JsonElement, typeOfT: Type, context: JsonDeserializationContext): NotificationEvent =
        NotificationEvent(json.asString)
}
