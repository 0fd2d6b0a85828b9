/*
 * Handles the buttons and dialog answers of the notification preference screen, picked by the
 * action code fixed at construction. Action 0 is the save path. It checks the high usage
 * thresholds and each enabled contact channel, and then saves, asks for consent, or redraws the
 * channel lists so the errors show. The other codes cancel, retry, record a consent answer or go
 * back. Some of them are wired as dialog or snackbar listeners by this class and by
 * PreferenceObserver, so their meanings must stay in step with those call sites.
 */
package notifications

import android.view.View
import app.analytics.trackUserBehavior
import app.billing5.DialogHelper
import app.callbacks.StringUtils
import app.features.FeatureFlags
import app.preferences.NotificationFeatures
import app.preferences.PreferenceContact
import com.pelnelio.intellismart.dgvcl.R
import password.validation.DataCallback
import password.validation.ListItem
import password.validation.ValidationManager

internal class PreferenceClickListener(private val fragment: NotificationPreferenceFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        with(fragment) {
            when (action) {
                0 -> {
                    // The threshold callbacks set this flag directly, while each channel check
                    // below ANDs into it, so one failing channel entry leaves it false.
                    var isValidated = true
                    // Threshold inputs are only validated for high usage alerts
                    if (isHighUsageAlert) {
                        val validationManager = ValidationManager(requireContext())
                        // A threshold failure clears the flag, and a success still clears it and
                        // shows a dialog when no threshold field holds a value.
                        validationManager.listener = object : DataCallback {
                            override fun onValidationFailure(validationResults: ArrayList<String>) {
                                isValidated = false
                            }

                            override fun onValidationSuccess(validationSuccess: ArrayList<String>) {
                                if (!hasThresholdValue) {
                                    isValidated = false
                                    DialogHelper.showDialog(getResourceString(R.string.ML_Enter_Threshold_Value), requireActivity())
                                } else {
                                    isValidated = true
                                }
                            }
                        }
                        val validations = ArrayList<ListItem>(0)

                        // The generic field is the starting value, and each service's fields are
                        // ORed in, so a value in any single field counts. For example, with
                        // serviceTypes ["E","W"] and only the alternate water field filled, the
                        // result is true.
                        hasThresholdValue = (StringUtils.hasValue(StringUtils.nullToEmpty(thresholdField?.getMaskedValue())))
                        // Service codes other than E, G and W add neither a value check nor a
                        // validator.
                        for (item in serviceTypes) {
                            when (item) {
                                "E" -> {
                                    hasThresholdValue = (hasThresholdValue || StringUtils.hasValue(StringUtils.nullToEmpty(electricityThresholdField?.getMaskedValue())))
                                    electricityThresholdField?.validator?.let { validations.add(it) }
                                }
                                "G" -> {
                                    hasThresholdValue = (hasThresholdValue || StringUtils.hasValue(StringUtils.nullToEmpty(gasThresholdField?.getMaskedValue())))
                                    gasThresholdField?.validator?.let { validations.add(it) }
                                }
                                "W" -> {
                                    // Water has two fields: either one counts as a value, and the
                                    // validators of both are added.
                                    hasThresholdValue = (hasThresholdValue || StringUtils.hasValue(StringUtils.nullToEmpty(waterAltThresholdField?.getMaskedValue())) || StringUtils.hasValue(StringUtils.nullToEmpty(waterThresholdField?.getMaskedValue())))
                                    waterThresholdField?.validator?.let { validations.add(it) }
                                    waterAltThresholdField?.validator?.let { validations.add(it) }
                                }
                            }
                        }
                        // The generic threshold validator is added after all the per-service
                        // validators.
                        thresholdField?.validator?.let {
                            validations.add(it)
                        }
                        validationManager.setValidations(validations)
                    }
                    // Each channel is validated when it has a value or its switch is on
                    if (FeatureFlags.isEnabled("MyAccount.Settings.Email")) {
                        // Entry [0] must exist and binding must be non-null, or this throws. The
                        // channel is checked only when its first entry has text or its switch is
                        // on.
                        if ((emailPreferences[0] as PreferenceContact).value.isNotEmpty() || binding!!.switchEmail.isChecked) {
                            for (entry in emailPreferences) {
                                // validate is called before isValidated in the &&, so every entry
                                // runs its own check and shows its error even after an earlier
                                // entry failed.
                                isValidated = (entry as PreferenceContact).validate(view!!.context) && isValidated
                            }
                        }
                    }
                    if (NotificationFeatures.isTextEnabled(moduleId)) {
                        if ((textPreferences[0] as PreferenceContact).value.isNotEmpty() || binding!!.switchText.isChecked) {
                            for (entry in textPreferences) {
                                isValidated = (entry as PreferenceContact).validate(view!!.context) && isValidated
                            }
                        }
                    }
                    if (NotificationFeatures.isIvrEnabled(moduleId)) {
                        if ((ivrPreferences[0] as PreferenceContact).value.isNotEmpty() || binding!!.switchIvr.isChecked) {
                            for (entry in ivrPreferences) {
                                isValidated = (entry as PreferenceContact).validate(view!!.context) && isValidated
                            }
                        }
                    }

                    if (FeatureFlags.isEnabled("Notification.Whatsapp")) {
                        if ((whatsAppPreferences[0] as PreferenceContact).value.isNotEmpty() || binding!!.switchWhatsApp.isChecked) {
                            for (entry in whatsAppPreferences) {
                                isValidated = (entry as PreferenceContact).validate(view!!.context) && isValidated
                            }
                        }
                    }
                    if (isValidated) {
                        // Only the text, IVR and WhatsApp switches are compared with their initial
                        // states. A change to any of them opens the consent dialog instead of
                        // saving.
                        if ((binding!!.switchText.isChecked == initialTextChecked && binding!!.switchIvr.isChecked == initialIvrChecked &&
                                    binding!!.switchWhatsApp.isChecked == initialWhatsAppChecked)) {
                            // Even when no switch changed, a screen that needs consent shows the
                            // dialog and returns when text or IVR is enabled for this module.
                            if (requiresConsent) {
                                if (NotificationFeatures.isTextEnabled(moduleId) || NotificationFeatures.isIvrEnabled(moduleId)) {
                                    showConsentDialog()
                                    return
                                }
                            }
                            if (isHighUsageAlert) {
                                saveHighUsageAlert()
                            } else {
                                updatePreferences()
                            }
                        } else {
                            showConsentDialog()
                        }

                    } else {
                        // On a failed check, all four adapters are notified so their rows are
                        // bound again after validate has run.
                        emailPreferenceAdapter.notifyDataSetChanged()
                        textPreferenceAdapter.notifyDataSetChanged()
                        ivrPreferenceAdapter.notifyDataSetChanged()
                        whatsAppPreferenceAdapter.notifyDataSetChanged()
                    }
                }
                1 -> {
                    // Cancel logs the analytics event before it leaves the screen.
                    trackUserBehavior("Account", "Notification Preferences", "Click_CancelButton_CancelProcess_NotificationPreferences", "ACC_01_04_64")
                    goBack()

                }
                2 -> {
                    // The consent flag is set before saving, so the save that follows sees it.
                    isConsentAccepted = true
                    if (isHighUsageAlert) {
                        saveHighUsageAlert()
                    } else {
                        updatePreferences()
                    }

                }
                3 -> {
                    // Asks the user to confirm disagreeing: OK maps to code 7 and Cancel maps to
                    // code 8, which falls to the else branch and shows the consent dialog again.
                    DialogHelper.showDialog(getResourceString(R.string.ML_DisagreeConfirmation), requireActivity(), isCancelable = true, positiveButtonText = getResourceString(R.string.ML_Others_Span_OK), positiveListener = PreferenceClickListener(this, 7), negativeButtonText = getResourceString(R.string.ML_OTP_Btn_Cancel), negativeListener = PreferenceClickListener(this, 8))

                }
                4 -> {
                    // Code 4 is the snackbar Retry from PreferenceObserver, and it calls
                    // updatePreferences whatever the value of isHighUsageAlert.
                    updatePreferences()
                }
                5 -> {
                    // Codes 5 and 6 are the positive buttons of the success dialogs in
                    // PreferenceObserver.
                    goBack()
                }
                6 -> {
                    goBack()
                }
                7 -> {
                    // Code 7 is a confirmed disagreement, so the preferences are saved with
                    // consent set to false.
                    isConsentAccepted = false
                    updatePreferences()
                }
                else -> {
                    showConsentDialog()
                }
            }
        }
    }
}
