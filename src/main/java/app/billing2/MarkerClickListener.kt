package app.billing2

/** The direct debit screen's click listener under the name that screen uses (see [FragmentClickListener]). */
typealias MarkerClickListener = FragmentClickListener
