/*
 * Shows an address form for energy assistance. On view creation it sends a request for the
 * applicant's household data through the view model's service. It then takes the form model from
 * the hosting EnergyAssistanceFormActivity, or builds a new address section, and binds the
 * layout's inputs to that model. Each input is wrapped in an InputFieldController whose text is
 * seeded from formData. Typed fields report edits through a FormTextWatcher with a per-field
 * index, while the city, state and country fields get an arrow icon and a click listener. The
 * binding exists only between onCreateView and onDestroyView.
 */
package app.efficiency2

import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.efficiency.view.EnergyAssistanceFormActivity
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.efficiency.AddressFormItem
import app.efficiency.AddressFormSection
import app.util2.EnergyAssistanceFormBinding
import formdata.EnergyAssistanceFormData
import validators.LengthValidation
import validators.MessageValidator
import app.address.AddressStore
import compat.ColorResolver
import icons.IconStyle
import localization.ResourceStrings
import app.callbacks.UiUtils
import app.callbacks.AppUtils
import app.callbacks.UserSession
import app.callbacks.StringUtils
import app.efficiency.viewmodel.EfficiencyViewModel
import app.viewmodel.ViewModelResolver
import app.form.list.FamilyMemberAdapter
import app.ui.decoration.ListDividerDecoration
import app.ui.inputfield.InputFieldController
import java.util.HashMap

/**
 * Must be hosted by EnergyAssistanceFormActivity: onViewCreated casts activity to that type
 * without a check, so any other host, or no activity at all, makes the cast throw.
 */
class EnergyAssistanceAddressFragment : BaseFragment() {

    /**
     * Assigned only in initViewModel; because it is lateinit, reading it in onViewCreated before
     * that assignment throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: EfficiencyViewModel
    /**
     * Starts as an empty model. onViewCreated either replaces it with the activity's contentHelper
     * or appends one address section through initFormData. Its sections list is what
     * FamilyMemberAdapter receives.
     */
    @JvmField var formData = EnergyAssistanceFormData()
    companion object {
        // @JvmField makes INITIAL_STATE a static field on the fragment class for Java callers,
        // instead of a getter on the companion object.
        @JvmField
        val INITIAL_STATE = 0
    }

    /**
     * Back-style toolbar titled with the ML_Registration string.
     */
    override fun getToolbarConfig(): ToolbarConfig = createBackToolbar(
        getResourceString(R.string.ML_Registration)
    )

    override fun setupAdapters() {

    }

    override fun initViewModel() {
        // Asks a ViewModelResolver built over this fragment for an EfficiencyViewModel; the
        // service call in onViewCreated goes through the result.
        viewModel = ViewModelResolver(this).resolve(EfficiencyViewModel::class.java)
    }

    // Adds one empty family member row to the form data.
    fun initFormData() {
        // Builds nine AddressFormItem entries, all with empty values. Address line one, zip code,
        // city, state and country are required, while line two, primary number, alternate number
        // and email are optional.
        val listItemMailAddressLineOne = AddressFormItem()
        listItemMailAddressLineOne.required = true
        listItemMailAddressLineOne.value = ""

        val listItemMailAddressLineTwo = AddressFormItem()
        listItemMailAddressLineTwo.required = false
        listItemMailAddressLineTwo.value = ""

        val listItemMailZipCode = AddressFormItem()
        listItemMailZipCode.required = true
        listItemMailZipCode.value = ""

        val listItemMailCity = AddressFormItem()
        listItemMailCity.required = true
        listItemMailCity.value = ""

        val listItemMailState = AddressFormItem()
        listItemMailState.required = true
        listItemMailState.value = ""

        val listItemMailCountry = AddressFormItem()
        listItemMailCountry.required = true
        listItemMailCountry.value = ""

        val listItemMailPrimaryNumber = AddressFormItem()
        listItemMailPrimaryNumber.required = false
        listItemMailPrimaryNumber.value = ""

        val listItemMailAltPrimaryNumber = AddressFormItem()
        listItemMailAltPrimaryNumber.required = false
        listItemMailAltPrimaryNumber.value = ""

        val listItemMailEmailAddress = AddressFormItem()
        listItemMailEmailAddress.required = false
        listItemMailEmailAddress.value = ""

        // The items enter the single AddressFormSection in the order built above, so anything
        // reading them by position sees line one first and email last.
        val listAddressFormSection = AddressFormSection()
        listAddressFormSection.items.add(listItemMailAddressLineOne)
        listAddressFormSection.items.add(listItemMailAddressLineTwo)
        listAddressFormSection.items.add(listItemMailZipCode)
        listAddressFormSection.items.add(listItemMailCity)
        listAddressFormSection.items.add(listItemMailState)
        listAddressFormSection.items.add(listItemMailCountry)
        listAddressFormSection.items.add(listItemMailPrimaryNumber)
        listAddressFormSection.items.add(listItemMailAltPrimaryNumber)
        listAddressFormSection.items.add(listItemMailEmailAddress)

        // Appends rather than replaces, so each call adds another section to formData.sections;
        // onViewCreated calls it only when the activity has no contentHelper.
        formData.sections.add(listAddressFormSection)
    }

    /**
     * Only the controllers that carry validators are kept in properties: address line one, primary
     * number, alternate number and email. The other controllers are built and not stored.
     */
    var primaryNumberField: InputFieldController? = null
    var alternateNumberField: InputFieldController? = null
    var emailField: InputFieldController? = null

    /**
     * Non-null only between onCreateView and onDestroyView; onViewCreated dereferences it with !!.
     */
    var binding: EnergyAssistanceFormBinding? = null
    var addressLineOneField: InputFieldController? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Asks the window to keep the soft keyboard hidden when this screen opens; if activity is
        // null, nothing is changed.
        activity?.window?.setSoftInputMode(
            WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
        )
        // attachToRoot is false because the fragment machinery adds the returned view to container
        // itself.
        val view = inflater.inflate(
            R.layout.energy_assistance_form_one,
            container,
            false
        )
        binding = EnergyAssistanceFormBinding.bind(view)
        return view
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Clearing the binding drops the view hierarchy once it is destroyed; any later binding!!
        // would throw.
        binding = null
    }

    /**
     * Works in three steps: send the household request, settle formData, then wire the views. The
     * views come last because every controller reads its initial text from formData.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Requests the household data stored for the applicant.
        viewModel.getService().requestWithOptions(
            "https://api.example/API/UserLogin/GetSetApplicantHouseholdInformationMob",
            "GET_HOUSE_HOLD_DATA",
            HashMap<String, String>().apply {
                // Each parameter falls back to an empty string when no service address or login
                // response exists, so the request is still sent with blank values rather than
                // skipped.
                put("AccountNumber", AddressStore.getServiceAddress()?.accountNumber ?: "")
                // SessionCode is built from UserSession.loginResponse's token, while Token comes from
                // UserSession.loginResponse.
                put("SessionCode", StringUtils.normalize(UserSession.loginResponse?.token))
                put("Token", UserSession.loginResponse?.token ?: "")
                put("UserID", AddressStore.getServiceAddress()?.userId ?: "")
            }
        )

        // contentHelper is read twice. If it holds a model, that model becomes formData and the
        // fields below show its values; otherwise a new section is added.
        if ((activity as EnergyAssistanceFormActivity).contentHelper != null) {
            formData = (activity as EnergyAssistanceFormActivity).contentHelper!!
        } else {
            initFormData()
        }
        binding!!.apply {
            // Inside this apply block, this refers to the binding, so the listener is built from
            // the fragment and the binding.
            btnAddFamilyMember.setOnClickListener(FormClickListener2(this@EnergyAssistanceAddressFragment, this))
            familyRow.layoutManager = LinearLayoutManager(activity)
            // When activity is null, the adapter stays null and no divider is added below.
            familyRow.adapter = activity?.let {
                FamilyMemberAdapter(
                    formData.sections,
                    it,
                    childFragmentManager
                )
            }
            activity?.let {
                val itemDecoration = ListDividerDecoration(it)
                familyRow.addItemDecoration(itemDecoration)
            }
            // Kept in addressLineOneField so its MessageValidator stays reachable after setup. Its
            // text is seeded from formData.addressLineOne.
            addressLineOneField = InputFieldController(
                requireActivity(),
                edtAddressLineOne
            ).apply {
                setInputType(1, 1)
                setHint(ResourceStrings.getString(R.string.ML_MyAccount_Msg_AddLine1))
                setText(formData.addressLineOne.value)
                setValidations(MessageValidator(
                    4,
                    ResourceStrings.getString(R.string.ML_Enter_Address)
                ))
                // Each FormTextWatcher gets its own index: mail fields use 0 to 5, the service
                // address lines use 6 and 7 and the zip code 8. City, state and country take no
                // watcher here.
                setTextChangeListener(FormTextWatcher(this@EnergyAssistanceAddressFragment, 6))
            }
            // Built and not stored: line two has no validator and only reports edits to the
            // fragment under index 7.
            InputFieldController(
                requireActivity(),
                edtAddressLineTwo
            ).apply {
                setInputType(1, 1)
                setHint(ResourceStrings.getString(R.string.ML_MyAccount_Msg_AddLine2))
                setText(formData.addressLineTwo.value)
                setTextChangeListener(FormTextWatcher(this@EnergyAssistanceAddressFragment, 7))
            }
            InputFieldController(
                requireActivity(),
                edtZipCode
            ).apply {
                setInputType(1, 1)
                setHint(ResourceStrings.getString(R.string.ML_SrvcRqust_P_ZipCode))
                // Unlike the other text fields, the zip code is not seeded from formData, so a
                // value kept in contentHelper is replaced by the stored one. The field is editable
                // only when the stored code is missing or empty. Example: a stored 12345 gives a
                // fixed 12345, while no service address gives an empty, editable field.
                this.setPrefilledText(AddressStore.getServiceAddress()?.zipCode ?: "")
                setEditable(TextUtils.isEmpty(AddressStore.getServiceAddress()?.zipCode ?: ""))
                // The stored service zip code, or "" when none is stored, is written into formData;
                // the watcher then keeps what the user types into the editable field.
                formData.zipCode.value = AddressStore.getServiceAddress()?.zipCode ?: ""
                setTextChangeListener(FormTextWatcher(this@EnergyAssistanceAddressFragment, 8))
            }
            InputFieldController(
                requireActivity(),
                edtCity
            ).apply {
                setInputType(1, 1)
                setHint(ResourceStrings.getString(R.string.ML_Register_Lbl_City))
                // City is seeded from formData at setup, and this fragment attaches no watcher
                // that copies its text back.
                setText(formData.city.value)
                // The same arrow icon, colour and size are set on all six picker fields: city,
                // state and country for both the service and the mail address.
                setRightIcon(
                    icon = UiUtils.getStringResource(R.string.scm_arrow_right),
                    iconColor = ColorResolver.getColor(
                        requireActivity(),
                        R.color.textColorBlack1
                    ),
                    iconSize = IconStyle.defaultSize
                )
                setOnFieldClickListener(PaymentClickListener())
            }
            InputFieldController(
                requireActivity(),
                edtState
            ).apply {
                setInputType(1, 1)
                setHint(ResourceStrings.getString(R.string.ML_SrvcRqust_p_State))
                setText(formData.state.value)
                setRightIcon(
                    icon = UiUtils.getStringResource(R.string.scm_arrow_right),
                    iconColor = ColorResolver.getColor(
                        requireActivity(),
                        R.color.textColorBlack1
                    ),
                    iconSize = IconStyle.defaultSize
                )
                setOnFieldClickListener(CardActionListener())
            }
            InputFieldController(
                requireActivity(),
                edtCountry
            ).apply {
                setInputType(1, 1)
                setHint(ResourceStrings.getString(R.string.ML_lowincome_country))
                setText(formData.country.value)
                setRightIcon(
                    icon = UiUtils.getStringResource(R.string.scm_arrow_right),
                    iconColor = ColorResolver.getColor(
                        requireActivity(),
                        R.color.textColorBlack1
                    ),
                    iconSize = IconStyle.defaultSize
                )
                setOnFieldClickListener(CallbackHolder())
            }
            // The mail fields read the mail* properties. Their watcher indices run 0, 1, 2 for
            // line one, line two and zip, then 3, 4, 5 for primary number, alternate number and
            // email. Mail city, state and country take no index.
            InputFieldController(
                requireActivity(),
                edtMailAddressLineOne
            ).apply {
                setInputType(1, 1)
                setHint(ResourceStrings.getString(R.string.ML_MyAccount_Msg_AddLine1))
                setText(formData.mailAddressLineOne.value)
                setTextChangeListener(FormTextWatcher(this@EnergyAssistanceAddressFragment, 0))

            }
            InputFieldController(
                requireActivity(),
                edtMailAddressLineTwo
            ).apply {
                setInputType(1, 1)
                setHint(ResourceStrings.getString(R.string.ML_MyAccount_Msg_AddLine2))
                setText(formData.mailAddressLineTwo.value)
                setTextChangeListener(FormTextWatcher(this@EnergyAssistanceAddressFragment, 1))
            }
            InputFieldController(
                requireActivity(),
                edtMailZipCode
            ).apply {
                setInputType(1, 1)
                setHint(ResourceStrings.getString(R.string.ML_SrvcRqust_P_ZipCode))
                // The mail zip code, unlike the service one, is restored from formData and gets no
                // prefilled or editable setting.
                setText(formData.mailZipCode.value)
                setTextChangeListener(FormTextWatcher(this@EnergyAssistanceAddressFragment, 2))
            }
            InputFieldController(
                requireActivity(),
                edtMailCity
            ).apply {
                setInputType(1, 1)
                setHint(ResourceStrings.getString(R.string.ML_Register_Lbl_City))
                setText(formData.mailCity.value)
                setRightIcon(
                    icon = UiUtils.getStringResource(R.string.scm_arrow_right),
                    iconColor = ColorResolver.getColor(
                        requireActivity(),
                        R.color.textColorBlack1
                    ),
                    iconSize = IconStyle.defaultSize
                )
                // Mail city, state and country follow the service pattern, each with its own
                // listener type and no text watcher, so their values come from formData only at
                // setup.
                setOnFieldClickListener(LocaleHelper())
            }
            InputFieldController(
                requireActivity(),
                edtMailState
            ).apply {
                setInputType(1, 1)
                setHint(ResourceStrings.getString(R.string.ML_SrvcRqust_p_State))
                setText(formData.mailState.value)
                setRightIcon(
                    icon = UiUtils.getStringResource(R.string.scm_arrow_right),
                    iconColor = ColorResolver.getColor(
                        requireActivity(),
                        R.color.textColorBlack1
                    ),
                    iconSize = IconStyle.defaultSize
                )
                setOnFieldClickListener(MailStateClickListener())
            }
            InputFieldController(
                requireActivity(),
                edtMailCountry
            ).apply {
                setInputType(1, 1)
                setHint(ResourceStrings.getString(R.string.ML_lowincome_country))
                setText(formData.mailCountry.value)
                setRightIcon(
                    icon = UiUtils.getStringResource(R.string.scm_arrow_right),
                    iconColor = ColorResolver.getColor(
                        requireActivity(),
                        R.color.textColorBlack1
                    ),
                    iconSize = IconStyle.defaultSize
                )
                setOnFieldClickListener(MailCountryClickListener())
            }
            // Kept in primaryNumberField so its LengthValidation can be checked after setup. The
            // validation receives the bounds 10 and 14 and the invalid-mobile message.
            primaryNumberField = InputFieldController(
                requireActivity(), edtMailPrimaryNumber
            ).apply {
                setInputType(6, 1)
                setHint(ResourceStrings.getString(R.string.ML_SrvcRqust_txtbx_Contact))
                setText(formData.mailPrimaryNumber.value)
                setValidations(
                    LengthValidation(
                        10, 14, getResourceString(R.string.ML_PLEASE_ENTER_VALID_MOBILE_PHONE_NUMBER)
                    )
                )
                setTextChangeListener(
                    FormTextWatcher(
                        this@EnergyAssistanceAddressFragment, 3
                    )
                )
            }
            // Uses the same bounds and message as the primary number and reports edits under
            // watcher index 4.
            alternateNumberField = InputFieldController(
                requireActivity(),
                edtMailAltNumber
            ).apply {
                setInputType(6, 1)
                setHint(ResourceStrings.getString(R.string.ML_CustomerRistration_AlternateNum))
                setText(formData.mailAltNumber.value)
                setValidations(
                    LengthValidation(
                        10, 14, getResourceString(R.string.ML_PLEASE_ENTER_VALID_MOBILE_PHONE_NUMBER)
                    )
                )
                setTextChangeListener(FormTextWatcher(this@EnergyAssistanceAddressFragment, 4))
            }
            // Kept in emailField so its extra email validators stay reachable. Its text is seeded
            // from formData.mailEmailAddress.
            emailField = InputFieldController(
                requireActivity(),
                edtMailEmailAddress
            ).apply {
                setInputType(2, 1)
                setHint(ResourceStrings.getString(R.string.ML_MYACCOUNT_Txt_EmailId))
                setText(formData.mailEmailAddress.value)
                // Email checks come from AppUtils.createEmailValidators() and are added as extra
                // validations, not through setValidations.
                setExtraValidations(AppUtils.createEmailValidators())
                setTextChangeListener(FormTextWatcher(this@EnergyAssistanceAddressFragment, 5))
            }
            // Wired last inside the binding block; here this is the binding, so the Next listener
            // is built from the binding and the fragment.
            btnNext.setOnClickListener(FormClickListener2(this, this@EnergyAssistanceAddressFragment))
        }
    }

}
