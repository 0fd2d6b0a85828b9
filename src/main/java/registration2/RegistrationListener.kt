package registration2

import android.view.View

/** The registration screen's dialog buttons; [kind] 5: the OK of a wrong code's message, which clears the code field. */
class RegistrationListener(val fragment: RegisterPage2Fragment, val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind == 5) {
            fragment.findField("115", false)?.saveResponse("115", "")
            fragment.recyclerViewAdapter.notifyDataSetChanged()
        }
    }
}
