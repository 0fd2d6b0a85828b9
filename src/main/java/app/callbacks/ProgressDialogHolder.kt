package app.callbacks

import android.app.AlertDialog
import android.view.View
import android.widget.TextView
import com.pelnelio.scm.application.widget.SCMButton

class ProgressDialogHolder {
    companion object

    lateinit var alertDialog: AlertDialog
    var headerView: View? = null
    var headerText: TextView? = null
    var bodyView: View? = null
    lateinit var message: TextView
    var footerView: View? = null
    var primaryText: TextView? = null
    var secondaryText: TextView? = null
    var tertiaryText: TextView? = null
    var actionButton: SCMButton? = null
    var listener: DialogListener? = null
}
