/*
 * Drives three kinds of home rows from one delegate class, with the kind fixed by the constructor
 * used: 0 the bill card, 1 the quick-links row, 2 the scheduled payments row. isForViewType
 * matches the row class of the kind, and onCreateViewHolder builds the holder that kind needs.
 * onBindViewHolder either hands the card to a new UtilityBillDashboard or gives the holder's inner
 * RecyclerView a fresh adapter. Quick links are sorted by ranking, and openLink tracks a tapped
 * link and routes it through the fragment's navigator or UiUtils.
 */
package app.ui.rows

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.billing.FeatureInfo
import app.billing.ui.BillDetailCard
import app.billing.ui.BillingActionListener
import app.billing.ui.HomeCallbacks
import app.billing.ui.UtilityBillDashboard
import app.billing4.BillingViewModel
import app.callbacks.AppUtils
import app.callbacks.UiUtils
import app.billing2.BillingActionHandler
import app.billing3.BillingPaymentViewModel
import androidx.lifecycle.LifecycleOwner
import com.pelnelio.scm.module.billing.model.GetScheduledPayment
import app.navigation.NavigationIntents
import cards.ModuleData
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.smart_form.view.SmartFormActivity
import dashboard.DashboardFragment
import zb.AdapterDelegate

/**
 * The home rows that carry actions: the bill card ([BillDetailCard], bound by [UtilityBillDashboard], its
 * pay and view-bill buttons going to the [BillingActionListener]) and the quick-links row ([ModuleData]: each
 * link opens its module), and the current bill's scheduled payments row ([ScheduledPaymentsItem]).
 */
class QuickActionsBinder private constructor(
    private val kind: Int,
    private val activity: FragmentActivity?,
    private val listener: BillingActionListener?,
    private val fragment: Fragment
) : AdapterDelegate() {

    /** The bill card of [fragment]'s list. */
    constructor(activity: FragmentActivity, listener: BillingActionListener, fragment: Fragment) :
        this(0, activity, listener, fragment)

    /** The home screen's quick-links row. */
    constructor(viewModel: BillingViewModel, fragment: DashboardFragment, callbacks: HomeCallbacks) :
        this(1, null, null, fragment)

    /** The current bill's scheduled payments row (kind 2): one line per [ScheduledPaymentsItem] payment. */
    constructor(handler: BillingActionHandler, viewModel: BillingPaymentViewModel, owner: LifecycleOwner) :
        this(2, null, handler, handler.billingFragment)

    /** A quick-links row: its list of links. */
    class LinksHolder(view: View) : RecyclerView.ViewHolder(view) {
        // Both the quick-links layout's root and the kind 2 holder's view are the RecyclerView
        // itself; any other view here throws ClassCastException.
        val list: RecyclerView = view as RecyclerView
    }

    /** One bill card. */
    class CardHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Kind 1, and any kind other than 0 and 2, claims ModuleData rows.
     */
    override fun isForViewType(position: Int, items: ArrayList<*>): Boolean = when (kind) {
        0 -> items[position] is BillDetailCard
        2 -> items[position] is ScheduledPaymentsItem
        else -> items[position] is ModuleData
    }

    override fun onCreateViewHolder(group: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(group.context)
        // The card's views come from the card layout, and UtilityBillDashboard fills them on bind.
        if (kind == 0) return CardHolder(inflater.inflate(R.layout.home_bill_card_item, group, false))
        if (kind == 2) {
            // The scheduled payments row has no layout: its view is a RecyclerView built here,
            // full width and as tall as its content, listing vertically.
            val list = RecyclerView(group.context)
            list.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            list.layoutManager = LinearLayoutManager(group.context)
            return LinksHolder(list)
        }
        val holder = LinksHolder(inflater.inflate(R.layout.home_quicklinks_row, group, false))
        // Links scroll sideways in a single line.
        holder.list.layoutManager = LinearLayoutManager(group.context, RecyclerView.HORIZONTAL, false)
        return holder
    }

    override fun onBindViewHolder(items: ArrayList<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        if (kind == 0) {
            val card = items[position] as BillDetailCard
            // Uses the activity passed to the card constructor, else the fragment's;
            // requireActivity throws if the fragment is not attached.
            val host = activity ?: fragment.requireActivity()
            // A new dashboard binder is created per bind, and the listener receives the card's pay
            // and view-bill taps.
            UtilityBillDashboard(fragment, host).bindBill(holder.itemView, card, listener)
            return
        }
        if (kind == 2) {
            // Entries that are not GetScheduledPayment are dropped, and a new adapter replaces
            // whatever a recycled holder had.
            val payments = (items[position] as ScheduledPaymentsItem).payments.filterIsInstance<GetScheduledPayment>()
            (holder as LinksHolder).list.adapter = PaymentsAdapter(payments)
            return
        }
        // Links are ordered by numeric ranking, with non-numeric rankings last; sortedBy is
        // stable, so ties keep their order: "3", "x", "1" become "1", "3", "x".
        val row = items[position] as ModuleData
        (holder as LinksHolder).list.adapter = LinksAdapter(row.links.sortedBy { it.featureRanking.toIntOrNull() ?: Int.MAX_VALUE })
    }

    /** The scheduled payments of the row: date, amount and the paying method. */
    private class PaymentsAdapter(private val payments: List<GetScheduledPayment>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = payments.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.adapter_delegate_single_scheduled_payment, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val payment = payments[position]
            val view = holder.itemView
            view.findViewById<TextView>(R.id.tvPaymentDate).text = payment.scheduledDate()
            // The currency symbol from AppUtils is put before the amount as given.
            view.findViewById<TextView>(R.id.tvPaymentAmount).text = AppUtils.currencyFormat + payment.amount()
            // Empty when the payment has no source or its label is null.
            view.findViewById<TextView>(R.id.tvPaymentDetail).text = payment.paymentSource()?.label(true).orEmpty()
            // Cancelling is done on the scheduled payments screen, not on this row.
            view.findViewById<View>(R.id.tvCancel).visibility = View.GONE
        }
    }

    /** The links of one row: icon on its coloured circle, name under it. */
    private inner class LinksAdapter(private val links: List<FeatureInfo>) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        override fun getItemCount(): Int = links.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(R.layout.home_quicklinks_item_list_item, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val link = links[position]
            val view = holder.itemView
            val icon = view.findViewById<TextView>(R.id.ic_feature_type)
            icon.text = link.featureImgURL
            // A zero colour means no circle. Clearing the background matters because a recycled
            // view would otherwise keep the previous link's circle.
            if (link.color != 0) {
                icon.background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    // The colour is resolved as a resource id against the view's context.
                    setColor(ContextCompat.getColor(view.context, link.color))
                }
            } else {
                icon.background = null
            }
            view.findViewById<TextView>(R.id.txtFeatureName).text = link.featureName
            view.setOnClickListener { openLink(link) }
        }
    }

    /**
     * Opens a quick link's module by its ranking: 1 no power and 2 safety as service request forms, 3 the
     * current bill, 4 and 5 the bill and payment history, 6 the daily statement, 7 the profile.
     */
    private fun openLink(link: FeatureInfo) {
        // No context means the fragment is detached, so the tap is dropped.
        val context = fragment.context ?: return
        // The navigator is null when the fragment is not a BaseFragment, and rankings 3 to 6 then
        // do nothing. Only a DashboardFragment tracks the tap, as Click_QuickLink_ plus the name
        // without spaces and DAS_01_01_0 plus the ranking: "Pay Bill" ranked 3 gives
        // Click_QuickLink_PayBill and DAS_01_01_03. A ranking not listed opens nothing.
        val navigator = (fragment as? BaseFragment)?.getCommListener()
        (fragment as? DashboardFragment)?.trackEvent("Click_QuickLink_" + link.featureName.replace(" ", ""), "DAS_01_01_0" + link.featureRanking)
        when (link.featureRanking) {
            "1", "2" -> UiUtils.openModule(
                context, "DYNAMIC_FORM_CONNECT_ME",
                NavigationIntents.smartFormBundle("255", "").apply {
                    // The form's title is the link's name; ranking 1 sends request type 1194 and
                    // ranking 2 sends 1195.
                    putString(SmartFormActivity.KEY_TITLE, link.featureName)
                    putInt(SmartFormActivity.KEY_REQUEST_TYPE_ID, if (link.featureRanking == "1") 1194 else 1195)
                }
            )
            "3" -> navigator?.navigate(fragment.arguments, "BILLING")
            "4", "5", "6" -> navigator?.navigate(Bundle().apply {
                putString("ModuleId", "BILLING_HISTORY")
                // The sub-module is the ranking minus 3: "4" gives "1", "5" gives "2", "6" gives
                // "3". toInt cannot fail here, since only those three strings reach this branch.
                putString("SubModuleId", (link.featureRanking.toInt() - 3).toString())
            }, "BILLING")
            "7" -> UiUtils.openModule(context, "MY_PROFILE", null)
        }
    }
}
