/*
 * Handles clicks for OtherPaymentMethodFragment, with the behavior chosen by the actionType fixed
 * at construction. Code 0 submits: when the fragment's pendingText has text, it either adds a
 * wallet profile or returns the wallet data to the caller, depending on flowType and the
 * onboarding type. Codes 1 and 2 go back or start the payment flow, and any other code styles and
 * shows the wallet button for the current paymentType.
 */
package payment2

import android.graphics.drawable.GradientDrawable
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import com.pelnelio.intellismart.dgvcl.R
import app.callbacks.AppUtils2
import app.callbacks.UiUtils
import app.callbacks.StringUtils
import app.shapes.ShapeDrawableBuilder
import app.efficiency.ArgumentsHelper

class PaymentOptionClickListener2(
    private val fragment: OtherPaymentMethodFragment, val actionType: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        when (actionType) {
            0 -> {
                // Nothing happens when pendingText has no text or flowType is neither 1 nor 2.
                if (StringUtils.hasText(fragment.pendingText)) when (fragment.flowType) {
                    1 -> {
                        fragment.addWalletProfile()
                    }

                    2 -> {
                        if (ArgumentsHelper.getOnboardingType(fragment.arguments) == 1) {
                            fragment.addWalletProfile()
                        } else {
                            // A missing checkbox reads as unchecked, because == true turns a null
                            // isChecked into false.
                            val rememberMe =
                                fragment.view?.findViewById<CheckBox>(R.id.cbRememberMe)
                                    ?.isChecked == true
                            val data = fragment.walletData
                            data.isDefault = rememberMe
                            // returnResult runs before the listener hears of the added method; the
                            // listener receives walletData with isDefault taken from the checkbox.
                            fragment.returnResult()
                            fragment.actionListener?.onPaymentMethodAdded(data)
                        }
                    }
                }
            }

            1 -> {
                fragment.goBack()
            }

            2 -> {
                fragment.startPaymentFlow()
            }

            else -> {
                // Skips restyling once the wallet button is visible, so repeated clicks do not
                // rebuild it.
                if (fragment.view?.findViewById<LinearLayout>(R.id.llWallet)?.visibility == View.VISIBLE) return
                // The Google Pay icon and colour are the defaults; PAYPAL and VENMO override them,
                // and any other type keeps them.
                var icon: Int = R.drawable.googlepay_button_content
                var bgColor: Int = R.color.bg_gpay
                when (fragment.paymentType) {
                    "PAYPAL" -> {
                        bgColor = R.color.bg_paypal
                        icon = R.drawable.ic_paypal_action
                    }
                    "VENMO" -> {
                        bgColor = R.color.bg_venmo
                        icon = R.drawable.ic_venmo_white
                    }
                }
                // GOOGLE_PAY uses its own background drawable. Every other type gets a rectangle
                // with margin_5dp corners filled with bgColor, so VENMO, for example, gets a
                // rounded bg_venmo rectangle.
                val buttonBackground = when (fragment.paymentType) {
                    "GOOGLE_PAY" -> fragment.requireContext()
                        .getDrawable(R.drawable.googlepay_button_background)
                    else -> ShapeDrawableBuilder().apply {
                        params.shape = GradientDrawable.RECTANGLE
                        setCornerRadius(UiUtils.getDimensionPixels(R.dimen.margin_5dp))
                        params.solidColor = AppUtils2.resolveColor(bgColor)
                    }.build()
                }
                val llWallet = fragment.view?.findViewById<LinearLayout>(R.id.llWallet)
                // The wallet layout is hidden while its background changes and then shown again.
                if (llWallet != null) StringUtils.hide(llWallet)
                llWallet?.background = buttonBackground
                if (llWallet != null) StringUtils.show(llWallet)
                fragment.view?.findViewById<ImageView>(R.id.ivWallet)
                    ?.setImageResource(icon)
            }
        }

    }


}
