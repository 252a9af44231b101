package app.post2

/**
 * An item of the post editor's attachment row: the "add a picture" tile or a picture prepared on
 * disk.
 */
sealed class Attachment {

    abstract fun filePath(): String

    /** What the image preview loads. */
    abstract val uri: String?

    object DefaultAttachment : Attachment() {
        val instance: DefaultAttachment get() = this
        override fun filePath(): String = ""
        override val uri: String? get() = null
    }

    data class LocalFile(val path: String) : Attachment() {
        override fun filePath(): String = path
        override val uri: String get() = path
    }
}
