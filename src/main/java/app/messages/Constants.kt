package app.messages

/** Keys the messages screens share. */
object Constants {
    object RequestKeys {
        /** The message filter's Done hands its CategoryList back under this fragment result key. */
        const val REQUEST_FILTER_RESULT = "REQUEST_FILTER_RESULT"
    }
}
