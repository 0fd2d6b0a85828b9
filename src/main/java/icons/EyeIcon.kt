package icons

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.TypedValue

/** A drawable of one glyph of an icon font (e.g. the show/hide password eye), in one colour and size. */
class EyeIcon(context: Context, private val symbol: String, typeface: Typeface, color: Int) : Drawable() {

    companion object {
        /** Default icon size, in px. */
        @JvmField
        val DEFAULT_SIZE: Int = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP, 24f, android.content.res.Resources.getSystem().displayMetrics
        ).toInt()

        /** Colour used until one is set. */
        const val DEFAULT_COLOR: Int = 0xFF000000.toInt()

        /** End-icon type: a plain glyph (e.g. the information icon). */
        const val DEFAULT_TYPE: Int = 0

        /** Size of an end icon glyph shown on an input field (the default size). */
        val eyeOn: Int get() = DEFAULT_SIZE

        /** Size of a picker field's arrow end icon (the default size). */
        val eyeOff: Int get() = DEFAULT_SIZE

        /** End-icon type: the calendar glyph of a date field, which opens its date picker. */
        const val CALENDAR: Int = 1
    }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        this.typeface = typeface
        this.color = color
        textAlign = Paint.Align.CENTER
    }
    private var size: Int = DEFAULT_SIZE

    init {
        setIconSize(DEFAULT_SIZE)
    }

    /** The glyph's colour. */
    var color: Int
        get() = paint.color
        set(value) {
            paint.color = value
            invalidateSelf()
        }

    /** Sets the icon's width and height (and glyph size), in px. */
    fun setIconSize(size: Int) {
        this.size = size
        paint.textSize = size.toFloat()
        setBounds(0, 0, size, size)
        invalidateSelf()
    }

    /** Sets the glyph's size, in px, keeping the icon's bounds. */
    fun setTextSize(size: Int) {
        paint.textSize = size.toFloat()
        invalidateSelf()
    }

    override fun getIntrinsicWidth(): Int = size

    override fun getIntrinsicHeight(): Int = size

    override fun draw(canvas: Canvas) {
        val b: Rect = bounds
        val y = b.exactCenterY() - (paint.descent() + paint.ascent()) / 2f
        canvas.drawText(symbol, b.exactCenterX(), y, paint)
    }

    override fun setAlpha(alpha: Int) {
        paint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        paint.colorFilter = colorFilter
        invalidateSelf()
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
