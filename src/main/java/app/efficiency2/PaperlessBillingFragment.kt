package app.efficiency2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import app.base.BaseFragment
import app.base.ToolbarConfig
import com.google.android.material.textfield.TextInputLayout
import com.pelnelio.intellismart.dgvcl.R

/** The paperless billing screen (module "BILLING_PAPERLESS"): its layout under the paperless bill title. */
class PaperlessBillingFragment : BaseFragment() {

    /** Told when the user submits the paperless choice. */
    fun interface EnrollmentListener {
        fun onEnrollmentChanged(type: String, checked: Boolean, email: String, fragment: PaperlessBillingFragment)
    }

    /** The enrol switch (checked = paperless) and the e-mail the bill goes to. */
    var enrollSwitch: CompoundButton? = null
    var emailInput: TextInputLayout? = null

    /** Told on submit, before the screen closes. */
    var listener: EnrollmentListener? = null

    /** Whether submitting closes this screen. */
    var closeOnSubmit: Boolean = false

    override fun getToolbarConfig(): ToolbarConfig =
        createBackToolbar(title = getResourceString(R.string.ML_SETTING_Lbl_Paperless_Bill))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_paperless_billing, container, false)
}
