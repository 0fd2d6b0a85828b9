package app.billing2

import app.selection.ActivityResult

/** Told of the options picked in the footprint item picker (multiple choice). */
fun interface FootprintListener {
    fun onItemsSelected(items: ArrayList<ActivityResult>)
}
