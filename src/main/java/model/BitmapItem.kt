package model

/** A marker drawn on a usage chart at a date and time. */
data class BitmapItem(
    var date: String = "",
    var time: String = ""
)
