package app.profile4

import app.base.BaseFragment

/** The merged profile screen, whose option groups tell it when an option is checked (RegistrationCheckListener); the screen itself is in no file (see README, "Files left out"). */
abstract class Profile4Fragment : BaseFragment() {
    abstract fun onOptionChecked()
}
