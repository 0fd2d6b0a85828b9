package sheets

/** Told when a bottom sheet is cancelled (swiped away or tapped outside). */
interface SheetCancelListener {
    fun onCancel()
}
