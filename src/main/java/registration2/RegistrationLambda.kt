/*
 * Acts as a function object whose type picks one of three handlers for results delivered to the
 * registration fragment. Type 0 takes a RegistrationState, stores it, and either advances or shows
 * an invalid-account message. Type 1 takes a string after a code resend, confirms the resend and
 * restarts the resend timer. Any other type takes a Boolean, hides the keyboard, advances, and
 * fills and locks form fields from the stored state. Each handler dismisses the progress dialog
 * first and casts p to the type it expects, so an argument of the wrong type throws
 * ClassCastException.
 */
package registration2

import app.callbacks.AppUtils2
import app.callbacks.AppUtils
import app.callbacks.ProgressDialogHolder
import app.callbacks.StringUtils
import app.form.PhoneFieldData
import app.form.RegistrationState
import app.form.ServiceField
import com.pelnelio.intellismart.dgvcl.R
import org.json.JSONException

class RegistrationLambda(val fragment: RegisterPage2Fragment, val type: Int) : (Any) -> Unit {
    override operator fun invoke(p: Any) {
        when(type){
            0->{
                val state = p as RegistrationState
                AppUtils2.dismissProgressDialog()
                // The state is stored before the validity check, so fragment.registrationState
                // also holds a rejected state.
                fragment.registrationState = state
                if(state.valid) fragment.moveToNextStep()
                else ProgressDialogHolder.showDialog(fragment.getResourceString(R.string.ML_Invalid_Selected_Account),fragment.requireActivity())
            }
            1->{
                val response = p as String
                AppUtils2.dismissProgressDialog()
                // If the fragment has no activity, the confirmation is skipped, but the timer
                // below is still restarted.
                fragment.getActivity()?.let {
                    ProgressDialogHolder.showDialog(
                        fragment.getResourceString(R.string.ML_Code_Resent),
                        it
                    )
                }
                // The null-safe chain restarts nothing when there is no resend holder or page.
                fragment.resendOtpHolder?.page?.restartTimer()
            }
            else -> {
                val response = p as Boolean
                AppUtils2.dismissProgressDialog()
                // All of the field prefill, including moveToNextStep, runs only while an activity
                // is attached; the analytics event at the end is logged either way.
                fragment.getActivity()?.let {
                    StringUtils.hideKeyboard(null, it)
                    // The step advances before the fields are filled; the updates below reach the
                    // fields through findField.
                    fragment.moveToNextStep()
                    fragment.registrationState?.let {
                        // accountType is compared with "2" ignoring case; only in that case is
                        // field 156 given the customer name and locked.
                        if (it.accountType.equals("2",true)) {
                            val registrationName: ServiceField? =
                                fragment.findField("156", false)
                            registrationName?.saveResponse(
                                registrationName.key,
                                RegistrationState.formatValue(it.customerName) ?: ""
                            )
                            registrationName?.enabled = false
                        }
                        val REG_ACCOUNT_NUM_SELECT: ServiceField? =
                            fragment.findField("137", false)
                        // For accountType "2" the alternate account number is saved, otherwise the
                        // primary one; a null from formatValue becomes "".
                        REG_ACCOUNT_NUM_SELECT?.saveResponse(
                            REG_ACCOUNT_NUM_SELECT.key,
                            RegistrationState.formatValue(
                                if (it.accountType.equals(
                                        "2",true
                                    )
                                ) it.alternateAccountNumber
                                else it.accountNumber
                            ) ?: ""
                        )
                        REG_ACCOUNT_NUM_SELECT?.enabled = false
                        val REG_CUS_NAME: ServiceField? = fragment.findField("138", false)
                        // Field 138 receives the customer name whatever the account type.
                        REG_CUS_NAME?.saveResponse(REG_CUS_NAME.key, RegistrationState.formatValue(it.customerName) ?: "")
                        REG_CUS_NAME?.enabled = false
                        val REG_CON_REF_NO: ServiceField? = fragment.findField("157", false)
                        if (REG_CON_REF_NO != null) {
                            // Starts from the data the field already holds; the phone number is
                            // set on the object and also put into its json, because the json
                            // string is what gets saved.
                            val parsedFormData: PhoneFieldData =
                                AppUtils.parsePhoneRegistrationData(REG_CON_REF_NO)
                            // Falls back to the alternate mobile number when the primary one is
                            // empty.
                            parsedFormData.phoneNumber = RegistrationState.formatValue(
                                if (StringUtils.isEmpty(it.mobileNumber)) it.alternateMobileNumber else it.mobileNumber
                            ) ?: ""
                            // If put throws a JSONException, it is printed and the field is still
                            // saved with the json as it stood.
                            try {
                                parsedFormData.json?.put("phoneNumber", parsedFormData.phoneNumber)
                            } catch (ex: JSONException) {
                                ex.printStackTrace()
                            }
                            REG_CON_REF_NO.saveResponse(
                                REG_CON_REF_NO.key,
                                parsedFormData.json.toString()
                            )
                            REG_CON_REF_NO.enabled = false
                        }
                        // When the global id formats to a non-empty value, field 16 saves and
                        // locks it; otherwise the field is locked with no value written.
                        if(StringUtils.isNotEmpty(RegistrationState.formatValue(it.globalId))) {
                            val REG_MOBILE_APP_GLOBAL_ID: ServiceField? =
                                fragment.findField("16", false)
                            REG_MOBILE_APP_GLOBAL_ID?.saveResponse(
                                REG_MOBILE_APP_GLOBAL_ID.key,
                                RegistrationState.formatValue(it.globalId) ?: ""
                            )
                            REG_MOBILE_APP_GLOBAL_ID?.enabled = false
                        }else{
                            val REG_MOBILE_APP_GLOBAL_ID: ServiceField? =
                                fragment.findField("16", false)
                            REG_MOBILE_APP_GLOBAL_ID?.enabled = false
                        }
                        val REG_MOBILE_NO: ServiceField? =
                            fragment.findField("95", false)
                        // Field 95 gets the mobile number (falling back to the alternate) for
                        // mobile registration, and the global id otherwise.
                        if(fragment.isMobileRegistration) {
                            REG_MOBILE_NO?.saveResponse(
                                REG_MOBILE_NO.key,
                                RegistrationState.formatValue(
                                    if (StringUtils.isEmpty(it.mobileNumber)) it.alternateMobileNumber else it.mobileNumber
                                ) ?:""
                            )
                        }else{
                            REG_MOBILE_NO?.saveResponse(
                                REG_MOBILE_NO.key,
                                RegistrationState.formatValue(it.globalId) ?: ""
                            )
                        }
                        REG_MOBILE_NO?.enabled = false
                    }

                }

                fragment.logAnalyticsEvent(
                    "Register Page 3",
                    "Click_NextButton_OpenUserDetailsForm",
                    "REG_00_01_20"
                )
            }
        }
    }
}
