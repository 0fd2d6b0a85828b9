package app.models

/** The paperless-billing enrolment status of an account ("1" enrolled, "0" not). */
data class PaperlessStatus(
    var status: String = ""
)
