package app.supportdata

/** One row of the contact / customer care / legal lists: its kind (1, 2, ...) and title. */
open class ContactSupportData(
    var type: Int = 0,
    var title: String = ""
)
