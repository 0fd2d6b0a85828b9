/*
 * Observes values for the registration fragment, with type choosing how each value is read. Types
 * 0 and 3 just advance the step. Type 1 rebuilds the form from a FormResult, may insert extra
 * sections read from a raw JSON resource, seeds preset answers, and renders. Type 2 shows the
 * success dialog with the saved global id. Other types treat the value as an ApiError and route it
 * by request tag and error code. Every branch dismisses the progress dialog first and casts the
 * value, so a value of the wrong type throws ClassCastException.
 */
package registration2

import app.callbacks.AppUtils2
import android.os.Bundle
import androidx.lifecycle.Observer
import app.network.ApiError
import app.billing.texttopay.ConfirmationCallback
import app.callbacks.AppUtils
import app.callbacks.ProgressDialogHolder
import app.billing5.AppHelper as SnackbarUtils
import app.common.DefaultActionListener
import app.dialog.MessageDialogBuilder
import common.DialogLauncher as MessageDialogFragment
import app.efficiency.ListMapper
import localization.ResourceStrings
import store.UtilityDataStore
import app.form.FormResult
import app.form.FormSection
import app.form.ServiceField
import app.auth.MultiFactorAuthDialog
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.passcodeview.PassCodeView
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

class RegistrationObserver(val fragment: RegisterPage2Fragment,val type: Int) : Observer<Any> {

    override fun onChanged(p0: Any) {
        when(type){
            0->{
                val response = p0 as String
                AppUtils2.dismissProgressDialog()
                fragment.moveToNextStep()
            }
            1->{
                val result = p0 as FormResult
                AppUtils2.dismissProgressDialog()
                fragment.savedResponses = result
                val fields = fragment.items
                // The fragment's existing sections are replaced in place with the result's
                // sections.
                fields.clear()
                fields.addAll(result.sections)
                fragment.hasSubForms = result.hasSubForms
                // With result sections [A, B] and a resource holding X and Y, items become [A, X,
                // Y, B]; if result.sections is empty, addAll at index 1 throws
                // IndexOutOfBoundsException.
                if (fragment.hasSubForms){
                    // A resource that fails to parse yields an empty array, so no sections are
                    // inserted.
                    val listJson = try {
                        JSONArray(AppUtils.readRawResource(R.raw.registration_form_new))
                    } catch (e: JSONException) {
                        JSONArray()
                    }
                    val sections = ArrayList<FormSection>(listJson.length())
                    for (i in 0 until listJson.length()){
                        // A missing entry becomes an empty object, giving a section with empty
                        // strings and no fields.
                        val obj = listJson.optJSONObject(i)?: JSONObject()
                        val section = FormSection()

                        FormSection.putString(section.json, "title", obj.optString("title"))
                        FormSection.putString(section.json, "id", obj.optString("id"))
                        FormSection.putString(section.json, "subFormId", obj.optString("subFormId"))
                        FormSection.putString(section.json, "prevId", obj.optString("prevId"))
                        FormSection.putString(section.json, "nextId", obj.optString("nextId"))
                        FormSection.putString(section.json, "action", obj.optString("action"))
                        FormSection.putString(section.json, "className", obj.optString("className"))
                        val array = obj.optJSONArray("data")?: JSONArray()
                        section.fields = ArrayList<ServiceField>(array.length())
                        (0 until array.length()).forEach {
                            section.fields!!.add(ListMapper.mapObject(array.optJSONObject(it)))
                        }
                        section.json = obj

                        sections.add(section)
                    }
                    // The extra sections go right after the first one
                    fields.addAll(1, sections)
                }
                val entryData = fragment.entryData
                entryData.items = result.entryItems
                val exitData = fragment.exitData
                exitData.items = result.exitItems

                // Adapters are built after entry and exit items are set and before preset answers
                // are saved and the form is rendered.
                fragment.initAdapters()
                // Preset answers are seeded from field values compared with "1" ignoring case:
                // disclaimer and checkbox fields save "1" under their own key.
                fields.forEach {
                    it.fields?.forEach { field ->
                        when(field.inputType){
                            "disclaimerControl"->{
                                if(field.value.equals("1",true)){
                                    field.saveResponse(field.key,"1")
                                }
                            }
                            "radiogroup"->{
                                // A radiogroup must have a children list, or the !! throws; each
                                // child marked "1" saves its defaultType under the child's key, so
                                // several marked children give several saved responses.
                                field.children!!.forEach {
                                    if(it.value.equals("1",true)) {
                                        field.saveResponse(it.key, it.defaultType)
                                    }

                                }

                            }
                            "checkbox"->{
                                if(field.value.equals("1",true)){
                                    field.saveResponse(field.key,"1")
                                }
                            }
                        }
                    }

                }
                fragment.renderForm(false)
            }
            2->{
                val response = p0 as String
                AppUtils2.dismissProgressDialog()
                fragment.logAnalyticsEvent(
                    "Register Page 4",
                    "Click_RegisterButton_RegistrationSuccessfull",
                    "REG_00_02_26",
                    ""
                )
                // The header label stays "" when field 16 is absent or its saved value is null.
                var REG_MOBILE_APP_GLOBAL_ID = ""
                val fid_REG_MOBILE_APP_GLOBAL_ID = fragment.findField("16", false)
                if (fid_REG_MOBILE_APP_GLOBAL_ID != null) {
                    REG_MOBILE_APP_GLOBAL_ID = fid_REG_MOBILE_APP_GLOBAL_ID.getSavedResponse().value ?: ""
                }
                // Without a context the dialog is skipped, while the analytics event above has
                // already been logged.
                if(fragment.context != null) {
                    val dialogBuilder = MessageDialogBuilder()
                    dialogBuilder.title = ResourceStrings.getString(R.string.ML_CustomerRegistration)
                    dialogBuilder.message = response
                    dialogBuilder.buttonLabel = fragment.getString(R.string.scm_registration_success_arrow)
                    dialogBuilder.headerLabel = REG_MOBILE_APP_GLOBAL_ID
                    val bundle = dialogBuilder.build()
                    MessageDialogFragment.show(
                        fragment.childFragmentManager,
                        bundle,
                        ConfirmationCallback(fragment, 8)
                    )
                }
            }
            3->{
                val response = p0 as Boolean
                AppUtils2.dismissProgressDialog()
                fragment.moveToNextStep()
            }
            else ->{
                val errorResponse = p0 as ApiError
                AppUtils2.dismissProgressDialog()
                // These two tags with errorCode 0 count as a pass only once isUserValidated is
                // set, which happens below for VALIDATE_USER_ACCOUNT code 1 when sub-forms exist;
                // before that, such an error falls through to the general handling.
                if((errorResponse.requestTag=="GetUserTwoFactorAuthentication"
                ||errorResponse.requestTag=="CreateUserTwoFactorAuthenticationToken")
                    && errorResponse.errorCode==0 && fragment.isUserValidated){
                    fragment.moveToNextStep()
                }else if (errorResponse.requestTag == "VALIDATE_USER_ACCOUNT" && (errorResponse.errorCode == 1
                        || errorResponse.errorCode == 2)
                ) {
                    // Code 2 shows the message and keeps the step; code 1 advances, and also marks
                    // the user validated when sub-forms exist.
                    if (errorResponse.errorCode == 2) {
                        ProgressDialogHolder.showDialog(errorResponse.errorMessage, fragment.requireActivity())
                    } else {
                        if (fragment.hasSubForms) {
                            fragment.isUserValidated = true
                            fragment.moveToNextStep()
                        } else {
                            fragment.moveToNextStep()
                        }
                    }
                } else {
                    // For every other error, the saved responses of fields 18 and 115 are cleared.
                    val REG_MULTI_FACTOR_AUTH =
                        fragment.findField("18", false)
                    REG_MULTI_FACTOR_AUTH?.saveResponse(
                        "18", ""
                    )

                    val REG_MULTI_FACTOR_AUTH_OTP =
                        fragment.findField("115", false)
                    REG_MULTI_FACTOR_AUTH_OTP?.saveResponse(
                        "115",
                        ""
                    )
                    // The list is redrawn except after OTP verify or resend errors.
                    if (errorResponse.requestTag != "VERIFY_OTP_FOR_AUTHENTICATION"
                        && errorResponse.requestTag != "RESEND_OTP_FOR_AUTHENTICATION"
                    ) {
                        fragment.recyclerViewAdapter.notifyDataSetChanged()
                    }
                    if (errorResponse.errorCode == 102 || errorResponse.errorCode == 103) {
                        fragment.activity?.let {
                            SnackbarUtils.showSnackbar(
                                it,
                                errorResponse.errorMessage,
                                -2,
                                fragment.getResourceString(R.string.ML_Retry),
                                DefaultActionListener(24)
                            )
                        }
                    } else if (errorResponse.errorCode == 105) {
                        fragment.performAction(com.aerisweather.aeris.tiles.f_2())
                    } else if (errorResponse.requestTag == "VERIFY_OTP_FOR_AUTHENTICATION") {
                        // The counter is accessed through the class name, so it is shared across
                        // fragment instances and is not reset here; it is incremented before the
                        // compare, so with the default limit of 3 (used when no store or limit is
                        // present) the fourth failure opens the dialog.
                        RegisterPage2Fragment.otpAttemptCount++
                        if (RegisterPage2Fragment.otpAttemptCount > (UtilityDataStore.current?.maxOtpAttempts() ?: 3)) {
                            fragment.enteredOtp = ""
                            fragment.verifyOtpHolder?.let {
                                (it.page.binding.passCodeView as PassCodeView).reset()
                            }
                            // When the fragment has arguments, that same bundle is modified in
                            // place.
                            val args = fragment.arguments ?: Bundle()
                            args.putBoolean("IS_RESEND", false)
                            args.putInt("MULTI_FACT_AUTH", 3)
                            MultiFactorAuthDialog.show(
                                fragment.childFragmentManager,
                                RegistrationCallback(fragment,1),
                                args
                            )
                        } else {
                            fragment.activity?.let {
                                ProgressDialogHolder.showDialog(
                                    errorResponse.errorMessage,
                                    it,
                                    positiveListener = RegistrationListener(fragment, 5)
                                )
                            }
                        }
                    } else if (errorResponse.requestTag == "CREATE_OTP_FOR_AUTHENTICATION" && errorResponse.errorCode == 2) {
                        fragment.moveToNextStep()
                    } else if (errorResponse.requestTag == "RESEND_OTP_FOR_AUTHENTICATION") {
                        fragment.activity?.let {
                            ProgressDialogHolder.showDialog(
                                errorResponse.errorMessage,
                                it
                            )
                        }
                    } else {
                        fragment.activity?.let {
                            ProgressDialogHolder.showDialog(
                                errorResponse.errorMessage,
                                it
                            )
                        }
                    }
                }
            }
        }
    }
}
