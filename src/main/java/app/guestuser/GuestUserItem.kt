package app.guestuser

import guestuser.GuestUser

/** A row of the guest users list: the guest it shows. */
data class GuestUserItem(val guestUser: GuestUser)
