package app.post2

/** What the post editor's attachment row asks its screen to do. */
interface PostNavigator {
    fun removeAttachment(attachment: Attachment)
    fun pickImages()
    fun openItem(attachment: Attachment)
}
