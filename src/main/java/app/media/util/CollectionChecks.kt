package app.media.util

object CollectionChecks {
    @JvmStatic
    fun hasItems(collection: Collection<*>?): Boolean = collection != null && collection.isNotEmpty()

    @JvmStatic
    fun hasText(text: CharSequence?): Boolean = !text.isNullOrEmpty()
}
