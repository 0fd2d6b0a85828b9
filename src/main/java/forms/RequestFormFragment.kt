package forms

import app.base.BaseFragment

/** The request step of a service form; [submitForm] sends what was entered. */
abstract class RequestFormFragment : BaseFragment() {
    abstract fun submitForm()
}
