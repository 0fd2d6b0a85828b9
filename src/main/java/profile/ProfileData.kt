package profile

/** A user's profile as the user-detail request returns it (GET_USER_DETAIL_BY_ID_TAG): the profile answer. */
typealias ProfileData = app.profile.model.ProfileResponse
