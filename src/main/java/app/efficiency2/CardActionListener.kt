package app.efficiency2

import android.os.Bundle
import android.view.View
import java.io.Serializable

/**
 * Tap on a my-applications card of [fragment] (the card is the view's tag): opens the application's detail. On the
 * energy assistance form's service state field (no fragment) the field is not typed into, and a tap changes nothing.
 */
class CardActionListener(private val fragment: MyApplicationFragment? = null) : View.OnClickListener {
    override fun onClick(v: View?) {
        val card = v?.tag as? Serializable ?: return
        fragment?.getCommListener()?.navigate(Bundle().apply { putSerializable(EfficiencyDetailFragment.KEY_WAYS_TO_SAVE, card) }, "EFFICIENCY_MY_APPLICATION_DETAIL")
    }
}
