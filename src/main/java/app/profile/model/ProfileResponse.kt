package app.profile.model

import app.model.UserDetail
import security.SecurityQuestion

/** The profile answer (GET_USER_DETAIL_BY_ID_TAG): the user's details and the security questions to pick from. */
data class ProfileResponse(
    var userDetail: UserDetail = UserDetail(),
    var securityQuestions: ArrayList<SecurityQuestion> = ArrayList()
)
