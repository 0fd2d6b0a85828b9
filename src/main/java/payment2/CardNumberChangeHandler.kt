/*
 * Reacts to each edit of the card number by working out a card type, fitting the input mask to it
 * and recording a card brand on the owner's payment method. A stored card takes its type from the
 * brand name held in its card number field, and a new card takes it from the digits typed. The
 * owner's cardNumberMask then drives both the field refresh and the brand parsed at the end.
 */
package payment2

import app.billing.model.PaymentMethod
import app.ui.inputfield.InputFieldController
import cards.CardType
import app.payment.AddCardFragment
import java.util.Locale

class CardNumberChangeHandler(
    private val owner: AddCardFragment,
    private val cardNumberView: InputFieldController
) : (String) -> Unit {

    override fun invoke(cardNumber: String) {
        val p = owner

        // The stored value is upper-cased with Locale.ROOT, so "Visa" matches VISA; any name
        // outside the six listed becomes MASTERCARD.
        val cardType: CardType? = if (p.isStoredCard()) {
            val s = p.paymentMethod.cardNumber.uppercase(Locale.ROOT)
            val it = if (s == "VISA") {
                CardType.VISA
            } else if (s == "MASTERCARD") {
                CardType.MASTERCARD
            } else if (s == "AMERICAN EXPRESS") {
                CardType.AMERICANEXPRESS
            } else if (s == "DISCOVER") {
                CardType.DISCOVER
            } else if (s == "JCB") {
                CardType.JCB
            } else if (s == "UNIONPAY") {
                CardType.UNIONPAY
            } else {
                CardType.MASTERCARD
            }
            it
        } else {
            CardType.fromNumber(cardNumber)
        }

        if (cardType != null) {
            if (!p.isStoredCard()) {
                // The grouping fixes the digit count: AMERICANEXPRESS gets 4-6-5 (15 digits), VISA
                // 4-4-4-4 (16) and every other type 4-4-4-4-3 (19).
                cardNumberView.setMask(
                    when (cardType) {
                        CardType.AMERICANEXPRESS -> "#### ###### #####"
                        CardType.VISA -> "#### #### #### ####"
                        else -> "#### #### #### #### ###"
                    }
                )
            }
            // The owner's field is refreshed only when the pattern differs case-insensitively, so
            // typing within one card type does not redraw it on each key.
            if (!p.cardNumberMask.equals(cardType.getPattern(), ignoreCase = true)) {
                p.cardNumberMask = cardType.getPattern()
                p.updateCardNumberField()
            }
        }

        // With no recognised type the mask is emptied, so the brand parsed below comes from an
        // empty string.
        if (cardType == null) {
            p.cardNumberMask = ""
            p.updateCardNumberField()
        }

        p.paymentMethod.cardBrand = PaymentMethod.parseCardBrand(p.cardNumberMask)
    }
}
