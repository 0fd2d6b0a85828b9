package app.map

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

/** Draws marker pins: a drawable with a short label (e.g. the item's number) centred in its upper part. */
class MarkerBitmapProvider(private val context: Context) {
    /** True once the map has loaded; markers are placed only then. */
    var mapLoaded: Boolean = false

    /** The pin [drawableRes] with [label] drawn on it, or null when the drawable cannot be loaded. */
    fun createMarkerBitmap(@DrawableRes drawableRes: Int, label: String?): Bitmap? {
        val drawable = ContextCompat.getDrawable(context, drawableRes) ?: return null
        val density = context.resources.displayMetrics.density
        val width = drawable.intrinsicWidth.takeIf { it > 0 } ?: (36 * density).toInt()
        val height = drawable.intrinsicHeight.takeIf { it > 0 } ?: (48 * density).toInt()
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        drawable.setBounds(0, 0, width, height)
        drawable.draw(canvas)
        if (!label.isNullOrEmpty()) {
            val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.WHITE
                textAlign = Paint.Align.CENTER
                textSize = 12 * density
                isFakeBoldText = true
            }
            val y = height * 0.4f - (paint.descent() + paint.ascent()) / 2
            canvas.drawText(label, width / 2f, y, paint)
        }
        return bitmap
    }
}
