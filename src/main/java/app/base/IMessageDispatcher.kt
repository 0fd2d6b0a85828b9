package app.base

/** A screen that shows messages for its fragments: an error with a title, and the sign-out confirmation. */
interface IMessageDispatcher {
    fun showError(message: String?, title: String?)
    fun logoutDialog()
}
