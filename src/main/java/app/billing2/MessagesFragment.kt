package app.billing2

import com.google.android.material.slider.Slider

/** Budget my bill: moving the budget slider writes its value into the manual amount field. */
class MessagesFragment(private val fragment: BudgetMyBillFragment) : Slider.OnChangeListener {

    override fun onValueChange(slider: Slider, value: Float, fromUser: Boolean) {
        if (!fromUser) return
        fragment.manualSetEt?.setText(value.toInt().toString())
    }
}
