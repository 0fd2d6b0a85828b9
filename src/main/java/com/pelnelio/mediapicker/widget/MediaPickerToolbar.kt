package com.pelnelio.mediapicker.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.Toolbar

/** The media picker's toolbar; its title names the open album. */
class MediaPickerToolbar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null
) : Toolbar(context, attrs) {

    /** Shows [title] (an album name) as the toolbar title. */
    fun setTitle(title: String?) {
        super.setTitle(title ?: "")
    }
}
