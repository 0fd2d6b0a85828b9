package forms

import app.base.BaseFragment

/** The detail step of a service form; [onSubmit] sends what was entered. */
abstract class DetailFormFragment : BaseFragment() {
    abstract fun onSubmit()
}
