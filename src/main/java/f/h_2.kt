package f

import android.content.Context
import android.content.DialogInterface
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.widget.ListAdapter

/**
 * The settings of an alert dialog before it is built (AppCompat AlertController.AlertParams):
 * context, inflater, icon, title, custom title, negative button, key listener, list and view.
 */
class h_2(@JvmField val a: Context) {
    @JvmField val b: LayoutInflater = a.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
    @JvmField var c: Drawable? = null
    @JvmField var d: CharSequence? = null
    @JvmField var e: View? = null
    @JvmField var f: CharSequence? = null
    @JvmField var g: DialogInterface.OnClickListener? = null
    @JvmField var h: DialogInterface.OnKeyListener? = null
    @JvmField var i: ListAdapter? = null
    @JvmField var j: DialogInterface.OnClickListener? = null
    @JvmField var k: View? = null
    @JvmField var l: Boolean = false
    @JvmField var m: Int = -1
}
