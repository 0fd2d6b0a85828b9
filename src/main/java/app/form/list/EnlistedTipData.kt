package app.form.list

/** A row of the user's enlisted saving tips: the tip it shows. */
class EnlistedTipData(val tip: Tip) {

    /** An enlisted tip: its id, title, how many users added, viewed and liked it, and its image path. */
    class Tip(
        val tipId: String?,
        val title: String?,
        val addedCount: Int,
        val viewedCount: Int,
        val likedCount: Int,
        val imagePath: String?
    )
}
