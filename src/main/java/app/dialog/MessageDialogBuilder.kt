package app.dialog

import android.app.Activity
import android.os.Bundle

/**
 * Builds the arguments of the app's message dialog: header glyph and its colour, title, message,
 * detail, review rows, reference, status and button labels, as properties or as chained setters;
 * all end in the one Bundle that build() returns.
 */
class MessageDialogBuilder {
    /** Header text shown above the title, usually an icon-font glyph such as scm_failure. */
    var icon: String? = null
    var iconColor: Int? = null
    var showIcon: Boolean = false
    var cancelable: Boolean = false

    @set:JvmName("assignTitle")
    var title: String? = null

    @set:JvmName("assignMessage")
    var message: String? = null

    /** Second, smaller text under the message (e.g. the server's error text or a transaction id). */
    var detail: String? = null
    var items: ArrayList<*>? = null
    var content: Any? = null
    var reference: String? = null
    var transactionStatusLabel: String? = null

    @set:JvmName("assignButtonLabel")
    var buttonLabel: String? = null
    var headerLabel: String? = null

    /** The activity the dialog's actions return to. */
    var hostActivity: Activity? = null

    /** Chained setters. */
    fun setTitle(value: String?): MessageDialogBuilder = apply { title = value }
    fun setColor(value: Int): MessageDialogBuilder = apply { iconColor = value }
    fun setCancelable(): MessageDialogBuilder = apply { cancelable = true }
    fun setCancelable(value: Boolean): MessageDialogBuilder = apply { cancelable = value }
    fun setButtonLabel(value: String?): MessageDialogBuilder = apply { buttonLabel = value }
    fun setMessage(value: String?): MessageDialogBuilder = apply { message = value }
    fun setDetail(value: String?): MessageDialogBuilder = apply { detail = value }

    /** Appends a line to the detail text. */
    fun addDetail(line: String?): MessageDialogBuilder = apply {
        if (!line.isNullOrEmpty()) detail = if (detail.isNullOrEmpty()) line else "$detail\n$line"
    }

    /** The dialog arguments. */
    fun build(): Bundle = Bundle().apply {
        putString(KEY_ICON, icon)
        iconColor?.let { putInt(KEY_ICON_COLOR, it) }
        putBoolean(KEY_SHOW_ICON, showIcon)
        putBoolean(KEY_CANCELABLE, cancelable)
        putString(KEY_TITLE, title)
        putString(KEY_MESSAGE, message)
        putString(KEY_DETAIL, detail)
        putString(KEY_REFERENCE, reference)
        putString(KEY_STATUS_LABEL, transactionStatusLabel)
        putString(KEY_BUTTON_LABEL, buttonLabel)
        putString(KEY_HEADER_LABEL, headerLabel)
        items?.let { putSerializable(KEY_ITEMS, ArrayList<Any?>(it)) }
        (content as? java.io.Serializable)?.let { putSerializable(KEY_CONTENT, it) }
    }

    companion object {
        const val KEY_ICON = "com.pelnelio.scm.DIALOG_ICON"
        const val KEY_ICON_COLOR = "com.pelnelio.scm.DIALOG_ICON_COLOR"
        const val KEY_SHOW_ICON = "com.pelnelio.scm.DIALOG_SHOW_ICON"
        const val KEY_CANCELABLE = "com.pelnelio.scm.DIALOG_CANCELABLE"
        const val KEY_TITLE = "com.pelnelio.scm.DIALOG_TITLE"
        const val KEY_MESSAGE = "com.pelnelio.scm.DIALOG_MESSAGE"
        const val KEY_DETAIL = "com.pelnelio.scm.DIALOG_DETAIL"
        const val KEY_REFERENCE = "com.pelnelio.scm.DIALOG_REFERENCE"
        const val KEY_STATUS_LABEL = "com.pelnelio.scm.DIALOG_STATUS_LABEL"
        const val KEY_BUTTON_LABEL = "com.pelnelio.scm.DIALOG_BUTTON_LABEL"
        const val KEY_HEADER_LABEL = "com.pelnelio.scm.DIALOG_HEADER_LABEL"
        const val KEY_ITEMS = "com.pelnelio.scm.DIALOG_ITEMS"
        const val KEY_CONTENT = "com.pelnelio.scm.DIALOG_CONTENT"
    }
}
