package codes

/** The codes a bill's rows and amounts carry. */
object BillCodes {
    /** The marker a credit amount carries (e.g. "150.00CR"). */
    @JvmStatic
    fun creditCode(): String = "CR"

    /** The field id of the row holding the amount charged, shown as the balance. */
    @JvmStatic
    fun chargeCode(): String = "24"
}
