package app.onboarding.medication

import android.os.Bundle

/**
 * Builds a page label: [name], then each appended part, joined with "/". The companion gives the
 * parts a medication screen adds to its label after its name; there are none.
 */
class ScreenLabelBuilder {
    @JvmField var name: String? = null

    @JvmField var arguments: Bundle? = null

    private val appended = ArrayList<String>()

    fun append(part: String?) {
        appended.add(part.toString())
    }

    fun getString(key: String): String? = arguments?.getString(key)

    fun getInt(key: String): Int = arguments?.getInt(key) ?: 0

    fun build(): String = (listOf(name.toString()) + appended).joinToString("/")

    companion object {
        @JvmStatic
        fun parts(): List<String> = emptyList()

        @JvmStatic
        fun segments(): List<String> = emptyList()

        @JvmStatic
        fun partsIterator(): Iterator<String> = emptyList<String>().iterator()

        @JvmStatic
        fun labelParts(): Iterator<String> = partsIterator()
    }
}
