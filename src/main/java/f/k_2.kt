package f

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.ListAdapter
import android.widget.ListView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog

/**
 * An AppCompat alert dialog whose parts are set field by field through [t] (its controller)
 * before it is shown; they are applied when the dialog is created.
 */
class k_2(context: Context, theme: Int) : AlertDialog(context, f(context, theme)) {

    /** The dialog's parts (AlertController's fields under their short names). */
    inner class Controller {
        val dialog: k_2 get() = this@k_2
        @JvmField var v: View? = null
        @JvmField var e_3: CharSequence? = null
        @JvmField var t: TextView? = null
        @JvmField var r: Drawable? = null
        @JvmField var q: Int = 0
        @JvmField var s: ImageView = ImageView(context)
        /** Sends a button's message to the listener it carries. */
        @JvmField val D: Handler = Handler(Looper.getMainLooper()) { msg ->
            (msg.obj as? DialogInterface.OnClickListener)?.onClick(this@k_2, msg.what)
            true
        }
        @JvmField var l: CharSequence? = null
        @JvmField var m: Message? = null
        @JvmField var n: Drawable? = null
        @JvmField var z: Int = androidx.appcompat.R.layout.abc_select_dialog_material
        @JvmField var A: Int = androidx.appcompat.R.layout.select_dialog_singlechoice_material
        @JvmField var B: Int = androidx.appcompat.R.layout.select_dialog_item_material
        @JvmField var w: ListAdapter? = null
        @JvmField var x: Int = -1
        @JvmField var f: ListView? = null
        @JvmField var g: View? = null
        @JvmField var h: Int = 0
        @JvmField var i: Boolean = false
    }

    @JvmField
    val t: Controller = Controller()

    override fun onCreate(savedInstanceState: Bundle?) {
        val p = t
        if (p.v != null) setCustomTitle(p.v) else {
            p.e_3?.let { setTitle(it) }
            when {
                p.r != null -> setIcon(p.r)
                p.q != 0 -> setIcon(p.q)
            }
        }
        if (p.l != null) setButton(DialogInterface.BUTTON_NEGATIVE, p.l, p.m)
        val list = p.f
        if (list != null) {
            list.adapter = p.w
            if (p.x > -1) list.setItemChecked(p.x, true)
        }
        // A custom view wins; otherwise the list is the dialog's content.
        val content = p.g ?: list
        if (content != null) setView(content)
        super.onCreate(savedInstanceState)
    }

    companion object {
        /** The dialog theme: [resid] when it names a theme, else the context's alertDialogTheme. */
        @JvmStatic
        fun f(context: Context, resid: Int): Int {
            if ((resid ushr 24) and 0xff >= 1) return resid
            val out = TypedValue()
            context.theme.resolveAttribute(androidx.appcompat.R.attr.alertDialogTheme, out, true)
            return out.resourceId
        }
    }
}
