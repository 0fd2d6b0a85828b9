package utils

/** Told when a dialog's closing action was taken, so the screen behind it is finished. */
interface DialogActionListener {
    fun finishActivity()
}
