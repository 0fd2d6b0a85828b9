package app.profile4

import androidx.fragment.app.Fragment

/** A content screen whose request answers with a message (CallbackHandler's default kind shows it over this screen). */
class ContentFragment : Fragment()
