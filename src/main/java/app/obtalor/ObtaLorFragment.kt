/*
 * Loads and shows meter data for the account's primary meter. When the view is created, and again
 * on each button tap, it asks the usage view model for the meters of the default energy type. The
 * usage-meter observer picks one meter number and passes it to fetchObtaLor. That call adds the
 * language code and the service address's utility account number and asks the profile view model
 * for data. Results go to MeterDataHandler and errors go to ResponseObserver.
 */
package app.obtalor

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.callbacks.AppUtils2
import app.callbacks.UiUtils
import app.listener.ListenerObserver
import app.profile2.ProfileViewModel
import app.observer.ResponseObserver
import app.ui.decoration.ListDividerDecoration
import com.pelnelio.intellismart.dgvcl.R
import realtime.RealTimeReadBinding
import app.viewmodel.ViewModelResolver
import app.address.AddressStore
import model.MeterDetailsFactory
import localization.ResourceStrings
import app.util2.RegistrationUtils.Companion as UsageTypeUtils
import ri.meterMappings
import usage.UsageViewModel

class ObtaLorFragment : BaseFragment() {


    var loader: MeterDetailsFactory? = null

    private lateinit var myProfileViewModel: ProfileViewModel
    private lateinit var usageViewModel: UsageViewModel
    /**
     * This is set only between onCreateView and onDestroyView, so the binding!! accesses throw if
     * they run outside that window.
     */
    var binding: RealTimeReadBinding? = null
    val items = ArrayList<MeterDetailsFactory>()
    companion object {}

    override fun getToolbarConfig(): ToolbarConfig =
        createBackToolbar(
            title = ResourceStrings.getString(R.string.ML_Real_Time_Reads)
        )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = RealTimeReadBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here lets the destroyed view hierarchy be released while the
        // fragment instance lives on.
        binding = null
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {


        binding!!.rcvMyAccount.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(context)
            itemAnimator = DefaultItemAnimator()
            addItemDecoration(
                ListDividerDecoration(
                    context,
                    isSizeSmall = true,
                    isStarTopMargin = true
                )
            )
        }
        // Color.parseColor throws IllegalArgumentException if the theme color string is not in a
        // format it accepts.
        binding!!.btnlayout.setBackgroundColor(Color.parseColor(UiUtils.getThemeColor()))
        binding!!.btnlayout.setOnClickListener {
            dismissKeyboard()
            // The tap restarts the same chain as the first load, which leads through the
            // usageMeter observer to a new fetchObtaLor.
            usageViewModel.fetchUsageMeter(UsageTypeUtils.energyTypeToCode(UsageTypeUtils.getDefaultEnergyType()))


        }

        dismissKeyboard()
        val usageType = UsageTypeUtils.getDefaultEnergyType()
        // usageViewModel is lateinit, so initViewModels must have run before this line, or the
        // access throws.
        usageViewModel.fetchUsageMeter(UsageTypeUtils.energyTypeToCode(usageType))

    }


    override fun initViewModels() {
        myProfileViewModel = ViewModelResolver(this).get(ProfileViewModel::class.java)
        usageViewModel = ViewModelResolver(this).get(UsageViewModel::class.java)
    }



    override fun observeViewModels() {

        // An empty meterMappings list stops the chain here, and no data is requested.
        usageViewModel.usageMeter.observe(this,ListenerObserver{data ->
            if(data.meterMappings.isNotEmpty()) {

                // Prefer the primary meter, otherwise fall back to the first one
                val meterItem = data.meterMappings.find { it.isPrimaryMeter }
                // For mappings [A not primary, B primary] this picks B; if neither is primary, it
                // picks A.
                val m = (meterItem?:data.meterMappings[0]).meterNumber
                fetchObtaLor(m)

            }

        })


        myProfileViewModel.obtaLorLiveData.observe(this, ListenerObserver(MeterDataHandler(this, 1)))

        myProfileViewModel.errorLiveData.observe(this, ResponseObserver(this))
    }

    fun fetchObtaLor(meeterNumber:String?) {
        // Without a service address, nothing is requested and the keyboard is not dismissed.
        AddressStore.getServiceAddress()?.let {
            dismissKeyboard()
            val languageCode = AppUtils2.getLanguageCode()
            val utilityAccountNumber: String = it.getUtilityAccountNumber()
            // A null meter number is sent as an empty string.
            myProfileViewModel.getObtaLor(languageCode,utilityAccountNumber,meeterNumber?:"")
        }
    }

}
