package app.common

import android.view.View

/** A snackbar's action that only closes it (the snackbar closes itself on its action); [kind] names the screen that shows it. */
class DefaultActionListener(val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {}
}
