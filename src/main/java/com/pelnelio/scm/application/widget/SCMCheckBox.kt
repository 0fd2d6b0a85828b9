/*
 * Adds nothing to AppCompatCheckBox. Its three constructors pass straight through, so it can be
 * built in code or inflated from XML, with or without a style attribute.
 */
package com.pelnelio.scm.application.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatCheckBox

/** The app's check box. */
open class SCMCheckBox : AppCompatCheckBox {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr)
}
