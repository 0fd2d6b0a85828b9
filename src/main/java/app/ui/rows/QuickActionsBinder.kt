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
import app.callbacks.UiUtils
import app.navigation.NavigationIntents
import cards.ModuleData
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.smart_form.view.SmartFormActivity
import dashboard.DashboardFragment
import zb.AdapterDelegate

/**
 * The home rows that carry actions: the bill card ([BillDetailCard], bound by [UtilityBillDashboard], its
 * pay and view-bill buttons going to the [BillingActionListener]) and the quick-links row ([ModuleData]: each
 * link opens its module).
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

    /** A quick-links row: its list of links. */
    class LinksHolder(view: View) : RecyclerView.ViewHolder(view) {
        val list: RecyclerView = view as RecyclerView
    }

    /** One bill card. */
    class CardHolder(view: View) : RecyclerView.ViewHolder(view)

    override fun isForViewType(position: Int, items: ArrayList<*>): Boolean =
        if (kind == 0) items[position] is BillDetailCard else items[position] is ModuleData

    override fun onCreateViewHolder(group: ViewGroup): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(group.context)
        if (kind == 0) return CardHolder(inflater.inflate(R.layout.home_bill_card_item, group, false))
        val holder = LinksHolder(inflater.inflate(R.layout.home_quicklinks_row, group, false))
        holder.list.layoutManager = LinearLayoutManager(group.context, RecyclerView.HORIZONTAL, false)
        return holder
    }

    override fun onBindViewHolder(items: ArrayList<*>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        if (kind == 0) {
            val card = items[position] as BillDetailCard
            val host = activity ?: fragment.requireActivity()
            UtilityBillDashboard(fragment, host).bindBill(holder.itemView, card, listener)
            return
        }
        val row = items[position] as ModuleData
        (holder as LinksHolder).list.adapter = LinksAdapter(row.links.sortedBy { it.featureRanking.toIntOrNull() ?: Int.MAX_VALUE })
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
            if (link.color != 0) {
                icon.background = GradientDrawable().apply {
                    shape = GradientDrawable.OVAL
                    setColor(ContextCompat.getColor(view.context, link.color))
                }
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
        val context = fragment.context ?: return
        val navigator = (fragment as? BaseFragment)?.getCommListener()
        (fragment as? DashboardFragment)?.trackEvent("Click_QuickLink_" + link.featureName.replace(" ", ""), "DAS_01_01_0" + link.featureRanking)
        when (link.featureRanking) {
            "1", "2" -> UiUtils.openModule(
                context, "DYNAMIC_FORM_CONNECT_ME",
                NavigationIntents.smartFormBundle("255", "").apply {
                    putString(SmartFormActivity.KEY_TITLE, link.featureName)
                    putInt(SmartFormActivity.KEY_REQUEST_TYPE_ID, if (link.featureRanking == "1") 1194 else 1195)
                }
            )
            "3" -> navigator?.navigate(fragment.arguments, "BILLING")
            "4", "5", "6" -> navigator?.navigate(Bundle().apply {
                putString("ModuleId", "BILLING_HISTORY")
                putString("SubModuleId", (link.featureRanking.toInt() - 3).toString())
            }, "BILLING")
            "7" -> UiUtils.openModule(context, "MY_PROFILE", null)
        }
    }
}
