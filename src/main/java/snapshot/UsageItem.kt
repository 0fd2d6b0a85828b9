package snapshot

/** The usage snapshot's usage row, with its [text]. */
class UsageItem {
    var text: String = ""
}
