package usage.ui

/** The up/down usage card (this period against the last as two bars). */
class UpDownUsageData {
    /** The card's caption (empty: the card's own title). */
    var text: String = ""
}
