/*
 * Inflates fragment_messages and looks up each of its views by id once. The views are handed to
 * the constructor, so callers use fields instead of searching the view tree each time. getRoot
 * returns the inflated layout itself.
 */
package app.messages

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.google.android.material.tabs.TabLayout
import com.pelnelio.intellismart.dgvcl.R

/** View binding of the messages screen (fragment_messages): channel tabs, folder title, list, empty text, folder sheet, list frame, bulk buttons and filter. */
class MessagesBinding(
    private val rootView: View,
    val tlMessageType: TabLayout,
    val tvFolder: TextView,
    val rvMessages: RecyclerView,
    val tvNoData: TextView,
    val llFolderSheet: LinearLayout,
    val srlMessages: View,
    val cbSelectAll: CheckBox,
    val btnSave: Button,
    val btnDelete: Button,
    val btnFilter: Button,
) : ViewBinding {

    override fun getRoot(): View = rootView

    companion object {
        /** Inflates fragment_messages and binds its views. */
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): MessagesBinding {
            // Inflating with attachToParent false still lets the parent supply the layout params.
            // The view is only added to the parent on the next line, when the caller asks for it
            // and a parent exists. With a null parent the root stays detached.
            val root = inflater.inflate(R.layout.fragment_messages, parent, false)
            if (attachToParent && parent != null) parent.addView(root)
            // The constructor's view parameters are non-null Kotlin types, so an id missing from
            // the layout fails here, when the binding is built.
            return MessagesBinding(
                root,
                root.findViewById(R.id.tlMessageType),
                root.findViewById(R.id.tvFolder),
                root.findViewById(R.id.rvMessages),
                root.findViewById(R.id.tvNoData),
                root.findViewById(R.id.llFolderSheet),
                root.findViewById(R.id.srlMessages),
                root.findViewById(R.id.cbSelectAll),
                root.findViewById(R.id.btnSave),
                root.findViewById(R.id.btnDelete),
                root.findViewById(R.id.btnFilter),
            )
        }
    }
}
