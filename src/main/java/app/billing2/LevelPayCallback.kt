/*
 * Applies one kind of result to LevelPayFragment, and the constructor's func decides how the
 * single Any argument is cast and used: 0 takes a String amount, 1 a FlagInfo enrollment state, 2
 * a Boolean, 3 a ReferenceInfo, and any other value an ArrayList of AddressInfo. Every branch
 * first dismisses the progress dialog, then writes fragment fields and toggles views on
 * fragment.binding. Branch 0 stores fragment.amount, and the list branch later passes it on with
 * !!, so that branch expects the amount to have been set already. A payload that doesn't match
 * func throws ClassCastException.
 */
package app.billing2

import android.view.View
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMTextView
import app.billing.AddressInfo
import app.billing.FlagInfo
import app.billing.ReferenceInfo
import app.callbacks.StringUtils
import app.shapes.ShapeDrawableBuilder
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.billing5.DialogHelper
import app.callbacks.hide
import app.callbacks.show

// func picks which of the fragment's observed results this callback handles
class LevelPayCallback(
    val fragment: LevelPayFragment,
    val func: Int
) : (Any) -> Unit {

    /**
     * The casts are not checked against func, so each caller must pair a func value with the
     * payload type its branch expects.
     */
    override fun invoke(p1: Any) {

        when (func) {
            0 -> {
                (p1 as String).let {
                    AppUtils2.dismissProgressDialog()
                    // The raw string is stored, then shown after AppUtils.currencyFormat; for
                    // example "120.50" is displayed as that prefix followed by 120.50.
                    fragment.amount = it
                    (fragment.binding.n as SCMTextView).text =
                        AppUtils.currencyFormat + fragment.amount

                }
            }
            1 -> {
                (p1 as FlagInfo).let {
                    AppUtils2.dismissProgressDialog()
                    // The code is compared without case against a localized resource string, so
                    // the match depends on the current language resources.
                    if (StringUtils.equalsIgnoreCase(
                            it.code,
                            fragment.getResourceString(R.string.ML_Msg_LevelPay_NotEligible),
                            false
                        )
                    ) {
                        // Not-eligible path: it builds a background with radius 1 in the failure
                        // color, shows m and hides j, and skips all the enrollment and role
                        // handling below.
                        fragment.binding.h.background = ShapeDrawableBuilder().apply {
                            radiusAll = 1
                            bgColor = AppUtils2.resolveColor(R.color.scm_failure_color)
                        }.build()
                        fragment.binding.m.show()
                        fragment.binding.j.hide()
                    } else {
                        fragment.binding.j.show()
                        fragment.binding.m.hide()
                        // enabled picks the enrolled layout (pendingEnrollmentId 0, i and e shown,
                        // d hidden) or the preview layout (pendingEnrollmentId 1, i and e hidden,
                        // d shown).
                        if (it.enabled) {
                            fragment.pendingEnrollmentId = 0
                            fragment.context?.let { context ->
                                fragment.binding.k.setBackgroundColor(
                                    AppUtils2.getColor(
                                        context,
                                        R.attr.levelPayBackground
                                    )
                                )
                            }
                            (fragment.binding.o as SCMTextView).text =
                                fragment.getResourceString(R.string.ML_MONTHLY_EQUAL_PAYMENT)
                            fragment.binding.i.show()
                            fragment.binding.d.hide()
                            fragment.binding.e.show()
                        } else {
                            fragment.context?.let { context ->
                                fragment.binding.k.setBackgroundColor(
                                    AppUtils2.getColor(
                                        context,
                                        R.attr.uiOnBoardingColor
                                    )
                                )
                            }
                            fragment.pendingEnrollmentId = 1
                            (fragment.binding.o as SCMTextView).text =
                                fragment.getResourceString(R.string.ML_PREVIEW_MONTHLY_EQUAL)
                            fragment.binding.i.hide()
                            fragment.binding.d.show()
                            fragment.binding.e.hide()
                        }
                        // Role checks run after the layout choice and override d's visibility and
                        // eppAmountView's enabled state; without the EnrollButton edit role, d
                        // ends up hidden.
                        if (it.enabled && AppUtils.hasRoleAccess("Billing.LevelPay.EnrollButton.EditOnly")) {
                            fragment.binding.d.hide()
                            fragment.eppAmountView?.isEnabled = true
                        } else if (!it.enabled && AppUtils.hasRoleAccess("Billing.LevelPay.EnrollButton.EditOnly")) {
                            fragment.binding.d.show()
                            fragment.eppAmountView?.isEnabled = true
                        } else {
                            fragment.binding.d.hide()
                            fragment.eppAmountView?.isEnabled = false
                        }
                        // This block runs last, so its eppAmountView setting overrides the one
                        // above: with enabled true and only the EnrollButton role, e ends hidden
                        // and the amount view ends disabled.
                        if (it.enabled && AppUtils.hasRoleAccess("Billing.LevelPay.DisEnrollButton.EditOnly")) {
                            fragment.binding.e.show()
                            fragment.eppAmountView?.isEnabled = true
                        } else if (!it.enabled && AppUtils.hasRoleAccess("Billing.LevelPay.DisEnrollButton.EditOnly")) {
                            fragment.binding.e.hide()
                            fragment.eppAmountView?.isEnabled = true
                        } else {
                            fragment.binding.e.hide()
                            fragment.eppAmountView?.isEnabled = false
                        }
                    }
                    // f is shown on both the eligible and the not-eligible paths.
                    fragment.binding.f.show()
                }
            }
            2 -> {
                (p1 as Boolean).let {
                    AppUtils2.dismissProgressDialog()
                    // Only one control is re-enabled, e when the value is true and d when it is
                    // false, and neither is disabled here.
                    if (it) {
                        fragment.binding.e.isEnabled = true
                    } else {
                        fragment.binding.d.isEnabled = true
                    }
                }
            }
            3 -> {
                (p1 as ReferenceInfo).let {
                    AppUtils2.dismissProgressDialog()
                    // reference is asserted non-null, and the dialog's positive action is handled
                    // by LevelPayClickListener with id 2.
                    DialogHelper.showDialog(
                        it.reference!!,
                        fragment.requireActivity(),
                        positiveListener = LevelPayClickListener(fragment, 2)
                    )
                }
            }
            else -> {
                (p1 as ArrayList<*>).let {
                    AppUtils2.dismissProgressDialog()
                    @Suppress("UNCHECKED_CAST")
                    fragment.items = it as ArrayList<AddressInfo>
                    val bottomSheetView =
                        fragment.activity?.findViewById<View>(R.id.cvLevelPayBottomSheet)
                    // If the bottom sheet view or the context is missing, no new adapter is built,
                    // and the show call below uses any earlier adapter or does nothing when
                    // adapter is null.
                    if (bottomSheetView != null) {
                        fragment.context?.let { context ->
                            fragment.adapter = LevelPayBottomSheet(
                                context, bottomSheetView, fragment.items,
                                "COMPARE_DIFFERENCE", fragment.amount!!
                            )
                        }
                    }

                    fragment.adapter?.show(fragment)
                }
            }
        }
    }
}
