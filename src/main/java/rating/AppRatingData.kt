package rating

/** The app rating the user gave. */
data class AppRatingData(
    var rating: Float = 0f
)
