package app.contact

import app.base.BaseFragment

/**
 * A screen that sends its request after a terms dialog: an account whose [AccountInfo.status] is 1 skips the
 * terms check. The request goes with [referenceId] ([submit]) or with the reference given ([submitWithReference]);
 * each screen of this kind says how it sends it.
 */
abstract class ContactFragment : BaseFragment() {

    /** The account the request is for (its status decides whether the terms must be ticked), or null before it loads. */
    var accountInfo: AccountInfo? = null

    /** The reference of an earlier step of the request, or "" when there is none. */
    var referenceId: String = ""

    /** Sends the request with [referenceId]. */
    abstract fun submitWithReference(referenceId: String)

    /** Sends the request with the stored [referenceId]. */
    fun submit() = submitWithReference(referenceId)

    /** The account's state for this request: [status] 1 means already enrolled. */
    data class AccountInfo(val status: Int)
}
