package app.efficiency2

import android.text.TextWatcher
import android.view.View
import app.ui.inputfield.InputFieldController
import app.validation.InputValidator
import com.google.android.material.textfield.TextInputEditText
import com.pelnelio.intellismart.dgvcl.R
import fonts.ChartFontUtils
import icons.EyeIcon

// The energy assistance form's names for InputFieldController's setters.

/** Sets the field's input type code and IME options (see InputFieldController.configureInputType). */
fun InputFieldController.setInputType(inputType: Int, imeOptions: Int) = configureInputType(inputType, imeOptions)

/** Adds checks run on the field's text. */
fun InputFieldController.setValidations(vararg items: InputValidator) = addValidations(*items)

/** Adds a list of checks run on the field's text. */
fun InputFieldController.setExtraValidations(items: ArrayList<InputValidator>) = addValidationList(items)

/** Attaches a watcher of the typed text. */
fun InputFieldController.setTextChangeListener(watcher: TextWatcher) = addWatcher(watcher)

/** Shows a value that came with the account (e.g. the service zip code). */
fun InputFieldController.setPrefilledText(text: String) = setText(text)

/** A field that is not editable takes no typing and opens no keyboard. */
fun InputFieldController.setEditable(editable: Boolean) {
    if (!editable) disableEditing()
}

/** Runs [listener] when the field is tapped (for fields picked from a list rather than typed). */
fun InputFieldController.setOnFieldClickListener(listener: View.OnClickListener?) = setClickAction(listener)

/** The field's text box. */
fun InputFieldController.getEditText(): TextInputEditText = editText

/** Shows an icon-font glyph ([icon]) at the field's end, in [iconColor] and [iconSize] px. */
fun InputFieldController.setRightIcon(icon: String, iconColor: Int, iconSize: Int = EyeIcon.DEFAULT_SIZE) {
    val font = ChartFontUtils.getFont(context, R.font.scmfonts_10) ?: return
    inputLayout.setEndIconDrawable(EyeIcon(context, icon, font, iconColor).apply { setIconSize(iconSize) })
}
