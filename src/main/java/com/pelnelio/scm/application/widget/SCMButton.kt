package com.pelnelio.scm.application.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatButton
import localization.ResourceStrings

/** The app's button. */
open class SCMButton : AppCompatButton {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    /** Shows the app's label for the label key [resId] (a string resource) as the button's text. */
    fun setMLKey(resId: Int) {
        text = ResourceStrings.getString(resId)
    }
}
