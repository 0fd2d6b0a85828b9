package snapshot

/** The usage snapshot's footer row, with its [text]. */
class FooterItem {
    var text: String = ""
}
