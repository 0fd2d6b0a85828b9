package app.billing.ui

import vc.FaqBindingAlias

/** Module of a row with two views, an icon and a title, set on each bind. */
open class DualModule {
    lateinit var binding: FaqBindingAlias
}
