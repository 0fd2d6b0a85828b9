/*
 * Handles clicks on the energy assistance address form. The mode is fixed by which constructor is
 * used. In mode 0 the click adds a form section and reports the insertion to the list. In mode 1
 * the click checks the required items in every section, then runs the address line, primary
 * number, alternate number and email fields through `ValidationManager`, stopping at the first
 * step that does not pass. Only after every step passes does it write the sections back into
 * `formData`, give `formData` to the hosting activity as `contentHelper` and navigate to
 * `FORM_TWO`.
 */
package app.efficiency2

import app.form.list.FamilyMemberAdapter as AddFamilyMemberAdapter
import android.text.TextUtils
import android.view.View
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity
import app.callbacks.StringUtils
import password.validation.ValidationManager
import app.util2.EnergyAssistanceFormBinding

class FormClickListener2(val mode: Int, val binding: EnergyAssistanceFormBinding, val fragment: EnergyAssistanceAddressFragment) : View.OnClickListener {

    /**
     * Only the argument order separates the two secondary constructors. Passing the fragment first
     * gives mode 0 (add a section). Passing the binding first gives mode 1 (validate and
     * continue).
     */
    constructor (fragment: EnergyAssistanceAddressFragment, binding: EnergyAssistanceFormBinding) : this(0, binding, fragment)
    constructor (binding: EnergyAssistanceFormBinding, fragment: EnergyAssistanceAddressFragment) : this(1, binding, fragment)

    override fun onClick(p0: View?) {
        when (mode) {
            0 -> {
                fragment.initFormData()
                // The position `size - 1` is the last section. If there are 3 sections after
                // `initFormData`, position 2 is reported as inserted.
                var currentSize = fragment.formData.sections.size
                binding.recyclerView.adapter?.notifyItemInserted(currentSize - 1)
            }
            else -> {
                StringUtils.hideKeyboard(p0)
                // This cast throws if the list's adapter is null or is not an
                // `AddFamilyMemberAdapter`.
                var adapter = binding.recyclerView.adapter as AddFamilyMemberAdapter
                var sections = adapter.getItems()
                for (item in sections) {
                    var flag = false
                    // Because of `break`, only the first empty required item in a section gets
                    // `showError`. The method then returns at the first section that has an error,
                    // so later sections are not marked.
                    for (i in item.items) {
                        if (i.required && TextUtils.isEmpty(i.value)) {
                            i.showError = true
                            flag = true;
                            break;
                        }
                    }
                    if (flag) {
                        // `binding!!` throws if the fragment's view binding has already been
                        // cleared.
                        fragment.binding!!.scrollView.scrollTo(0, 0);
                        binding.recyclerView.adapter?.notifyDataSetChanged()
                        return;
                    }
                }

                // Each step continues only once its validation has passed
                var flag = false
                // Unlike the next three fields, the address line is always validated. A null
                // activity or a null address field leaves `flag` false, so the click ends without
                // navigating.
                fragment.activity?.let { activity ->
                    fragment.addressLineOneField?.let { addressLine ->
                        val validationManager = ValidationManager(activity)
                        validationManager.listener = object : ValidationManager.ValidationListener {
                            override fun onValidationSuccess() {
                                flag = true
                            }

                            // The failure callback does nothing, so `flag` stays false and the
                            // click stops at this step.
                            override fun onValidationFailure(ruleType: ValidationManager.RuleType,
                                errorMesage: String) {
                            }
                        }

                        validationManager.setValidationArray(addressLine.validator)
                    }
                }
                if (!flag) {
                    return
                }
                // Optional fields are validated only when they have text
                flag = false
                fragment.activity?.let { activity ->
                    val phoneNumber = fragment.primaryNumberField
                    // An empty or null phone field skips validation and counts as passed. A null
                    // activity, however, leaves `flag` false.
                    if (phoneNumber != null && !TextUtils.isEmpty(phoneNumber.getEditText().text)) {
                        val validationManager = ValidationManager(activity)
                        validationManager.listener = object : ValidationManager.ValidationListener {
                            override fun onValidationSuccess() {
                                flag = true
                            }

                            override fun onValidationFailure(ruleType: ValidationManager.RuleType,
                                errorMesage: String) {
                            }
                        }
                        validationManager.setValidationArray(phoneNumber.validator)
                    } else {
                        flag = true
                    }
                }
                if (!flag) {
                    return
                }
                flag = false
                fragment.activity?.let { activity ->
                    val alternateNumberField = fragment.alternateNumberField
                    // This uses the same rule as the primary number: an empty or null alternate
                    // number passes without validation.
                    if (alternateNumberField != null && !TextUtils.isEmpty(alternateNumberField.getEditText().text)) {
                        val validationManager = ValidationManager(activity)
                        validationManager.listener = object : ValidationManager.ValidationListener {
                            override fun onValidationSuccess() {
                                flag = true
                            }

                            override fun onValidationFailure(ruleType: ValidationManager.RuleType,
                                errorMesage: String) {
                            }
                        }
                        validationManager.setValidationArray(alternateNumberField.validator)
                    } else {
                        flag = true
                    }
                }
                if (!flag) {
                    return
                }
                flag = false
                fragment.activity?.let { activity ->
                    val emailField = fragment.emailField
                    // An empty or null email passes. Text that is present must pass the field's
                    // own validator.
                    if (emailField != null && !TextUtils.isEmpty(emailField.getEditText().text)) {
                        val validationManager = ValidationManager(activity)
                        validationManager.listener = object : ValidationManager.ValidationListener {
                            override fun onValidationSuccess() {
                                flag = true
                            }

                            override fun onValidationFailure(ruleType: ValidationManager.RuleType,
                                errorMesage: String) {
                            }
                        }
                        validationManager.setValidationArray(emailField.validator)
                    } else {
                        flag = true
                    }
                }

                if (!flag) {
                    return
                }
                // The sections are written back only after every step has passed, so a failed
                // click leaves `formData` unchanged.
                fragment.formData.sections = sections
                (fragment.activity as EnergyAssistanceFormActivity).contentHelper = fragment.formData
                // If `getCommListener()` returns null, the data is saved but no navigation
                // happens.
                fragment.getCommListener()?.navigate(null, "FORM_TWO");
            }
        }
    }
}
