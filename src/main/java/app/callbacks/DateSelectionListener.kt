/*
 * Handles the OK button of a Material date picker by sending the chosen day to one of several
 * screens, picked by type. Type 0 treats target as a callback that takes the raw selection; types
 * 1 to 5 write the date into a known screen's field or state; every other type treats target as
 * ScheduleDateActivity. A target that does not match its type fails with ClassCastException.
 */
package app.callbacks

import app.billing2.DirectDebitFragment
import app.billing2.EBillingFragment
import app.billing2.PaymentPlanFragment3
import app.clicks.GuestUserInviteFragment
import app.profile4.ScheduleDateActivity
import app.ui.inputfield.InputFieldController
import com.braintreepayments.api.k_2
import com.google.android.material.datepicker.MaterialPickerOnPositiveButtonClickListener
import java.util.Date

class DateSelectionListener(val target: Any, val type: Int) :
    MaterialPickerOnPositiveButtonClickListener<Long> {
    /**
     * selection holds epoch milliseconds from the picker, and Date(selection) wraps them without
     * any conversion.
     */
    override fun onPositiveButtonClick(selection: Long?) {
        when (type) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Long?) -> Unit).invoke(selection)
            }
            1 -> {
                (target as DirectDebitFragment).run {
                    // Types 1 to 4 and the default branch use selection!!, so a null selection
                    // throws NullPointerException; only type 5 checks for null first.
                    dobField?.setTextInternal(DateFormatter.format(dateFormat, Date(selection!!)))
                }
            }
            2 -> {
                (target as EBillingFragment).run {
                    dobField?.setTextInternal(DateFormatter.format(dateFormat, Date(selection!!)))
                }
            }
            3 -> {
                (target as PaymentPlanFragment3).run {
                    startDate = Date(selection!!)
                    refreshFields()
                }
            }
            4 -> {
                (target as GuestUserInviteFragment).run {
                    k_2.j("DatePicker Activity", "Date String = ${Date(selection!!)}")
                    // The expiry date is stored on the fragment before the field shows it in MMM
                    // dd, yyyy form.
                    accessExpiryDate = Date(selection)
                    accessPeriodField?.setTextInternal(
                        DateFormatter.formatDate(
                            "MMM dd, yyyy",
                            accessExpiryDate
                        )
                    )
                }
            }
            5 -> {
                (target as InputFieldController).run {
                    if (selection != null) {
                        setTextInternal(formatDateUs(AppUtils.getDateFormatPattern(), Date(selection)))
                    }
                }
            }
            else -> {
                (target as ScheduleDateActivity).run {
                    k_2.j("DatePicker Activity", "Date String = ${Date(selection!!)}")
                    scheduleDate = Date(selection)
                    dateField?.setTextInternal(
                        DateFormatter.formatDefault(scheduleDate)
                    )
                }
            }
        }
    }
}
