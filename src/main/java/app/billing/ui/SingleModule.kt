package app.billing.ui

/** Module of a one-view row (SingleModuleViewHolder keeps it beside its view). */
open class SingleModule
