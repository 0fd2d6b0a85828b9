package app.callbacks

/** A listener a progress or alert dialog holder keeps for its dialog; the holder only stores it. */
interface DialogListener
