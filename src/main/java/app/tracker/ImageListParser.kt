/*
 * Room type converters that store an Image list as one Gson JSON string and parse it back.
 */
package app.tracker

import androidx.room.TypeConverter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorriro.rest.model.Image

object ImageListParser {

    @TypeConverter
    @JvmStatic
    fun parseImages(value: String): List<Image> {
        // The TypeToken subclass keeps the generic List<Image> type that erasure would drop, so
        // Gson builds Image objects.
        val listType = object : TypeToken<List<Image>>() {}.type

        return Gson().fromJson(value, listType)
    }

    @TypeConverter
    @JvmStatic
    fun writeImages(images: List<Image>?): String? = images?.let { Gson().toJson(it) }
}
