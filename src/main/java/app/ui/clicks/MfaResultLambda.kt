/*
 * Handles MfaData results for MfaStep1Fragment, imported here as ThermostatActivityFragment. Every
 * mode dismisses the progress dialog first. Mode 0 either returns the data to the calling activity
 * or moves on, mode 1 passes the data to handleMfaData, and any other mode goes straight to the
 * next step.
 */
package app.ui.clicks

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.LinearLayout
import app.callbacks.AppUtils2
import app.callbacks.StringUtils
import app.config.MfaData
import app.layout.MfaStepsBinding
import auth.MfaStep1Fragment as ThermostatActivityFragment

class MfaResultLambda(private val f: ThermostatActivityFragment, private val mode: Int) : (MfaData) -> Unit {

    override fun invoke(data: MfaData) {
        when (mode) {
            0 -> {
                AppUtils2.dismissProgressDialog()
                // The data is returned only when the fragment's stored mfaData has both a primary
                // and a secondary contact; if either is blank, the flow goes to proceedToNextStep
                // instead.
                if (StringUtils.isBlank(f.mfaData?.primaryContact) || StringUtils.isBlank(f.mfaData?.secondaryContact)) {
                    f.proceedToNextStep()
                    return
                }
                val binding: MfaStepsBinding = f.binding
                val rootView: LinearLayout = binding.llStep1 as LinearLayout
                StringUtils.hide(rootView)

                val intent = Intent()
                val bundle = Bundle()
                bundle.putParcelable("MFA_DATA", data)
                intent.putExtras(bundle)
                f.activity?.setResult(Activity.RESULT_OK, intent)
                f.activity?.finish()
            }

            1 -> {
                AppUtils2.dismissProgressDialog()
                f.handleMfaData(data)
            }

            else -> {
                AppUtils2.dismissProgressDialog()
                f.proceedToNextStep()
            }
        }
    }
}
