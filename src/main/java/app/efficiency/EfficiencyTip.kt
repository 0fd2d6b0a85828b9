package app.efficiency

/**
 * An energy efficiency tip or program card: title, thumbnail, and its counts. [type] 0 is a
 * program (max savings and users enrolled), otherwise a tip (likes and views).
 */
class EfficiencyTip {
    var viewType: Int = 0
    var type: Int = 0
    var title: String = ""
    var tipThumbImageUrl: String = ""
    var maxSavings: Double = 0.0
    var usersEnrolled: Long = 0
    var likes: Long = 0
    var views: Long = 0
}
