package app.billing

import android.os.Bundle
import androidx.fragment.app.FragmentManager
import common.DialogLauncher

/** Shows the app's message dialog (arguments from MessageDialogBuilder.build()) over a screen. */
object MessageDialogLauncher {

    @JvmStatic
    fun show(fragmentManager: FragmentManager, args: Bundle) = DialogLauncher.showDialog(fragmentManager, args)
}
