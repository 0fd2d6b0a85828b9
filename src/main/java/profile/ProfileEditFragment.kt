package profile

import app.base.BaseFragment

/** A profile edit form; each form sends its own edited values in [onSubmit]. */
abstract class ProfileEditFragment : BaseFragment() {
    abstract fun onSubmit()
}
