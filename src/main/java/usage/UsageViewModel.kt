/*
 * Sends usage, projection, meter and load requests for the current service address and publishes
 * each reply into its own MutableLiveData for observers. Every fetch method builds a parameter map
 * from AddressStore's service address plus its arguments, then hands a URL and a string tag to one
 * shared UsageRepository. Replies come back into onResult as that tag plus an ApiResponse, and the
 * tag alone decides which LiveData gets the cast payload, so a tag string must be spelled the same
 * in the fetch method and in onResult. Failures for any tag go to the inherited errorLiveData
 * instead.
 */
package usage

import androidx.lifecycle.MutableLiveData
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse
import app.network.ApiError
import com.pelnelio.intellismart.dgvcl.R
import app.address.AddressStore
import base.BaseViewModel
import model.CompareDataSet
import model.CompareGraphDataSet
import model.DemandResponseDataSet
import ri.NewHighUsageData
import ri.OptInCampaignData
import ri.ProjectedUsageData
import model.UsageDataSet
import ri.UsageGraphData
import model.MeterDetailsFactory as UsageMeterData
import ri.UsageRatesData
import ri.WeatherData
import localization.ResourceStrings
import app.data.parsing.UsageRepository
import app.util2.RegistrationUtils
import app.callbacks.AppUtils
import app.callbacks.AppUtils2

class UsageViewModel : BaseViewModel() {
    /**
     * Holds a Lazy, not the repository itself, so UsageRepository is built with this view model
     * only on the first getRepository call and then reused by every later request.
     */
    val loader = lazy {
        UsageRepository(this)
    }
    /**
     * Each field here is filled only from onResult. postValue is used there, so only the last
     * value posted before the main thread runs reaches observers.
     */
    val compare = MutableLiveData<CompareDataSet>()
    val usage = MutableLiveData<UsageDataSet>()
    val demandResponse = MutableLiveData<DemandResponseDataSet>()
    val newHighUsage = MutableLiveData<NewHighUsageData>()
    val highUsageText = MutableLiveData<String>()
    val usageMeter = MutableLiveData<ArrayList<UsageMeterData>>()
    val usageRates = MutableLiveData<ArrayList<UsageRatesData>>()
    val weather = MutableLiveData<ArrayList<WeatherData>>()
    val optInCampaign = MutableLiveData<ArrayList<OptInCampaignData>>()
    /**
     * Receives the string reply of fetchHasNonAmiMeter under the tag GET_METER_TYPE.
     */
    val meterType = MutableLiveData<String>()
    /**
     * Receives the string reply of fetchSanctionLoad under the tag GET_SANCTION_LOAD.
     */
    val sanctionLoad = MutableLiveData<String>()

    //Graph Data Observers
    val electric = MutableLiveData<ArrayList<UsageGraphData>>()
    val minute = MutableLiveData<ArrayList<UsageGraphData>>()
    val season = MutableLiveData<ArrayList<UsageGraphData>>()
    val demandElectric = MutableLiveData<ArrayList<UsageGraphData>>()
    /**
     * Shared by the three net-usage tags GET_NET_USAGE, GET_NET_USAGE_SEASONAL and
     * GET_NET_USAGE_INTERVAL, so whichever of those replies is posted last is what observers see.
     */
    val defaultGraph = MutableLiveData<ArrayList<UsageGraphData>>()
    val water = MutableLiveData<ArrayList<UsageGraphData>>()
    val demandWater = MutableLiveData<ArrayList<UsageGraphData>>()
    val gas = MutableLiveData<ArrayList<UsageGraphData>>()
    val generation = MutableLiveData<ArrayList<UsageGraphData>>()
    val compareElectric = MutableLiveData<CompareGraphDataSet>()
    val compareWater = MutableLiveData<CompareGraphDataSet>()
    val compareGas = MutableLiveData<CompareGraphDataSet>()
    val projectedElectric = MutableLiveData<ProjectedUsageData>()
    /**
     * Uses the same ProjectedUsageData type as the projected fields but is fed by its own tag,
     * GET_USAGE_DAILY_KPI_DATA.
     */
    val usageDailyKpi = MutableLiveData<ProjectedUsageData>()
    val projectedWater = MutableLiveData<ProjectedUsageData>()
    val projectedGas = MutableLiveData<ProjectedUsageData>()
    val projectedGeneration = MutableLiveData<ProjectedUsageData>()
    val projectedDailyGeneration = MutableLiveData<ProjectedUsageData>()
    val compareZipElectricNeighbour = MutableLiveData<CompareGraphDataSet>()
    val compareUtilityElectricNeighbour = MutableLiveData<CompareGraphDataSet>()
    val compareZipWaterNeighbour = MutableLiveData<CompareGraphDataSet>()
    val compareUtilityWaterNeighbour = MutableLiveData<CompareGraphDataSet>()
    val compareZipGasNeighbour = MutableLiveData<CompareGraphDataSet>()
    val compareUtilityGasNeighbour = MutableLiveData<CompareGraphDataSet>()
    /**
     * Holds the Boolean payload of GET_GREEN_BUTTON_DATA_COUNT, while the field below holds the
     * String payload of GET_GREEN_BUTTON_DATA_ON_MAIL.
     */
    val greenButtonDataCount = MutableLiveData<Boolean>()
    val greenButtonDataOnMail = MutableLiveData<String>()
    /**
     * Routes a reply by its tag: on success the payload is cast to the type of the matching
     * LiveData and posted there, and a tag with no branch is dropped without effect. Casts to
     * ArrayList check only the list class, not its elements, and a payload of another class makes
     * the cast throw.
     */
    override fun onResult(tag: String?, result: ApiResponse) {
        when (result) {
            is SuccessResponse<*> -> {
                // The same tag is used at both ends, so renaming a tag in a fetch method without
                // renaming it here stops its LiveData from ever updating.
                when (tag) {
                     "GET_USAGE" -> {
                         usage.postValue(result.data as UsageDataSet)
                     }
                     "GET_COMPARE" -> {
                         compare.postValue(result.data as CompareDataSet)
                     }
                     "GET_METER_TYPE" -> {
                         meterType.postValue(result.data as String)
                     }
                     "GET_USAGE_METER" -> {
                         usageMeter.postValue(result.data as ArrayList<UsageMeterData>)
                     }
                     "GET_SANCTION_LOAD" -> {
                         sanctionLoad.postValue(result.data as String)
                     }
                     "GET_PROJECTED_ELECTRIC" -> {
                        projectedElectric.postValue(result.data as ProjectedUsageData)
                     }
                     "GET_PROJECTED_GAS" -> {
                        projectedGas.postValue(result.data as ProjectedUsageData)
                     }
                     "GET_PROJECTED_WATER" -> {
                        projectedWater.postValue(result.data as ProjectedUsageData)
                     }
                     "GET_PROJECTED_GENERATION" -> {
                        projectedGeneration.postValue(result.data as ProjectedUsageData)
                     }
                    "GET_USAGE_DAILY_KPI_DATA" -> {
                        usageDailyKpi.postValue(result.data as ProjectedUsageData)
                    }
                     "GET_PROJECTED_DAILY_GENERATION" -> {
                        projectedDailyGeneration.postValue(result.data as ProjectedUsageData)
                     }
                     "GET_DEMAND_RESPONSE" -> {
                         demandResponse.postValue(result.data as DemandResponseDataSet)
                     }
                     "GET_OPT_IN_CAMPAIGN" -> {
                         optInCampaign.postValue(result.data as ArrayList<OptInCampaignData>)
                     }
                     "GET_ELECTRIC" -> {
                         electric.postValue(result.data as ArrayList<UsageGraphData>)
                     }
                     "GET_COMPARE_ELECTRIC" -> {
                         compareElectric.postValue(result.data as CompareGraphDataSet)
                     }
                     "GET_WATER" -> {
                         water.postValue(result.data as ArrayList<UsageGraphData>)
                     }
                     "GET_COMPARE_WATER" -> {
                         compareWater.postValue(result.data as CompareGraphDataSet)
                     }
                     "GET_GAS" -> {
                         gas.postValue(result.data as ArrayList<UsageGraphData>)
                     }
                     "GET_COMPARE_GAS" -> {
                         compareGas.postValue(result.data as CompareGraphDataSet)
                     }
                     "GET_COMPARE_UTILITY_ELECTRIC_NEIGHBOUR" -> {
                         compareUtilityElectricNeighbour.postValue(result.data as CompareGraphDataSet)
                     }
                     "GET_COMPARE_ZIP_ELECTRIC_NEIGHBOUR" -> {
                         compareZipElectricNeighbour.postValue(result.data as CompareGraphDataSet)
                     }
                     "GET_COMPARE_UTILITY_WATER_NEIGHBOUR" -> {
                         compareUtilityWaterNeighbour.postValue(result.data as CompareGraphDataSet)
                     }
                     "GET_COMPARE_ZIP_WATER_NEIGHBOUR" -> {
                         compareZipWaterNeighbour.postValue(result.data as CompareGraphDataSet)
                     }
                     "GET_COMPARE_UTILITY_GAS_NEIGHBOUR" -> {
                         compareUtilityGasNeighbour.postValue(result.data as CompareGraphDataSet)
                     }
                     "GET_COMPARE_ZIP_GAS_NEIGHBOUR" -> {
                         compareZipGasNeighbour.postValue(result.data as CompareGraphDataSet)
                     }
                     "GET_GENERATION" -> {
                         generation.postValue(result.data as ArrayList<UsageGraphData>)
                     }
                     "GET_MINUTE" -> {
                         minute.postValue(result.data as ArrayList<UsageGraphData>)
                     }
                     "GET_DEMAND_ELECTRIC" -> {
                         demandElectric.postValue(result.data as ArrayList<UsageGraphData>)
                     }
                     "GET_DEMAND_WATER" -> {
                         demandWater.postValue(result.data as ArrayList<UsageGraphData>)
                     }
                     "GET_SEASON" -> {
                         season.postValue(result.data as ArrayList<UsageGraphData>)
                     }
                     "GET_NET_USAGE","GET_NET_USAGE_SEASONAL","GET_NET_USAGE_INTERVAL" -> {
                         defaultGraph.postValue(result.data as ArrayList<UsageGraphData>)
                     }
                    "SET_HIGH_USAGE_DATA" -> {
                        // Unlike most branches, this one type-checks first, so a payload that is
                        // not a String is ignored and the cast cannot throw.
                        if(result.data is String)
                            highUsageText.postValue(result.data as String)
                    }
                     "GET_USAGE_RATES" -> {
                        usageRates.postValue(result.data as ArrayList<UsageRatesData>)
                     }
                     "GET_HIGH_USAGE_DATA" -> {
                        // Posts only when the payload really is NewHighUsageData; any other
                        // payload leaves newHighUsage unchanged.
                        if(result.data is NewHighUsageData)
                            newHighUsage.postValue(result.data as NewHighUsageData)
                     }
                     "GET_WEATHER_DATA" -> {
                        weather.postValue(result.data as ArrayList<WeatherData>)
                     }
                     "GET_GREEN_BUTTON_DATA_COUNT" -> {
                         greenButtonDataCount.postValue(result.data as Boolean)
                     }
                     "GET_GREEN_BUTTON_DATA_ON_MAIL" -> {
                        greenButtonDataOnMail.postValue(result.data as String)
                     }
                }
            }
            is ErrorResponse -> {
                // Every failing tag reports to one errorLiveData, and the tag goes into ApiError
                // so an observer can tell which request failed.
                errorLiveData.postValue(ApiError(tag,result.message, code = result.code))
            }
        }
    }

    /*
    * Usage WS Calls
    * */

    fun fetchUsageMeter(meterType : String) {
        // Endpoints under API and Services are sent through requestWithOptions, while the UsageAPI
        // V1 endpoints below use requestWithQuery.
        val repository = getRepository()
        val params = HashMap<String, Any?>()
        // getServiceAddress is read again for each field, and each missing value, or a missing
        // address, becomes an empty string, so the request is still sent.
        params["UserID"] = AddressStore.getServiceAddress()?.userId ?: ""
        params["AccountNumber"] = AddressStore.getServiceAddress()?.accountNumber ?: ""
        // Key spelling is per endpoint: this call sends UserID while fetchHasNonAmiMeter and
        // fetchSanctionLoad send UserId, so keys must be copied exactly when adding parameters.
        params["MeterType"] = meterType
        params["UtilityAccountNumber"] = AddressStore.getServiceAddress()?.utilityAccountNumber ?: ""
        repository.requestWithOptions("https://api.utility.example/API/Usage/GetMultiMeter", "GET_USAGE_METER", params)
    }

    fun fetchHasNonAmiMeter() {
        val repository = getRepository()
        val params = HashMap<String, Any?>()
        params["UserId"] = AddressStore.getServiceAddress()?.userId ?: ""
        params["AccountNumber"] = AddressStore.getServiceAddress()?.accountNumber ?: ""
        params["UtilityAccountNumber"] = AddressStore.getServiceAddress()?.utilityAccountNumber ?: ""
        params["LanguageCode"] = AppUtils2.getLanguageCode()
        repository.requestWithOptions("https://api.utility.example/API/Billing/GetHasNonAMIMeter", "GET_METER_TYPE", params)
    }

    fun fetchProjectedElectric(startDate : String, endDate : String, meter : String?) {
        val repository = getRepository()
        val params = HashMap<String, Any?>()
        // AccountNumber is filled from utilityAccountNumber here, not from accountNumber as in
        // fetchUsageMeter.
        params["AccountNumber"] = AddressStore.getServiceAddress()?.utilityAccountNumber ?: ""
        params["StartDate"] = startDate
        params["EndDate"] = endDate
        // meter may be null, which the HashMap stores as a null value under Uom.
        params["Uom"] = meter
        // Kotlin's nullable equals is case-sensitive here and returns false for null, so a flag of
        // "1" sends Type "0", and any other flag, a null flag or no address at all sends Type "1".
        params["Type"] = if(!AddressStore.getServiceAddress()?.meterTypeFlag.equals("1",false)) "1" else "0"
        repository.requestWithQuery("https://api.utility.example/UsageAPI/api/V1/ProjectedElectric", "GET_PROJECTED_ELECTRIC", params)
    }

    fun fetchProjectedGas(startDate : String, endDate : String) {
        val repository = getRepository()
        val params = HashMap<String, Any?>()
        params["AccountNumber"] = AddressStore.getServiceAddress()?.utilityAccountNumber ?: ""
        params["StartDate"] = startDate
        params["EndDate"] = endDate
        // Same Type rule as fetchProjectedElectric: flag "1" gives "0", anything else gives "1".
        params["Type"] = if(!AddressStore.getServiceAddress()?.meterTypeFlag.equals("1",false)) "1" else "0"
        repository.requestWithQuery("https://api.utility.example/UsageAPI/api/V1/ProjectedGas", "GET_PROJECTED_GAS", params)
    }

    fun fetchProjectedWater(startDate : String, endDate : String) {
        val repository = getRepository()
        val params = HashMap<String, Any?>()
        params["AccountNumber"] = AddressStore.getServiceAddress()?.utilityAccountNumber ?: ""
        params["StartDate"] = startDate
        params["EndDate"] = endDate
        params["Type"] = if(!AddressStore.getServiceAddress()?.meterTypeFlag.equals("1",false)) "1" else "0"
        repository.requestWithQuery("https://api.utility.example/UsageAPI/api/V1/ProjectedWater", "GET_PROJECTED_WATER", params)
    }

    /**
     * Uses the GetProjectedGeneration endpoint, and its reply lands in projectedGeneration through
     * GET_PROJECTED_GENERATION.
     */
    fun fetchProjectedGeneration(startDate : String, endDate : String) {
        val repository = getRepository()
        val params = HashMap<String, Any?>()
        params["AccountNumber"] = AddressStore.getServiceAddress()?.utilityAccountNumber ?: ""
        params["StartDate"] = startDate
        params["EndDate"] = endDate
        params["Type"] = if(!AddressStore.getServiceAddress()?.meterTypeFlag.equals("1",false)) "1" else "0"
        repository.requestWithQuery("https://api.utility.example/UsageAPI/api/V1/GetProjectedGeneration", "GET_PROJECTED_GENERATION", params)
    }

    /**
     * Sends the language code with the account, and the string reply lands in sanctionLoad.
     */
    fun fetchSanctionLoad() {
        val repository = getRepository()
        val params = HashMap<String, Any?>()
        params["UtilityAccountNumber"] = AddressStore.getServiceAddress()?.utilityAccountNumber ?: ""
        params["LanguageCode"] = AppUtils2.getLanguageCode()
        params["UserId"] = AddressStore.getServiceAddress()?.userId ?: ""
        repository.requestWithOptions("https://api.utility.example/Services/Usage/GetSanctionLoad", "GET_SANCTION_LOAD", params)
    }

    /**
     * Builds one request for the GET_USAGE tag whose reply is posted to usage. The utilityType
     * code selects the usage type, and together with isNetUsage it selects Direction. HourlyType,
     * SeasonType, IsCSR, IsUSD, GroupId, UtilityId and TimeOffset are always sent as the fixed
     * values below.
     */
    fun fetchUsage(type : String, mode : String, utilityType : Int, granularity : String, startDate : String, endDate : String, isNetUsage : Boolean, date : String, meterNumber : String?, selectedDate : String) {
        val repository = getRepository()
        val params = HashMap<String, Any?>()
        params["LanguageCode"] = AppUtils2.getLanguageCode()
        params["Type"] = type
        params["Mode"] = mode
        params["HourlyType"] = "H"
        params["SeasonType"] = "0"
        params["UserType"] = AddressStore.getServiceAddress()?.userType ?: ""
        // Both the localized "All" label and the literal "All" are matched ignoring case and sent
        // as an empty MeterNumber. A null meterNumber matches neither and is stored as null.
        if (meterNumber.equals(ResourceStrings.getString(R.string.ML_Notification_Services_All),true) || meterNumber.equals("All",true)){
            params["MeterNumber"] = ""
        } else {
            params["MeterNumber"] = meterNumber
        }
        params["IsCSR"] = false
        // Codes 1, 2 and 3 pick e, W and g with UsageOrGeneration false. Every other code, not
        // only 4, is treated as generation: PV, UsageOrGeneration true, and the caller's mode
        // replaced by "D".
        when (utilityType) {
            1 -> {
                params["UsageType"] = "e" //Key Param Utility type Elec,Gas,Water
                params["UsageOrGeneration"] = false
                params["IsLastTendays"] = false
            }
            2 -> {
                params["UsageType"] = "W"
                params["UsageOrGeneration"] = false
                params["IsLastTendays"] = false
            }
            3 -> {
                params["UsageType"] = "g"
                params["UsageOrGeneration"] = false
                params["IsLastTendays"] = false
            }
            else -> {
                params["UsageType"] = "PV"
                params["IsLastTendays"] = false
                params["UsageOrGeneration"] = true
                params["Mode"] = "D"
            }
        }
        params["IsNetUsage"] = isNetUsage
        params["IsUSD"] = false
        params["GroupId"] = "0"
        params["Granularity"] = granularity
        params["DateFromDaily"] = startDate
        params["date"] = selectedDate
        params["DateToDaily"] = endDate
        // For example, utilityType 2 with isNetUsage false gives UsageType W and Direction E. Code
        // 4 gives Direction I, and code 7 gives UsageType PV with Direction E, because only 3 and
        // 4 are checked here. Net usage always sends an empty Direction.
        if(isNetUsage)
         params["Direction"] = ""
        else {
            if(utilityType == 4)
                params["Direction"] = "I"
            else if(utilityType == 3)
                params["Direction"] = ""
            else
                params["Direction"] = "E"
        }
        params["IsEnterpriseUser"] = false
        params["UtilityId"] = "0"
        params["UserID"] = AddressStore.getServiceAddress()?.userId ?: ""
        params["TimeOffset"] = "0"
        params["CustomerNo"] = AddressStore.getServiceAddress()?.customerNo ?: ""
        params["AccountNumber"] = AddressStore.getServiceAddress()?.accountNumber ?: ""
        params["UtilityAccountNumber"] = AddressStore.getServiceAddress()?.utilityAccountNumber ?: ""
        // The endpoint depends on RegistrationUtils.hasUtilityFlag(), but both variants get the
        // same parameter map and the same GET_USAGE tag.
        val url = if(RegistrationUtils.hasUtilityFlag()) {
                "https://api.utility.example/API/Usage/GetUsageGenerationNew"
         } else "https://api.utility.example/API/Usage/GetUsageGeneration"
        repository.requestWithOptions(url, "GET_USAGE", params)
    }

    /**
     * Here the "All" choice omits the MeterNumber key, whereas fetchUsage sends an empty string. A
     * null meterNumber fails both equals checks, so it is put in as null.
     */
    fun fetchElectric(meterNumber : String?, startDate : String, endDate : String, currencyPreference : String?, billMonth : String?) {
        val repository = getRepository()
        val params = HashMap<String, Any?>()
        params["AccountNumber"] = AddressStore.getServiceAddress()?.utilityAccountNumber ?: ""
        if (!meterNumber.equals(ResourceStrings.getString(R.string.ML_Notification_Services_All),true) && !meterNumber.equals("All",true)){
            params["MeterNumber"] = meterNumber
        }
        params["From"] = startDate
        params["To"] = endDate
        // The currencyPreference argument is sent as Uom and billMonth as Periodicity, and either
        // may be null.
        params["Uom"] = currencyPreference
        params["Periodicity"] = billMonth
        params["UserType"] = AddressStore.getServiceAddress()?.userType ?: ""
        repository.requestWithQuery("https://api.utility.example/UsageAPI/api/V1/Electric", "GET_ELECTRIC", params)
    }

    /**
     * Same parameters as fetchElectric, but against the Gas endpoint, and its reply is posted to
     * gas through GET_GAS.
     */
    fun fetchGas(meterNumber : String?, startDate : String, endDate : String, currencyPreference : String?, billMonth : String?) {
        val repository = getRepository()
        val params = HashMap<String, Any?>()
        params["AccountNumber"] = AddressStore.getServiceAddress()?.utilityAccountNumber ?: ""
        if (!meterNumber.equals(ResourceStrings.getString(R.string.ML_Notification_Services_All),true) && !meterNumber.equals("All",true)){
            params["MeterNumber"] = meterNumber
        }
        params["From"] = startDate
        params["To"] = endDate
        params["Uom"] = currencyPreference
        params["Periodicity"] = billMonth
        params["UserType"] = AddressStore.getServiceAddress()?.userType ?: ""
        repository.requestWithQuery("https://api.utility.example/UsageAPI/api/V1/Gas", "GET_GAS", params)
    }

    /**
     * Same parameters as fetchElectric, but against the Water endpoint, and its reply is posted to
     * water through GET_WATER.
     */
    fun fetchWater(meterNumber : String?, startDate : String, endDate : String, currencyPreference : String?, billMonth : String?) {
        val repository = getRepository()
        val params = HashMap<String, Any?>()
        params["AccountNumber"] = AddressStore.getServiceAddress()?.utilityAccountNumber ?: ""
        if (!meterNumber.equals(ResourceStrings.getString(R.string.ML_Notification_Services_All),true) && !meterNumber.equals("All",true)){
            params["MeterNumber"] = meterNumber
        }
        params["From"] = startDate
        params["To"] = endDate
        params["Uom"] = currencyPreference
        params["Periodicity"] = billMonth
        params["UserType"] = AddressStore.getServiceAddress()?.userType ?: ""
        repository.requestWithQuery("https://api.utility.example/UsageAPI/api/V1/Water", "GET_WATER", params)
    }

    /**
     * Same parameters as fetchElectric, but against the Generation endpoint, and its reply is
     * posted to generation through GET_GENERATION.
     */
    fun fetchGeneration(meterNumber : String?, startDate : String, endDate : String, currencyPreference : String?, billMonth : String?) {
        val repository = getRepository()
        val params = HashMap<String, Any?>()
        params["AccountNumber"] = AddressStore.getServiceAddress()?.utilityAccountNumber ?: ""
        if (!meterNumber.equals(ResourceStrings.getString(R.string.ML_Notification_Services_All),true) && !meterNumber.equals("All",true)){
            params["MeterNumber"] = meterNumber
        }
        params["From"] = startDate
        params["To"] = endDate
        params["Uom"] = currencyPreference
        params["UserType"] = AddressStore.getServiceAddress()?.userType ?: ""
        params["Periodicity"] = billMonth
        repository.requestWithQuery("https://api.utility.example/UsageAPI/api/V1/Generation", "GET_GENERATION", params)
    }

    /**
     * Reading loader.value creates the repository on the first call and returns the same instance
     * afterwards, so all requests from this view model report back through the same onResult.
     */
    fun getRepository(): UsageRepository {
        return loader.value
    }
}
