package profile

/** A profile edit form; each form sends its own edited values in [onSubmit]. */
interface ProfileEditFragment {
    fun onSubmit()
}
