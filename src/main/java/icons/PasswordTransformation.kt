package icons

import android.text.method.PasswordTransformationMethod

/** Hides a password field's text as dots; a class of its own so the field can tell it was masked. */
class PasswordTransformation : PasswordTransformationMethod()
