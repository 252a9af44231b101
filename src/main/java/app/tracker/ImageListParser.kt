package app.tracker

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.lorriro.rest.model.Image

object ImageListParser {

    @JvmStatic
    fun parseImages(value: String): List<Image> {
        // TypeToken keeps the element type, which would otherwise be lost to erasure.
        val listType = object : TypeToken<List<Image>>() {}.type

        return Gson().fromJson(value, listType)
    }
}
