package com.pelnelio.scm.module.billing.model

import app.billing.model.PaymentMethod
import org.json.JSONObject

/** A payment scheduled for a later date, with the payment method it will use. */
class GetScheduledPayment {
    private var id: String = ""
    private var scheduleId: Int = 0
    private var code: String = ""
    private var scheduledDate: String = ""
    private var amount: String = ""
    private var paymentMethod: PaymentMethod? = null

    /** The payment method's id this schedule pays with. */
    fun id(): String = id
    fun getScheduleId(): Int = scheduleId
    fun getCode(): String = code
    fun scheduledDate(): String = scheduledDate
    fun amount(): String = amount
    /** The payment method this schedule pays with (set once the methods are loaded). */
    fun paymentSource(): PaymentMethod? = paymentMethod
    fun setPaymentMethod(method: PaymentMethod?) { paymentMethod = method }

    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject?): GetScheduledPayment = GetScheduledPayment().apply {
            if (json == null) return@apply
            id = json.optString("PaymentProfileId", json.optString("Id", ""))
            scheduleId = json.optInt("ScheduleId", 0)
            code = json.optString("Code", "")
            scheduledDate = json.optString("ScheduledDate", "")
            amount = json.optString("Amount", "")
        }
    }
}
