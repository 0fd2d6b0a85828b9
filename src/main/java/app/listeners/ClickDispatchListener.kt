/*
 * Routes clicks from many screens through one View.OnClickListener: the integer actionId picks a
 * branch in onClick, and owner and payload are cast to whatever that branch expects, so the three
 * constructor values must be chosen together or a ClassCastException follows. Many branches retry
 * a failed request by handing ApiError.requestTag back to its screen; others log an analytics
 * event and open a form, editor or dialog, or read radio groups and switches from a binding into
 * filter objects before reloading usage data. The listener keeps no state of its own; every branch
 * reads and writes fields on the screens, adapters and dialogs passed in. The usage filter branch
 * builds the selection, validates dates, applies it to the overview screen and logs events, in
 * that order.
 */
package app.listeners

import app.callbacks.StringUtils
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.scm.application.data.database.entities.ServiceAddress
import app.analytics.logUserEvent
import app.analytics.trackUserBehavior
import app.attachment.AttachmentAdapter
import app.attachment.AttachmentViewHolder
import localization.ResourceStrings
import app.billing2.SelectionDialogBuilder
import app.binding.CommonBinding
import layouts.BottomSheetController as DialogListBinding
import app.delivery.DeliveryMethodEditor
import app.dialogs.DialogActionListener
import app.editor.EditorFieldType
import app.editor.TextFieldEditor
import app.network.ApiError
import app.form.InputType
import app.media.MediaUploadFragment
import servicesuccess.OpenMediaPickerListener
import notifications2.Attachment as SelectedMedia
import media.AttachmentItem as MediaItem
import app.profile.AccountInformationFragment
import app.profile.AccountItemClickListener
import app.profile.ConfirmDialogListener
import app.profile.DeliveryMethodUpdateListener
import app.profile.MailingAddressFragment
import app.profile.ServiceAccountClickListener
import app.profile.ServiceAccountsFragment
import app.profile.UpdateEmailDialog
import app.profile.UpdatePhoneDialog
import app.profile.listeners.AccountFieldListener
import app.profile.model.AccountInfoItem
import registration.AddressParser as RegistrationData
import app.smartmeter.MeterSettingsFragment
import app.obtalor.ObtaLorFragment
import app.topics.ServiceTopic
import app.ui.UsageFilterBottomSheet
import app.ui.UsageUnitFragment
import app.billing5.CommonUtils
import app.util.ModuleNavigator as NavigationUtils
import app.callbacks.Utility
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMEditText
import com.pelnelio.scm.application.widget.SCMSwitchButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup
import com.pelnelio.scm.module.services.model.SavedMapData
import com.pelnelio.scm.module.services.view.TrackDetailViewActivity
import com.pelnelio.scm.module.smart_form.view.SmartFormActivity
import com.pelnelio.scm.module.smart_home.adapter.SelctionAddItemAdapter
import com.pelnelio.scm.module.smart_home.view.ThermostatListFragment
import smarthome.DeviceTypeFragment as ThermostatSelectionDialog
import com.pelnelio.scm.module.splash.view.SplashActivity
import usage.databinding.CompareFilterBinding
import usage.databinding.UsageBinding
import usage.databinding.UsageFilterBinding
import usage.options.UsageOption
import ui.ConsumptionChartFragment
import usage.ui.UsageFilterListener
import app.listeners.SavedServiceFragment as DialogListener
import usage.ui.UsageOptionListener
import ui.UsageOverviewFragment
import java.util.Calendar

/**
 * Click listener shared by several screens; [actionId] selects the action and
 * [owner] and [payload] carry the objects that action works on.
 */
class ClickDispatchListener(
    @JvmField val actionId: Int,
    @JvmField val owner: Any?,
    @JvmField val payload: Any?
) : View.OnClickListener {
    /**
     * The clicked view is never read; the outcome depends only on actionId, owner and payload.
     * Most branches cast both objects before doing anything, so a wrong pairing throws before any
     * side effect. Ids 0 to 14 and 16 to 23 have their own branches; 15 and every other id fall
     * into the final else, which treats owner as the usage filter sheet's binding and payload as
     * the sheet.
     */
    override fun onClick(view: View?) {
        when (actionId) {
            0 -> {
                // Saved form deletion: callFor 2 selects the Contact_Us analytics labels, and any
                // other callFor value selects the Services labels.
                val fragment = owner as DialogListener
                val item = payload as SavedMapData
                if (fragment.callFor == 2) {
                    fragment.trackUserBehavior(
                        "Contact_Us", "Saved Forms",
                        "Click_DeleteActionContinue_SavedFormDeleted_CM",
                        "CON_01_02_34"
                    )
                } else {
                    fragment.trackUserBehavior(
                        "Services",
                        "Saved Forms",
                        "Click_DeleteActionContinue_SavedFormDeleted_SR",
                        "SER_01_02_63"
                    )

                }
                // The keyboard is closed and the item stored on the fragment before the delete
                // call, so selectedItem already names the form being deleted while the request
                // runs.
                fragment.dismissKeyboard()
                fragment.selectedItem = item
                // formId is converted with toString because deleteSavedForm takes the id as a
                // string.
                fragment.serviceViewModel.deleteSavedForm(item.formId.toString())
            }
            1 -> {
                val fragment = owner as TrackRequestDetailFragment
                val error = payload as ApiError
                // Only a failed tracking details request is repeated here; an error with any other
                // tag makes the click do nothing.
                if (error.requestTag == "SERVICE_TRACKING_DETAILS_TAG") {
                    fragment.getTrackingDetails()
                }
            }
            2 -> {
                val binding = owner as CommonBinding
                val fragment = payload as TrackRequestFragment
                // TextUtils.isEmpty is true only for null or zero length text, so a field holding
                // only spaces counts as filled and goes on to navigation.
                if (TextUtils.isEmpty((binding.editField as SCMEditText).text.toString())) {
                    val message = fragment.getResourceString(R.string.ML_Please_Enter_Valid_RequestID)
                    val activity = fragment.requireActivity()
                    // The OK button of the alert gets a DialogActionListener built from the same
                    // binding with the value 16.
                    val okListener = DialogActionListener(binding, 16)
                    val okText = fragment.getResourceString(R.string.ML_Others_Span_OK)
                    Utility.showAlertDialog(
                        message,
                        activity,
                        positiveButtonText = okText,
                        positiveButtonListener = okListener
                    )
                } else {
                    val bundle = Bundle()
                    val intent = Intent(fragment.activity, TrackDetailViewActivity::class.java)
                    // The id sent on is read from fragment.binding rather than from the binding
                    // checked above; the !! requires that the fragment's binding is still set at
                    // click time.
                    val currentBinding = fragment.binding!!
                    bundle.putString(
                        "submitsavedata",
                        (currentBinding.editField as SCMEditText).text.toString()
                    )
                    // callFor is forwarded so the detail activity receives the same value as the
                    // list screen.
                    bundle.putInt("com.pelnelio.scm.CALL_FOR", fragment.callFor)
                    intent.putExtras(bundle)
                    fragment.startActivity(intent)
                }
            }
            3 -> {
                val fragment = owner as TrackRequestFragment
                val error = payload as ApiError
                // The fragment decides which call to repeat from the tag alone.
                fragment.retryRequest(error.requestTag)
            }
            4 -> {
                val listener = owner as TopicClickListener
                val topic = payload as ServiceTopic
                val fragment = listener.fragment
                // Only type ids 30, 31, 34 and 514 log an event, with label and code chosen by
                // login state; for example 31 while logged in logs Click_MoveOut_OpenMoveOutForm
                // with SER_01_01_19. Any other type id logs nothing but still opens the form
                // below.
                when (topic.typeId) {
                    30 -> {
                        val loggedIn = app.callbacks.UserSession.isLoggedIn()
                        fragment.trackUserBehavior(
                            "Services", "New Request",
                            if (loggedIn) "Click_MoveIn_OpenMoveInForm" else "Click_MoveIn_OpenMoveInForm_Pre",
                            if (loggedIn) "SER_01_01_18" else "SER_00_01_15"
                        )
                    }
                    31 -> {
                        val loggedIn = app.callbacks.UserSession.isLoggedIn()
                        fragment.trackUserBehavior(
                            "Services", "New Request",
                            if (loggedIn) "Click_MoveOut_OpenMoveOutForm" else "Click_MoveOut_OpenMoveOutForm_Pre",
                            if (loggedIn) "SER_01_01_19" else "SER_00_01_16"
                        )

                    }
                    34 -> {
                        val loggedIn = app.callbacks.UserSession.isLoggedIn()
                        fragment.trackUserBehavior(
                            "Services",
                            "New Request",
                            if (loggedIn) "Click_ServiceTransfer_OpenServiceTransferForm" else "Click_ServiceTransfer_OpenServiceTransferForm_Pre",
                            if (loggedIn) "SER_01_01_20" else "SER_00_01_17"
                        )
                    }
                    514 -> {
                        val loggedIn = app.callbacks.UserSession.isLoggedIn()
                        fragment.trackUserBehavior(
                            "Services",
                            "New Request",
                            if (loggedIn) "Click_Others_OpenOthersForm" else "Click_Others_OpenOthersForm_Pre",
                            if (loggedIn) "SER_01_01_21" else "SER_00_01_18"
                        )
                    }
                }
                // The form opens only while the fragment has a context; a detached fragment turns
                // the click into logging only.
                val context = fragment.context
                if (context != null) {
                    // The bundle carries the topic id as a string, the topic title and the topic
                    // typeId as formType.
                    val extraData = SmartFormActivity.getBundle(
                        topic.id.toString(),
                        topic.title,
                        formType = topic.typeId
                    )
                    // callFor 1 opens the service form module; any other value, such as 2, opens
                    // the connect-me form module.
                    val moduleKey = if (fragment.callFor == 1) "DYNAMIC_FORM_SERVICE" else "DYNAMIC_FORM_CONNECT_ME"
                    NavigationUtils.openModule(context, moduleKey, extraData)
                }
            }
            5 -> {
                val fragment = owner as MeterSettingsFragment
                val error = payload as ApiError
                // A failed load calls getSettings again; a failed save resends pendingSettings as
                // it stands on the fragment at click time; other tags are ignored.
                when (error.requestTag) {
                    "GET_SETTINGS_TAG" -> {
                        fragment.getSettings()
                    }
                    "SAVE_SETTINGS_TAG" -> {
                        fragment.saveSettings(fragment.pendingSettings)
                    }
                }
            }
            6 -> {
                val fragment = owner as ObtaLorFragment
                val error = payload as ApiError
                if (error.requestTag == "GET_REAL_TIME_READ_TAG") {
                    // The meter number comes through the loader with a safe call, so a null loader
                    // passes null to fetchObtaLor.
                    fragment.fetchObtaLor(fragment.loader?.meterNumber)
                }
            }
            7 -> {
                val fragment = owner as MediaUploadFragment
                // No error or payload is examined; every click on this action simply calls load
                // again.
                fragment.load()
            }
            8 -> {
                val holder = owner as AttachmentViewHolder
                val adapter = payload as AttachmentAdapter
                // bindingAdapterPosition is read at click time, so it reflects rows removed
                // earlier rather than the position held when the row was bound; the same index is
                // used for the list removal and for notifyItemRemoved so list and adapter stay in
                // step.
                val adapterPosition = holder.bindingAdapterPosition
                adapter.items?.removeAt(adapterPosition)
                adapter.notifyItemRemoved(adapterPosition)
            }
            9 -> {
                val binding = owner as CommonBinding
                val registrationData = payload as RegistrationData
                (binding.labelText as SCMTextView).visibility = View.GONE
                (binding.linearLayout as LinearLayout).visibility = View.GONE
                // After the label and container are hidden, both values held by the registration
                // data are cleared by passing two empty strings.
                registrationData.update("", "")
            }
            10 -> {
                val listener = owner as OpenMediaPickerListener
                // The cast to a generic list is unchecked at runtime; a list of another element
                // type only fails when an element is used.
                @Suppress("UNCHECKED_CAST")
                val selectedMedia = payload as ArrayList<MediaItem>
                // Only the first picked item is forwarded; the list must hold at least one item,
                // since index 0 of an empty list throws IndexOutOfBoundsException.
                val firstMedia = selectedMedia[0]
                // The picked media item is converted with SelectedMedia.from before reaching the
                // picker listener.
                listener.onMediaPicked(SelectedMedia.from(firstMedia))
            }
            11 -> {
                val binding = owner as DialogListBinding
                val dialog = payload as ThermostatSelectionDialog
                // The adapter items are scanned in order and only the first selected one is acted
                // on, the break ending the loop; when nothing is selected the loop ends with no
                // navigation and the dialog stays open.
                val adapter = (binding.recyclerView as RecyclerView).adapter
                for (item in (adapter as SelctionAddItemAdapter).items) {
                    if (!item.isSelected) {
                        continue
                    }
                    val listener = dialog.selectionListener
                    // The selected item is passed on as its toString text.
                    val selected = item.toString()
                    // Navigation needs the fragment's comm listener; the dialog is dismissed once
                    // a selected item is found whether or not navigation took place.
                    val navigator = listener.fragment.getCommListener()
                    if (navigator != null) {
                        val bundle = Bundle()
                        bundle.putString("SELECTED_THERMOSTATE_KEY", selected)
                        navigator.navigate(bundle, "SELECT_THERMOSTAT")
                    }
                    dialog.dismiss()
                    break
                }
            }
            12 -> {
                val fragment = owner as ThermostatListFragment
                val error = payload as ApiError
                // The thermostat list repeats whichever request the tag names.
                fragment.retryRequest(error.requestTag)
            }
            13 -> {
                val activity = owner as SplashActivity
                val error = payload as ApiError
                // The !! requires the error to carry a tag; a null tag throws a
                // NullPointerException here instead of reaching retryRequest.
                activity.retryRequest(error.requestTag!!)
            }
            14 -> {
                val listener = owner as AccountItemClickListener
                val item = payload as AccountInfoItem
                val fragment = listener.fragment
                // Field types 11, 13, 14, 17, 18 and 19 are handled and any other type does
                // nothing. Types 11, 17, 18 and 19 record selectedFieldType before anything else,
                // while 13 and 14 leave it unchanged.
                when (item.fieldType) {
                    11 -> {
                        fragment.selectedFieldType = 11
                        val address = fragment.serviceAddress
                        if (address != null) {
                            // The nickname editor opens only with a service address; it starts
                            // from item.value unless StringUtils.isEmpty reports that value empty,
                            // in which case it starts from an empty string.
                            val editor = TextFieldEditor(1)
                            editor.title = fragment.getResourceString(R.string.ML_Nick_Name)
                            val value = item.value
                            var fieldValue = ""
                            if (!StringUtils.isEmpty(value)) {
                                fieldValue = value
                            }
                            editor.fieldValue = fieldValue
                            editor.isNumeric = false
                            editor.fieldType = EditorFieldType.NICKNAME
                            editor.hasValidation = true
                            editor.emptyMessage = item.emptyMessage
                            editor.hasValidation = true
                            editor.invalidMessage = item.invalidMessage
                            val fragmentManager = fragment.childFragmentManager
                            // Results of the edit go to an AccountFieldListener holding the
                            // fragment, the captured address and the value 1.
                            editor.show(fragmentManager, AccountFieldListener(fragment, address, 1))
                        }
                    }
                    13 -> {
                        fragment.trackUserBehavior(
                            "Account",
                            "Account Information",
                            "Click_EditMailingAddress_OpenPopup",
                            "ACC_01_01_96"
                        )
                        // The mailing address screen opens only when the comm listener is present.
                        // The account number falls back to an empty string when the address or its
                        // number is null.
                        val navigator = fragment.getCommListener()
                        if (navigator != null) {
                            val address = fragment.serviceAddress
                            var accountNumber = ""
                            if (address != null) {
                                val number = address.accountNumber
                                if (number != null) {
                                    accountNumber = number
                                }
                            }
                            val mailingAddress = fragment.mailingAddress
                            val selectedAddress = address!!
                            val bundle = Bundle()
                            // The current mailing address is added only when the fragment has one;
                            // the service address and account number are always put.
                            if (mailingAddress != null) {
                                bundle.putParcelable("com.pelnelio.scm.MAILING_ADDRESS", mailingAddress)
                            }
                            bundle.putParcelable("com.pelnelio.scm.SERVICE_ADDRESS", selectedAddress)
                            bundle.putString("com.pelnelio.scm.ACCOUNT_NUMBER", accountNumber)
                            navigator.navigate(bundle, "SERVICE_MAILING_ADDRESS")
                        }
                    }
                    14 -> {
                        val address = fragment.serviceAddress
                        if (address != null) {
                            // The delivery method editor starts from the address's current
                            // delivery value and reports through a DeliveryMethodUpdateListener
                            // holding the fragment and the address read above.
                            val editor = DeliveryMethodEditor()
                            editor.title = fragment.getResourceString(R.string.ML_EDIT_BILL_DELIVERY_METHOD)
                            editor.fieldValue = fragment.serviceAddress!!.deliveryValue
                            editor.inputType = InputType.EMAIL
                            editor.serviceAddress = fragment.serviceAddress!!
                            val emptyMessage = fragment.getResourceString(R.string.ML_PLEASE_ENTER_MOBILE_PHONE_NUMBER)
                            editor.hasValidation = true
                            editor.emptyMessage = emptyMessage
                            val invalidMessage = fragment.getResourceString(R.string.ML_PLEASE_ENTER_VALID_MOBILE_PHONE_NUMBER)
                            editor.hasValidation = true
                            editor.invalidMessage = invalidMessage
                            val fragmentManager = fragment.childFragmentManager
                            editor.show(fragmentManager, DeliveryMethodUpdateListener(fragment, address))
                        }
                    }
                    17 -> {
                        fragment.selectedFieldType = 17
                        if (fragment.serviceAddress != null) {
                            // The bill type picker lists the fragment's billTypeItems, preselects
                            // the current bill type as a one-element list only when one exists,
                            // shows no subtitle and no search, and sends the choice to
                            // billTypeListener.
                            val builder = SelectionDialogBuilder(3)
                            builder.title = fragment.getResourceString(R.string.ML_EditBillType)
                            builder.buttonText = fragment.getResourceString(R.string.ML_MyAccount_btn_Save)
                            val items = fragment.billTypeItems
                            val selected = fragment.selectedBillType
                            builder.items = items
                            if (selected != null) {
                                builder.selectedItems = arrayListOf(selected)
                            }
                            builder.selectionListener = fragment.billTypeListener
                            builder.subtitle = null
                            builder.isSearchable = false
                            val fragmentManager = fragment.childFragmentManager
                            builder.show(fragmentManager)
                        }
                    }
                    18 -> {
                        fragment.selectedFieldType = 18
                        val address = fragment.serviceAddress
                        if (address != null) {
                            val fragmentManager = fragment.childFragmentManager
                            // The email dialog receives the address and the account edit rights as
                            // parcelable arguments and a new AccountItemClickListener for the same
                            // fragment, and is shown under a fixed tag.
                            val rights = fragment.accountsEditRights
                            val bundle = Bundle()
                            bundle.putParcelable("SERVICE_ADDRESS_KEY", address)
                            bundle.putParcelable("ACCOUNT_ADDRESS_RIGHTS", rights)
                            val itemClickListener = AccountItemClickListener(fragment)
                            val dialog = UpdateEmailDialog()
                            dialog.listener = itemClickListener
                            dialog.arguments = bundle
                            dialog.show(fragmentManager, "UpdateEmailServiceAccount")
                        }
                    }
                    19 -> {
                        fragment.selectedFieldType = 19
                        val address = fragment.serviceAddress
                        if (address != null) {
                            val fragmentManager = fragment.childFragmentManager
                            // The phone dialog follows the email pattern and also passes the
                            // stored phone number, formatted by StringUtils.formatPhone, as its
                            // starting value.
                            val initialValue = StringUtils.formatPhone(address.phoneNumber)
                            val rights = fragment.accountsEditRights
                            val bundle = Bundle()
                            bundle.putString("INITIAL_VALUE_KEY", initialValue)
                            bundle.putParcelable("SERVICE_ADDRESS_KEY", address)
                            bundle.putParcelable("ACCOUNT_ADDRESS_RIGHTS", rights)
                            val itemClickListener = AccountItemClickListener(fragment)
                            val dialog = UpdatePhoneDialog()
                            dialog.listener = itemClickListener
                            dialog.arguments = bundle
                            dialog.show(fragmentManager, "UpdatePhoneServiceAccount")
                        }
                    }
                }
            }
            16 -> {
                val fragment = owner as MailingAddressFragment
                val error = payload as ApiError
                fragment.retryRequest(error.requestTag)
            }
            17 -> {
                val fragment = owner as AccountInformationFragment
                val error = payload as ApiError
                fragment.retryRequest(error.requestTag)
            }
            18 -> {
                // owner is cast to a nullable type, so a null owner passes the cast and the whole
                // branch does nothing.
                val listener = owner as ServiceAccountClickListener?
                val serviceAddress = payload as ServiceAddress
                if (listener != null) {
                    listener.fragment.trackUserBehavior(
                        "Account",
                        "Account Information",
                        "Click_MakeDafault_OpenPopup",
                        "ACC_01_01_84"
                    )
                    val fragment = listener.fragment
                    // The chosen account is stored on the fragment before the confirmation dialog
                    // opens.
                    fragment.selectedAddress = serviceAddress
                    // The placeholder ACCOUNTNICKNAME in the localized text is replaced ignoring
                    // case (third argument true), so a nickname Home replaces either
                    // ACCOUNTNICKNAME or accountnickname.
                    val message = ResourceStrings.getString(R.string.ML_ACCOUNTNICKNAME_your_Default_Service_Account)
                        .replace("ACCOUNTNICKNAME", serviceAddress.nickName, true)
                    val activity = fragment.requireActivity()
                    val title = ResourceStrings.getString(R.string.ML_Make_Default)
                    val positiveText = ResourceStrings.getString(R.string.ML_Make_Default)
                    val negativeText = ResourceStrings.getString(R.string.ML_OTP_Btn_Cancel)
                    // Both buttons report to ConfirmDialogListener on the same fragment, told
                    // apart by the values 2 and 3.
                    val positiveListener = ConfirmDialogListener(fragment, 2)
                    val negativeListener = ConfirmDialogListener(fragment, 3)
                    Utility.showAlertDialog(
                        message,
                        activity,
                        title = title,
                        positiveButtonText = positiveText,
                        positiveButtonListener = positiveListener,
                        negativeButtonText = negativeText,
                        negativeButtonListener = negativeListener
                    )
                }
            }
            19 -> {
                val fragment = owner as ServiceAccountsFragment
                val error = payload as ApiError
                // The service accounts screen repeats whichever request the tag names.
                fragment.retryRequest(error.requestTag)
            }
            20 -> {
                // Unlike the other retry branches, the error comes in as owner and the fragment as
                // payload. GET_COMPARE reloads compare data, GET_METER_TYPE closes the keyboard
                // and asks the view model again, and any other tag does nothing.
                val error = owner as ApiError
                val fragment = payload as ConsumptionChartFragment
                if (error.requestTag == "GET_COMPARE") fragment.loadCompareData()
                else if (error.requestTag == "GET_METER_TYPE") {
                    fragment.dismissKeyboard()
                    val viewModel = fragment.viewModel
                    viewModel.fetchHasNonAmiMeter()
                }
            }
            21 -> {
                val fragment = owner as UsageOverviewFragment
                val binding = payload as UsageBinding
                // The filter data is refreshed with the current meter list and selected meter
                // before the sheet opens, so the sheet starts from the screen's present state.
                val filterData = fragment.requireFilterData()
                filterData.services = fragment.meterList
                fragment.requireFilterData().selected = fragment.selectedMeter
                val usageFlag = fragment.requireFilterData()
                val meter = fragment.selectedMeter
                // equals with ignoreCase false is a case-sensitive match, so only Y sets the flag;
                // a lowercase y or a null meter gives false.
                usageFlag.hasStatusFlag = meter?.statusFlag.equals("Y", false)
                // Any highlighted chart entry is cleared before the sheet opens.
                binding.chartView.setSelectedItem(null)
                val fragmentManager = fragment.childFragmentManager
                val utilityType = fragment.utilityType
                val sheetData = fragment.requireFilterData()
                val filterListener = UsageFilterListener(fragment, binding)
                val bottomSheet = UsageFilterBottomSheet()
                // The new sheet is also stored in the shared UsageFilterBottomSheet.instance,
                // replacing any earlier sheet, before it is configured and shown.
                UsageFilterBottomSheet.instance = bottomSheet
                bottomSheet.utilityType = utilityType
                bottomSheet.filterData = sheetData
                bottomSheet.listener = filterListener
                bottomSheet.show(fragmentManager, "UsageDialogFragment")
            }
            22 -> {
                // A null owner passes this nullable cast and leaves the click with no effect.
                val listener = owner as UsageOptionListener?
                val data = payload as UsageOption
                if (listener != null) {
                    // The option key serves directly as the navigation route, with no bundle;
                    // nothing happens when the comm listener is null.
                    val optionId = data.key
                    val navigator = listener.fragment.getCommListener()
                    navigator?.navigate(null, optionId)
                }
            }
            23 -> {
                val binding = owner as CompareFilterBinding
                val fragment = payload as UsageUnitFragment
                val unitId = (binding.rgUnitType as FlexBoxRadioGroup).checkedRadioButtonId
                // Unit codes: the first unit button gives D; the second gives K for utilityType 1
                // or 4, W for 2 and C for anything else; any other checked id gives G. For example
                // utilityType 2 with the second button checked yields W.
                val unit =
                    if (unitId == R.id.rbUsageUnitType1) "D" else if (unitId == R.id.rbUsageUnitType2) {
                        (if (fragment.utilityType == 1) "K" else if (fragment.utilityType == 2) "W" else if (fragment.utilityType == 4) "K" else "C")
                    } else "G"

                val compareId = (binding.rgCompareType as FlexBoxRadioGroup).checkedRadioButtonId
                // Compare codes: me 2, zip 3, utility 4, all 1, and 2 again when no listed button
                // is checked.
                val compareType =
                    if (compareId == R.id.rbCompareMe) "2" else {
                        if (compareId == R.id.rbCompareZip) "3" else {
                            if (compareId == R.id.rbCompareUtility) "4" else if (compareId == R.id.rbCompareAll) "1" else "2"
                        }
                    }
                // The !! requires compareFilterData and its selection to exist; the selection is
                // then changed in place rather than copied.
                val filter = fragment.compareFilterData?.getSelection()!!
                filter.compareType = compareType
                filter.unitType = unit
                filter.selectedDate = fragment.selectedDate

                val listener = fragment.listener
                // The chart is refreshed only when a listener is set; the usage request is rebuilt
                // before the header, compare data and legend are updated.
                if (listener != null) {
                    fragment.compareFilterData!!
                    val chartFragment = listener.fragment
                    chartFragment.usageRequest = chartFragment.buildUsageRequest()
                    chartFragment.updateHeader()
                    chartFragment.loadCompareData()
                    chartFragment.updateLegend()
                }
            }
            else -> {
                val binding = owner as UsageFilterBinding
                val sheet = payload as UsageFilterBottomSheet
                // Same unit mapping as the compare branch, driven by the sheet's utilityType.
                val unitId = (binding.rgUsageUnit as FlexBoxRadioGroup).checkedRadioButtonId
                val usageCat =
                    if (unitId == R.id.rbUsageUnitType1) "D" else {
                        if (unitId == R.id.rbUsageUnitType2)
                        {
                            (if (sheet.utilityType == 1) "K" else if (sheet.utilityType == 2) "W" else if (sheet.utilityType == 4) "K" else "C")
                        } else
                            "G"
                    }

                val periodId = (binding.rgPeriod as FlexBoxRadioGroup).checkedRadioButtonId
                // View mode codes: month M, day D, hour H, minute MI, seasonal S, bimonthly B; no
                // checked or unknown id falls back to M.
                val reportType = when {
                    periodId == R.id.rbMonth -> "M"
                    periodId == R.id.rbDay -> "D"
                    periodId == R.id.rbHour -> "H"
                    periodId == R.id.rbMinute -> "MI"
                    periodId == R.id.rbSeasonal -> "S"
                    periodId == R.id.rbBiMonthly -> "B"
                    else -> "M"
                }

                // The selection object is written in place, so every field set from here on stays
                // changed even when a date check below returns early.
                val filter = sheet.filterData?.getSelection()!!
                val netMeterSwitch: CompoundButton = binding.switchNetMeter as SCMSwitchButton
                filter.netMeter = netMeterSwitch.isChecked
                val weatherSwitch: CompoundButton = binding.switchWeather as SCMSwitchButton
                // Weather is on only when the switch is on and the view is hourly or daily; for
                // example a checked switch with view M still stores false.
                filter.weather = weatherSwitch.isChecked && (reportType == "H" || reportType == "D")
                filter.viewMode = reportType
                filter.energyType = usageCat
                filter.selectedDate = sheet.selectedDate
                filter.startDate = sheet.startDate
                filter.endDate = sheet.endDate
                // isLatestDate is true only for the daily view with latest or current day enabled,
                // and it gates both date checks below.
                filter.isLatestDate = (sheet.isLatestEnabled || sheet.isCurrentDay) && reportType == "D"
                sheet.filterData?.selected = sheet.selectedMeter

                // the latest allowed end date is 31 days after the start date
                val monthEndCal = Calendar.getInstance()
                // sheet.startDate is needed here in every case, even when no date check applies;
                // Calendar.add with DATE rolls over months and years, so the bound is exactly 31
                // days after the start.
                monthEndCal.time = sheet.startDate
                monthEndCal.add(Calendar.DATE, 31)
                val maxEndDate = monthEndCal.time
                filter.isToChange = sheet.isToChange

                // Only latest daily selections are checked: an end date 32 days after the start is
                // past the bound and shows the range alert, while 31 days passes because after is
                // strict. Returning here leaves the overview screen and analytics untouched.
                if (filter.isLatestDate && sheet.endDate!!.after(maxEndDate)) {
                    val msg = ResourceStrings.getString(R.string.ML_Msg_Max_Date_selection)
                    Utility.showAlertDialog(msg, sheet.requireActivity())
                    return
                }

                // An end date before the start is rejected the same way; equal dates pass because
                // before is strict.
                if (filter.isLatestDate && sheet.endDate!!.before(
                        sheet.startDate
                    )
                ) {

                    val msg = ResourceStrings.getString(R.string.ML_Msg_Invalid_Date_selection)
                    Utility.showAlertDialog(msg, sheet.requireActivity())
                    return
                }

                val filterListener = sheet.listener
                if (filterListener != null) {
                    // The overview fragment takes over the sheet's filter data and selected meter;
                    // the meter position is updated only for a non-null meter, then meter view,
                    // tabs and usage data are refreshed in that order.
                    val filterData = sheet.filterData!!
                    val fragment = filterListener.fragment
                    fragment.usageFilterData = filterData
                    val meter = filterData.selected
                    fragment.selectedMeter = meter
                    if (meter != null) {
                        fragment.meterPosition = fragment.getMeterPosition(meter)
                    }
                    fragment.updateMeterView()
                    fragment.updateTabs()
                    fragment.loadUsageData()
                    // Hourly, interval, monthly and daily views log for utility types 1, 2 and 3;
                    // bimonthly logs only for type 2; seasonal and any other view log nothing
                    // here.
                    when (fragment.requireFilterData().getSelection().viewMode) {
                        "H" -> {
                            when (fragment.utilityType) {
                                1 -> fragment.trackUserBehavior("Usage", "UsagePower", "Click_Power_Hourly", "USA_01_01_04")
                                2 -> fragment.trackUserBehavior("Usage", "UsageWater", "Click_Water_Hourly", "USA_01_01_15")
                                3 -> fragment.trackUserBehavior("Usage", "UsageGas", "Click_Gas_Hourly", "USA_01_01_26")
                            }
                        }
                        "MI", "I" -> {
                            when (fragment.utilityType) {
                                1 -> fragment.trackUserBehavior("Usage", "UsagePower", "Click_Power_Interval", "USA_01_01_05")
                                2 -> fragment.trackUserBehavior("Usage", "UsageWater", "Click_Water_Interval", "USA_01_01_16")
                                3 -> fragment.trackUserBehavior("Usage", "UsageGas", "Click_Gas_Interval", "USA_01_01_27")
                            }
                        }
                        "M" -> {
                            when (fragment.utilityType) {
                                1 -> fragment.trackUserBehavior("Usage", "UsagePower", "Click_Power_Monthly", "USA_01_01_02")
                                2 -> fragment.trackUserBehavior("Usage", "UsageWater", "Click_Water_Monthly", "USA_01_01_13")
                                3 -> fragment.trackUserBehavior("Usage", "UsageGas", "Click_Gas_Monthly", "USA_01_01_24")
                            }
                        }
                        "D" -> {
                            when (fragment.utilityType) {
                                1 -> fragment.trackUserBehavior("Usage", "UsagePower", "Click_Power_Daily", "USA_01_01_03")
                                2 -> fragment.trackUserBehavior("Usage", "UsageWater", "Click_Water_Daily", "USA_01_01_14")
                                3 -> fragment.trackUserBehavior("Usage", "UsageGas", "Click_Gas_Daily", "USA_01_01_25")
                            }
                        }
                        "B" -> {
                            if (fragment.utilityType == 2) {
                                fragment.trackUserBehavior("Usage", "UsageWater", "Click_Water_BiMonthly", "USA_01_01_17")
                            }
                        }
                    }
                    // The date disclaimer is shown for the seasonal view and hidden for every
                    // other view.
                    val isSeasonal = filterData.getSelection().viewMode == "S"
                    val usageBinding = filterListener.binding
                    if (isSeasonal) {
                        if (filterData.getSelection().viewMode == "MI") {
                            usageBinding.tvCurrentDateDisclaimer.text =
                                ResourceStrings.getString(R.string.ML_Current_Date_Data_Availability)
                        } else {
                            usageBinding.tvCurrentDateDisclaimer.text =
                                ResourceStrings.getString(R.string.ML_Seasonal_Usage)
                        }
                        StringUtils.show(usageBinding.tvCurrentDateDisclaimer)
                    } else {
                        StringUtils.hide(usageBinding.tvCurrentDateDisclaimer)
                    }
                }

                // Weather events follow the switch alone, not filter.weather, so a checked switch
                // logs even in monthly view; the utility type is read from sheet.filterData rather
                // than sheet.utilityType, and types other than 1 to 4 log nothing.
                if (weatherSwitch.isChecked) {

                    when (sheet.filterData?.utilityType) {
                        1 -> {
                            sheet.logUserEvent(
                                "Usage",
                                "UsagePower",
                                "Click_Power_Weather",
                                "USA_01_01_11"
                            )
                        }

                        2 -> {

                            sheet.logUserEvent(
                                "Usage",
                                "UsageWater",
                                "Click_Water_Weather",
                                "USA_01_01_22"
                            )
                        }

                        3 -> {
                            sheet.logUserEvent(
                                "Usage",
                                "UsageGas",
                                "Click_Gas_Weather",
                                "USA_01_01_32"
                            )
                        }
                        4 -> {
                            sheet.logUserEvent(
                                "Usage",
                                "Solar",
                                "Click_Solar_Weather",
                                "USA_01_01_35"
                            )
                        }
                    }

                }


                // A checked net meter switch is logged only for utility type 1; other types log
                // nothing.
                if (netMeterSwitch.isChecked) {
                    when (sheet.filterData?.utilityType) {
                        1 -> {
                            sheet.logUserEvent(
                                "Usage",
                                "UsagePower",
                                "Click_Power_NetMeter",
                                "USA_01_01_10"
                            )

                        }
                    }
                }

            }
        }
    }
}
