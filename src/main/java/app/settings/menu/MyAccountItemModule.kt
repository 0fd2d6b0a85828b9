package app.settings.menu

import vc.FaqBindingAlias

/** Holds the views of a My Account row, set on each bind. */
class MyAccountItemModule {
    lateinit var binding: FaqBindingAlias
}
