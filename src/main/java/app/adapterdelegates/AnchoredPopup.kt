/*
 * Holds the state for a popup shown against an anchor view: the popup window, its list and card
 * views, the rows, gravity, title and selected position. updateAdapter wraps each stored row in a
 * PopupItem and installs a new DashboardAdapter on the list with one delegate around the action
 * listener. The start and end margins are fetched lazily, and the card corner radius is read once,
 * when the object is built.
 */
package app.adapterdelegates

import app.adapter.AdapterBuilder
import app.adapter.DashboardAdapter
import android.content.Context
import android.view.Gravity
import android.view.View
import android.widget.PopupWindow
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.recyclerview.widget.RecyclerView
import context.AppContextProvider
import com.pelnelio.intellismart.dgvcl.R

class AnchoredPopup(private val context: Context, private val anchorView: View) {

    private var popupWindow: PopupWindow? = null
    private var recyclerView: RecyclerView? = null
    private var cardView: CardView? = null
    private var titleView: TextView? = null
    private val items = mutableListOf<CafeClickListener>()
    private var gravity = Gravity.NO_GRAVITY or Gravity.END
    private var title: String = ""
    private var selectedPosition: Int = 0


    private var actionListener: ByteArrayArrayHolder? = null
    var dismissListener: PopupWindow.OnDismissListener? = null

    /**
     * Lazy, so the dimension lookup runs only on first read; start takes the 150dp supplier and
     * end the 8dp one.
     */
    private val startItemSource = lazy(FactorySupplier.MARGIN_150DP)
    private val endItemSource = lazy(FactorySupplier.MARGIN_8DP)
    private val cornerRadius = AppContextProvider.getContext().resources.getDimension(R.dimen.card_corner_radius)

    /**
     * False before any popup window exists, since null compared with true is false.
     */
    fun isShowing(): Boolean = popupWindow?.isShowing == true

    /**
     * Builds a new adapter on every call; while recyclerView is null nothing is installed.
     */
    private fun updateAdapter() {
        val items = items.map { PopupItem(it) }
        val recyclerView = recyclerView
        if (recyclerView != null) {
            val builder = AdapterBuilder()
            // The listener value is captured now, so reassigning actionListener later needs
            // another updateAdapter call.
            builder.addDelegate(1, ByteArrayHolder(actionListener))
            recyclerView.adapter = DashboardAdapter(items, builder)
        }
    }
}
