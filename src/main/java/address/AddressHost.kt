package address

import app.base.BaseFragment
import navigation.Navigator

/** A list of service accounts shown inside a screen ([parent]); a tapped account's detail opens through that screen's navigator. */
class AddressHost(val parent: Screen) {

    /** The screen holding the list: [navigator] is the host that opens modules for [fragment] (null when detached). */
    class Screen(val fragment: BaseFragment) {
        val navigator: Navigator? get() = fragment.getCommListener()
    }
}
