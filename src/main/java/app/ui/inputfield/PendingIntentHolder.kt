package app.ui.inputfield

import android.content.Context
import android.util.AttributeSet
import com.google.android.material.textfield.TextInputLayout
import com.pelnelio.intellismart.dgvcl.R
import fonts.ChartFontUtils
import icons.EyeIcon

/** The input field's text input layout (id scm_til): sets its text and draws its end icon from an icon-font glyph. */
class PendingIntentHolder : TextInputLayout {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    private var endIconGlyph: EyeIcon? = null

    /** Puts [text] into the inner edit text. */
    fun setText(text: CharSequence?) {
        editText?.setText(text)
    }

    /** Shows [symbol] of the app's icon font as the end icon, [size] px; a null or empty symbol removes it. */
    fun setEndIconSCMFont(size: Int, symbol: String?) {
        if (symbol.isNullOrEmpty()) {
            endIconGlyph = null
            setEndIconDrawable(null)
            return
        }
        val typeface = ChartFontUtils.getFont(context, R.font.scmfonts_10) ?: return
        val color = endIconGlyph?.color ?: EyeIcon.DEFAULT_COLOR
        val icon = EyeIcon(context, symbol, typeface, color).apply { setIconSize(size) }
        endIconGlyph = icon
        setEndIconDrawable(icon)
    }

    /** Colours the end icon glyph set by [setEndIconSCMFont]. */
    fun setEndIconSCMFontColor(color: Int) {
        endIconGlyph?.let {
            it.color = color
            setEndIconDrawable(it)
        }
    }

    /** Sets the end icon; a drawable switches the layout to a custom end icon, null removes it. */
    override fun setEndIconDrawable(endIconDrawable: android.graphics.drawable.Drawable?) {
        if (endIconDrawable != null && endIconMode != END_ICON_CUSTOM) endIconMode = END_ICON_CUSTOM
        super.setEndIconDrawable(endIconDrawable)
        if (endIconDrawable == null && endIconMode == END_ICON_CUSTOM) endIconMode = END_ICON_NONE
    }
}
