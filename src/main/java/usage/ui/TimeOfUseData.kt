package usage.ui

/** The time-of-use card (on-peak, off-peak and super-off-peak shares). */
class TimeOfUseData {
    /** The card's caption (empty: the card's own title). */
    var text: String = ""
}
