package app.listener

import androidx.fragment.app.FragmentResultListener

/** Receives the result a chooser screen sets (e.g. the chosen address under "choose_address"). */
fun interface ClickListener2 : FragmentResultListener
