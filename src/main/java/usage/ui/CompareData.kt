package usage.ui

/** The usage comparison card: its title. */
class CompareData(val title: String?)
