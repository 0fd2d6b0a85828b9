package account.ui.dispatch

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView
import app.address.AddressStore
import app.billing.AccountData
import com.pelnelio.intellismart.dgvcl.R
import localization.ResourceStrings
import navigation.Navigator

/**
 * The customer's service accounts on the account information screen: number and address (a tap opens the account's
 * information), and the actions make it the account in use, view plans, bill delivery and delete, each handed to
 * [handler] by its event name.
 */
class ServiceListAdapter(
    private val activity: Activity,
    private val items: List<AccountData>,
    private val handler: ProfileEventHandler
) : RecyclerView.Adapter<ServiceListAdapter.Holder>() {

    /** One account row's views. */
    class Holder(view: View) : RecyclerView.ViewHolder(view) {
        val number: TextView = view.findViewById(R.id.tvAccountNumber)
        val address: TextView = view.findViewById(R.id.tvAccountAddress)
        val switch: TextView = view.findViewById(R.id.tvAccountSwitch)
        val viewPlan: TextView = view.findViewById(R.id.tvAccountViewPlan)
        val billing: TextView = view.findViewById(R.id.tvAccountBilling)
        val delete: TextView = view.findViewById(R.id.tvAccountDelete)
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): Holder =
        Holder(LayoutInflater.from(activity).inflate(R.layout.service_account_item, parent, false))

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val account = items[position]
        holder.number.text = account.accountNumber
        holder.address.text = account.address
        holder.switch.text = ResourceStrings.getString(R.string.ML_Set_As_Default)
        holder.viewPlan.text = ResourceStrings.getString(R.string.ML_ViewPlans)
        holder.viewPlan.visibility = if (account.viewPlanUrl.isEmpty()) View.GONE else View.VISIBLE
        holder.billing.text = ResourceStrings.getString(R.string.ML_Bill_Delivery)
        holder.delete.text = ResourceStrings.getString(R.string.ML_Delete)
        holder.switch.setOnClickListener { handler.handleEvent(account, "account_Switch") }
        holder.viewPlan.setOnClickListener { handler.handleEvent(account, "viewPlan_click") }
        holder.billing.setOnClickListener { handler.handleEvent(account, "view_ebilling") }
        holder.delete.setOnClickListener { handler.handleEvent(account, "account_delete") }
        // The row itself opens the account's information (its service address, when the user has it).
        holder.itemView.setOnClickListener {
            val address = AddressStore.getAddressList().firstOrNull { it.accountNumber == account.accountNumber }
            (activity as? Navigator)?.navigate(bundleOf("com.pelnelio.scm.SERVICE_ADDRESS" to address, "com.pelnelio.scm.extra_accountdata" to account), "SERVICE_ACCOUNT_DETAIL")
        }
    }
}
