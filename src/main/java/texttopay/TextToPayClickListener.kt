package texttopay

import android.view.View
import app.billing.texttopay.TextToPayFragment

/** The unenrol confirmation's buttons on the text-to-pay screen: [mode] 3 unenrols, 4 cancels. */
class TextToPayClickListener(private val fragment: TextToPayFragment, private val mode: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (mode) {
            3 -> fragment.unenroll()
            else -> fragment.dismissKeyboard()
        }
    }
}
