package app.billing2

import com.google.android.material.textfield.TextInputLayout

/** The text typed into this field, empty when it has none. */
fun TextInputLayout.getInputText(): String = editText?.text?.toString().orEmpty()
