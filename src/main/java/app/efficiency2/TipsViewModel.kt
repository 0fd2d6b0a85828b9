package app.efficiency2

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.form.list.TipEventClickListener

/** The educational tips screen's view model; it also receives the tip cards' button taps. */
class TipsViewModel : ViewModel(), TipEventClickListener {
    /** The tip whose detail was asked for. */
    val tipDetail = MutableLiveData<Any>()

    /** The tip whose action button (add to goal, or share) was used. */
    val tipAction = MutableLiveData<Any>()

    override fun onTipDetail(tip: Any) {
        tipDetail.value = tip
    }

    override fun onTipAction(tip: Any) {
        tipAction.value = tip
    }
}
