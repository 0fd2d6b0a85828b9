package app.billing4

import app.network.parser.BaseApiHandler
import app.parser.BillingPaymentHandler
import response.ApiResponse

/** The billing response parser: reads each answer by its request tag through [BillingPaymentHandler]'s table. */
class BillingRequestHandler : BaseApiHandler() {

    private val table = BillingPaymentHandler()

    override fun dispatch(body: String, code: Int, tag: String): ApiResponse = table.dispatch(body, code, tag)
}
