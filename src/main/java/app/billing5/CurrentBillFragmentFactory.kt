package app.billing5

import android.os.Bundle
import androidx.fragment.app.Fragment
import app.billing2.CurrentBillFragment

/** Makes the current-bill screen for the billing tab. */
object CurrentBillFragmentFactory {

    /** A new CurrentBillFragment with a copy of [args] as its arguments. */
    @JvmStatic
    fun createFragmentWithArgs(args: Bundle?): Fragment =
        CurrentBillFragment().apply { arguments = Bundle().apply { args?.let { putAll(it) } } }
}
