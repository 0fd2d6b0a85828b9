package app.profile4

import android.view.View

/** The OK button of the message shown over a [ContentFragment]: closes that screen ([kind] is the caller's tag). */
class ContentListener(private val owner: ContentFragment, private val kind: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        if (owner.isAdded) owner.parentFragmentManager.popBackStack()
    }
}
