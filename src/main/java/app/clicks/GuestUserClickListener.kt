package app.clicks

/** Opens a guest from a row of [fragment]'s list (through ClickDispatcher action 1). */
class GuestUserClickListener(val fragment: GuestUsersFragment)
