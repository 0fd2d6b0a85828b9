/*
 * Hides the keyboard, then cancels the scheduled payment at index through the owner's view model.
 * Both branches do the same, so every action code behaves alike.
 */
package app.billing2

import android.view.View

class ViewModelClickListener(
    private val owner: ScheduledPaymentsListFragment,
    private val index: Int,
    private val action: Int
) : View.OnClickListener {

    override fun onClick(view: View) {
        when (action) {
            0 -> {
                owner.dismissKeyboard()
                owner.viewModel.cancelScheduledPayment(index)
            }
            else -> {
                owner.dismissKeyboard()
                owner.viewModel.cancelScheduledPayment(index)
            }
        }
    }
}
