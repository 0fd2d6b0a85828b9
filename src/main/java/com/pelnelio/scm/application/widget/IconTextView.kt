package com.pelnelio.scm.application.widget

import android.content.Context
import android.content.res.Resources
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import com.pelnelio.intellismart.dgvcl.R

/** A text view that shows an icon glyph (its text, e.g. R.string.scm_icon_information) in the app's icon font. */
open class IconTextView : AppCompatTextView {
    constructor(context: Context) : super(context) { applyIconFont() }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) { applyIconFont() }
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) { applyIconFont() }

    private fun applyIconFont() {
        if (isInEditMode) return
        try {
            ResourcesCompat.getFont(context, R.font.scmfonts_10)?.let { typeface = it }
        } catch (e: Resources.NotFoundException) {
            // the glyph stays in the default font
        }
    }
}
