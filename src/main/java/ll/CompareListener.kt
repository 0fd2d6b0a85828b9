package ll

/** The listener the usage comparison card's screen passes to the list. */
interface CompareListener
