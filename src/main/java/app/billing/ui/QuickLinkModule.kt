package app.billing.ui

import vc.FaqBindingAlias

/** Holds the views of a quick link tile, set on each bind. */
class QuickLinkModule {
    lateinit var binding: FaqBindingAlias
}
