package app.menu

import androidx.fragment.app.Fragment

/** The side menu's legal links row reports to this: the fragment that opens the legal screen or logs out. */
interface LegalLinkListener {
    val fragment: Fragment
}
