package texttopay

import androidx.fragment.app.Fragment
import listener.ActionListener

/** Done on a success screen shown over [fragment]: [mode] 7 closes the submitted form. */
class FragmentActionListener(private val fragment: Fragment, private val mode: Int) : ActionListener {
    override fun onAction() {
        when (mode) {
            7 -> if (fragment.isAdded) fragment.parentFragmentManager.popBackStack()
        }
    }
}
