/*
 * Handles results for ObtaLorFragment as a plain (Any)->Unit callback, choosing the branch by its
 * mode. Both branches dismiss the progress dialog first. Mode 0 refills the owner's meter list in
 * place, and when it is non-empty it stores the first meter as the owner's loader and calls
 * fetchObtaLor with that meter's ID. Any other mode renders a meter reading into the owner's
 * binding, as either a status message or a list of reading rows.
 */
package app.obtalor

import app.callbacks.AppUtils2
import app.callbacks.reformatDate
import app.callbacks.StringUtils
import app.faq.ItemAdapter
import model.MeterDetailsFactory
import realtime.RealTimeReadData as MeterReading
import app.payment.ApiResponseParser
import app.profile.model.ProfileItem
import com.pelnelio.intellismart.dgvcl.R

/**
 * Result callback for ObtaLorFragment. Mode 0 expects a list of meters and any other mode
 * expects a MeterReading. A result of the wrong type throws ClassCastException.
 */
class MeterDataHandler (private val owner: ObtaLorFragment, private val mode:Int) : (Any)->Unit {
    override  fun invoke(result: Any) {
        when (mode) {
            0 -> {

            val data = result as ArrayList<MeterDetailsFactory>
            AppUtils2.dismissProgressDialog()
            // Cleared and refilled rather than replaced, so anything holding owner.items sees the
            // new meters.
            val items: ArrayList<MeterDetailsFactory> = owner.items
            items.clear()
            items.addAll(data)
            // An empty result only closes the progress dialog, and nothing is fetched.
            if (items.size > 0) {
                val meterDetailsFactory = items[0]
                owner.loader = meterDetailsFactory
                owner.fetchObtaLor(meterDetailsFactory?.meterId)
            }
        }
        else -> {
            val data = result as MeterReading
            AppUtils2.dismissProgressDialog()
            // Throws if the result arrives after the owner's view has been destroyed.
            val binding = owner.binding!!
            // The button layout and message are shown for every status, whichever branch follows.
            StringUtils.show(binding.btnlayout)
            StringUtils.show(binding.txtMessage)
            // Status "0" or "2" shows only the message and hides the reading list. The icon is
            // shown only for "0". Any other status shows the full reading and hides the icon.
            if (data.statusCode == "0" || data.statusCode == "2") {
                StringUtils.hide(binding.rcvMyAccount)
                if (data.statusCode == "0") StringUtils.show(binding.icon)
                binding.txtMessage.text=(data.message)
            } else {
                binding.txtMessage.text=(data.message)
                StringUtils.show(binding.rcvMyAccount)
                StringUtils.hide(binding.icon)
                // Builds eight rows in a fixed order: meter number, meter date and time, active
                // energy import, active energy export, active power, MD active import, current day
                // consumption and current day generation. Each row has type 1, a localized label
                // and the raw value.
                binding.rcvMyAccount.adapter=(ItemAdapter(owner.requireActivity(), ArrayList<ProfileItem>().apply {
                    this.add(
                        ProfileItem(
                            1,
                            owner.getResourceString(R.string.ML_MeterNumber),
                            data.meterNumber,
                            false,
                            null
                        )
                    )
                    this.add(
                        ProfileItem(
                            1,
                            owner.getResourceString(R.string.ML_Meter_DateTime),
                            reformatDate(
                                data.meterDateTime!!,
                                "yyyy-MM-dd'T'HH:mm:ss",
                                "MMMM dd, yyyy HH:mm",
                                false
                            ),
                            false,
                            null
                        )
                    )
                    this.add(
                        ProfileItem(
                            1,
                            owner.getResourceString(R.string.ML_Active_Energy_Import),
                            data.activeEnergyImport,
                            false,
                            null
                        )
                    )
                    this.add(
                        ProfileItem(
                            1,
                            owner.getResourceString(R.string.ML_Active_Energy_Export),
                            data.activeEnergyExport,
                            false,
                            null
                        )
                    )
                    this.add(
                        ProfileItem(
                            1,
                            owner.getResourceString(R.string.ML_Active_Power),
                            data.activePower,
                            false,
                            null
                        )
                    )
                    this.add(
                        ProfileItem(
                            1,
                            owner.getResourceString(R.string.ML_MD_Active_Import),
                            data.mdActiveImport,
                            false,
                            null
                        )
                    )
                    this.add(
                        ProfileItem(
                            1,
                            owner.getResourceString(R.string.ML_Current_Day_Consumption),
                            data.currentDayConsumption,
                            false,
                            null
                        )
                    )
                    this.add(
                        ProfileItem(
                            1,
                            owner.getResourceString(R.string.ML_Current_Day_Generation),
                            data.currentDayGeneration,
                            false,
                            null
                        )
                    )
                }, ApiResponseParser()))
            }
        }
        }
    }


}
