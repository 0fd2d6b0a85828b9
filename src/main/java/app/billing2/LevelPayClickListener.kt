/*
 * Handles taps on the level-pay screen, and from picks the action. 0 logs an event and opens a
 * LevelPayBottomSheet in confirm-enrollment mode, 1 opens one in unenroll mode, and any other
 * value hides the keyboard and asks the view model to enroll. The new sheet is stored in
 * owner.adapter before show is called on it.
 */
package app.billing2

import android.view.View
import androidx.cardview.widget.CardView
import app.base.BaseFragment
import com.pelnelio.intellismart.dgvcl.R

class LevelPayClickListener(val owner: LevelPayFragment, val from: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (from) {

            0 -> {
                BaseFragment.trackUserBehavior(
                    owner, "Billing",
                    "Level Pay",
                    "Click_EnrollInLevelPay_ConfirmationPopUp",
                    "BIL_01_01_35"
                )

                val cardView = owner.bottomSheetBinding!!.cvLevelPayBottomSheet as CardView
                // Without a context no new sheet is built, and the show below opens whichever
                // sheet owner.adapter already held, if any. owner.amount must be non-null.
                owner.context?.let {
                    owner.adapter =
                        LevelPayBottomSheet(
                            it,
                            cardView,
                            owner.items,
                            "CONFIRM_LEVEL_PAY_ENROLLMENT",
                            owner.amount!!
                        )
                }

                owner.adapter?.show(owner)
            }

            1 ->

            {
                // Unlike branch 0, this branch looks the card up among the activity's views. If
                // the card is missing, the previous adapter is shown.
                val sheetView = owner.activity?.findViewById<View>(R.id.cvLevelPayBottomSheet)
                if (sheetView != null) {
                    owner.context?.let {
                        owner.adapter =
                            LevelPayBottomSheet(
                                it,
                                sheetView,
                                owner.items,
                                "UNENROLL_LEVEL_PAY",
                                owner.amount!!
                            )
                    }
                }

                owner.adapter?.show(owner)

            }

            else -> {

                owner.dismissKeyboard()
                owner.viewModel?.enrollLevelPay()
            }

        }

    }

}
