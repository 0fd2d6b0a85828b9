/*
 * Turns values emitted for the energy assistance screen into list data or navigation, depending on
 * `kind`. When `kind` is 0, the value must be an `EnergyAssistanceParser`, and its options,
 * rebates and programs are appended as `DialogTags(name, code)` to the owner fragment's three item
 * lists. Any other `kind` expects a JSON string: the first entry of `objListLIHEAPMessage` decides
 * whether to open the form at `FORM_ONE` or to show its `Message` in a dialog. Both paths dismiss
 * the progress dialog before reading the data.
 */
package app.efficiency2

import androidx.lifecycle.Observer
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity
import ib.DialogTags
import app.efficiency.EnergyAssistanceParser
import org.json.JSONArray
import org.json.JSONObject
import app.callbacks.AppUtils2
import app.billing5.DialogHelper
import utils.localized

class EnergyAssistanceObserver(val owner: EnergyAssistanceFragment, val kind: Int) : Observer<Any?> {
    override fun onChanged(t: Any?) {
        when (kind) {
            0 -> {
                // The `as` cast throws if the emitted value is not an `EnergyAssistanceParser`.
                var data = t as EnergyAssistanceParser
                AppUtils2.dismissProgressDialog()
                var options = data.options
                // A null list gives the range `0 until 0`, so nothing is added. A null element
                // still adds a tag with an empty name and code. Each emission appends to the
                // owner's lists without clearing them first.
                for (i in 0 until (options?.size ?: 0)) {
                    var option = options?.get(i)
                    owner.assistanceItems.add(DialogTags(option?.name ?: "", option?.code ?: ""))
                }
                var rebates = data.rebates
                for (i in 0 until (rebates?.size ?: 0)) {
                    var rebate = rebates?.get(i)
                    owner.rebateItems.add(DialogTags(rebate?.name ?: "", rebate?.code ?: ""))
                }
                var programs = data.programs
                for (i in 0 until (programs?.size ?: 0)) {
                    var program = programs?.get(i)
                    owner.programItems.add(DialogTags(program?.name ?: "", program?.code ?: ""))
                }
            }
            else -> {
                var response = t as String
                AppUtils2.dismissProgressDialog()
                // `JSONObject` throws `JSONException` if the response text is not a JSON object.
                var obj = JSONObject(response)
                var objListLIHEAPMessage: JSONArray? = obj.optJSONArray("objListLIHEAPMessage")
                // A missing array, a missing first element or a missing key all leave `Status` as
                // `""`, which leads to the dialog branch. The comparison with `"1"` ignores case.
                var Status = objListLIHEAPMessage?.optJSONObject(0)?.optString("Status") ?: ""
                var Message = objListLIHEAPMessage?.optJSONObject(0)?.optString("Message") ?: ""
                var RebateProgram: JSONArray? = obj.optJSONArray("RebateProgram")
                if (Status.equals("1", true)) {
                    owner.startActivity(
                        EnergyAssistanceFormActivity.createIntent(
                            owner.requireContext(),
                            "FORM_ONE",
                            null
                        )
                    )
                } else {
                    // If the fragment has no activity, no dialog is shown.
                    owner.activity?.let {
                        DialogHelper.showDialog(Message, it, owner.getString(R.string.Common_Message).localized);
                    }

                }
            }
        }
    }
}
