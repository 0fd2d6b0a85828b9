package app.messages

import android.view.View

/** Button of a dialog over the message detail; mode 4 (the upload's reply was shown) leaves the detail. */
class DialogCallback(private val fragment: MessageDetailFragment, private val mode: Int) : View.OnClickListener {

    override fun onClick(v: View?) {
        if (mode == 4) fragment.goBack()
    }
}
