package app.billing4

import app.parser.BillRequests
import base.BaseViewModel

/**
 * Builds the billing API client of a view model. [managerFactory] names the parser its answers go through
 * (the billing table, which [BillRequests] carries itself); [showLoader] is whether its requests show the loader.
 */
class ApiProvider(
    private val callback: BaseViewModel,
    private val managerFactory: () -> RequestManager,
    val showLoader: Boolean
) {

    /** The parser the built client reads answers with. */
    val manager: RequestManager by lazy { managerFactory() }

    /** A new billing client answering to the view model. */
    fun builder(): BillRequests = BillRequests(callback)
}
