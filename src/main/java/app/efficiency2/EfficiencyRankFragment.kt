/*
 * Shows the user's efficiency rank. When the view is created, the fragment sends a
 * GetEfficiencyRank request that carries the account, language and user of the default service
 * address, and it observes the view model's rank and error LiveData. Companion helpers turn
 * monthly rank rows into chart items that carry the rank, a month label, the year and a fixed
 * colour. buildNeighbourEntries turns the first neighbour row into exactly three coloured bars:
 * above me, me, below me. The view model is lateinit and set in createViewModel, and binding is
 * non-null only from onCreateView to onDestroyView, so every binding!! access must fall in that
 * window.
 */
package app.efficiency2

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import com.github.mikephil.charting.charts.CombinedChart
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.efficiency.model.EfficiencyRankMappingData
import app.base.BaseFragment
import app.billing2.ChartStyleMapper
import app.callbacks.AppUtils2
import app.callbacks.formatMonthAndTwoDigitYear
import app.callbacks.StringUtils
import app.callbacks.UiStrings
import app.callbacks.UiUtils
import app.databinding.EfficiencyRankBinding
import app.efficiency.DoubleValueItem
import app.efficiency.ParsedValue
import app.efficiency.UserRankBarData
import app.callbacks.formatMonthName
import app.efficiency.viewmodel.EfficiencyViewModel
import app.address.AddressStore
import results.ResultFactory
import app.observer.ResponseObserver

class EfficiencyRankFragment : BaseFragment() {

    /**
     * Assigned only by createViewModel; any read before that throws
     * UninitializedPropertyAccessException, so fetchEfficiencyRank and observeViewModel depend on
     * it having run.
     */
    private lateinit var viewModel: EfficiencyViewModel
    /**
     * Nulled in onDestroyView so the fragment does not hold the destroyed view hierarchy;
     * binding!! outside the view lifecycle throws.
     */
    var binding: EfficiencyRankBinding? = null
    /**
     * In the shown code it is read only as the initial capacity hint in buildNeighbourEntries and
     * is never filled, so that capacity is zero.
     */
    val rankItems = arrayListOf<ParsedValue>()
    val neighbourChartStyle = ChartStyleMapper(3)
    val yearlyChartStyle = ChartStyleMapper(4)

    companion object {
        const val NONE = 0

        // Null or empty input gives a new empty list; otherwise it keeps one ParsedValue per row,
        // in input order.
        fun mapEnergyReports(items: ArrayList<EfficiencyRankMappingData.ListEnergyReportResultOne>?): ArrayList<ParsedValue> {
            if (items.isNullOrEmpty()) return arrayListOf()
            return ArrayList(items.map { item ->
                ParsedValue().apply {
                    value = item.getRankNo()
                    label = item.getYear()
                    // Month is shifted to zero-based, so year "2023" and month "3" call
                    // formatMonthAndTwoDigitYear(2023, 2); a null result becomes "". toInt() here
                    // has no fallback, while getUserRankDataList turns unparsable parts into 0
                    // (month then becomes -1).
                    unit = formatMonthAndTwoDigitYear(
                        item.getYear().toInt(), item.getMonth().toInt() - 1
                    ).orEmpty()
                    rank = AppUtils2.resolveColor(R.color.solar_generation_color)
                }
            })
        }

        /** One rank bar per entry, in order: the rank, the short month name and the year. */
        fun getUserRankDataList(items: List<EfficiencyRankMappingData.ListEnergyReportResultOne>?): ArrayList<UserRankBarData> =
            ArrayList(items.orEmpty().map { item ->
                UserRankBarData(
                    item.rankNo,
                    formatMonthName(StringUtils.toIntOrDefault(0, item.year), StringUtils.toIntOrDefault(0, item.month) - 1),
                    item.year,
                ).apply { rank = AppUtils2.resolveColor(R.color.solar_generation_color) }
            })
    }

    /** The three neighbour bars (above me, me, below me) of the first row of [list]. */
    fun getBarDataList(list: List<EfficiencyRankMappingData.ListEnergyReportResultTwo?>): ArrayList<DoubleValueItem> =
        buildNeighbourEntries(ArrayList(list))

    /**
     * Scoped to this fragment, so the instance survives configuration changes while the fragment
     * stays in its manager.
     */
    override fun createViewModel() {
        viewModel = ViewModelProvider(this).get(EfficiencyViewModel::class.java)
    }

    override fun observeViewModel() {


        // The rank, its trend and the neighbour charts are drawn by CallbackHandler 7.
        viewModel.efficiencyRank.observe(this) { app.callbacks.CallbackHandler(this, 7)(it) }

        // Errors from the same view model go to a shared ResponseObserver rather than to the rank
        // callback.
        viewModel.errorLiveData.observe(
            this,
            ResponseObserver(this)
        )

    }

    /**
     * The result is not returned; it comes back only through the view model's LiveData that
     * observeViewModel subscribes to.
     */
    fun fetchEfficiencyRank() {
        dismissKeyboard()
        val url = "https://api.utility.example/API/Efficiency/GetEfficiencyRank"
        val params = HashMap<String, String>().apply {

            // With no default service address, AccountNumber and UserID are sent as empty strings
            // rather than being left out.
            put("AccountNumber",
                AddressStore.getDefaultServiceAddress()?.getAccountNumber().orEmpty())
            put(
                "LanguageCode",
                 AppUtils2.getLanguageCode()
            )
            put("UserID", AddressStore.getDefaultServiceAddress()?.getUserId().orEmpty())
        }
        // The second argument labels this call as GetEfficiencyRank, next to the URL and the three
        // parameters.
        viewModel.getService().requestWithOptions(
            url,
            "GetEfficiencyRank",
            params
        )
    }

    /**
     * Back-arrow toolbar whose title is looked up by the EFFICIENCY_RANK key at the time the
     * config is built.
     */
    override fun getToolbarConfig() = createBackToolbar(
        UiStrings.get("EFFICIENCY_RANK")
    )

    private fun handleGetRankResponse(efficiencyRankMappingData: EfficiencyRankMappingData?) {
        if (efficiencyRankMappingData != null) {
            if (efficiencyRankMappingData.rOperationstatus == "SUCCESS") {
                val energyReportListOne: ArrayList<EfficiencyRankMappingData.ListEnergyReportResultOne?>? =
                    efficiencyRankMappingData.listEnergyReportResultOne
                val energyReportListTwo: ArrayList<EfficiencyRankMappingData.ListEnergyReportResultTwo?>? =
                    efficiencyRankMappingData.listEnergyReportResultTwo
                if (energyReportListOne != null && energyReportListOne.size > NONE && energyReportListTwo != null && energyReportListTwo.size > NONE) {
                    setMonthlyRankChart(
                        binding!!.montlhyneighborRankBarchart,
                        buildNeighbourEntries(energyReportListTwo)
                    )
                    setUpNeighbourRadarChart(
                        buildNeighbourEntries(energyReportListTwo),
                        binding!!.yearlyrankLinechart
                    )

                }
            }
        }
    }


    private fun setUpNeighbourRadarChart(
        data: ArrayList<DoubleValueItem>,
        combinedChart: CombinedChart
    ) {



    }


    // One bar each for the homes above me, myself and the homes below me
    private fun buildNeighbourEntries(
        list: ArrayList<EfficiencyRankMappingData.ListEnergyReportResultTwo?>
    ): ArrayList<DoubleValueItem> {

        // Only an empty list returns early; a list whose first element is null reaches data!!
        // below and throws NullPointerException.
        if (list.isEmpty() == true) return arrayListOf()

            // Only the first row is read; any later rows are ignored.
            val data = list[0]
            // Capacity is only a sizing hint; the method either adds exactly three entries or
            // throws.
            val entries = ArrayList<DoubleValueItem>(rankItems.size)

            // A null getAboveMe() fails at !!. A negative value draws a zero-height bar in
            // efficiency_low rather than its absolute value, so "-3" becomes 0.0.
            if (0 > data!!.getAboveMe()?.toFloat()!!) {
                entries.add(
                    DoubleValueItem(
                        ResultFactory.join(
                            data.getAboveMeHomes(),
                            " ",
                            getResourceString(R.string.ML_neighbour_rank)
                        ),
                        0.toDouble()
                    ).apply {
                        rank = AppUtils2.resolveColor(R.color.efficiency_low)
                    }
                )
            } else {
                // A positive value is drawn at its parsed size in green, for example "4.5" gives
                // 4.5, and unparsable text falls back to 0.0. Exactly zero gives a 0.0 bar in
                // efficiency_low.
                if (0 < data.getAboveMe()?.toFloat()!!) {
                    entries.add(
                        DoubleValueItem(
                            ResultFactory.join(
                                data.getAboveMeHomes(),
                                " ",
                                getResourceString(R.string.ML_neighbour_rank)
                            ),
                            StringUtils.toDoubleOrDefault(
                                data.getAboveMe(), 0.0
                            )
                        ).apply {
                            rank = AppUtils2.resolveColor(R.color.icon_color_green)
                        }
                    )
                } else {
                    entries.add(
                        DoubleValueItem(
                            ResultFactory.join(
                                data.getAboveMeHomes(),
                                " ",
                                getResourceString(R.string.ML_neighbour_rank)
                            ),
                            0.toDouble()
                        ).apply {
                            rank = AppUtils2.resolveColor(R.color.efficiency_low)
                        }
                    )
                }
            }
            // A negative difference is drawn as its absolute value in efficiency_low, so "-12.5"
            // becomes 12.5. A positive one is drawn as is in green, and zero gives 0.0, also
            // green.
            if (0 > data.getMyDifference()?.toFloat()!!) {
                entries.add(
                    DoubleValueItem(
                        getResourceString(R.string.ML_Budget_My_Lbl_You),
                        data.getMyDifference()?.toDouble()?.times(-1) ?: 0.0
                    ).apply {
                        rank = AppUtils2.resolveColor(R.color.efficiency_low)
                    }
                )
            } else {
                if (0 < data.getMyDifference()?.toFloat()!!) {
                    entries.add(
                        DoubleValueItem(
                            getResourceString(R.string.ML_Budget_My_Lbl_You),
                            StringUtils.toDoubleOrDefault(
                                data.getMyDifference(), 0.0
                            )
                        ).apply {
                            rank = AppUtils2.resolveColor(R.color.icon_color_green)
                        }
                    )
                } else {
                    // This zero case is green, unlike the zero case of the above-me bar, which
                    // uses efficiency_low.
                    entries.add(
                        DoubleValueItem(
                            getResourceString(R.string.ML_Budget_My_Lbl_You),
                            0.toDouble()
                        ).apply {
                            rank = AppUtils2.resolveColor(R.color.icon_color_green)
                        }
                    )
                }
            }
            // The below-me bar uses efficiency_low in all three cases. Negative values are negated
            // ("-7" becomes 7.0), positive values are parsed with a 0.0 fallback, and zero stays
            // 0.0; a null value fails at !!.
            if (0 > data.getBelowMe()?.toFloat()!!) {
                entries.add(
                    DoubleValueItem(
                        ResultFactory.join(
                            data.getBelowMeHomes(),
                            " ",
                            getResourceString(R.string.ML_neighbour_rank)
                        ),
                        data.getBelowMe()?.toDouble()?.times(-1) ?: 0.0
                    ).apply {
                        rank = AppUtils2.resolveColor(R.color.efficiency_low)
                    }
                )
            } else {
                if (0 < data.getBelowMe()?.toFloat()!!) {
                    entries.add(
                        DoubleValueItem(
                            ResultFactory.join(
                                data.getBelowMeHomes(),
                                " ",
                                getResourceString(R.string.ML_neighbour_rank)
                            ),
                            StringUtils.toDoubleOrDefault(
                                data.getBelowMe(), 0.0
                            )
                        ).apply {
                            rank = AppUtils2.resolveColor(R.color.efficiency_low)
                        }
                    )
                } else {
                    entries.add(
                        DoubleValueItem(
                            ResultFactory.join(
                                data.getBelowMeHomes(),
                                " ",
                                getResourceString(R.string.ML_neighbour_rank)
                            ),
                            0.toDouble()
                        ).apply {
                            rank = AppUtils2.resolveColor(R.color.efficiency_low)
                        }
                    )
                }
            }

        // Order is fixed as above me, you, below me, and chart code relying on index positions
        // depends on that.
        return entries
    }


    private fun setMonthlyRankChart(
        monthlyComparisonBarChart: CombinedChart,
        data: ArrayList<DoubleValueItem>,
    ) {

    }

    /**
     * Appends one legend cell: text in tvLegendText and a solid swatch of the colour int colorUnit
     * in tvLegendColor. Repeated calls stack cells in call order and never clear earlier ones.
     */
    fun addLegendItem(colorUnit: Int, name: String) {
        // Throws ClassCastException if the context is not an Activity, or
        // NullPointerException-style failure if the fragment is detached and the context is null.
        val layoutInflater = context as Activity
        // Inflated with layLegends as parent so its layout params resolve, but not attached,
        // because addView below does the attaching.
        val convertView: View? = layoutInflater.layoutInflater.inflate(
            R.layout.cell_item_usage_history_legend,
            binding!!.layLegends,
            false
        )
        convertView?.apply {
            findViewById<TextView>(R.id.tvLegendText).text = name
            findViewById<View>(R.id.tvLegendColor).background =
                UiUtils.createSolidDrawable(colorUnit)
        }

        binding!!.layLegends.addView(convertView)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Not attached to container here; the fragment framework adds the returned root itself.
        binding = EfficiencyRankBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super so that base cleanup still sees the binding.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Runs each time the view is recreated, for example when returning from the
        // recommendations screen, so the rank is fetched again each time.
        fetchEfficiencyRank()
        // The neighbour recommendations (and their graph) open over this screen.
        view.findViewById<View>(R.id.btnRecommendations).setOnClickListener {
            app.callbacks.AppUtils.replaceFragment(parentFragmentManager, R.id.fragmentContainer, RecommendationsFragment(), "RecommendationsFragment", true, true)
        }
    }

}
