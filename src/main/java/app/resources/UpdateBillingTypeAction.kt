package app.resources

import app.address.AddressStore
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Background job that keeps the billing type [value] ("1" monthly, "0" pay as you go) on the stored address of [accountNumber]. */
class UpdateBillingTypeAction(
    private val accountNumber: String,
    private val value: String,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        val addresses = AddressStore.getAddressList()
        addresses.filter { it.accountNumber == accountNumber }.forEach { it.setPaperlessBill(value) }
        AddressStore.saveAll(addresses)
    }
}
