package app.profile

import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.AddressStore
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.billing.AccountData
import app.profile.model.AccountInfoItem
import app.rights.AccountsEditRights
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.data.database.entities.ServiceAddress

/**
 * Account information of one service account ([serviceAddress]): its editable rows (nickname 11, mailing
 * address 13, delivery method 14, bill type 17, email 18, phone 19); a tapped row opens its editor
 * (ClickDispatchListener action 14), an error retry is action 17.
 */
class AccountInformationFragment : BaseFragment() {
    var serviceAddress: ServiceAddress? = null
    var mailingAddress: Parcelable? = null
    var accountsEditRights: AccountsEditRights? = null
    /** The field type whose editor is open. */
    var selectedFieldType: Int = 0
    /** The bill types offered by the bill type editor, the current one and who hears the choice. */
    var billTypeItems: ArrayList<Parcelable> = ArrayList()
    var selectedBillType: Parcelable? = null
    var billTypeListener: Any? = null
    /** The rows shown; the email row keeps the value saved in its dialog. */
    val items = ArrayList<AccountInfoItem>()
    private val itemClickListener = AccountItemClickListener(this)
    private var list: RecyclerView? = null

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_BILLING_Lbl_AccountInfo))

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        val args = arguments
        @Suppress("DEPRECATION")
        serviceAddress = args?.getParcelable("com.pelnelio.scm.SERVICE_ADDRESS") ?: AddressStore.getServiceAddress()
        @Suppress("DEPRECATION")
        mailingAddress = args?.getParcelable("com.pelnelio.scm.MAILING_ADDRESS")
        @Suppress("DEPRECATION")
        accountsEditRights = args?.getParcelable("ACCOUNT_ADDRESS_RIGHTS")
        // The account's GetCustomerInfo row (from the account list) gives its bill delivery, email and phone.
        @Suppress("DEPRECATION")
        args?.getParcelable<AccountData>("com.pelnelio.scm.extra_accountdata")?.let { account ->
            serviceAddress?.deliveryValue = account.deliveryMethod
            serviceAddress?.phoneNumber = account.mobilePhone
            items.add(AccountInfoItem(18, "", account.emailId))
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.account_info, container, false)
        root.findViewById<View>(R.id.button).visibility = View.GONE
        list = root.findViewById<RecyclerView>(R.id.recyclerView).apply {
            layoutManager = LinearLayoutManager(inflater.context)
            adapter = RowAdapter()
        }
        refresh()
        return root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        list = null
    }

    /** Rebuilds the rows from [serviceAddress]. */
    fun refresh() {
        val address = serviceAddress
        val email = items.firstOrNull { it.fieldType == 18 }?.value.orEmpty()
        items.clear()
        if (address != null) {
            items.add(AccountInfoItem(11, getResourceString(R.string.ML_Nick_Name), address.nickName.orEmpty()))
            items.add(AccountInfoItem(13, getResourceString(R.string.ML_Mailing_Address), mailingAddress?.toString() ?: address.address.orEmpty()))
            items.add(AccountInfoItem(14, getResourceString(R.string.ML_Bill_Delivery), address.deliveryValue.orEmpty(),
                getResourceString(R.string.ML_PLEASE_ENTER_MOBILE_PHONE_NUMBER), getResourceString(R.string.ML_PLEASE_ENTER_VALID_MOBILE_PHONE_NUMBER)))
            items.add(AccountInfoItem(18, getResourceString(R.string.ML_SETTING_Lbl_Email), email))
            items.add(AccountInfoItem(19, getResourceString(R.string.ML_CustomerRegistration_Lbl_PrimaryPhone), address.phoneNumber.orEmpty()))
        }
        list?.adapter?.notifyDataSetChanged()
    }

    /** [value] was saved for field [fieldType]: stored on the address (nickname, delivery, phone) or the row. */
    fun onFieldUpdated(fieldType: Int, value: String) {
        val address = serviceAddress
        when (fieldType) {
            11 -> address?.nickName = value
            14 -> address?.deliveryValue = value
            19 -> address?.phoneNumber = value
        }
        items.firstOrNull { it.fieldType == fieldType }?.value = value
        if (fieldType == 18) list?.adapter?.notifyDataSetChanged() else refresh()
    }

    /** Repeats the failed request [tag]: the rows are built again. */
    fun retryRequest(tag: String?) {
        refresh()
    }

    /** The rows: label over value; a tap opens the row's editor. */
    private inner class RowAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
            object : RecyclerView.ViewHolder(
                LayoutInflater.from(parent.context).inflate(android.R.layout.simple_list_item_2, parent, false)
            ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val item = items[position]
            holder.itemView.findViewById<TextView>(android.R.id.text1).text = item.label
            holder.itemView.findViewById<TextView>(android.R.id.text2).text = item.value
            holder.itemView.setOnClickListener { itemClickListener.onItemClick(item) }
        }

        override fun getItemCount(): Int = items.size
    }
}
