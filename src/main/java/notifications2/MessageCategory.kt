package notifications2

/** The inbox's message categories (filter options), parsed by [MessageCategoryCreator]. */
object MessageCategory {
    @JvmField
    val CREATOR = MessageCategoryCreator.Companion
}
