package app.contact.ui

import androidx.fragment.app.Fragment

/** The screen that asks for the MFA code during sign-in (step cells in a list). */
open class MfaFragment : Fragment()
