/*
 * Handles clicks on the second energy-assistance form page, choosing the action by the type passed
 * in. Type 0 hands the fragment's mediaHelper to the hosting EnergyAssistanceFormActivity and goes
 * back to FORM_ONE. Type 1 validates the page's inputs in order and, only if all of them pass,
 * hands over mediaHelper and moves on to FORM_THREE. Any other type opens the household-income
 * picker. Both navigations cast the activity, so the fragment must be hosted by
 * EnergyAssistanceFormActivity.
 */
package app.efficiency2

import android.text.TextUtils
import android.view.View
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity
import dialog.ActivityResult
import dialog.IncomeDialog
import selection.SelectionCallback
import utils.hideKeyboard
import validation.ValidationListener
import password.validation.ValidationManager

/**
 * Click handler for [EnergyAssistanceFormTwoFragment]; type selects the action.
 */
class FormClickListener(private val fragment: EnergyAssistanceFormTwoFragment, private val type: Int) : View.OnClickListener {
    override fun onClick(view: View) {
        when (type) {
            0 -> {
                (fragment.activity as EnergyAssistanceFormActivity).mediaHelper = fragment.mediaHelper
                fragment.listener?.navigate(null, "FORM_ONE")
            }

            1 -> {
                hideKeyboard(view)
                // Only a validation success callback sets this to true, and each stage clears it
                // first. The flag is read right after setValidationArray, so a stage counts as
                // passed only if its success callback has run by then.
                var isResponseSuccess = false

                val activity = fragment.activity
                // A missing activity or first input leaves the flag false, and the click ends at
                // the check below.
                if (activity != null && fragment.firstInput != null) {
                    ValidationManager(activity).apply {
                        listener = object : ValidationListener() {
                            override fun onValidationSuccess() {
                                isResponseSuccess = true
                            }
                        }
                        setValidationArray(*arrayOf(fragment.firstInput!!.validator))
                    }
                }

                if (isResponseSuccess) {
                    isResponseSuccess = false

                    val secondActivity = fragment.activity
                    if (secondActivity != null && fragment.secondInput != null) {
                        ValidationManager(secondActivity).apply {
                            listener = object : ValidationListener() {
                                override fun onValidationSuccess() {
                                    isResponseSuccess = true
                                }
                            }
                            setValidationArray(*arrayOf(fragment.secondInput!!.validator))
                        }
                    }
                } else {
                    return
                }

                if (isResponseSuccess) {
                    isResponseSuccess = false

                    // If the activity is gone at this stage, the flag stays false and no
                    // navigation happens.
                    fragment.activity?.let {
                        // The third input is optional: when its text is empty or absent it passes
                        // without validation, and when it is filled it must validate.
                        if (!TextUtils.isEmpty(fragment.thirdInput?.editText?.text)) {
                            ValidationManager(it).apply {
                                listener = object : ValidationListener() {
                                    override fun onValidationSuccess() {
                                        isResponseSuccess = true
                                    }
                                }
                                setValidationArray(*arrayOf(fragment.thirdInput!!.validator))
                            }
                        } else {
                            isResponseSuccess = true
                        }
                    }
                } else {
                    return
                }

                if (isResponseSuccess) {
                    (fragment.activity as EnergyAssistanceFormActivity).mediaHelper = fragment.mediaHelper
                    fragment.listener?.navigate(null, "FORM_THREE")
                }
            }

            else -> {
                // Opens the income picker over the fragment's incomeOptions, and the choice comes
                // back through SelectionCallback. The cast requires mediaHelper's launcher to be
                // an ActivityResult.
                val dialog = IncomeDialog().apply {
                    title = fragment.getResourceString(R.string.ML_lowincome_Householdinc)
                }
                dialog.configure(
                    source = fragment.incomeOptions,
                    onSelect = SelectionCallback(fragment, 2),
                    activityResult = fragment.mediaHelper.launcher as ActivityResult
                )
                dialog.show(fragment.childFragmentManager)
            }
        }
    }
}
