package app.settings.menu

/** The blank row that closes the side-menu list (its title is shown when not empty). */
class SpacerItem {
    var title: String = ""
}
