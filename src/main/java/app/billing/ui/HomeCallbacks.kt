package app.billing.ui

/** The home screen as its rows know it (the bill card's and quick links' host); it asks nothing of the screen itself. */
interface HomeCallbacks
