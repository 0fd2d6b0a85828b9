package app.efficiency2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.base.BaseFragment
import app.base.ToolbarConfig
import com.pelnelio.intellismart.dgvcl.R

/** The paperless billing screen (module "BILLING_PAPERLESS"): its layout under the paperless bill title. */
class PaperlessBillingFragment : BaseFragment() {

    override fun getToolbarConfig(): ToolbarConfig =
        createBackToolbar(title = getLabel(R.string.ML_SETTING_Lbl_Paperless_Bill))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_paperless_billing, container, false)
}
