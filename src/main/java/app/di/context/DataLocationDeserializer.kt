/*
 * Gson deserializer that builds a DataLocation from a JSON object and accepts several key
 * spellings for each coordinate.
 */
package app.di.context

import br.com.bramelor.data.DataLocation
import com.google.gson.JsonDeserializationContext
import com.google.gson.JsonDeserializer
import com.google.gson.JsonElement
import java.lang.reflect.Type

class DataLocationDeserializer: JsonDeserializer<DataLocation> {
  override fun deserialize(json: JsonElement?, typeOfT: Type?, context: JsonDeserializationContext?): DataLocation {
    val jsonObject = json?.asJsonObject

    // Tries "latitude" first, then "lat", and falls back to -180.0 if both keys are absent, so
    // {"lat": 1.5} yields 1.5.
    val latitude = jsonObject?.get("latitude")?.asDouble ?: jsonObject?.get("lat")?.asDouble ?: -180.0
    val longitude = jsonObject?.get("longitude")?.asDouble ?: jsonObject?.get("lon")?.asDouble ?: jsonObject?.get("lng")?.asDouble ?: -180.0

    return DataLocation(latitude, longitude)
  }
}
