package app.billing.ui

/** A list row that is only a divider between sections (the dashboard's first row). */
class SectionDividerItem
