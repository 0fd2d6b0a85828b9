/*
 * Drives a bottom sheet with three modes, chosen by strType: confirming level-pay enrollment,
 * unenrolling, or comparing level pay with the regular bill on a chart. The constructor fixes the
 * sheet's shape and shows or hides views for the chosen mode. show() then fills in content. The
 * confirm and unenroll modes get a clickable terms line and the level-pay amount. The compare mode
 * turns billDataList into paired chart entries, groups them by resolved label, renders them into a
 * CombinedChart and adds two legend items. Finally show() stores the fragment callback, expands
 * the sheet and attaches the button listeners, so it must run after construction.
 */
package app.billing2

import android.app.Activity
import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.view.View
import android.widget.Button
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import z3.EasingFunctions
import app.billing.AddressInfo
import app.billing.ChartEntry
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.ChartStyler
import app.callbacks.getAppLocale
import app.callbacks.parseDate
import app.callbacks.hideView
import app.callbacks.showView
import chartdata.BarSeriesData
import d4.ChartLegend
import si.ChartRenderer
import si.ChartValueFormatterBase
import si.EfficiencyMarkerView
import com.github.mikephil.charting.charts.CombinedChart
import com.google.android.flexbox.FlexboxLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.shape.CornerFamily
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.ShapeAppearanceModel
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.bottomnavigation.AutoCloseBottomSheetBehavior
import ri.ConsumptionGroup
import app.chart.ConsumptionRecord
import corners.CornerSpec
import fonts.ChartFontUtils
import pc.BarDataSetHolder
import app.shapes.ShapeDrawableBuilder
import localization.ResourceStrings
import utils.ListUtils
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Date
import java.util.HashMap
import java.util.Locale

class LevelPayBottomSheet(
    private val context: Context,
    v: View,
    private var billDataList: ArrayList<AddressInfo>?,
    private val strType: String,
    private val amount: String
) {
    /**
     * BottomSheetBehavior.from requires v to be a CoordinatorLayout child that has a
     * BottomSheetBehavior, and throws otherwise.
     */
    val bottomSheetBehavior: BottomSheetBehavior<View> = BottomSheetBehavior.from(v)

    //region View
    private val bottomSheetCallback = LevelPayAmountListener(this@LevelPayBottomSheet, 2)
    /**
     * Every lookup below is nullable, so a layout without a given id just makes the later ?. calls
     * on that view do nothing.
     */
    private val llConfirmLevelPayEnrollment: LinearLayout? =
        v.findViewById(R.id.llConfirmLevelPayEnrollment)
    private val levelPayDifferenceLayout: LinearLayout? = v.findViewById(R.id.llLevelPayDifference)
    private val textView_enrol_heading: TextView? = v.findViewById(R.id.tvLevelPayEnrollHeading)
    val checkBox_accept_terms: CheckBox? = v.findViewById(R.id.cb_accept_terms)
    val button_enrol: Button? = v.findViewById(R.id.btnBottomEnroll)
    private val flexboxLayout_legend: FlexboxLayout? = v.findViewById(R.id.layLegends)
    private val tvNoUsageData: TextView?= v.findViewById(R.id.tvNoUsageData)
    private val chart: CombinedChart? = v.findViewById(R.id.levelPayChart)
    val textView_close: TextView? = v.findViewById(R.id.itvClose)
    private val textView_enrol_amount: TextView? = v.findViewById(R.id.tvLevelPayAmountinCurrency)
    private val tvTermsAndConditions: TextView? = v.findViewById(R.id.tvTermsAndConditions)
    private val button_unenroll: Button? = v.findViewById(R.id.btnUnEnroll)
    private val button_cancel: Button? = v.findViewById(R.id.btnCancel)
    private val textView_subheading: TextView? = v.findViewById(R.id.tvLevelPaySubHeadingTwo)
    private val textView_amount: TextView? = v.findViewById(R.id.tvLevelPayAmountHeader)
    private val textView_subheading_one: TextView? = v.findViewById(R.id.tvLevelsubHeading1)
    private val ll_amount_indicator: LinearLayout? = v.findViewById(R.id.llLevelPayAmountIndicator)
    private val llRememberme: LinearLayout? = v.findViewById(R.id.llRememberMe)
    /**
     * Created only on first use, which is the chart styling in show(), so the confirm and unenroll
     * modes never build it.
     */
    private val valueFormatter by lazy { ChartValueFormatterBase() }
    /**
     * The same resolver keys the grouping loop in show() and is handed to ChartRenderer, so groups
     * and rendered labels agree.
     */
    private val groupKeyResolver = ChartStyleMapper(0)
    //endregion

    init {
        // The terms checkbox starts unchecked every time a sheet is built.
        checkBox_accept_terms?.isChecked = false

        val mBottomSheet: CardView = v.findViewById(R.id.cvLevelPayBottomSheet)
        // Only the two top corners are set to rounded; the bottom corners keep the model's
        // defaults.
        val shapeBuilder = ShapeAppearanceModel().toBuilder()
        shapeBuilder.setTopLeftCorner(CornerFamily.ROUNDED, CornerSpec(12))
        shapeBuilder.setTopRightCorner(CornerFamily.ROUNDED, CornerSpec(13))
        val shapeDrawable = MaterialShapeDrawable(shapeBuilder.build())
        shapeDrawable.setFillColor(
            ColorStateList.valueOf(
                AppUtils2.getColor(context, R.attr.scmCardBackgroundColor)
            )
        )
        mBottomSheet.setCardElevation(50f)
        mBottomSheet.background = shapeDrawable
        mBottomSheet.invalidate()
        // Only these three strings are matched; any other value leaves every view in its inflated
        // visibility.
        when (strType) {
            "CONFIRM_LEVEL_PAY_ENROLLMENT" -> {
                textView_enrol_heading?.text = ResourceStrings.getString(R.string.ML_Confirm_Level_Pay_Enrollment)
                // Replaces the literal "[Utility name]" case-sensitively with the app name; if the
                // text lacks that exact token it is shown unchanged.
                textView_subheading?.text =
                    ResourceStrings.getString(R.string.ML_Understand_Usage).replace(
                        "[Utility name]",
                        ResourceStrings.getString(
                            R.string.app_name
                        ), false
                    )
                llConfirmLevelPayEnrollment?.showView()
                textView_close?.showView()
                textView_subheading_one?.showView()
                llRememberme?.showView()
                button_enrol?.showView()
                button_cancel?.hideView()
                button_unenroll?.hideView()
                levelPayDifferenceLayout?.hideView()
                textView_amount?.hideView()
                // The amount indicator gets uiOnBoardingColor here, while the unenroll branch uses
                // levelPayBackground.
                val colorInt = AppUtils2.getColor(context, R.attr.uiOnBoardingColor)
                ll_amount_indicator?.setBackgroundColor(colorInt)
            }
            "COMPARE_DIFFERENCE" -> {
                // Compare mode only swaps the heading and panels here; the chart itself is built
                // in show().
                textView_enrol_heading?.text = ResourceStrings.getString(R.string.ML_Compare_the_difference)
                levelPayDifferenceLayout?.showView()
                textView_close?.showView()
                llConfirmLevelPayEnrollment?.hideView()
            }
            "UNENROLL_LEVEL_PAY" -> {
                textView_enrol_heading?.text = ResourceStrings.getString(R.string.ML_Are_You_Sure)
                textView_subheading?.text = ResourceStrings.getString(R.string.ML_Amount_Reflected_difference)
                llConfirmLevelPayEnrollment?.showView()
                textView_amount?.showView()
                button_cancel?.showView()
                button_unenroll?.showView()
                levelPayDifferenceLayout?.hideView()
                button_enrol?.hideView()
                llRememberme?.hideView()
                textView_subheading_one?.hideView()
                // With close hidden, the unenroll sheet can be left only through the cancel or
                // unenroll buttons, which show() wires up.
                textView_close?.hideView()
                val colorInt = AppUtils2.getColor(context, R.attr.levelPayBackground)
                ll_amount_indicator?.setBackgroundColor(colorInt)

            }
        }
    }

    /**
     * The cast throws ClassCastException unless context is an Activity. The cell is inflated with
     * a null parent, so its root layout attributes are dropped before FlexboxLayout adds it.
     */
    fun addLegendItem(color: Int, title: String?, subTitle: String?, heading: String?) {
        val legendItem = (context as Activity).layoutInflater
            .inflate(R.layout.cell_item_levelpay_legend, null)
        val tvTitle = legendItem.findViewById<TextView>(R.id.tvLevelPayIndicatorText)
        tvTitle.text = title
        val tvSubTitle = legendItem.findViewById<TextView>(R.id.tvLevelPayAmount)
        tvSubTitle.text = subTitle
        val tvHeading = legendItem.findViewById<TextView>(R.id.tvLevelPayBillType)
        tvHeading.text = heading
        val indicator = legendItem.findViewById<View>(R.id.tvLevelPayIndicator)
        indicator.background = createLegendDrawable(color)
        flexboxLayout_legend?.addView(legendItem)
    }

    fun show(levelPayFragment: LevelPayFragment?) {
        // Only an AutoCloseBottomSheetBehavior receives the sheet callback and shouldClose flag; a
        // plain behavior is left as it is.
        if (bottomSheetBehavior is AutoCloseBottomSheetBehavior) {
            (bottomSheetBehavior as AutoCloseBottomSheetBehavior).bottomSheetCallback2 =
                bottomSheetCallback
            (bottomSheetBehavior as AutoCloseBottomSheetBehavior).shouldClose = true
        }

        if (strType == "CONFIRM_LEVEL_PAY_ENROLLMENT" || strType == "UNENROLL_LEVEL_PAY") {

            val termsAndConditionString = ResourceStrings.getString(R.string.ML_CONNECTME_Lbl_Terms)
            val agreeTermsString = ResourceStrings.getString(R.string.ML_Agree_Terms_Cond)
            tvTermsAndConditions?.let {
                // The terms string is made clickable inside the agree sentence, and listener mode
                // 0 handles taps on it.
                AppUtils.applyClickableSpan(it, agreeTermsString,
                    termsAndConditionString, LevelPayAmountListener(this@LevelPayBottomSheet, 0))
            }
            // The amount is appended to the currency prefix as given, without formatting: prefix
            // "$" and amount "120.50" give "$120.50".
            textView_enrol_amount?.text = AppUtils.currencyFormat + amount
        } else {


            // A null or empty list hides the chart and legend and shows the no-usage text instead.
            if (billDataList.isNullOrEmpty()){
                chart?.hideView()
                tvNoUsageData?.showView()
                flexboxLayout_legend?.hideView()
            }else{
                tvNoUsageData?.hideView()
                chart?.apply {
                    c()
                }
                val barData = BarSeriesData()
                val consumptionList: ArrayList<ConsumptionRecord> = ArrayList()

                // Each bill adds two records, "Regular" then "LevelPay", so n bills give 2n
                // records in list order.
                var i = 0

                billDataList?.let {
                    while (i < it.size) {
                        var monthPeriod: String
                        var monthPeriod1 = ""
                        if (it.size < i) {
                            monthPeriod = ""
                        } else {
                            // line1 is parsed as a three-letter month and four-digit year in the
                            // default locale, then shown in the app locale as month, space,
                            // apostrophe and two-digit year. If the parse throws, the raw line1
                            // stays as the label.
                            monthPeriod = it[i].line1
                            try {
                                var date = parseDate(
                                    monthPeriod,
                                    SimpleDateFormat("MMM yyyy", Locale.getDefault())
                                )
                                // If parseDate returns null, the current date supplies both the
                                // month and the year.
                                val month = SimpleDateFormat("MMM", getAppLocale())
                                    .format(date ?: Date())
                                val yearFormat: DateFormat =
                                    SimpleDateFormat("yy", getAppLocale())
                                if (date == null) {
                                    date = Date()
                                }
                                monthPeriod = month + " '" + yearFormat.format(date)
                            } catch (ignored: ParseException) {
                                // the unformatted date string is used as the label
                            }
                        }
                        if (it.size >= i) {
                            // The second label is the currency prefix joined to line2, the bill's
                            // own amount.
                            monthPeriod1 = ListUtils.concat(AppUtils.currencyFormat, it[i].line2)
                        }
                        consumptionList.add(
                            ChartEntry(
                            it[i], "Regular",
                            monthPeriod,
                            monthPeriod1)
                        )
                        // These writes change the caller's AddressInfo items in place. Each gets
                        // the level-pay amount and the same colour string that marks the "With
                        // Level Pay" legend item below.
                        it[i].postalCode = amount
                        it[i].city = "#1982C5"
                        val chartEntry = ChartEntry(it[i], "LevelPay",
                            monthPeriod,
                            monthPeriod1)
                        // Only the LevelPay entry of each pair is marked highlighted.
                        chartEntry.highlighted = true
                        consumptionList.add(chartEntry)
                        i++
                    }
                }
                chart?.k(0f, 20f)
                // HashMap keeps no order, so groupKeys records first-seen order. For example,
                // labels A, B, A give groups [A with two records, B with one].
                val groupMap = HashMap<String, ConsumptionGroup>(consumptionList.size)
                val groupKeys = ArrayList<String>(consumptionList.size)
                val dataSetHolder = BarDataSetHolder(ArrayList(consumptionList.size))
                for (record in consumptionList) {
                    val groupKey = groupKeyResolver.getLabel(record)
                    val group = groupMap[groupKey] ?: ConsumptionGroup(ArrayList())
                    if (!groupKeys.contains(groupKey)) {
                        groupKeys.add(groupKey)
                    }
                    group.add(record)
                    ConsumptionGroup.checkKey(groupKey)
                    groupMap[groupKey] = group
                }
                for (groupKey in groupKeys) {
                    // The !! cannot fail, because every key in groupKeys was stored in groupMap by
                    // the loop above.
                    dataSetHolder.groups.add(groupMap[groupKey]!!)
                }
                // A renderer failure is only printed. Styling and legends still run with whatever
                // barData holds by then.
                try {

                    val renderer = ChartRenderer(dataSetHolder, groupKeyResolver)
                    renderer.labelFormatter = ChartLabelFormatter(dataSetHolder)
                    renderer.drawValues = false
                    renderer.barWidth = 1
                    renderer.prepare()
                    renderer.addTo(barData)

                } catch (e: java.lang.Exception) {
                    e.printStackTrace()
                }

                val desc = ChartLegend()
                desc.setData(barData)
                chart?.let {
                    ChartStyler(it).apply {
                        setAxesEnabled(true, false)
                        setGridEnabled(true, true, false)
                        this.chartData = desc
                        axisTextColor = AppUtils2.getColor(
                            this@LevelPayBottomSheet.context, R.attr.scmTextColorTertiary
                        )

                        // The styler gets its own label formatter with labels disabled, separate
                        // from the renderer's formatter.
                        this.labelFormatter = ChartLabelFormatter(dataSetHolder).apply { enabled = false }
                        this.valueFormatter = this@LevelPayBottomSheet.valueFormatter
                        valueTextColor = AppUtils2.getColor(it.context, R.attr.scmTextColorTertiary)
                        valueTextSize = 11f

                        // Tapping a bar shows a marker from levelpay_marker_view, bound by
                        // LevelPayGraphBinder with the currency prefix.
                        markerView = EfficiencyMarkerView(
                            it.context, R.layout.levelpay_marker_view, it,
                            LevelPayGraphBinder(this@LevelPayBottomSheet, AppUtils.currencyFormat))
                        valueTypeface = ChartFontUtils.getRegularTypeface()
                        axisTypeface = ChartFontUtils.getRegularTypeface()
                        legendTypeface = ChartFontUtils.getRegularTypeface()
                        legendTextSize = 11f
                        barWidth = 1.15f
                        legendTextColor = AppUtils2.getTextColorPrimary(it.context)
                        bottomOffset = 4f
                        yOffset = 4f
                        animationDuration = 1500
                        easing = EasingFunctions.defaultEasing
                        this.render()
                    }

                }
                // Clearing first keeps repeated show() calls from stacking duplicate legend items.
                flexboxLayout_legend?.removeAllViews()
                addLegendItem(Color.parseColor("#1982C5"),
                    ResourceStrings.getString(R.string.ML_With_Level_Pay),
                    ListUtils.concat(AppUtils.currencyFormat, amount),
                    ResourceStrings.getString(R.string.ML_Monthly_Bill))
                addLegendItem(Color.parseColor("#83AAC3"),
                    ResourceStrings.getString(R.string.ML_Regular_Plan),
                    ResourceStrings.getString(R.string.ML_Bill_Varies),
                    ResourceStrings.getString(R.string.ML_Monthly_Bill))

                chart?.showView()
                flexboxLayout_legend?.showView()
            }


        }
        // Each show() replaces the stored fragment, and a null argument clears it.
        callback = levelPayFragment
        // 3 is BottomSheetBehavior.STATE_EXPANDED.
        bottomSheetBehavior.setState(3)

        //region listeners
        textView_close?.setOnClickListener(
            BillingClickListener2(this@LevelPayBottomSheet, 0))
        // The index given to BillingClickListener2 tells the handlers apart: 0 close, 1 enrol, 2
        // unenroll, 3 cancel.
        button_enrol?.setOnClickListener(
            BillingClickListener2(this@LevelPayBottomSheet, 1))
        button_unenroll?.setOnClickListener(
            BillingClickListener2(this@LevelPayBottomSheet, 2))
        button_cancel?.setOnClickListener(
            BillingClickListener2(this@LevelPayBottomSheet, 3))
        //endregion
    }

    /**
     * Holds the LevelPayFragment passed to the last show(), and stays null until then.
     */
    var callback: LevelPayFragment? = null

    companion object {
        /**
         * Builds a solid drawable in the given colour for a legend cell's indicator view.
         */
        fun createLegendDrawable(color: Int): Drawable {
            val builder = ShapeDrawableBuilder()
            val properties = builder.properties
            properties.solidColor = color
            properties.shape = 1
            return builder.build()
        }
    }
}
