package callbacks

import app.billing5.DialogHelper

/** Where callers take the dialog helper from for DialogHelper's compiled default-argument calls. */
object DialogHolder {
    @JvmField
    val dialogHelper: DialogHelper = DialogHelper
}
