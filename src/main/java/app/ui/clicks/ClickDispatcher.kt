/*
 * Turns one click into an action chosen by an integer opCode, and each action works on a target
 * and a payload that are fixed at construction. onClick casts target and payload to the types that
 * the chosen branch expects, so a mismatched pairing throws ClassCastException only when the view
 * is clicked. Many branches are retry handlers: the payload is an ApiError, and its requestTag
 * picks which load the target fragment repeats. The other branches remove RecyclerView rows, open
 * screens, build navigation bundles, send an eligibility request or filter charging stations. The
 * dispatcher holds no state of its own; every change lands on fields of the target or the payload.
 */
package app.ui.clicks

import localization.ResourceStrings
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.flexbox_radiogroup.FlexBoxRadioGroup
import com.pelnelio.scm.module.efficiency.footprint.fragments.FootPrintDetailActivity
import com.pelnelio.scm.module.efficiency.model.WaysToSaveData
import com.pelnelio.scm.module.electric_vehicle.model.ChargingStationUpdated
import app.base.BaseFragment
import app.efficiency.AutoCompleteItemParser
import app.efficiency.CatalogItem
import app.efficiency.DemandResponseData
import app.efficiency.DemandResponseGoal
import app.efficiency.DrEvent
import app.efficiency.DrEventDetail
import app.efficiency.BankDetailArgsFactory
import model.BudgetMyBill
import app.efficiency2.ServiceBundleFactory
import app.efficiency2.EfficiencyRankFragment
import app.efficiency2.EligibilityForm
import app.billing2.PaymentPlanFragment
import app.efficiency2.EligibilityFragment
import app.efficiency2.EfficiencyDetailFragment
import app.efficiency2.EnergyFragment
import app.efficiency2.EfficiencyFragment
import app.efficiency2.ItemClickListener
import app.efficiency2.EventClickListener
import app.efficiency2.EventDetailClickListener
import app.efficiency2.DrEventFragment
import app.efficiency2.AnnualGoalFragment
import app.efficiency2.SurveyQuestionFragment
import app.efficiency2.DetailCallback
import app.efficiency2.RecommendationsFragment
import app.network.ApiError
import app.footprint.OutageSearchFragment
import app.footprint.FootprintHost
import app.footprint.item.FootprintItem
import model.FootprintData
import app.clicks.GuestUsersFragment
import app.faq.FaqListFragment
import app.faq.FaqListFragment.Companion.requestCustomerFaq
import app.callbacks.AppUtils
import app.callbacks.StringUtils
import app.callbacks.UserSession
import app.billing5.CommonUtils
import app.address.AddressStore
import navigation.Navigator
import app.payment.databinding.FragmentPaymentMethodBinding
import bindings.IncomeViews
import app.form.list.FamilyMemberAdapter
import app.form.list.DetailAdapter
import app.form.list.FamilyMemberViewHolder
import app.form.list.DetailViewHolder
import app.form.list.DrEventItem
import app.electricvehicle.ui.ChargingStationHost
import app.electricvehicle.ui.ChargingFilterFragment
import city.CitySearchFragment
import app.electricvehicle.ui.CityDetailFragment
import app.electricvehicle.ui.ZipSearchFragment
import com.pelnelio.scm.module.electric_vehicle.model.ChargingStationData
import app.electricvehicle.map.ChargingStationUpdatable
import app.dialog.AppDialog
import kotlin.jvm.internal.Ref
import org.json.JSONObject

/**
 * Shared click listener: [opCode] selects the action, [target] and [payload] carry what it works on.
 */
class ClickDispatcher(
    @JvmField val opCode: Int,
    @JvmField val target: Any?,
    @JvmField val payload: Any?
) : View.OnClickListener {

    /**
     * Reorders its arguments into the primary constructor, so ClickDispatcher(error, fragment, 11)
     * builds the same listener as ClickDispatcher(11, fragment, error).
     */
    constructor(payload: ApiError, target: BaseFragment, opCode: Int) : this(opCode, target, payload)

    /**
     * The clicked view is never read; only opCode, target and payload decide the outcome. Any
     * opCode outside 0 to 28, negatives included, falls to the final else branch.
     */
    override fun onClick(view: View?) {
        when (opCode) {
            // Hands the failed request's tag back to the billing screen so it can decide what to
            // repeat.
            0 -> (target as BillingFragment2).onApiResult((payload as ApiError).requestTag)
            1 -> {
                val apiError = payload as ApiError
                val faqListFragment = target as FaqListFragment
                // Only these two tags trigger a reload; any other tag makes the click do nothing.
                when {
                    "GET_FAQ".equals(apiError.requestTag) -> faqListFragment.requestCustomerFaq()
                    "GET_FAQ_MODULES".equals(apiError.requestTag) -> faqListFragment.requestModules()
                }
            }
            2 -> {
                val memberAdapter = target as FamilyMemberAdapter
                val viewHolder = payload as FamilyMemberViewHolder
                // The backing list entry is removed before the adapter is notified, so the item
                // count the adapter reports already reflects the removal when RecyclerView handles
                // the notification.
                memberAdapter.members.removeAt(viewHolder.absoluteAdapterPosition)
                memberAdapter.notifyItemRemoved(viewHolder.absoluteAdapterPosition)
            }
            3 -> {
                val item = target as EventClickListener
                val drEvent = payload as DrEvent
                val drUserPopUpFragment = item.fragment
                // The selected event and the "0" id are stored on the fragment before
                // onEventSelected runs, so both are already in place if that callback reads them.
                drUserPopUpFragment.selectedEvent = drEvent
                drUserPopUpFragment.selectedId = "0"
                drUserPopUpFragment.onEventSelected("0", drEvent.eventId)
            }
            4 -> {
                val eventClickListener = target as EventDetailClickListener
                val drEventDetail = payload as DrEventItem
                val detail = drEventDetail.event
                val detail2 = DrEventDetail()
                detail2.manufacturer = detail.manufacturer
                detail2.model = detail.model
                detail2.licensePlateNumber = StringUtils.toDoubleOrDefault(detail.licensePlateNumber, 0.0)
                detail2.eventId = detail.eventId
                detail2.countDown = detail.countDown
                detail2.optStatus = detail.optStatus
                detail2.eventDuration = detail.eventDuration
                detail2.savedUnits = detail.savings.savedUnits
                detail2.savedAmount = detail.savings.savedAmount
                detail2.incentiveEarned = detail.savings.incentiveEarned
                val drEventFragment = eventClickListener.fragment
                val summary = drEventFragment.summary
                // Each summary value falls back to "0" on its own. For example, a summary whose
                // monthly part is null yields "0" for the three monthly fields while the yearly
                // ones are still copied.
                detail2.currentYearPassed = summary?.currentYearPassed ?: "0"
                detail2.totalOptIn = summary?.totalOptIn ?: "0"
                detail2.totalOptOut = summary?.totalOptOut ?: "0"
                detail2.yearlySavedUnits = summary?.yearly?.savedUnits ?: "0"
                detail2.yearlySavedAmount = summary?.yearly?.savedAmount ?: "0"
                detail2.yearlyIncentiveEarned = summary?.yearly?.incentiveEarned ?: "0"
                detail2.monthlyIncentiveEarned = summary?.monthly?.incentiveEarned ?: "0"
                detail2.monthlySavedAmount = summary?.monthly?.savedAmount ?: "0"
                detail2.monthlySavedUnits = summary?.monthly?.savedUnits ?: "0"

                // The detail is only sent when the fragment has a navigator. Without one, the
                // object built above is discarded and the click has no visible effect.
                val navigator: Navigator? = drEventFragment.navigator()
                if (navigator != null) {
                    val bundle = Bundle()
                    // The whole event travels as one JSON string under a single bundle key. Any
                    // screen that parses it must use exactly these key spellings, including their
                    // mixed case.
                    val jSONObject = JSONObject()
                    jSONObject.put("EventID", detail2.eventId)
                    jSONObject.put("Manufacturer", detail2.manufacturer)
                    jSONObject.put("Model", detail2.model)
                    jSONObject.put("LicensePlateNumber", detail2.licensePlateNumber)
                    jSONObject.put("CountDown", detail2.countDown)
                    jSONObject.put("optStatus", detail2.optStatus)
                    jSONObject.put("KEY_EVENT_DURATION", detail2.eventDuration)
                    jSONObject.put("EVENTSAVINGDATA_SAVEDUNITS", detail2.savedUnits)
                    jSONObject.put("EVENTSAVINGDATA_SAVEDAMOUNT", detail2.savedAmount)
                    jSONObject.put("EVENTSAVINGDATA_INCENTIVEEARNED", detail2.incentiveEarned)
                    jSONObject.put("KEY_EVENT_CURRENTYEARPASSED", detail2.currentYearPassed)
                    jSONObject.put("KEY_EVENT_TOTALOPTIN", detail2.totalOptIn)
                    jSONObject.put("KEY_EVENT_TOTALOPTOUT", detail2.totalOptOut)
                    jSONObject.put("KEY_EVENT_YEARLY_SAVEDUNITS", detail2.yearlySavedUnits)
                    jSONObject.put("KEY_EVENT_YEARLY_SAVEDAMOUNT", detail2.yearlySavedAmount)
                    jSONObject.put("KEY_EVENT_YEARLY_INCENTIVEEARNED", detail2.yearlyIncentiveEarned)
                    jSONObject.put("KEY_EVENT_MONTHLY_INCENTIVEEARNED", detail2.monthlyIncentiveEarned)
                    jSONObject.put("KEY_EVENT_MONTHLY_SAVEDAMOUNT", detail2.monthlySavedAmount)
                    jSONObject.put("KEY_EVENT_MONTHLY_SAVEDUNITS", detail2.monthlySavedUnits)
                    bundle.putString("com.pelnelio.scm.DR_EVENT", jSONObject.toString())
                    // Navigation is addressed by the string destination name, and the bundle is
                    // passed along with it.
                    navigator.navigate(bundle, "DR_EVENT_DETAIL")
                }
            }
            5 -> {
                target as PaymentPlanFragment
                payload as DemandResponseGoal
            }
            6 -> {
                // The catalog item's id picks the destination. Every branch builds its intent
                // through AutoCompleteItemParser.createIntent with that id and a null third
                // argument, adds the same flag and starts it from the listener's fragment. An id
                // not listed here does nothing.
                val efficiencyFragment = target as ItemClickListener
                val catalogItem = payload as CatalogItem
                when (catalogItem.itemId) {
                    "ABOUT_MY_HOME", "ABOUT_MY_BUSINESS" -> {
                        val efficiencyFragment2 = efficiencyFragment.fragment
                        efficiencyFragment2.trackUserBehavior(
                            "Ways to Save",
                            "About My Home",
                            "Click_AboutMyHome_OpenSurveyTab",
                            "WAY_01_01_36"
                        )
                        val activity = efficiencyFragment2.requireActivity()
                        val createIntent = AutoCompleteItemParser.createIntent(
                            activity, catalogItem.itemId, null
                        )
                        // The flag is added before startActivity. Adding it after the start would
                        // have no effect on that launch.
                        createIntent.addFlags(268435456)
                        efficiencyFragment2.startActivity(createIntent)
                    }
                    "MY_HOME_REPORT" -> {
                        val efficiencyFragment2 = efficiencyFragment.fragment
                        efficiencyFragment2.trackUserBehavior(
                            "Ways to Save",
                            "My Home Report",
                            "Click_MyHomeReport_OpenPowerReportTab",
                            "WAY_01_01_34"
                        )
                        val activity = efficiencyFragment2.requireActivity()
                        val createIntent = AutoCompleteItemParser.createIntent(activity, catalogItem.itemId, null)
                        createIntent.addFlags(268435456)
                        efficiencyFragment2.startActivity(createIntent)
                    }
                    "DEMAND_RESPONSE" -> {
                        // Unlike most branches, this one starts the screen without a
                        // trackUserBehavior call.
                        val activity = efficiencyFragment.fragment.requireActivity()
                        val createIntent = AutoCompleteItemParser.createIntent(activity, catalogItem.itemId, null)
                        createIntent.addFlags(268435456)
                        efficiencyFragment.fragment.startActivity(createIntent)
                    }
                    "ANNUAL_GOAL" -> {
                        val efficiencyFragment2 = efficiencyFragment.fragment
                        efficiencyFragment2.trackUserBehavior(
                            "Ways to Save",
                            "Annual Goals",
                            "Click_AnnualGoals_OpenAnnualGoalsTab",
                            "WAY_01_01_29"
                        )
                        val activity = efficiencyFragment2.requireActivity()
                        val createIntent = AutoCompleteItemParser.createIntent(
                            activity, catalogItem.itemId, null
                        )
                        createIntent.addFlags(268435456)
                        efficiencyFragment2.startActivity(createIntent)
                    }
                    "EFFICIENCY_MY_APPLICATION" -> {
                        val efficiencyFragment2 = efficiencyFragment.fragment
                        efficiencyFragment2.trackUserBehavior(
                            "Ways to Save",
                            "My Applications",
                            "Click_MyApplications_OpenMyApplicationsTab",
                            "WAY_01_01_27"
                        )
                        val activity = efficiencyFragment2.requireActivity()
                        val createIntent = AutoCompleteItemParser.createIntent(activity, catalogItem.itemId, null)
                        createIntent.addFlags(268435456)
                        efficiencyFragment2.startActivity(createIntent)
                    }
                    "EFFICIENCY_RANK" -> {
                        val efficiencyFragment2 = efficiencyFragment.fragment
                        efficiencyFragment2.trackUserBehavior(
                            "Ways to Save",
                            "Efficiency Rank",
                            "Click_EfficiencyRank_OpenEfficiencyRankTab",
                            "WAY_01_01_33"
                        )
                        val activity = efficiencyFragment2.requireActivity()
                        val createIntent = AutoCompleteItemParser.createIntent(activity, catalogItem.itemId, null)
                        createIntent.addFlags(268435456)
                        efficiencyFragment2.startActivity(createIntent)
                    }
                    "WAYS_TO_SAVE" -> {
                        // Like DEMAND_RESPONSE, this branch records no tracking event before
                        // launching.
                        val activity2 = efficiencyFragment.fragment.requireActivity()
                        val createIntent2 = AutoCompleteItemParser.createIntent(activity2, catalogItem.itemId, null)
                        createIntent2.addFlags(268435456)
                        efficiencyFragment.fragment.startActivity(createIntent2)
                    }
                    "FOOTPRINT" -> {
                        efficiencyFragment.fragment.trackUserBehavior(
                            "Ways to Save",
                            "Footprint",
                            "Click_Footprint_openFootprintTab",
                            "WAY_01_01_44"
                        )
                        val activity3 = efficiencyFragment.fragment.requireActivity()
                        val createIntent3 = AutoCompleteItemParser.createIntent(activity3, catalogItem.itemId, null)
                        createIntent3.addFlags(268435456)
                        efficiencyFragment.fragment.startActivity(createIntent3)
                    }
                }
            }
            7 -> {
                val memberAdapter = target as DetailAdapter
                val viewHolder = payload as DetailViewHolder
                // Same removal pattern as opCode 2, but the position is read from adapterPosition
                // on a DetailAdapter's items list.
                memberAdapter.items.removeAt(viewHolder.adapterPosition)
                memberAdapter.notifyItemRemoved(viewHolder.adapterPosition)
            }
            8 -> {
                val footprintHost = target as FootprintHost?
                val item = payload as FootprintItem
                // The payload cast on the line above runs before this null check, so a wrong
                // payload type still throws even when the host is null. A null host only skips the
                // launch.
                if (footprintHost != null) {
                    val footprintData = item.data
                    // The single footprint entry is wrapped in a one-element list. The title
                    // passed alongside it comes from list[0], which is that same entry.
                    val list = ArrayList<FootprintData>()
                    list.add(footprintData)
                    val efficiencyFragment = footprintHost.fragment
                    val activity = efficiencyFragment.requireActivity()
                    efficiencyFragment.startActivity(
                        FootPrintDetailActivity.createIntent(
                            activity,
                            "FOOTPRINT_DETAIL",
                            CommonUtils.createMapArguments(list[0].title, list)
                        )
                    )
                }
            }
            9 -> {
                val outageSearchFragment = target as OutageSearchFragment
                val objectRef = payload as Ref.ObjectRef<String>
                // Toggles between two modes. Only a current value of 1 moves to 2, and any other
                // value, such as 2 or 0, moves to 1. For example, mode 1 becomes 2, and the holder
                // then receives the bullet-list icon string.
                if (outageSearchFragment.viewMode == 1) {
                    outageSearchFragment.viewMode = 2
                    // Ref.ObjectRef is Kotlin's holder for a captured var, so writing element
                    // changes the variable seen by the code that built this listener.
                    objectRef.element = ResourceStrings.getString(R.string.scm_icon_bullet_list)
                } else {
                    outageSearchFragment.viewMode = 1
                    objectRef.element = ResourceStrings.getString(R.string.scm_map_type)
                }
                // The new mode is applied only after both the field and the holder have been
                // updated.
                outageSearchFragment.applyViewMode(outageSearchFragment.viewMode)
            }
            10 -> {
                val footprintSearchFragment = target as OutageSearchFragment
                // A null tag, or a tag other than these two, leaves the search screen untouched.
                val apiOperation = payload as String?
                when (apiOperation) {
                    "GET_FOOTPRINT" -> OutageSearchFragment.loadOutageSearch(footprintSearchFragment)
                    "SEARCH_FOOTPRINT" -> footprintSearchFragment.performSearch()
                }
            }
            11 -> {
                val annualGoalFragment = target as AnnualGoalFragment
                val baseException = payload as ApiError
                // The fragment receives only the tag and decides which request to repeat.
                annualGoalFragment.onApiEvent(baseException.requestTag)
            }
            12 -> {
                val annualGoalFragment = target as AnnualGoalFragment
                val budgetMyBill = payload as BudgetMyBill
                annualGoalFragment.trackUserBehavior(
                    "Ways to Save",
                    "Annual Goals",
                    "Click_RemoveTip_RemovesSavingTip",
                    "WAY_01_03_30"
                )
                // The keyboard is closed and the tip is stored on the fragment before the delete
                // request starts, so the fragment already holds the tip if it reads it while the
                // delete is handled.
                annualGoalFragment.dismissKeyboard()
                annualGoalFragment.budgetMyBill = budgetMyBill
                // A tip without an id is sent for deletion as "0".
                annualGoalFragment.viewModel.deleteSavingTip(budgetMyBill.id ?: "0")
            }
            13 -> {
                val drEventFragment = target as DrEventFragment
                val baseException2 = payload as ApiError
                // Same retry handoff as opCode 11, aimed at the demand-response event screen.
                drEventFragment.onApiEvent(baseException2.requestTag)
            }
            14 -> {
                // Passes the row's data to the adapter's callback. That callback is cast to
                // DetailCallback, so an adapter whose callback has another type throws here.
                val detailAdapter = target as DetailAdapter
                val demandResponseData = payload as DemandResponseData
                (detailAdapter.callback as DetailCallback).onDetailRequested(demandResponseData)
            }
            15 -> {
                val baseException3 = payload as ApiError
                val service = target as ServiceBundleFactory
                // Only a failed GET_EFFICIENCY request leads to loadData; any other tag is
                // ignored.
                if (baseException3.requestTag == "GET_EFFICIENCY") {
                    service.loadData()
                }
            }
            16 -> {
                val efficiencyRankFragment = target as EfficiencyRankFragment
                val baseException4 = payload as ApiError
                // The tag comparison is case-sensitive, so only the exact "GetEfficiencyRank"
                // string triggers a new fetch.
                if (baseException4.requestTag == "GetEfficiencyRank") {
                    efficiencyRankFragment.fetchEfficiencyRank()
                }
            }
            17 -> {
                val recommendationsFragment = target as RecommendationsFragment
                val baseException5 = payload as ApiError
                // Reloads recommendations only for their own failed request.
                if (baseException5.requestTag == "RECOMMENDATIONS") {
                    recommendationsFragment.loadRecommendations()
                }
            }
            18 -> {
                val surveyQuestionFragment = target as SurveyQuestionFragment
                val baseException6 = payload as ApiError
                // The two tags reload different data: one the saved answers, the other the
                // question list. Any other tag does nothing.
                when (baseException6.requestTag) {
                    "GET_SAVED_SURVEY" -> surveyQuestionFragment.loadSavedSurvey()
                    "GET_SURVEY_QUESTION" -> surveyQuestionFragment.loadSurveyQuestions()
                }
            }
            19 -> {
                val eligibilityForm = target as EligibilityForm
                val incomeViews = payload as IncomeViews
                // loadItems runs first, so the inserted position is the new last index. With 3
                // items after loading, position 2 is reported. If the RecyclerView has no adapter,
                // nothing is notified.
                eligibilityForm.loadItems()
                incomeViews.recyclerView.adapter?.notifyItemInserted(eligibilityForm.itemsState.items.size - 1)
            }
            20 -> {
                val dialog = target as AppDialog
                val eligibilityFragment = payload as EligibilityFragment
                // The confirmation dialog closes and the keyboard hides before the request is
                // built, so neither stays on screen while it runs.
                dialog.dismiss()
                eligibilityFragment.dismissKeyboard()
                val viewModel = eligibilityFragment.viewModel
                // Each answer result is nullable and is sent as an empty string when it is
                // missing.
                val householdSize = eligibilityFragment.householdSizeResult?.result()
                val income = eligibilityFragment.incomeResult?.result()
                val monthlyBill = eligibilityFragment.monthlyBillResult?.result()
                val repository = viewModel.getService()
                // Every value sent is a String, with no nulls. Without a service address, the
                // account number, zip code and user id become empty strings. UtilityProvideId and
                // OccupancyId are always sent empty.
                val params = HashMap<String, String>()
                params["AccountNumber"] = AddressStore.getServiceAddress()?.accountNumber ?: ""
                params["ZipCode"] = AddressStore.getServiceAddress()?.zipCode ?: ""
                // The session code is read from the same login token as Token below. Here it
                // passes through StringUtils.sanitize, while Token uses the raw value with "" as
                // its fallback.
                params["SessionCode"] = StringUtils.sanitize(UserSession.loginResponse?.token)
                params["UtilityProvideId"] = ""
                params["OccupancyId"] = ""
                params["HouseholdSize"] = householdSize ?: ""
                params["HHIncomeId"] = income ?: ""
                params["MonthlyEnergyBillId"] = monthlyBill ?: ""
                params["Token"] = UserSession.loginResponse?.token ?: ""
                params["UserID"] = AddressStore.getServiceAddress()?.userId ?: ""
                // The second argument, "ValidateEligibilityMob", names the request, and the params
                // map supplies its values.
                repository.requestWithOptions(
                    "https://api.utility.example/API/UserLogin/ValidateEligibilityMob",
                    "ValidateEligibilityMob",
                    params
                )
            }
            21 -> {
                val energyFragment = target as EnergyFragment
                val baseException7 = payload as ApiError
                // Forwards the tag unchanged and lets the energy screen pick the retry.
                energyFragment.onApiEvent(baseException7.requestTag)
            }
            22 -> {
                val baseException8 = payload as ApiError
                val efficiencyDetailFragment = target as EfficiencyDetailFragment
                // Each of the four tags repeats the matching action on the detail screen. Any
                // other tag leaves it untouched.
                when (baseException8.requestTag) {
                    "LIKE_EFFICIENCY" -> {
                        efficiencyDetailFragment.likeEfficiency()
                    }
                    "UNENROLL_EFFICIENCY" -> {
                        efficiencyDetailFragment.unenrollEfficiency()
                    }
                    "VIEW_EFFICIENCY" -> {
                        efficiencyDetailFragment.viewEfficiency()
                    }
                    "ADD_SAVING_TIP" -> {
                        efficiencyDetailFragment.addSavingTip()
                    }
                }
            }
            23 -> {
                val baseException9 = payload as ApiError
                val efficiencyFragment = target as EfficiencyFragment
                when (baseException9.requestTag) {
                    "ADD_SAVING_TIP" -> {
                        val efficiencyViewModel = efficiencyFragment.viewModel
                        // A missing address id is sent as "" and a missing ways-to-save tab id as
                        // 0. The tip request still goes out in both cases.
                        val addressId: String? = AddressStore.getServiceAddress()?.addressId
                        val tab: WaysToSaveData? = efficiencyFragment.waysToSaveData
                        efficiencyViewModel.addSavingTip(addressId ?: "", tab?.id ?: 0)
                    }
                    "GET_EFFICIENCY" -> {
                        efficiencyFragment.loadEfficiency()
                    }
                }
            }
            24 -> {
                val chargingStationHost = target as ChargingStationHost?
                val chargingStationData = payload as ChargingStationData
                // As in opCode 8, the payload is cast before this check. A null host skips only
                // the navigation.
                if (chargingStationHost != null) {
                    val station = chargingStationData.station
                    val list = ArrayList<ChargingStationUpdated>()
                    list.add(station)
                    val chargingStationFragment = chargingStationHost.fragment
                    // A null navigator makes this a no-op. The arguments carry the station's
                    // title, a one-element list holding that station and false.
                    chargingStationFragment.navigator()?.navigate(BankDetailArgsFactory.createArgs(station.title, list, false), "EV_CHARGING_STATION_DETAIL")
                }
            }
            25 -> {
                val viewBinding = target as FragmentPaymentMethodBinding
                val filterFragment = payload as ChargingFilterFragment
                // Maps the checked radio button to a filter string. Any id not listed here falls
                // back to "All".
                val checkedRadioButtonId2 = (viewBinding.radioGroup as FlexBoxRadioGroup).checkedRadioButtonId
                val stringFilter = when (checkedRadioButtonId2) {
                    R.id.rbAll -> "All"
                    R.id.rbDCFast -> "DC"
                    R.id.rbLevel1 -> "Level1"
                    R.id.rbLevel2 -> "Level2"
                    else -> "All"
                }
                // Without a filter holder, nothing after this point runs: the chosen filter is
                // neither stored nor applied.
                val filterHolder = filterFragment.filterHolder
                filterHolder?.let {
                    val chargingStationActivity = it.fragment
                    chargingStationActivity.filter = stringFilter
                    // The dialog is reached through the static instance rather than through
                    // filterFragment.
                    val filterDialog = ChargingFilterFragment.instance
                    // dismissAllowingStateLoss is called only while the dialog is visible, so applying
                    // a filter after it has been hidden only skips this step.
                    if (filterDialog.isVisible) {
                        filterDialog.dismissAllowingStateLoss()
                    }

                    // Reads back the value that was just stored, so the branch taken always
                    // matches the radio choice. "All" assigns the full list object itself, so
                    // displayedStations and allStations then refer to the same list.
                    val filter = chargingStationActivity.filter
                    when (filter) {
                        "All" -> chargingStationActivity.displayedStations = chargingStationActivity.allStations
                        "DC" -> {
                            // Keeps the stations whose dcFast field is not empty, where
                            // TextUtils.isEmpty treats both null and "" as empty. For example,
                            // values "2", "" and null keep only the first station.
                            val dcArrayList = ArrayList<ChargingStationUpdated>()
                            var i = 0
                            val size = chargingStationActivity.allStations.size
                            while (i < size) {
                                if (!TextUtils.isEmpty(chargingStationActivity.allStations[i].dcFast)) {
                                    dcArrayList.add(chargingStationActivity.allStations[i])
                                }
                                i++
                            }
                            chargingStationActivity.displayedStations = dcArrayList
                        }
                        "Level1" -> {
                            // Same scan as the DC filter, but on each station's level1 field.
                            // Order is kept and the result is a new list.
                            val l1ArrayList = ArrayList<ChargingStationUpdated>()
                            var i2 = 0
                            val size2 = chargingStationActivity.allStations.size
                            while (i2 < size2) {
                                if (!TextUtils.isEmpty(chargingStationActivity.allStations[i2].level1)) {
                                    l1ArrayList.add(chargingStationActivity.allStations[i2])
                                }
                                i2++
                            }
                            chargingStationActivity.displayedStations = l1ArrayList
                        }
                        "Level2" -> {
                            // Same scan again, using the level2 field.
                            val l2ArrayList = ArrayList<ChargingStationUpdated>()
                            var i3 = 0
                            val size3 = chargingStationActivity.allStations.size
                            while (i3 < size3) {
                                if (!TextUtils.isEmpty(chargingStationActivity.allStations[i3].level2)) {
                                    l2ArrayList.add(chargingStationActivity.allStations[i3])
                                }
                                i3++
                            }
                            chargingStationActivity.displayedStations = l2ArrayList
                        }
                    }

                    // Children are looked up by tag, and a missing child gives null. That null
                    // fails the type check below, so the update for that child is skipped.
                    val findFragmentByTag: Fragment? = chargingStationActivity.childFragmentManager.findFragmentByTag("ChargingStationListFragment")
                    val findFragmentByTag2: Fragment? = chargingStationActivity.childFragmentManager.findFragmentByTag("ChargingStationMapFragment")

                    // The map child is updated before the list child, and both receive the same
                    // displayedStations reference.
                    if (findFragmentByTag2 is ChargingStationUpdatable) {
                        findFragmentByTag2.updateStations(chargingStationActivity.displayedStations)
                    }
                    if (findFragmentByTag is ChargingStationUpdatable) {
                        findFragmentByTag.updateStations(chargingStationActivity.displayedStations)
                    }
                }
            }
            26 -> {
                val citySearchFragment = target as CitySearchFragment
                val apiError = payload as ApiError
                // Forwards the failed request's tag to the city search screen, which decides what
                // to repeat.
                citySearchFragment.handleApiEvent(apiError.requestTag)
            }
            27 -> {
                val cityDetailFragment = target as CityDetailFragment
                val apiError = payload as ApiError
                // Same handoff to the city detail screen.
                cityDetailFragment.handleApiEvent(apiError.requestTag)
            }
            28 -> {
                val zipSearchFragment = target as ZipSearchFragment
                val apiError = payload as ApiError
                // Same handoff to the zip search screen.
                zipSearchFragment.handleApiEvent(apiError.requestTag)
            }
            else -> {
                // This branch catches every opCode that no case above names, so any such value
                // must come with a GuestUsersFragment target and an ApiError payload. Only the
                // guest-users tag triggers a reload.
                val guestUsersFragment = target as GuestUsersFragment
                val apiError = payload as ApiError
                if (apiError.requestTag == "GET_GUEST_USERS_TAG") {
                    guestUsersFragment.loadGuestUsers()
                }
            }
        }
    }
}
