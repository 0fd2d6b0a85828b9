package app.billing2

import app.billing.PaymentPlan as PaymentPlanItem
import app.billing.ItemList as PaymentPlanItemList
import androidx.recyclerview.widget.RecyclerView
import app.network.ApiError
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMTextView
import app.ui.rows.ListItemDelegate
import app.ui.rows.PaymentPlanScheduleItem
import java.util.Calendar
import java.util.Locale
import app.address.AddressStore as AccountUtils
import kotlin.jvm.functions.Function1
import kotlin.jvm.internal.Lambda
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.parseDateOrNow
import app.callbacks.reformatDate
import app.billing5.DialogHelper
import app.callbacks.StringUtils
import app.adapter.AdapterBuilder
import app.adapter.DashboardAdapter

/**
 * Handles results for PaymentPlanFragment, with the action code choosing which panel to show. Code
 * 0 receives the payment plan list, decides eligibility and shows either the enrolled schedule or
 * an unenrolled panel. Code 1 confirms a cancellation, and any other code shows an API error.
 * Every branch first dismisses the progress dialog, and branches 0 and 1 hide both panels before
 * showing the correct one.
 */
class PaymentPlanClickHandler(val owner: PaymentPlanFragment, val action: Int) :
    Lambda<Any>(1), Function1<Any, Any> {
    override fun invoke(p1: Any): Any {
        when (action) {
            0 -> {
                // The cast throws ClassCastException if a code is paired with the wrong result
                // type.
                val paymentPlan = p1 as PaymentPlanItemList
                owner.paymentPlan = paymentPlan
                AppUtils2.dismissProgressDialog()
                StringUtils.hide(owner.binding.unenrolled.clUnEnrolled)
                StringUtils.hide(owner.binding.enrolled.cvEnrollmentDetail)
                // Both panels are hidden first, so exactly one state shows after this branch.
                val plan = owner.paymentPlan
                if (plan != null) {
                    // When index is 2, flag is false, so the enrolled or unenrolled view is used
                    // without counting.
                    val flag = if (plan.index == 2){
                        false
                    }
                    else{
                        // Counts type "D" items with code "002" or "003" (case-insensitive). For
                        // example, two such items dated three and six months ago give c = 2 and
                        // flag true, but an item from eighteen months ago is not counted.
                        var c = 0
                        val items = plan.items
                        if (items != null && !items.isEmpty()) {
                            val iterator: Iterator<*> = items.iterator()
                            while (iterator.hasNext()) {
                                val item = iterator.next() as PaymentPlanItem
                                if (item.type.equals(
                                        "D",
                                        true
                                    ) && (item.code.equals(
                                        "002",
                                        true
                                    ) || item.code.equals("003", true))
                                ) {
                                    // only count items dated within the last year
                                    val oneYearAgo = Calendar.getInstance()
                                    oneYearAgo.add(Calendar.YEAR, -1)
                                    val before = oneYearAgo.time
                                    val parsedDate =
                                        parseDateOrNow(item.dateString, "yyyy-MM-dd")
                                    // Because && short-circuits, c is increased only for dates
                                    // strictly after the one-year cutoff; the overflow check runs
                                    // on that increment.
                                    if (before.before(parsedDate) && ++c < 0) {
                                        throw ArithmeticException("Count overflow has happened.")
                                    }
                                }
                            }
                        }
                        (c >= 2)
                    }
                    when {
                        // flag true means the not-eligible panel; false shows the enrolled
                        // schedule if a primary plan exists, or the enroll option otherwise.
                        !flag -> {
                            StringUtils.show(owner.binding.unenrolled.icInfoIcon)
                            val primary = plan.findPrimary()
                            if (primary != null) {
                                StringUtils.show(owner.binding.enrolled.cvEnrollmentDetail)
                                val amountValue = AppUtils.currencyFormat.plus("0.0")
                                // Turns a yyyy-MM-dd creation date into the full month name, a
                                // two-digit day, a comma and the year, after "created "; a missing
                                // date becomes an empty string.
                                val dateValue = "created ".plus(
                                    reformatDate(
                                        primary.createdDate ?: "",
                                        "yyyy-MM-dd",
                                        "MMMM dd',' yyyy",
                                        false
                                    )
                                )
                                (owner.binding.enrolled.amountView as SCMTextView).text = amountValue
                                (owner.binding.enrolled.dateView as SCMTextView).text = dateValue
                                val adapterBuilder = AdapterBuilder()
                                // The list delegate is registered under key 16 before the adapter
                                // is built, so the schedule rows can be rendered.
                                adapterBuilder.addDelegate(16, ListItemDelegate(3))
                                (owner.binding.enrolled.itemList as RecyclerView).adapter = DashboardAdapter(
                                    primary.instalments.mapIndexed { index, item ->
                                        PaymentPlanScheduleItem().apply {
                                            this.item = item
                                            // Instalments are numbered from 1, so the first has
                                            // index 1.
                                            this.index = index + 1
                                        }
                                    },
                                    adapterBuilder
                                )
                            } else {
                                StringUtils.show(owner.binding.unenrolled.clUnEnrolled)
                                owner.descriptionView?.text =
                                    owner.getString(R.string.payment_plan_not_enrolled_description)
                                StringUtils.show(owner.binding.unenrolled.btnEnroll)
                            }
                        }
                        else -> {
                            StringUtils.hide(owner.binding.unenrolled.icInfoIcon)
                            StringUtils.show(owner.binding.unenrolled.clUnEnrolled)
                            owner.descriptionView?.text =
                                owner.getString(R.string.payment_plan_not_eligible_desctiption)
                            StringUtils.hide(owner.binding.unenrolled.btnEnroll)
                        }
                    }
                }
            }
            1 -> {
                val body = p1 as String
                AppUtils2.dismissProgressDialog()
                StringUtils.hide(owner.binding.unenrolled.clUnEnrolled)
                StringUtils.hide(owner.binding.enrolled.cvEnrollmentDetail)
                // Clears the stored plan after cancellation so the fragment no longer keeps the
                // old plan; an unknown account number shows as an empty string in the message.
                owner.paymentPlan = null
                val message = String.format(
                    Locale.getDefault(),
                    "Thank you. The payment plan for account number %s has now been cancelled and you will receive confirmation by email.\n\nIf you cancelled this plan in error, please call us on 1800 000 000 as soon as possible.",
                    AccountUtils.getServiceAddress()?.accountNumber ?: ""
                )
                DialogHelper.showDialog(
                    message = message,
                    context = owner.requireActivity(),
                    onPositiveClick = PaymentPlanDialogHandler(owner, 3)
                )
            }
            else -> {
                val apiError = p1 as ApiError
                AppUtils2.dismissProgressDialog()
                DialogHelper.showDialog(
                    message = apiError.errorMessage,
                    context = owner.requireActivity()
                )
            }
        }
        // Unit is returned to meet the Function1 contract; callers get no useful value.
        return Unit
    }
}
