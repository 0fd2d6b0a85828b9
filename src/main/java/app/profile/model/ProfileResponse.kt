package app.profile.model

import app.model.UserDetail

/** The profile answer: the user's details. */
data class ProfileResponse(
    var userDetail: UserDetail = UserDetail()
)
