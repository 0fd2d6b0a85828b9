package app.adapterdelegates

/** A side-menu row: the option it shows. */
class MenuItemData(val option: Option) {

    /** A menu option: its icon text, its label and whether it is highlighted in the primary colour. */
    class Option(val icon: String?, val label: String?, val highlighted: Boolean = false)
}
