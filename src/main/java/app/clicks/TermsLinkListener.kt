package app.clicks

import app.util.LinkHandler
import app.util2.FragmentInviteUserBinding
import store.UtilityDataStore

/** The terms link inside the invite screen's agreement text: opens the utility's terms page. */
class TermsLinkListener(
    private val fragment: GuestUserInviteFragment,
    @Suppress("unused") private val binding: FragmentInviteUserBinding
) : () -> Unit {

    override fun invoke() {
        val activity = fragment.activity ?: return
        LinkHandler.openLink(UtilityDataStore.current?.getTermsUrl(), activity)
    }
}
