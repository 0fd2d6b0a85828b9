/*
 * Handles clicks for an AutoPayFragment, with the int action fixed at construction deciding what a
 * click does: toggle loading, go back, open a meter picker, export usage data, or finish the
 * activity. The export action (4) checks that a meter is selected and the date range is valid,
 * logs a tracking event per service type, builds a MeterDetails stored on the fragment, and
 * requests a data count. It then either asks the server to mail the data, for interval meters over
 * more than 30 days, or downloads an XML file on an IO thread and offers it to the system save
 * picker through the fragment's exportLauncher.
 */
package app.usage

import android.content.Intent
import android.view.View
import androidx.core.content.FileProvider
import com.pelnelio.intellismart.dgvcl.R
import config.ActivityConfig
import localization.ResourceStrings as ServiceConstants
import app.billing5.DialogHelper
import events.Tracker
import ui.GreenButtonHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import listeners.TextToPayListener
import meter.MeterDetails
import network.request.BaseApiClient as BaseRepository
import org.json.JSONObject
import picker.ThermostatActivityFragment
import app.address.AddressStore
import app.callbacks.StringUtils
import app.callbacks.AppUtils2
import app.callbacks.formatDate
import app.callbacks.FileProviderConfig
import app.callbacks.ProgressDialogHolder
import app.callbacks.UserSession
import app.callbacks.StringUtils as AppStringUtils
import java.io.File
import java.util.HashMap
import java.util.concurrent.TimeUnit

/**
 * Each instance has a fixed action; any action outside 0 to 5 finishes the activity, and
 * ResultCallback relies on this with action 6.
 */
class ButtonClickListener(
    val fragment: AutoPayFragment,
    val action: Int
) : View.OnClickListener {

    override fun onClick(view: View?) {
        val autoPayFragment = fragment
        when (action) {
            // Actions 0 and 1 only switch the fragment's loading state on and off.
            0 -> autoPayFragment.setLoading(true)
            1 -> autoPayFragment.setLoading(false)
            
            // Goes through the activity's back handling; when the fragment has no activity,
            // nothing happens.
            2 -> autoPayFragment.activity?.onBackPressed()
            
            // The picker opens only when meterList has entries, with the current meter
            // preselected; otherwise the click does nothing. The choice comes back through
            // TextToPayListener with code 3.
            3 -> {
                val meterList = autoPayFragment.meterList
                if (!meterList.isNullOrEmpty()) {
                    val meterSelectedListener = TextToPayListener(autoPayFragment, 3)
                    val selectionDialog = ThermostatActivityFragment()
                    selectionDialog.title = ServiceConstants.getString(R.string.ML_Common_SelectMeter)
                    selectionDialog.doneLabel = ServiceConstants.getString(R.string.ML_Common_Done)
                    selectionDialog.setItems(meterList, meterSelectedListener, autoPayFragment.selectedMeter, ActivityConfig())
                    selectionDialog.show(autoPayFragment.childFragmentManager)
                }
            }
            
            4 -> {
                if (autoPayFragment.selectedMeter != null) {
                    val dateString = "MM/dd/yyyy"

                    // The error shows only when both checks fail: the two dates differ as
                    // MM/dd/yyyy strings and endDate is before startDate. Example: start 03/10
                    // 09:00 with end 03/10 08:00 passes, because the day strings match; start
                    // 03/10 with end 03/09 is rejected.
                    if (!(StringUtils.equalsIgnoreCase(
                            formatDate(dateString, autoPayFragment.startDate),
                            formatDate(dateString, autoPayFragment.endDate),
                            true
                        ) || autoPayFragment.endDate.compareTo(autoPayFragment.startDate) >= 0)
                    ) {
                        val dateErrMessage = autoPayFragment.getResourceString(R.string.ML_Msg_MaxDemand_DateRule)
                        DialogHelper.showDialog(
                            ProgressDialogHolder,
                            dateErrMessage, autoPayFragment.requireActivity(), null,
                            false, null, null, null, null, null, null, 0, 0, 0, 0, 0, 524284
                        )
                    } else {
                        // Only types 1, 2 and 3 log an event, and only the electricity event
                        // appends " Meter Number" to the meter number.
                        when (autoPayFragment.selectedType) {
                            1 -> Tracker.logEvent(
                                autoPayFragment,
                                "Usage",
                                "UsagePower",
                                "Click_Power_DownloadGreenButtonData",
                                "USA_01_01_07",
                                AppStringUtils.nullToEmpty(autoPayFragment.selectedMeter?.meterNumber) + " Meter Number",
                                null,
                                null,
                                null,
                                224
                            )
                            2 -> Tracker.logEvent(
                                autoPayFragment,
                                "Usage",
                                "UsageWater",
                                "Click_Water_DownloadGreenButtonData",
                                "USA_01_01_19",
                                AppStringUtils.nullToEmpty(autoPayFragment.selectedMeter?.meterNumber),
                                null,
                                null,
                                null,
                                224
                            )
                            3 -> Tracker.logEvent(
                                autoPayFragment,
                                "Usage",
                                "UsageGas",
                                "Click_Gas_DownloadGreenButtonData",
                                "USA_01_01_29",
                                AppStringUtils.nullToEmpty(autoPayFragment.selectedMeter?.meterNumber),
                                null,
                                null,
                                null,
                                224
                            )
                        }
                        // The "All" entry that ResultCallback puts first has the localized All
                        // label as its meter number; the label is sent as an empty meter number
                        // instead.
                        val meterNumber = if (StringUtils.equalsIgnoreCase(
                                autoPayFragment.selectedMeter?.meterNumber,
                                autoPayFragment.getResourceString(R.string.ML_Notification_Services_All),
                                true
                            )
                        ) ""
                        else autoPayFragment.selectedMeter?.meterNumber

                        // IN for interval meters and MO otherwise; for the All entry, isInterval
                        // is true only when every meter is an interval meter.
                        val timePeriodicity = if (autoPayFragment.selectedMeter?.isInterval == true) "IN" else "MO"
                        // Whole days are counted with truncation, so a range counts only when it
                        // spans at least 31 full days: 30 days and 23 hours converts to 30, which
                        // is not greater than 30.
                        val isLongerThan30 = TimeUnit.DAYS.convert(
                            autoPayFragment.endDate.time - autoPayFragment.startDate.time,
                            TimeUnit.MILLISECONDS
                        ) > 30
                        val accountNum = AppStringUtils.nullToEmpty(AddressStore.getServiceAddress()?.accountNumber)
                        val meterNum = AppStringUtils.nullToEmpty(meterNumber)
                        val startDate = formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", autoPayFragment.startDate)
                        val endDate = formatDate("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", autoPayFragment.endDate)
                        // A missing address, or the literal text "null" in any letter case,
                        // becomes an empty string.
                        var serviceAddress = AddressStore.getServiceAddress()?.address
                        if (serviceAddress != null) {
                            try {
                                if (StringUtils.equalsIgnoreCase(serviceAddress, "null", true)) {
                                    serviceAddress = ""
                                }
                            } catch (e: NumberFormatException) {
                                serviceAddress = ""
                            }
                        } else {
                            serviceAddress = ""
                        }
                        val fullName = AppStringUtils.nullToEmpty(UserSession.loginResponse?.fullName)
                        val serviceType = when (autoPayFragment.selectedType) {
                            1 -> "Electricity"
                            2 -> "Water"
                            3 -> "Gas"
                            else -> "E"
                        }
                        val uom = when (autoPayFragment.selectedType) {
                            1 -> "kWh"
                            2 -> "HCF"
                            3 -> "CCF"
                            else -> "kWh"
                        }
                        // Email and agreement number are filled only for ranges over 30 days, and
                        // only MeterDetails carries them; the count request parameters below leave
                        // them out.
                        val email = if (isLongerThan30) {
                            AppStringUtils.nullToEmpty(UserSession.loginResponse?.email)
                        } else {
                            ""
                        }
                        val agreementNumber = if (isLongerThan30) {
                            AppStringUtils.nullToEmpty(AddressStore.getServiceAddress()?.agreementNumber?.toString())
                        } else {
                            ""
                        }

                        val meterDetails = MeterDetails(
                            accountNum,
                            meterNum,
                            startDate,
                            endDate,
                            timePeriodicity,
                            serviceAddress,
                            fullName,
                            serviceType,
                            uom,
                            email,
                            agreementNumber
                        )

                        // Stored on the fragment because both the mail request and the download
                        // below read meterDetails back from it.
                        autoPayFragment.meterDetails = meterDetails

                        val repository = autoPayFragment.viewModel.getRepository()
                        val parameter = HashMap<String, Any?>().apply {
                            put("accountNumber", accountNum)
                            put("meterNumber", meterNum)
                            put("startDate", startDate)
                            put("endDate", endDate)
                            put("periodicity", timePeriodicity)
                            put("serviceAddress", serviceAddress)
                            put("fullName", fullName)
                            put("serviceType", serviceType)
                            put("uom", uom)
                        }
                        // The count request is sent on every valid export, before and regardless
                        // of which delivery path follows.
                        BaseRepository.requestWithOptions(
                            repository,
                            "https://api.portal.example/api/SCM_10.0_S-GreemButtonAPI/api/CheckGreenButtonDataCount",
                            "GET_GREEN_BUTTON_DATA_COUNT",
                            parameter,
                            null, null, false, null, false, null, false, 4088
                        )

                        // Interval meters with more than 30 days are sent by mail using the full
                        // MeterDetails map, email included; every other case downloads a file.
                        if (timePeriodicity == "IN" && isLongerThan30) {
                            autoPayFragment.meterDetails?.let { details ->
                                autoPayFragment.dismissKeyboard()
                                val mailRepository = autoPayFragment.viewModel.getRepository()
                                BaseRepository.requestWithOptions(
                                    mailRepository,
                                    "https://api.portal.example/api/SCM_10.0_S-GreemButtonAPI/api/GreenButton/GreenButtonSendMail",
                                    "GET_GREEN_BUTTON_DATA_ON_MAIL",
                                    details.toMap(),
                                    null, null, false, null, false, null, false, 4088
                                )
                            }
                        } else {
                            val context = autoPayFragment.requireContext()
                            // A new Main scope is made for each click and cancelled when its
                            // coroutine ends, so nothing started here outlives the single
                            // download.
                            val scope = CoroutineScope(Dispatchers.Main)
                            scope.launch {
                                autoPayFragment.dismissKeyboard()
                                // The download runs on the IO dispatcher and resumes on Main with
                                // the file path; a null path leads to the failure dialog below.
                                val xmlFilePath = withContext(Dispatchers.IO) {
                                    GreenButtonHelper.downloadGreenButtonFile(
                                        context,
                                        "https://api.portal.example/api/SCM_10.0_S-GreemButtonAPI/api/GreenButton",
                                        JSONObject(autoPayFragment.meterDetails!!.toMap()),
                                        "SCM_" + when (autoPayFragment.selectedType) {
                                            1 -> "Electricity"
                                            2 -> "Water"
                                            3 -> "Gas"
                                            else -> "E"
                                        } + "_GreenButton"
                                    )
                                }
                                AppUtils2.dismissProgressDialog()
                                // The fragment may be detached by the time the download returns;
                                // requireContext and requireActivity below would then throw, so
                                // the coroutine stops here.
                                if (!autoPayFragment.isAdded) {
                                    scope.cancel()
                                    return@launch
                                }

                                if (xmlFilePath != null) {
                                    autoPayFragment.downloadPath = xmlFilePath
                                    // The saved path becomes a content URI through the app's
                                    // FileProvider authority, and the file's display name becomes
                                    // the suggested title in the create-document picker.
                                    val uri = FileProvider.getUriForFile(
                                        autoPayFragment.requireContext(),
                                        FileProviderConfig.authority,
                                        File(xmlFilePath)
                                    )
                                    val fileName = FileProviderConfig.getFileName(
                                        autoPayFragment.requireContext(), uri
                                    )
                                    val intent = Intent(Intent.ACTION_CREATE_DOCUMENT).apply {
                                        addCategory(Intent.CATEGORY_OPENABLE)
                                        type = "text/xml"
                                        putExtra("android.intent.extra.TITLE", fileName)
                                    }
                                    // The user chooses where to save through the create-document
                                    // intent, launched with the fragment's exportLauncher.
                                    autoPayFragment.exportLauncher.launch(intent)
                                } else {
                                    val message = autoPayFragment.getResourceString(R.string.ML_Failuer_Xml_Green)
                                    DialogHelper.showDialog(
                                        ProgressDialogHolder, message, autoPayFragment.requireActivity(),
                                        null, false, null, null, null, null, null, null, 0, 0, 0, 0, 0, 524284
                                    )
                                }
                                scope.cancel()
                            }
                        }
                    }
                } else {
                    // Without a selected meter, no dates are checked and only a select-meter
                    // dialog appears.
                    val selectMeterMessage = autoPayFragment.getResourceString(R.string.ML_SelectMeter)
                    DialogHelper.showDialog(
                        ProgressDialogHolder, selectMeterMessage, autoPayFragment.requireActivity(),
                        null, false, null, null, null, null, null, null, 0, 0, 0, 0, 0, 524284
                    )
                }
            }
            
            // Action 5 and every unlisted action, including 6, finish the host activity.
            5 -> autoPayFragment.requireActivity().finish()
            else -> autoPayFragment.requireActivity().finish()
        }
    }
}
