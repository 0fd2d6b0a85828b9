package com.pelnelio.scm.module.billing.model

import com.google.gson.annotations.SerializedName

/** One field row of a bill section: its field id, raw value and formatted display value. */
class UtilityBillDataSet {
    @SerializedName("FieldId")
    private var fieldId: String? = null

    @SerializedName("Value")
    private var value: String? = null

    @SerializedName("DisplayValue")
    private var displayValue: String? = null

    @SerializedName("DueDate")
    var dueDate: String? = null

    /** Whether this row belongs to a budget (levelled) bill. */
    @SerializedName("IsBudgetBill")
    var isBudgetBill: Boolean = false

    /** The row's amount as displayed, or "". */
    val amountText: String get() = getDisplayValue().orEmpty()

    /** The row's raw value read as a number (currency signs and separators dropped); 0.0 when it is none. */
    val amountDue: Double
        get() = value?.replace(Regex("[^0-9.\\-]"), "")?.toDoubleOrNull() ?: 0.0

    fun getFieldId(): String? = fieldId
    fun setFieldId(v: String?) { fieldId = v }
    fun getValue(): String? = value
    fun setValue(v: String?) { value = v }
    /** The formatted value, or the raw value when none is sent. */
    fun getDisplayValue(): String? = displayValue ?: value
    fun setDisplayValue(v: String?) { displayValue = v }
}
