package snapshot

/** The usage snapshot's last row: the time-of-use card. */
typealias FooterItem = usage.ui.TimeOfUseData
