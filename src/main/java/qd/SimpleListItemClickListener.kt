package qd

/** Told which one-line list entry was tapped: the support lists' row listener. */
typealias SimpleListItemClickListener = app.support.OnSupportItemClickListener
