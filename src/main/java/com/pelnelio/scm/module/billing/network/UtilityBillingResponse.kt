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

    fun getResultMap(): HashMap<String, BillSection>? = resultMap
    fun setResultMap(map: HashMap<String, BillSection>?) { resultMap = map }
    fun getAccountNumber(): String? = accountNumber
    fun setAccountNumber(value: String?) { accountNumber = value }

    /** One section of the bill: its field rows. */
    class BillSection {
        @SerializedName("BillData")
        private var billDataList: ArrayList<UtilityBillDataSet> = ArrayList()

        fun getBillDataList(): ArrayList<UtilityBillDataSet> = billDataList
        fun setBillDataList(list: ArrayList<UtilityBillDataSet>) { billDataList = list }
    }
}
