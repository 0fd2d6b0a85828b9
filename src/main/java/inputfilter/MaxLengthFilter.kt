package inputfilter

import android.text.InputFilter

/** Caps the field's text at [maxLength] characters. */
class MaxLengthFilter(val maxLength: Int) : InputFilter.LengthFilter(maxLength)
