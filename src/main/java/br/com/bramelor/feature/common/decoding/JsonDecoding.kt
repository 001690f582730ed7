/*
 * Builds Gson instances that differ only in how java.util.Date values are read and written. One
 * uses a Joda-Time formatter with a fixed US-locale pattern in both directions; the other
 * registers Gson's own DateTypeAdapter.
 */
package br.com.bramelor.feature.common.decoding

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import com.google.gson.JsonParseException
import com.google.gson.JsonPrimitive
import com.google.gson.JsonSerializationContext
import com.google.gson.JsonSerializer
import com.google.gson.internal.bind.DateTypeAdapter
import org.joda.time.DateTime
import org.joda.time.format.DateTimeFormat
import org.joda.time.format.DateTimeFormatter
import java.lang.reflect.Type
import java.util.Date
import java.util.Locale

object JsonDecoding {
    fun getCustomDateUsLocaleGson(): Gson = GsonBuilder()
            .registerTypeAdapter(Date::class.java, CustomDateAdapter())
            .create()

    fun getDateUsLocaleGson(): Gson = GsonBuilder()
            .registerTypeAdapter(Date::class.java, DateTypeAdapter())
            .create()

    class CustomDateAdapter: JsonSerializer<Date>, JsonDeserializer<Date> {
        // The US locale keeps month abbreviations such as Jan in English whatever the device
        // language, so the same text parses on every device.
        private val formatter: DateTimeFormatter = DateTimeFormat.forPattern("MMM dd, yyyy HH:mm:ss").withLocale(Locale.US)

        // The Date becomes a Joda DateTime in the default time zone and is printed with the
        // pattern that deserialize expects, so the output reads back in.
        @Synchronized override fun serialize(date: Date, type: Type, jsonSerializationContext: JsonSerializationContext): JsonElement = JsonPrimitive(formatter.print(DateTime(date)))

        @Synchronized
        override fun deserialize(jsonElement: JsonElement, type: Type, jsonDeserializationContext: JsonDeserializationContext): Date {
            try {
                return this.formatter.parseDateTime(jsonElement.asString).toDate()
            } catch (e: java.lang.IllegalArgumentException) {
                throw JsonParseException(e)
            }
        }
    }

}
