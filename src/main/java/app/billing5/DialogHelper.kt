package app.billing5

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.Button

/** Shows the app's message dialogs: a message with an optional title and up to three buttons. */
object DialogHelper {

    /** Default text of the button that closes a message dialog. */
    private const val OK = "OK"

    /**
     * Shows [message] in a dialog with [title] when given. The positive button (text [positiveText], "OK" when
     * none) closes the dialog, then runs [positiveListener]; the neutral button ([neutralText]) runs
     * [neutralListener]; the negative button ([negativeText]) runs [negativeListener]. Buttons without text are
     * not shown, except the positive one. Nothing is shown for a finishing activity.
     */
    @JvmStatic
    @JvmOverloads
    fun showDialog(
        message: String?,
        context: Context?,
        title: String? = null,
        isCancelable: Boolean = false,
        positiveText: String? = null,
        positiveListener: View.OnClickListener? = null,
        neutralText: String? = null,
        neutralListener: (() -> Unit)? = null,
        negativeText: String? = null,
        negativeListener: View.OnClickListener? = null,
    ): AlertDialog? {
        context ?: return null
        if (context is Activity && (context.isFinishing || context.isDestroyed)) return null
        val builder = AlertDialog.Builder(context)
            .setMessage(message ?: "")
            .setCancelable(isCancelable)
            .setPositiveButton(if (positiveText.isNullOrEmpty()) OK else positiveText, null)
        if (!title.isNullOrEmpty()) builder.setTitle(title)
        if (!neutralText.isNullOrEmpty()) builder.setNeutralButton(neutralText, null)
        if (!negativeText.isNullOrEmpty()) builder.setNegativeButton(negativeText, null)
        val dialog = builder.create()
        dialog.setOnShowListener {
            bind(dialog, DialogInterface.BUTTON_POSITIVE) { positiveListener?.onClick(it) }
            bind(dialog, DialogInterface.BUTTON_NEUTRAL) { neutralListener?.invoke() }
            bind(dialog, DialogInterface.BUTTON_NEGATIVE) { negativeListener?.onClick(it) }
        }
        dialog.show()
        return dialog
    }

    /** [showDialog] with the positive button's text and the negative button named as some callers name them. */
    @JvmStatic
    fun showDialog(
        message: String?,
        context: Context?,
        isCancelable: Boolean = false,
        positiveButtonText: String?,
        positiveListener: View.OnClickListener? = null,
        negativeButtonText: String? = null,
        negativeListener: View.OnClickListener? = null,
    ): AlertDialog? = showDialog(
        message, context, null, isCancelable, positiveButtonText, positiveListener,
        negativeText = negativeButtonText, negativeListener = negativeListener,
    )

    /** [showDialog] with its positive action named onPositiveClick. */
    @JvmStatic
    fun showDialog(message: String?, context: Context?, onPositiveClick: View.OnClickListener?): AlertDialog? =
        showDialog(message, context, positiveListener = onPositiveClick)

    /** [showDialog] with its positive action named positiveButtonCallback. */
    @JvmStatic
    fun showDialog(message: String?, context: Context?, title: String? = null, positiveButtonCallback: View.OnClickListener?): AlertDialog? =
        showDialog(message, context, title, positiveListener = positiveButtonCallback)

    /**
     * [showDialog] in its compiled default-argument form: a leading holder (ignored), the ten arguments, five
     * style ints (unused: 0 stands for the default look), and a bit mask whose bit i says argument i was left
     * to its default.
     */
    @JvmStatic
    fun showDialog(
        holder: Any?,
        message: String?,
        context: Context?,
        title: String?,
        isCancelable: Boolean,
        positiveText: String?,
        positiveListener: View.OnClickListener?,
        neutralText: String?,
        neutralListener: (() -> Unit)?,
        negativeText: String?,
        negativeListener: View.OnClickListener?,
        style1: Int,
        style2: Int,
        style3: Int,
        style4: Int,
        style5: Int,
        mask: Int,
    ): AlertDialog? {
        fun given(i: Int) = mask and (1 shl i) == 0
        return showDialog(
            if (given(0)) message else null,
            context,
            if (given(2)) title else null,
            if (given(3)) isCancelable else false,
            if (given(4)) positiveText else null,
            if (given(5)) positiveListener else null,
            if (given(6)) neutralText else null,
            if (given(7)) neutralListener else null,
            if (given(8)) negativeText else null,
            if (given(9)) negativeListener else null,
        )
    }

    /** The compiled default-argument form of [showDialog] under the name showAlert. */
    @JvmStatic
    fun showAlert(
        holder: Any?,
        message: String?,
        context: Context?,
        title: String?,
        isCancelable: Boolean,
        positiveText: String?,
        positiveListener: View.OnClickListener?,
        neutralText: String?,
        neutralListener: (() -> Unit)?,
        negativeText: String?,
        negativeListener: View.OnClickListener?,
        style1: Int,
        style2: Int,
        style3: Int,
        style4: Int,
        style5: Int,
        mask: Int,
    ): AlertDialog? = showDialog(
        holder, message, context, title, isCancelable, positiveText, positiveListener, neutralText,
        neutralListener, negativeText, negativeListener, style1, style2, style3, style4, style5, mask,
    )

    /** Shows [message] with an OK button that runs [positiveClickListener]. */
    @JvmStatic
    @JvmOverloads
    fun showAlertDialog(message: String?, context: Context?, positiveClickListener: View.OnClickListener? = null): AlertDialog? =
        showDialog(message, context, positiveListener = positiveClickListener)

    /** Shows [message] with an OK button that runs [positiveButtonClick]. */
    @JvmStatic
    @JvmOverloads
    fun showInformationDialog(message: String?, context: Context?, positiveButtonClick: (() -> Unit)? = null): AlertDialog? =
        showDialog(message, context, positiveListener = positiveButtonClick?.let { action -> View.OnClickListener { action() } })

    /** Makes [which] button close [dialog] and then run [action] with the button. */
    private fun bind(dialog: AlertDialog, which: Int, action: (View) -> Unit) {
        val button: Button = dialog.getButton(which) ?: return
        button.setOnClickListener {
            dialog.dismiss()
            action(it)
        }
    }

    /**
     * The GetAllUrlInfo answer: arrays "Urls", "Metrics", "ReadRights", "Configs", "Modules", "Settings"
     * of flat objects, each item kept as a name-to-text map (an absent array stays null).
     */
    @JvmStatic
    fun parseAllUrlInfo(json: org.json.JSONObject): app.model.AllUrlInfo {
        fun list(name: String): ArrayList<Any>? = json.optJSONArray(name)?.let { array ->
            ArrayList<Any>().apply {
                for (i in 0 until array.length()) {
                    val item = array.optJSONObject(i) ?: continue
                    add(HashMap<String, String>().also { map -> item.keys().forEach { map[it] = item.optString(it) } })
                }
            }
        }
        return entities.GetAllUrlInfo().apply {
            urls = list("Urls"); metrics = list("Metrics"); readRights = list("ReadRights")
            configs = list("Configs"); modules = list("Modules"); settings = list("Settings")
        }
    }

    /** One module's validation rules: {"ModuleName", "Controls": [{"ControlName", "ControlValue"}]}. */
    @JvmStatic
    fun parseControls(json: org.json.JSONObject?): List<com.pelnelio.scm.application.data.database.entities.MobileValidationData> {
        val module = json?.optString("ModuleName") ?: return emptyList()
        val controls = json.optJSONArray("Controls") ?: return emptyList()
        return (0 until controls.length()).mapNotNull { controls.optJSONObject(it) }.map {
            com.pelnelio.scm.application.data.database.entities.MobileValidationData(module, it.optString("ControlName"), it.optString("ControlValue"))
        }
    }
}
