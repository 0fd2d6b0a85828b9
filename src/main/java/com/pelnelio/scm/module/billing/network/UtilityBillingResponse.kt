package com.pelnelio.scm.module.billing.network

import com.google.gson.annotations.SerializedName
import com.pelnelio.scm.module.billing.model.UtilityBillDataSet

/** The current-bill answer: the amount due and the bill's sections (e.g. "BillDetails") of field rows. */
class UtilityBillingResponse {
    @SerializedName("AmountDue")
    var amountDue: String? = null

    @SerializedName("AccountNumber")
    private var accountNumber: String? = null

    @SerializedName("Result")
    private var resultMap: HashMap<String, BillSection>? = null

    @SerializedName("DueDate")
    private var dueDateValue: String? = null

    /** The meter's status as sent (e.g. connected), or null. */
    @SerializedName("MeterStatus")
    var meterStatus: String? = null

    /** The billing period as sent ("dd-MMM-yy to dd-MMM-yy"), or null. */
    @SerializedName("BillPeriod")
    private var billPeriod: String? = null

    /** The last day billed as sent ("dd-MMM-yy"), or null. */
    @SerializedName("BillingTo")
    private var billingTo: String? = null

    fun getBillPeriod(): String? = billPeriod
    fun getsBillingTo(): String? = billingTo

    /** The bill's sections by utility ("BillDetails", "Power", "Water", "Gas", "SolidWaste"); empty when none is sent. */
    fun getUtilityBillMap(): HashMap<String, BillSection> = resultMap ?: HashMap()

    /** The balance the bill card shows: the amount due, or "" when none is sent. */
    val amount: String get() = amountDue.orEmpty()

    /** The bill's due date as sent, or "". */
    val dueDate: String get() = dueDateValue.orEmpty()

    /** The bill's sections by name ("BillDetails", ...). */
    val billDetails: HashMap<String, BillSection>? get() = resultMap

    /** Whether the answer holds no bill section at all. */
    val isNoData: Boolean get() = resultMap.isNullOrEmpty()

    fun setResultMap(map: HashMap<String, BillSection>?) { resultMap = map }
    fun getAccountNumber(): String? = accountNumber
    fun setAccountNumber(value: String?) { accountNumber = value }

    /** One section of the bill: its field rows. */
    class BillSection {
        @SerializedName("BillData")
        private var billDataList: ArrayList<UtilityBillDataSet> = ArrayList()

        fun getM_lstBillingUtility(): ArrayList<UtilityBillDataSet> = billDataList
        fun setBillDataList(list: ArrayList<UtilityBillDataSet>) { billDataList = list }

        /** The section's balance as displayed: the display value of its field "24" row, or "". */
        val amountValue: String
            get() = billDataList.firstOrNull { it.getFieldId() == "24" }?.getDisplayValue().orEmpty()
    }
}
