package app.address

import java.util.Date

/** Holds the earliest date a form's date field accepts (null: any date). */
object AddressParser {
    @JvmStatic
    var cachedDate: Date? = null
}
