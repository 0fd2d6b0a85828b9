package app.shapes

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.RippleDrawable
import android.graphics.drawable.StateListDrawable

/**
 * Builds a rounded shape drawable: a fill with an optional border, pressed and disabled fills, an inner drawable
 * used in place of the shape, and an optional ripple drawn over the result.
 */
class ShapeDrawableBuilder {

    /** The shape's settings. */
    class Params {
        /** Fill of the shape; when unset, [backgroundColor] fills it. */
        var fillColor: Int? = null
        var backgroundColor: Int = Color.TRANSPARENT
        var strokeWidth: Int = 0
        /** A GradientDrawable shape constant (0 rectangle, 1 oval, ...). */
        var shapeType: Int = GradientDrawable.RECTANGLE
        /** The same as [shapeType]. */
        var shape: Int
            get() = shapeType
            set(value) { shapeType = value }
        /** The same as [fillColor]. */
        var solidColor: Int?
            get() = fillColor
            set(value) { fillColor = value }
        var cornerRadius: Float = 0f
        var rippleEnabled: Boolean = false
        var rippleColor: Int = Color.TRANSPARENT
    }

    val params = Params()

    /** The same as [params]. */
    val properties: Params
        get() = params

    /** One corner radius for all four corners. */
    var radiusAll: Int
        get() = params.cornerRadius.toInt()
        set(value) { params.cornerRadius = value.toFloat() }

    /** The shape's fill colour (as [fillColor]). */
    var bgColor: Int
        get() = params.fillColor ?: params.backgroundColor
        set(value) { params.fillColor = value }

    /** Used as the content in place of the built shape. */
    var innerDrawable: Drawable? = null
    var pressedColor: Int? = null
    var disabledColor: Int? = null
    var borderColor: Int? = null
    /** Fill used for the focused state. */
    var shadowColor: Int? = null

    /** The shape's [Params.shapeType]. */
    var shape: Int
        get() = params.shapeType
        set(value) { params.shapeType = value }

    /** The shape's [Params.fillColor]. */
    var fillColor: Int?
        get() = params.fillColor
        set(value) { params.fillColor = value }

    fun setCornerRadius(radius: Int) {
        params.cornerRadius = radius.toFloat()
    }

    // Chained setters: each sets one setting and returns this builder.
    fun rectangle(): ShapeDrawableBuilder = apply { params.shapeType = GradientDrawable.RECTANGLE }
    fun cornerRadius(radius: Int): ShapeDrawableBuilder = apply { params.cornerRadius = radius.toFloat() }
    fun solidColor(color: Int): ShapeDrawableBuilder = apply { params.fillColor = color }
    fun strokeColor(color: Int): ShapeDrawableBuilder = apply { borderColor = color }
    fun strokeWidth(width: Int): ShapeDrawableBuilder = apply { params.strokeWidth = width }
    @JvmName("withShape")
    fun setShape(shapeType: Int): ShapeDrawableBuilder = apply { params.shapeType = shapeType }

    private fun shape(fill: Int): GradientDrawable = GradientDrawable().apply {
        shape = params.shapeType
        if (params.shapeType == GradientDrawable.RECTANGLE) cornerRadius = params.cornerRadius
        setColor(fill)
        val border = borderColor
        if (params.strokeWidth > 0 && border != null) setStroke(params.strokeWidth, border)
    }

    fun build(): Drawable {
        val fill = params.fillColor ?: params.backgroundColor
        val content: Drawable = innerDrawable ?: run {
            val pressed = pressedColor
            val disabled = disabledColor
            val focused = shadowColor
            if (pressed == null && disabled == null && focused == null) {
                shape(fill)
            } else {
                StateListDrawable().apply {
                    if (disabled != null) addState(intArrayOf(-android.R.attr.state_enabled), shape(disabled))
                    if (pressed != null) addState(intArrayOf(android.R.attr.state_pressed), shape(pressed))
                    if (focused != null) addState(intArrayOf(android.R.attr.state_focused), shape(focused))
                    addState(IntArray(0), shape(fill))
                }
            }
        }
        if (!params.rippleEnabled) return content
        val mask = GradientDrawable().apply {
            shape = params.shapeType
            cornerRadius = params.cornerRadius
            setColor(Color.WHITE)
        }
        return RippleDrawable(ColorStateList.valueOf(params.rippleColor), content, mask)
    }
}
