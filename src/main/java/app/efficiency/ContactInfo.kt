package app.efficiency

/** A contact value being changed: the one on file and the one entered (e.g. email or mobile for paperless billing). */
data class ContactInfo(
    var originalItem: String? = null,
    var currentItem: String? = null
)
