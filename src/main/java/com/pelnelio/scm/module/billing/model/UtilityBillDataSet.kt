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

    fun getFieldId(): String? = fieldId
    fun setFieldId(v: String?) { fieldId = v }
    fun getValue(): String? = value
    fun setValue(v: String?) { value = v }
    /** The formatted value, or the raw value when none is sent. */
    fun getDisplayValue(): String? = displayValue ?: value
    fun setDisplayValue(v: String?) { displayValue = v }
}
