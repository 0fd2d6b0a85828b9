package app.efficiency

import java.io.Serializable

/**
 * The neighbour recommendation result: the home's monthly entries, the efficient and inefficient
 * neighbours' entries at the same months, the titles and the score summary.
 */
class RecommendationParser(
    var entries: ArrayList<RecommendationEntry>? = ArrayList(),
    var efficientEntries: ArrayList<RecommendationEntry>? = ArrayList(),
    var inefficientEntries: ArrayList<RecommendationEntry>? = ArrayList(),
    var titles: ArrayList<Title> = ArrayList(),
    var scores: ArrayList<Score> = ArrayList(),
) : Serializable {
    /** A heading text. */
    class Title(var text: String = "") : Serializable

    /** Three percentage scores and a star rating, as number strings. */
    class Score(
        var score1: String = "0",
        var score2: String = "0",
        var score3: String = "0",
        var rating: String = "0",
    ) : Serializable
}
