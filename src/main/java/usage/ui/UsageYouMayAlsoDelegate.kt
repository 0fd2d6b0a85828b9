/*
 * Supplies RecyclerView rows for a "you may also" card in two modes: variant 0 handles
 * YouMayAlsoHeader items as a card holding a nested list, and any other variant handles
 * YouMayAlsoItem rows. Binding a header builds four YouMayAlsoItem entries and a DashboardAdapter
 * whose only delegate is a new instance of this class with variant 1, so header and item rows come
 * from the same class. Item rows show their text and pass clicks, with the item, to the
 * UsageNavigator.
 */
package usage.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMTextView

import zb.AdapterDelegate
import app.adapter.AdapterBuilder
import app.adapter.DashboardAdapter
import zb.ModuleData

import common.LazyProvider
import views.ViewFinder

import s9.BottomSheetController
import vc.FaqBinding

import app.callbacks.StringUtils
import app.listeners.ClickDispatchListener
import ui.UsageNavigator

class UsageYouMayAlsoDelegate(
    val navigator: UsageNavigator,
    val variant: Int
) : AdapterDelegate() {

    /**
     * Variant 1 takes holder state from itemStateFactory and every other variant from
     * headerStateFactory; createViewHolder casts the result to ItemState or YouMayAlsoState.
     */
    val factory: LazyProvider<*> = when (variant) {
        1 -> LazyProvider(AutoPayFragment.itemStateFactory)
        else -> LazyProvider(AutoPayFragment.headerStateFactory)
    }

    /**
     * Both outer branches are identical, so the result depends only on whether variant is 0:
     * headers match in mode 0 and YouMayAlsoItem instances in every other mode.
     */
    override fun isItemSupported(position: Int, items: ArrayList<*>): Boolean =
        when (variant) {
            0 -> when (variant) {
                0 -> items[position] is YouMayAlsoHeader
                else -> items[position] is YouMayAlsoItem
            }
            else -> when (variant) {
                0 -> items[position] is YouMayAlsoHeader
                else -> items[position] is YouMayAlsoItem
            }
        }

    /**
     * Both branches call bindItem, which does its own switch on variant.
     */
    override fun bindViewHolder(items: ArrayList<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<*>) {
        when (variant) {
            0 -> bindItem(items, position, holder, payloads)
            else -> bindItem(items, position, holder, payloads)
        }
    }

    override fun createViewHolder(parent: ViewGroup): RecyclerView.ViewHolder =
        when (variant) {
            0 -> {
                val state = factory.get() as YouMayAlsoState
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.you_may_also_cell_item, parent, false)
                // The holder receives a second factory.get() result rather than the state read
                // above. Inflating with attachToRoot false leaves attaching the view to
                // RecyclerView.
                YouMayAlsoHolder(view, factory.get() as YouMayAlsoState)
            }
            else -> {
                val state = factory.get() as ItemState
                val inflater = LayoutInflater.from(parent.context)
                val view = inflater.inflate(R.layout.simple_list_item, parent, false)
                ItemHolder(view, factory.get() as ItemState)
            }
        }

    fun bindItem(items: List<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<*>) {
        when (variant) {
            0 -> {
                val h = holder as YouMayAlsoHolder
                // This cast throws ClassCastException if the item at position is not a header;
                // none of the header's fields are read.
                val item = items[position] as YouMayAlsoHeader
                val itemView = h.itemView
                val state = h.state
                // Id of the first child view that could not be found
                var missingId = R.id.rcvOptions
                val rcvOptions = ViewFinder.findChildViewById(itemView, R.id.rcvOptions) as RecyclerView?
                if (rcvOptions != null) {
                    missingId = R.id.rlTopContentLayout
                    val rlTopContentLayout =
                        ViewFinder.findChildViewById(itemView, R.id.rlTopContentLayout) as RelativeLayout?
                    if (rlTopContentLayout != null) {
                        missingId = R.id.tvYouMayAlso
                        val tvYouMayAlso = ViewFinder.findChildViewById(itemView, R.id.tvYouMayAlso) as SCMTextView?
                        if (tvYouMayAlso != null) {
                            // The following lines read the views back through state.binding, so it
                            // must be assigned first.
                            state.binding = BottomSheetController(
                                itemView as CardView,
                                rcvOptions,
                                rlTopContentLayout,
                                tvYouMayAlso,
                                25
                            )
                            itemView.context
                            val layoutManager = LinearLayoutManager(itemView.context)
                            (state.binding.rcvOptions as RecyclerView).setLayoutManager(layoutManager)
                            (state.binding.tvYouMayAlso as SCMTextView).text = "Learn More"
                            // The entries differ by text; three of the four carry the same key,
                            // USAGE_SNAPSHOT.
                            val menuArray = arrayOf<ModuleData>(
                                YouMayAlsoItem().apply {
                                    text = " Download your energy usage data"
                                    key = "USAGE_ENERGY_USAGE_DATA"
                                },
                                YouMayAlsoItem().apply {
                                    text = "Take a home energy survey"
                                    key = "USAGE_SNAPSHOT"
                                },
                                YouMayAlsoItem().apply {
                                    text = "Learn about energy saving programs"
                                    key = "USAGE_SNAPSHOT"
                                },
                                YouMayAlsoItem().apply {
                                    text = "Learn about time of use rates"
                                    key = "USAGE_SNAPSHOT"
                                }
                            )
                            val youMayAlsoList = arrayListOf(*menuArray)
                            val delegateInvalidationChecker = AdapterBuilder()
                            // The nested adapter and its delegate are rebuilt on every bind.
                            // Registering variant 1 under 6 makes each nested YouMayAlsoItem row
                            // bind through the else branch below, with the same navigator.
                            delegateInvalidationChecker.addDelegate(6, UsageYouMayAlsoDelegate(navigator, 1))
                            val dashboardAdapter = DashboardAdapter(youMayAlsoList, delegateInvalidationChecker)
                            (state.binding.rcvOptions as RecyclerView).setAdapter(dashboardAdapter)
                            // Returning here skips the throw, which is reached only when one of
                            // the three lookups returned null.
                            return
                        }
                    }
                }
                throw NullPointerException(
                    "Missing required view with ID: " + itemView.resources.getResourceName(missingId)
                )
            }
            else -> {
                val h = holder as ItemHolder
                val item = items[position] as YouMayAlsoItem
                val itemView = h.itemView
                val state = h.state
                // itemView must be a ConstraintLayout or this cast throws; root is passed as both
                // of the first two FaqBinding arguments.
                val root = itemView as ConstraintLayout
                val tvLabel = ViewFinder.findChildViewById(itemView, R.id.tvLabel) as SCMTextView?
                if (tvLabel == null) {
                    throw NullPointerException(
                        "Missing required view with ID: " + itemView.resources.getResourceName(R.id.tvLabel)
                    )
                }
                state.binding = FaqBinding(root, root, tvLabel, 12)
                StringUtils.applyTheme(root)
                val label: TextView = state.binding.tvLabel as SCMTextView
                val text = item.text
                label.text = text
                // The visible text doubles as the content description, so accessibility services
                // announce the same label.
                itemView.setContentDescription(text)
                // The listener is given 22, the navigator and the bound item, so each row's click
                // carries its own YouMayAlsoItem.
                itemView.setOnClickListener(
                    ClickDispatchListener(22, navigator, item)
                )
            }
        }
    }

}
