package model

import android.graphics.Bitmap

/** A weather marker on a usage chart at a date and time: its icon (URL and loaded image) and temperature. */
data class BitmapItem(
    var date: String = "",
    var time: String = "",
    var temperature: String = "",
    var imageUrl: String? = null,
    var bitmap: Bitmap? = null
)
