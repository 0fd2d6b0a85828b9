package app.billing.ui

import k.CardContentBinding

/** Holds the views of a "did you know" card, set on each bind. */
class DidYouKnowModule {
    lateinit var binding: CardContentBinding
}
