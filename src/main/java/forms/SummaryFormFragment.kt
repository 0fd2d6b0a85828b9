package forms

import app.base.BaseFragment

/** The summary step of a service form; [onSubmit] sends the confirmed form. */
abstract class SummaryFormFragment : BaseFragment() {
    abstract fun onSubmit()
}
