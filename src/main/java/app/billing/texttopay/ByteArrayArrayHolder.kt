package app.billing.texttopay

import android.view.View

/** OK button of [TextToPayCallback]'s message dialogs: 5 (after unenrolment) forgets the enrolment, then both redraw the screen. */
class ByteArrayArrayHolder(private val fragment: TextToPayFragment, private val kind: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (kind == 5) fragment.optionsInfo = null
        TextToPayFragment.refreshUi(fragment)
    }
}
