package com.pelnelio.scm.application.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.RadioGroup

/** A row of radio buttons shown as joined segments, one checked at a time; a row unless the layout sets android:orientation. */
open class SegmentedGroup : RadioGroup {
    constructor(context: Context) : super(context) { orientation = HORIZONTAL }
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        if (attrs?.getAttributeValue(ANDROID_NS, "orientation") == null) orientation = HORIZONTAL
    }

    private companion object {
        const val ANDROID_NS = "http://schemas.android.com/apk/res/android"
    }
}
