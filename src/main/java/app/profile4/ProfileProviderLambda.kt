/*
 * Supplies the fragment's helpers on demand, building a new instance on each call. Kind 0 gives a
 * presenter, 1 a repository, 2 an ActivityCallback and any other kind an interactor.
 */
package app.profile4

import android.content.Context
import app.billing5.BillParser
import app.callbacks.ActivityCallback
import app.components.ProfileInteractor
import app.components.ProfilePresenter
import app.components.ProfileRepository

/**
 * Lazily creates the helpers of [owner]; [kind] selects which one.
 */
class ProfileProviderLambda(val owner: AddressProfileFragment, val kind: Int) : Function0<Any> {

    override fun invoke(): Any {
        val x = owner
        when (kind) {
            0 -> {
                // Throws if the fragment is not attached or has no account data, so kind 0 must be
                // invoked only after both exist.
                val context: Context = x.requireContext()
                val account = x.accountData!!
                val config = ActivityConfig(x)
                return ProfilePresenter(context, account, config)
            }
            1 -> {
                val parser = BillParser()
                return ProfileRepository(parser)
            }
            2 -> {
                return ActivityCallback(x, 17)
            }
            else -> {
                val config = ActivityConfig(x)
                return ProfileInteractor(config)
            }
        }
    }

}
