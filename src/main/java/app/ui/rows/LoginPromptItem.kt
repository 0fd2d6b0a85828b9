package app.ui.rows

/** The last row of a list shown before sign-in: asks the user to sign in. */
class LoginPromptItem
