/*
 * Serves one kind of list row through an adapter-delegate contract: each public constructor fixes
 * delegateType from the static type of its listener and pairs it with a LazyProvider for that
 * row's module. That number then steers three steps: isForViewType decides whether the item at a
 * position belongs here, onCreateViewHolder inflates the matching layout and wraps it in a holder,
 * and bindItem hands the holder to one private binder. Most binders look up their child views and
 * throw through missingView when one is absent, then fill text, images or charts and may attach
 * clicks that call back into the stored listener.
 */
package app.adapterdelegates

import android.app.Activity
import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.net.Uri
import android.text.Html
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.cardview.widget.CardView
import androidx.constraintlayout.widget.Barrier
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.RecyclerView
import com.github.mikephil.charting.charts.CombinedChart
import com.google.android.flexbox.FlexboxLayoutManager
import com.pelnelio.intellismart.dgvcl.R
import items.BudgetMyBillItemWrapper
import com.pelnelio.scm.application.GlobalAccess
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMCheckBox
import com.pelnelio.scm.application.widget.SCMProgressBar
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.application.widget.passcodeview.PassCodeView
import com.pelnelio.scm.module.billing.model.GetScheduledPayment
import com.pelnelio.scmimageloadinglib.view.SCMImageView
import java.net.URLDecoder
import java.security.SecureRandom
import java.text.DateFormatSymbols
import app.prefs.PreferenceHelper
import kotlin.jvm.internal.Ref
import common.LazyProvider
import views.ViewFinder
import org.json.JSONObject
import localization.ResourceStrings as Labels
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.ChartStyler
import app.callbacks.reformatDate
import app.callbacks.StringUtils
import app.callbacks.UiUtils
import app.callbacks.UserSession
import z3.EasingFunctions
import z4.ImageLoader
import zb.AdapterDelegate

/**
 * The constructor is private, so a delegate exists only through the overloads below. delegateType
 * must be one of the values those overloads pass, because isItemOfType, onCreateViewHolder and
 * bindItem each switch on it and send any unlisted number to their else branch, which handles
 * up/down usage rows. listener is kept as Any? and cast by each binder to the interface it calls;
 * factory is read only in onCreateViewHolder.
 */
class DelegateAdapter private constructor(
    // Selects which item layout this delegate binds.
    @JvmField val delegateType: Int,
    @JvmField val listener: Any?,
    @JvmField val factory: LazyProvider<*>
) : AdapterDelegate() {

    /**
     * Kotlin picks among these overloads by the argument's static type, so a bare null matches
     * several and will not compile; a caller must pass a typed reference, and that type alone
     * decides the row kind, its layout and its module key.
     */
    constructor(listener: app.menu.LegalLinkListener?) :
        this(15, listener, LazyProvider(app.settings.menu.MenuModuleFactory.LEGAL_ITEM))

    constructor(listener: app.efficiency2.EfficiencyItemClickListener?) :
        this(7, listener, LazyProvider(app.form.list.EfficiencyModuleFactory.EFFICIENCY_ITEM))

    constructor(listener: MenuItemClickListener?) :
        this(0, listener, LazyProvider(FactorySupplier.MENU_ITEM))

    /**
     * The binder for this type casts listener to qd.SimpleListItemClickListener, not to the
     * parameter type, so the object passed here must implement both or the first bind throws
     * ClassCastException.
     */
    constructor(listener: app.footprint.FootprintCallbacks?) :
        this(4, listener, LazyProvider(qd.CommonModuleFactory.SIMPLE_LIST_ITEM))

    constructor(listener: app.ui.search.PaymentLocationClickListener?) :
        this(2, listener, LazyProvider(app.ui.rows.BillingModuleFactory.PAYMENT_LOCATION))

    constructor(listener: app.billing5.AppUtilities?) :
        this(21, listener, LazyProvider(usage.ui.UsageModuleFactory.PROJECTED_USAGE))

    constructor(listener: app.billing5.AppHelpers?) :
        this(22, listener, LazyProvider(usage.ui.UsageModuleFactory.TIME_OF_USE))

    constructor(listener: app.menu.AccountClickListener?) :
        this(16, listener, LazyProvider(app.settings.menu.MenuModuleFactory.MY_ACCOUNT_ITEM))

    /**
     * Non-nullable parameters such as this one keep null out at compile time; the nullable
     * overloads accept null, and then any binder that casts listener to its non-null interface
     * throws when the row is bound.
     */
    constructor(listener: app.billing2.ScheduledPaymentCallback) :
        this(3, listener, LazyProvider(app.ui.rows.BillingModuleFactory.SCHEDULED_PAYMENT))

    constructor(listener: app.efficiency2.GoalEventClickListener) :
        this(6, listener, LazyProvider(app.form.list.EfficiencyModuleFactory.GOAL_ITEM))

    constructor(listener: app.efficiency2.SurveyOptionClickListener?) :
        this(9, listener, LazyProvider(app.form.list.EfficiencyModuleFactory.SURVEY_QUESTION))

    constructor(listener: app.billing2.EBillCallback) :
        this(1, listener, LazyProvider(app.ui.rows.BillingModuleFactory.EBILL_DETAIL))

    constructor(listener: app.billing2.BillingActionHandler?) :
        this(14, listener, LazyProvider(app.billing.ui.HomeModuleFactory.HOME_USAGE))

    constructor(listener: app.form.list.TipEventClickListener) :
        this(8, listener, LazyProvider(app.form.list.EfficiencyModuleFactory.TIP_ITEM))

    constructor(listener: app.payment.SmartHomeCallback) :
        this(13, listener, LazyProvider(app.billing.ui.HomeModuleFactory.SMART_HOME))

    constructor(listener: ue.EvItemClickListener?) :
        this(10, listener, LazyProvider(pe.EvModuleFactory.EV_ITEM))

    constructor(listener: app.listeners.ServiceTopicClickListener?) :
        this(19, listener, LazyProvider(ph.ServiceModuleFactory.SERVICE_TOPIC))

    constructor(listener: dashboard.DashboardBillingActions?) :
        this(11, listener, LazyProvider(app.billing.ui.HomeModuleFactory.DID_YOU_KNOW))

    constructor(listener: app.billing.ui.QuickLinkClickListener?) :
        this(12, listener, LazyProvider(app.billing.ui.HomeModuleFactory.QUICK_LINKS))

    /**
     * bindMfaStep1 casts listener to gh.Task, so the callback passed here must also be a gh.Task.
     */
    constructor(listener: app.contact.ui.MfaStepOneCallback) :
        this(17, listener, LazyProvider(gh.MfaModuleFactory.MFA_STEP_1))

    /**
     * bindMfaStep2 casts listener first to app.passcode.PassCodeListener and later back to
     * MfaPassCodeListener to reach its host and variant, so the object must satisfy both casts.
     */
    constructor(listener: app.contact.ui.MfaPassCodeListener) :
        this(18, listener, LazyProvider(gh.MfaModuleFactory.MFA_STEP_2))

    constructor(listener: app.billing5.DialogHelper?) :
        this(25, listener, LazyProvider(usage.ui.UsageModuleFactory.UP_DOWN_USAGE))

    constructor(listener: app.efficiency2.EnlistedTipClickListener?) :
        this(5, listener, LazyProvider(app.form.list.EfficiencyModuleFactory.ENLISTED_TIP))

    constructor(listener: app.billing5.CommonUtils?) :
        this(23, listener, LazyProvider(usage.ui.UsageModuleFactory.NET_USAGE))

    constructor(listener: ll.CompareListener?) :
        this(20, listener, LazyProvider(usage.ui.UsageModuleFactory.COMPARE))

    constructor(listener: app.billing5.BillParser?) :
        this(24, listener, LazyProvider(usage.ui.UsageModuleFactory.USAGE_HISTORY))

    /** The annual goal's chosen tips (type 26); no module behind them. */
    constructor(listener: app.efficiency2.BudgetMyBillListener) :
        this(26, listener, LazyProvider { Unit })

    /**
     * Adapter-facing check; it only forwards to isItemOfType, which takes any List so code holding
     * a plain list can run the same test.
     */
    override fun isForViewType(position: Int, items: ArrayList<*>): Boolean {
        return isItemOfType(position, items)
    }

    /**
     * Each branch reads items[position], so a position outside the list throws
     * IndexOutOfBoundsException before any type test, and an is-check on a null element yields
     * false. The else branch covers 25 and every number without its own branch. Example: a
     * delegate built with an EV listener has type 10 and claims only pe.EvItemData rows.
     */
    fun isItemOfType(position: Int, items: List<*>): Boolean = when (delegateType) {
        0 -> items[position] is MenuItemData
        1 -> items[position] is app.ui.rows.EBillDetailData
        2 -> items[position] is app.ui.rows.PaymentLocationData
        3 -> items[position] is app.ui.rows.ScheduledPaymentData
        4 -> items[position] is qd.SimpleListItemData
        5 -> items[position] is app.form.list.EnlistedTipData
        6 -> items[position] is app.form.list.GoalItemData
        7 -> items[position] is app.form.list.ListRow
        8 -> items[position] is app.form.list.TipItemViewModel
        9 -> items[position] is app.form.list.SurveyQuestionData
        10 -> items[position] is pe.EvItemData
        11 -> items[position] is app.billing.ui.BillCardItem
        12 -> items[position] is app.billing.ui.QuickLinkData
        13 -> {
            items[position]
            false
        }
        14 -> {
            items[position]
            false
        }
        15 -> items[position] is app.settings.menu.LegalItemData
        16 -> items[position] is app.settings.menu.MyAccountItemData
        17 -> items[position] is gh.MfaStepOneData
        18 -> items[position] is gh.MfaStepTwoData
        19 -> items[position] is ph.ServiceTopicData
        20 -> items[position] is usage.ui.CompareData
        21 -> items[position] is ri.ProjectedUsageData
        22 -> items[position] is usage.ui.TimeOfUseData
        23 -> items[position] is usage.ui.NetUsageData
        24 -> items[position] is usage.ui.UsageHistoryData
        26 -> items[position] is BudgetMyBillItemWrapper
        else -> items[position] is usage.ui.UpDownUsageData
    }

    /**
     * Builds the holder for this delegate's row kind. In each module-backed branch the first
     * factory.get() cast only checks the module type, so a provider of the wrong kind fails with
     * ClassCastException before anything is inflated; the second get() supplies the module handed
     * to the holder.
     */
    override fun onCreateViewHolder(group: ViewGroup): RecyclerView.ViewHolder {
        val factory = factory
        return when (delegateType) {
            0 -> {
                factory.get() as MenuItemModule
                val inflater = LayoutInflater.from(group.context)
                // attachToRoot is false because RecyclerView adds item views itself; passing group
                // still lets the layout's own layout params be resolved against the parent type.
                val view = inflater.inflate(R.layout.menu_item, group, false)
                MenuItemViewHolder(view, factory.get() as MenuItemModule)
            }

            1 -> {
                factory.get() as app.ui.rows.EBillDetailModule
                val inflater = LayoutInflater.from(group.context)
                val view = inflater.inflate(R.layout.ebill_item_detail, group, false)
                app.ui.rows.EBillDetailViewHolder(view, factory.get() as app.ui.rows.EBillDetailModule)
            }

            2 -> {
                factory.get() as app.ui.rows.PaymentLocationModule
                val inflater = LayoutInflater.from(group.context)
                val view = inflater.inflate(R.layout.payment_location_listview_cell, group, false)
                app.ui.rows.PaymentLocationViewHolder(view, factory.get() as app.ui.rows.PaymentLocationModule)
            }

            3 -> {
                factory.get() as app.ui.rows.ScheduledPaymentModule
                val inflater = LayoutInflater.from(group.context)
                val view = inflater.inflate(R.layout.adapter_delegate_single_scheduled_payment, group, false)
                app.ui.rows.ScheduledPaymentViewHolder(view, factory.get() as app.ui.rows.ScheduledPaymentModule)
            }

            4 -> {
                factory.get() as qd.SimpleListItemModule
                val inflater = LayoutInflater.from(group.context)
                val view = inflater.inflate(R.layout.simple_list_item_2, group, false)
                qd.SimpleListItemViewHolder(view, factory.get() as qd.SimpleListItemModule)
            }

            5 -> {
                factory.get() as app.form.list.DetailFragmentAlias
                val inflater = LayoutInflater.from(group.context)
                val view = inflater.inflate(R.layout.enlisted_tips_layout, group, false)
                val module = factory.get() as app.form.list.DetailFragmentAlias
                // The listener is cast here, at holder creation, so for types 5 and 9 a listener
                // of the wrong type fails when the first row is created rather than when it is
                // bound; their binders later read it back from the holder.
                app.form.list.EnlistedTipViewHolder(view, module, listener as app.efficiency2.EnlistedTipClickListener)
            }

            6 -> {
                factory.get() as app.form.list.GoalItemModule
                val inflater = LayoutInflater.from(group.context)
                val view = inflater.inflate(R.layout.efficiency_goal_item_cell, group, false)
                app.form.list.GoalItemViewHolder(view, factory.get() as app.form.list.GoalItemModule)
            }

            7 -> {
                factory.get() as app.form.list.EfficiencyItemModule
                val inflater = LayoutInflater.from(group.context)
                val view = inflater.inflate(R.layout.efficiency_item_cell, group, false)
                app.form.list.EfficiencyItemViewHolder(view, factory.get() as app.form.list.EfficiencyItemModule)
            }

            8 -> {
                factory.get() as app.form.list.TipItemModule
                val inflater = LayoutInflater.from(group.context)
                val view = inflater.inflate(R.layout.efficiency_tip_item_cell, group, false)
                app.form.list.TipItemViewHolder(view, factory.get() as app.form.list.TipItemModule)
            }

            9 -> {
                factory.get() as app.form.list.SurveyQuestionModule
                val inflater = LayoutInflater.from(group.context)
                val view = inflater.inflate(R.layout.survey_question_row, group, false)
                val module = factory.get() as app.form.list.SurveyQuestionModule
                // Same early cast as type 5: the survey holder keeps the option listener and
                // bindSurveyQuestion reads it from there, not from listener.
                app.form.list.SurveyQuestionViewHolder(view, module, listener as app.efficiency2.SurveyOptionClickListener)
            }

            10 -> {
                factory.get() as pe.EvItemModule
                val inflater = LayoutInflater.from(group.context)
                val view = inflater.inflate(R.layout.electric_vehicle_cell, group, false)
                pe.EvItemViewHolder(view, factory.get() as pe.EvItemModule)
            }

            11 -> {
                factory.get() as app.billing.ui.DidYouKnowModule
                val inflater = LayoutInflater.from(group.context)
                val view = inflater.inflate(R.layout.did_you_know_item, group, false)
                app.billing.ui.DidYouKnowViewHolder(view, factory.get() as app.billing.ui.DidYouKnowModule)
            }

            12 -> {
                factory.get() as app.billing.ui.QuickLinkModule
                val inflater = LayoutInflater.from(group.context)
                val view = inflater.inflate(R.layout.home_quicklinks_item_list_item, group, false)
                // Quick links use DualModuleViewHolder, and bindQuickLinks casts the holder back
                // to that class.
                app.billing.ui.DualModuleViewHolder(view, factory.get() as app.billing.ui.QuickLinkModule)
            }

            13 -> {
                factory.get() as app.billing.ui.SmartHomeModule
                val inflater = LayoutInflater.from(group.context)
                val view = inflater.inflate(R.layout.dashboard_smart_home_cell_item, group, false)
                factory.get() as app.billing.ui.SmartHomeModule
                app.billing.ui.SmartHomeViewHolder(view)
            }

            14 -> {
                factory.get() as app.billing.ui.HomeUsageModule
                val inflater = LayoutInflater.from(group.context)
                val view = inflater.inflate(R.layout.dashboard_usage_cell_item, group, false)
                factory.get() as app.billing.ui.HomeUsageModule
                app.billing.ui.HomeUsageViewHolder(view)
            }

            15 -> {
                factory.get() as app.settings.menu.LegalItemModule
                val inflater = LayoutInflater.from(group.context)
                val view = inflater.inflate(R.layout.menu_legal_list_cell, group, false)
                app.settings.menu.LegalItemViewHolder(view, factory.get() as app.settings.menu.LegalItemModule)
            }

            16 -> {
                factory.get() as app.settings.menu.MyAccountItemModule
                val inflater = LayoutInflater.from(group.context)
                val view = inflater.inflate(R.layout.my_account_list_item_cell, group, false)
                app.settings.menu.MyAccountItemViewHolder(view, factory.get() as app.settings.menu.MyAccountItemModule)
            }

            17 -> {
                factory.get() as gh.MfaStepOneModule
                val inflater = LayoutInflater.from(group.context)
                val view = inflater.inflate(R.layout.cell_mfa_step_1, group, false)
                gh.MfaStepOneViewHolder(view, factory.get() as gh.MfaStepOneModule)
            }

            18 -> {
                factory.get() as gh.MfaStepTwoModule
                val inflater = LayoutInflater.from(group.context)
                val view = inflater.inflate(R.layout.cell_mfa_step_2, group, false)
                gh.MfaStepTwoViewHolder(view, factory.get() as gh.MfaStepTwoModule)
            }

            19 -> {
                factory.get() as ph.ServiceTopicModule
                val inflater = LayoutInflater.from(group.context)
                val view = inflater.inflate(R.layout.service_topic_list_item_cell, group, false)
                ph.ServiceTopicViewHolder(view, factory.get() as ph.ServiceTopicModule)
            }

            20 -> {
                factory.get() as usage.ui.CompareModule
                val inflater = LayoutInflater.from(group.context)
                val view = inflater.inflate(R.layout.compare_cell, group, false)
                usage.ui.CompareViewHolder(view, factory.get() as usage.ui.CompareModule)
            }

            21 -> {
                factory.get() as usage.ui.ProjectedUsageModule
                val inflater = LayoutInflater.from(group.context)
                val view = inflater.inflate(R.layout.usage_projected_usage_cell, group, false)
                usage.ui.ProjectedUsageViewHolder(view, factory.get() as usage.ui.ProjectedUsageModule)
            }

            22 -> {
                factory.get() as usage.ui.TimeOfUseModule
                val inflater = LayoutInflater.from(group.context)
                val view = inflater.inflate(R.layout.usage_time_of_use_cell, group, false)
                usage.ui.TimeOfUseViewHolder(view, factory.get() as usage.ui.TimeOfUseModule)
            }

            23 -> {
                factory.get() as usage.ui.NetUsageModule
                val inflater = LayoutInflater.from(group.context)
                val view = inflater.inflate(R.layout.usage_history_net_usage_cell, group, false)
                usage.ui.NetUsageViewHolder(view, factory.get() as usage.ui.NetUsageModule)
            }

            24 -> {
                factory.get() as usage.ui.UsageHistoryModule
                val inflater = LayoutInflater.from(group.context)
                val view = inflater.inflate(R.layout.usage_history_usage_cell, group, false)
                usage.ui.UsageHistoryViewHolder(view, factory.get() as usage.ui.UsageHistoryModule)
            }

            // Type 26 needs no module, which is why its constructor passes a provider of Unit:
            // this anonymous holder only wraps the inflated enlisted-tips layout, and
            // bindBudgetMyBill finds the views by ID on every bind.
            26 -> object : RecyclerView.ViewHolder(
                LayoutInflater.from(group.context).inflate(R.layout.enlisted_tips_layout, group, false)
            ) {}

            else -> {
                // The else branch serves type 25 and any unmatched value, mirroring the else
                // branches of isItemOfType and bindItem so the three stay in step.
                factory.get() as usage.ui.UpDownUsageModule
                val inflater = LayoutInflater.from(group.context)
                val view = inflater.inflate(R.layout.usage_up_down_usage_cell, group, false)
                usage.ui.UpDownUsageViewHolder(view, factory.get() as usage.ui.UpDownUsageModule)
            }
        }
    }

    /**
     * Adapter-facing bind; it forwards everything unchanged to bindItem.
     */
    override fun onBindViewHolder(
        items: ArrayList<*>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>
    ) {
        bindItem(items, position, holder, payloads)
    }

    /**
     * Dispatches to exactly one private binder by delegateType. Most binders cast holder to their
     * own holder class and items[position] to their data class, so calling this with a holder or
     * list from another delegate throws ClassCastException.
     */
    fun bindItem(items: List<Any?>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        // One easing value is looked up per bind and passed only to the two chart binders, net
        // usage (23) and up/down usage (else).
        val easing = EasingFunctions.STANDARD
        when (delegateType) {
            0 -> bindMenuItem(items, position, holder, payloads)
            1 -> bindEBillDetail(items, position, holder, payloads)
            2 -> bindPaymentLocation(items, position, holder, payloads)
            3 -> bindScheduledPayment(items, position, holder, payloads)
            4 -> bindSimpleListItem(items, position, holder, payloads)
            5 -> bindEnlistedTip(items, position, holder, payloads)
            6 -> bindEfficiencyGoal(items, position, holder, payloads)
            7 -> bindEfficiencyItem(items, position, holder, payloads)
            8 -> bindEfficiencyTip(items, position, holder, payloads)
            9 -> bindSurveyQuestion(items, position, holder, payloads)
            10 -> bindEvItem(items, position, holder, payloads)
            11 -> bindDidYouKnow(items, position, holder, payloads)
            12 -> bindQuickLinks(items, position, holder, payloads)
            13 -> bindSmartHome(items, position, holder, payloads)
            14 -> bindUsage(items, position, holder, payloads)
            15 -> bindLegalLinks(items, position, holder, payloads)
            16 -> bindMyAccountsItem(items, position, holder, payloads)
            17 -> bindMfaStep1(items, position, holder, payloads)
            18 -> bindMfaStep2(items, position, holder, payloads)
            19 -> bindServiceTopic(items, position, holder, payloads)
            20 -> bindCompare(items, position, holder, payloads)
            21 -> bindProjectedUsage(items, position, holder, payloads)
            22 -> bindTimeOfUsage(items, position, holder, payloads)
            23 -> bindNetUsage(items, position, holder, payloads, easing)
            24 -> bindUsageCell(items, position, holder, payloads)
            // The budget row takes no payloads and binds in full every time.
            26 -> bindBudgetMyBill(items, position, holder)
            else -> bindUpDown(items, position, holder, payloads, easing)
        }
    }

    /**
     * Shared failure path for the binders: returning Nothing lets each binder end with this call
     * after its lookup block. Example: if R.id.layEmail is absent, the exception message names
     * that resource in the package:type/entry form getResourceName returns.
     */
    private fun missingView(itemView: View, missingId: Int): Nothing {
        // getResourceName throws Resources.NotFoundException if the ID is unknown to these
        // resources, which would replace the intended message.
        val resourceName = itemView.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    /**
     * Picks the key by login state: a signed-in session reads ENC_KEY, any other state reads
     * PRELOGIN_ENC_KEY. The image-loading binders put the result in the AUTH_TOKEN entry of the
     * map they give the loader, and most of them also pass it to AppUtils.buildImageUrl.
     */
    private fun encryptionKey(): String? =
        if (UserSession.isLoggedIn()) {
            PreferenceHelper.getSecurePreference("ENC_KEY", "") as String?
        } else {
            PreferenceHelper.getSecurePreference("PRELOGIN_ENC_KEY", "") as String?
        }

    /**
     * Menu rows look up their icon and label views on every bind and store them on the holder's
     * module before using them; the option decides whether the icon shows and in which color.
     */
    private fun bindMenuItem(items: List<Any?>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val vh = holder as MenuItemViewHolder
        val item = items[position] as MenuItemData
        val callback = listener as MenuItemClickListener
        val itemView = vh.itemView
        val view = vh.module
        view.iconView = itemView.findViewById<TextView>(R.id.tvMenuIcon)
        view.labelView = itemView.findViewById<TextView>(R.id.tvLabel)
        val option = item.option
        // An icon string with text shows the icon view; otherwise the icon is hidden and only the
        // label is bound.
        if (StringUtils.hasText(option.icon)) {
            view.iconView?.text = option.icon
            view.iconView?.let { StringUtils.show(it) }
            // The first bind of a view caches its original text colors in a tag keyed by
            // R.id.tvMenuIcon; later binds read the tag, so a highlight color set on a recycled
            // row never becomes the remembered default and unhighlighted rows get the original
            // colors back.
            val defaultColors = view.iconView?.getTag(R.id.tvMenuIcon) as? ColorStateList ?: view.iconView?.textColors
            view.iconView?.setTag(R.id.tvMenuIcon, defaultColors)
            if (option.highlighted) {
                // Highlighted options take the theme color, which Color.parseColor reads as a
                // color string and rejects with IllegalArgumentException if it is malformed.
                view.iconView?.setTextColor(Color.parseColor(UiUtils.getThemeColor()))
            } else {
                defaultColors?.let { view.iconView?.setTextColor(it) }
            }
        } else {
            view.iconView?.let { StringUtils.hide(it) }
        }
        view.labelView?.text = option.label
        StringUtils.applySelectableBackground(itemView)
        // The click handler carries the whole MenuItemData, not only its option.
        itemView.setOnClickListener(app.clicks2.ClickDispatcherAlt(3, callback, item))
    }

    /**
     * Binds the e-bill enrollment card: after the views are found it fills four label-value rows
     * and styles the edit text as a link that reports back to the EBillCallback listener with the
     * item.
     */
    private fun bindEBillDetail(items: List<Any?>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val vh = holder as app.ui.rows.EBillDetailViewHolder
        val item = items[position] as app.ui.rows.EBillDetailData
        val callback = listener as app.billing2.EBillCallback
        val itemView = vh.itemView
        val view = vh.module
        // missingId is set before each lookup, so when a lookup returns null, return@run leaves
        // the block with missingId naming exactly that view and the call after the block reports
        // it through missingView. The same pattern repeats in the binders below.
        var missingId = R.id.cvEnrollmentDetail
        run {
            val cvEnrollmentDetail = ViewFinder.findChildViewById(itemView, R.id.cvEnrollmentDetail) as CardView? ?: return@run
            missingId = R.id.layAccount
            val layAccountView = ViewFinder.findChildViewById(itemView, R.id.layAccount) as View? ?: return@run
            // The included row layouts are found as plain views and then bound with
            // IncludeBinding.bindLabelValue, whose rootLayout() is what the rows are written into.
            val layAccount = m2.IncludeBinding.bindLabelValue(layAccountView)
            missingId = R.id.layEBill
            val layEBill = ViewFinder.findChildViewById(itemView, R.id.layEBill) as LinearLayout? ?: return@run
            missingId = R.id.layEmail
            val layEmailView = ViewFinder.findChildViewById(itemView, R.id.layEmail) as View? ?: return@run
            val layEmail = m2.IncludeBinding.bindLabelValue(layEmailView)
            missingId = R.id.layServiceAddress
            val layServiceAddressView = ViewFinder.findChildViewById(itemView, R.id.layServiceAddress) as View? ?: return@run
            val layServiceAddress = m2.IncludeBinding.bindLabelValue(layServiceAddressView)
            missingId = R.id.layUtility
            val layUtilityView = ViewFinder.findChildViewById(itemView, R.id.layUtility) as View? ?: return@run
            val layUtility = m2.IncludeBinding.bindLabelValue(layUtilityView)
            // The item root is cast to LinearLayout, so changing the root element of
            // ebill_item_detail throws ClassCastException here.
            val root = itemView as LinearLayout
            missingId = R.id.tvSubtitle
            val tvSubtitle = ViewFinder.findChildViewById(itemView, R.id.tvSubtitle) as SCMTextView? ?: return@run
            missingId = R.id.tvTitle
            val tvTitle = ViewFinder.findChildViewById(itemView, R.id.tvTitle) as SCMTextView? ?: return@run
            missingId = R.id.txtEdit
            val txtEdit = ViewFinder.findChildViewById(itemView, R.id.txtEdit) as SCMTextView? ?: return@run

            // root is passed twice to CardBinding; the binding's other fields are read below by
            // role names such as utilityRow and emailRowOrSavingsLabel rather than by view ID.
            val binding = app.parcel4.CardBinding(
                root, cvEnrollmentDetail, layAccount, layEBill, layEmail, layServiceAddress, layUtility, root,
                tvSubtitle, tvTitle, txtEdit, 6
            )
            // The account row is bound straight from layAccount, while the utility, address and
            // email rows go through the binding. The utility code is compared with "E" and "G"
            // ignoring case: "e" shows Electricity, "g" shows Gas, and any other code, or null,
            // shows an empty value.
            val details = item.details

            // Account
            app.ui.rows.EBillDetailModule.bindRow(view, layAccount.rootLayout(), "Account", details.accountNumber)

            // Utility
            app.ui.rows.EBillDetailModule.bindRow(
                view, (binding.utilityRow as m2.IncludeBinding).rootLayout(), "Utility",
                if ("E".equals(details.utilityType, ignoreCase = true)) "Electricity"
                else if ("G".equals(details.utilityType, ignoreCase = true)) "Gas" else ""
            )

            // Service address
            val serviceAddressLayout = (binding.addressRowOrUsersLabel as m2.IncludeBinding).rootLayout()
            // The four address parts are joined with a comma and a space, so parts a, b, c and d
            // give "a, b, c, d".
            val serviceAddress = details.serviceAddressData
            app.ui.rows.EBillDetailModule.bindRow(
                view, serviceAddressLayout, "Service Address",
                "${serviceAddress.addressLine}, ${serviceAddress.city}, ${serviceAddress.state}, ${serviceAddress.zipCode}"
            )

            // Email
            app.ui.rows.EBillDetailModule.bindRow(
                view, (binding.emailRowOrSavingsLabel as m2.IncludeBinding).rootLayout(), "Email", details.email
            )

            // Edit button
            AppUtils.styleAsLink(binding.editOrUsersCount as SCMTextView)
            (binding.editOrUsersCount as SCMTextView).setOnClickListener(app.clicks2.ClickDispatcherAlt(20, callback, item))
            return
        }
        // Reached only when a lookup broke out of the run block; the normal path returns inside
        // it.
        missingView(itemView, missingId)
    }

    /**
     * Payment-location rows show the location's name as title, fill the other texts from the
     * location object and hand the row's data to the listener on a tap.
     */
    private fun bindPaymentLocation(items: List<Any?>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val vh = holder as app.ui.rows.PaymentLocationViewHolder
        val item = items[position] as app.ui.rows.PaymentLocationData
        val callback = listener as app.ui.search.PaymentLocationClickListener
        val itemView = vh.itemView
        var missingId = R.id.amu_text
        run {
            val amuText = ViewFinder.findChildViewById(itemView, R.id.amu_text) as SCMTextView? ?: return@run
            missingId = R.id.description
            val description = ViewFinder.findChildViewById(itemView, R.id.description) as SCMTextView? ?: return@run
            missingId = R.id.fwIcon
            val fwIcon = ViewFinder.findChildViewById(itemView, R.id.fwIcon) as IconTextView? ?: return@run
            missingId = R.id.markerContainer
            val markerContainer = ViewFinder.findChildViewById(itemView, R.id.markerContainer) as RelativeLayout? ?: return@run
            missingId = R.id.title
            val title = ViewFinder.findChildViewById(itemView, R.id.title) as SCMTextView? ?: return@run

            // The root must be a LinearLayout; the title is written through the found view
            // directly, while description and marker text go through the binding's fields.
            val binding = b9.CellBinding(itemView as LinearLayout, amuText, description, fwIcon, markerContainer, title, 24)
            // The description shows location.toString() and the marker shows
            // location.h(). Change either method and this row changes with it.
            val location = item.location
            // Title
            title.text = location.name
            // Description
            (binding.descriptionOrEnterCode as SCMTextView).text = location.toString()
            // Marker text
            (binding.markerTextOrPassCode as SCMTextView).text = location.h()

            StringUtils.applySelectableBackground(itemView)
            // The click carries the PaymentLocationData wrapper rather than the location inside
            // it.
            itemView.setOnClickListener(app.clicks2.ClickDispatcherAlt(22, callback, item))
            return
        }
        missingView(itemView, missingId)
    }

    /**
     * Scheduled-payment rows show the date, the payment source's label and the amount, plus a
     * cancel text whose click hands the GetScheduledPayment itself, not its row wrapper, to the
     * listener.
     */
    private fun bindScheduledPayment(items: List<Any?>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val vh = holder as app.ui.rows.ScheduledPaymentViewHolder
        val item = items[position] as app.ui.rows.ScheduledPaymentData
        val callback = listener as app.billing2.ScheduledPaymentCallback
        val itemView = vh.itemView
        val view = vh.module
        var missingId = R.id.tvCancel
        run {
            val tvCancel = ViewFinder.findChildViewById(itemView, R.id.tvCancel) as SCMTextView? ?: return@run
            missingId = R.id.tvPaymentAmount
            val tvPaymentAmount = ViewFinder.findChildViewById(itemView, R.id.tvPaymentAmount) as SCMTextView? ?: return@run
            missingId = R.id.tvPaymentDate
            val tvPaymentDate = ViewFinder.findChildViewById(itemView, R.id.tvPaymentDate) as SCMTextView? ?: return@run
            missingId = R.id.tvPaymentDetail
            val tvPaymentDetail = ViewFinder.findChildViewById(itemView, R.id.tvPaymentDetail) as SCMTextView? ?: return@run

            // The new binding is stored on the holder's module and re-read just below, so the
            // texts are written through the module's current binding.
            view.binding = app.map.HttpPoster(itemView as ConstraintLayout, tvCancel, tvPaymentAmount, tvPaymentDate, tvPaymentDetail, 7)
            val payment: GetScheduledPayment = item.payment
            tvCancel.setOnClickListener(app.clicks2.ClickDispatcher(23, callback, payment))

            // The scheduled date is read with the MM/dd/yyyy pattern and rewritten in the pattern
            // AppUtils.getDateFormatPattern() returns, so the shown order of day, month and year
            // follows the app's setting.
            val binding = view.binding
            (binding.dateText as SCMTextView).text =
                reformatDate(payment.scheduledDate(), "MM/dd/yyyy", AppUtils.getDateFormatPattern(), false)
            val source = payment.paymentSource()
            (binding.detailText as SCMTextView).text = StringUtils.nullToEmpty(source?.label(true))
            (binding.amountText as SCMTextView).text =
                UiUtils.formatAmount(2, StringUtils.toDoubleOrDefault(payment.amount(), 0.0))
            return
        }
        missingView(itemView, missingId)
    }

    /**
     * Simple list rows show one title with an arrow icon and hand the inner list item, not the
     * SimpleListItemData wrapper, to the listener on a tap.
     */
    private fun bindSimpleListItem(items: List<Any?>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val vh = holder as qd.SimpleListItemViewHolder
        val item = items[position] as qd.SimpleListItemData
        val callback = listener as qd.SimpleListItemClickListener
        val itemView = vh.itemView
        val view = vh.module
        var missingId = R.id.icArrow
        run {
            val icArrow = ViewFinder.findChildViewById(itemView, R.id.icArrow) as IconTextView? ?: return@run
            val root = itemView as RelativeLayout
            missingId = R.id.txtTitle
            val txtTitle = ViewFinder.findChildViewById(itemView, R.id.txtTitle) as SCMTextView? ?: return@run

            // root fills two constructor slots of ListRowBinding, and the binding is stored on the
            // module before the title is written through it.
            view.binding = vc.ListRowBinding(root, icArrow, root, txtTitle, 1)
            // The arrow's text size comes from the int_12 integer resource, so it follows any
            // resource qualifier overrides rather than a size fixed in code.
            icArrow.setTextSize(AppUtils.getIntegerValue(R.integer.int_12))
            StringUtils.applySelectableBackground(itemView)
            val binding = view.binding
            val listItem = item.item
            (binding.titleText as SCMTextView).text = listItem.title
            itemView.setOnClickListener(app.clicks2.ClickDispatcherAlt(28, callback, listItem))
            return
        }
        missingView(itemView, missingId)
    }

    /** A tip chosen toward the annual goal: its title, the delete button that removes it from the goal and its detail. */
    private fun bindBudgetMyBill(items: List<Any?>, position: Int, holder: RecyclerView.ViewHolder) {
        // A wrapper whose item is null ends the bind early. Views are looked up with findViewById
        // and safe calls, so a missing view here is skipped rather than reported through
        // missingView as in the other binders.
        val bill = (items[position] as BudgetMyBillItemWrapper).item ?: return
        holder.itemView.findViewById<TextView>(R.id.txtTitle)?.text = bill.title
        // The listener is cast inside each click lambda, at tap time, and both callbacks receive
        // the clicked view and the wrapped bill item.
        holder.itemView.findViewById<View>(R.id.btnDelete)?.setOnClickListener {
            (listener as app.efficiency2.BudgetMyBillListener).onRemoveTip(it, bill)
        }
        holder.itemView.findViewById<View>(R.id.btnDetail)?.setOnClickListener {
            (listener as app.efficiency2.BudgetMyBillListener).onTipDetail(it, bill)
        }
    }

    /**
     * Enlisted-tip cards show a title, three counts (added, viewed, liked), a tip image and two
     * buttons whose clicks go through the listener the holder received at creation, wrapped in two
     * EnlistedTipClickAction instances that differ only in their last argument.
     */
    private fun bindEnlistedTip(items: List<Any?>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val vh = holder as app.form.list.EnlistedTipViewHolder
        val item = items[position] as app.form.list.EnlistedTipData
        val itemView = vh.itemView
        val clickListener = vh.clickListener
        var missingId = R.id.btnDelete
        run {
            val btnDelete = ViewFinder.findChildViewById(itemView, R.id.btnDelete) as IconTextView? ?: return@run
            missingId = R.id.btnDetail
            val btnDetail = ViewFinder.findChildViewById(itemView, R.id.btnDetail) as SCMTextView? ?: return@run
            missingId = R.id.image
            val image = ViewFinder.findChildViewById(itemView, R.id.image) as AppCompatImageView? ?: return@run
            missingId = R.id.txtAdded
            val txtAdded = ViewFinder.findChildViewById(itemView, R.id.txtAdded) as SCMTextView? ?: return@run
            missingId = R.id.txtLiked
            val txtLiked = ViewFinder.findChildViewById(itemView, R.id.txtLiked) as SCMTextView? ?: return@run
            missingId = R.id.txtTitle
            val txtTitle = ViewFinder.findChildViewById(itemView, R.id.txtTitle) as SCMTextView? ?: return@run
            missingId = R.id.txtViewed
            val txtViewed = ViewFinder.findChildViewById(itemView, R.id.txtViewed) as SCMTextView? ?: return@run

            val binding = android.support.v4.media.e_2(
                itemView as CardView, btnDelete, btnDetail, image, txtAdded, txtLiked, txtTitle, txtViewed, 7
            )
            // The detail button's own background drawable is tinted with the theme color; when the
            // layout gives it no background, the tint step is skipped.
            val background: Drawable? = btnDetail.background
            if (background != null) {
                i0.DrawableTinter.tint(background, Color.parseColor(UiUtils.getThemeColor()))
            }
            (binding.d as SCMTextView).background = background

            // Each count line joins a localized label with the matching count from the tip, for
            // example the added label followed by tip.addedCount.
            val tip = item.tip
            (binding.h as SCMTextView).text = tip.title
            (binding.f as SCMTextView).text =
                Labels.getString(R.string.ML_ENERGY_EFFICIENCY_Lbl_Added) + Html.fromHtml("<b>" + tip.addedCount + "</b>", 0)
            (binding.i as SCMTextView).text =
                Labels.getString(R.string.ML_SvngTips_li_Viewed) + Html.fromHtml("<b>" + tip.viewedCount + "</b>", 0)
            (binding.g as SCMTextView).text =
                Labels.getString(R.string.ML_Liked) + Html.fromHtml("<b>" + tip.likedCount + "</b>", 0)

            // The image is requested only when a global app context exists with a non-null
            // applicationContext; otherwise the row keeps whatever image it had.
            val appContext = GlobalAccess.getGlobalAppContext()
            if (appContext != null && appContext.applicationContext != null) {
                // One key serves both the image URL, built from the tip's image path under
                // "Efficiency" with an empty path when it is null, and the AUTH_TOKEN entry of the
                // map passed to the loader.
                val encKey = encryptionKey()
                val imageUrl = AppUtils.buildImageUrl(tip.imagePath ?: "", "Efficiency", encKey)
                val authMap = HashMap<String, String?>()
                authMap["AUTH_TOKEN"] = encKey
                val uri = Uri.parse(imageUrl)
                ImageLoader.load(uri, authMap, binding.e as AppCompatImageView, 0, 0, null, 2, 120)
            }

            (binding.c as IconTextView).setOnClickListener(app.form.list.EnlistedTipClickAction(clickListener, item, 0))
            (binding.d as SCMTextView).setOnClickListener(app.form.list.EnlistedTipClickAction(clickListener, item, 1))
            (binding.c as IconTextView).contentDescription = Labels.getString(R.string.ML_Delete)
            return
        }
        missingView(itemView, missingId)
    }

    /**
     * Goal cards show the goal's title, saved and target amounts, a tips-added subtitle formatted
     * from tips_added_template with the tip count, a progress bar and a view-detail button that
     * passes the goal to the listener.
     */
    private fun bindEfficiencyGoal(items: List<Any?>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val vh = holder as app.form.list.GoalItemViewHolder
        val item = items[position] as app.form.list.GoalItemData
        val callback = listener as app.efficiency2.GoalEventClickListener
        val itemView = vh.itemView
        var missingId = R.id.btnViewDetail
        run {
            val btnViewDetail = ViewFinder.findChildViewById(itemView, R.id.btnViewDetail) as SCMButton? ?: return@run
            missingId = R.id.layProgress
            val layProgressView = ViewFinder.findChildViewById(itemView, R.id.layProgress) as View? ?: return@run
            val layProgress = d8.ProgressLayoutBinding.bind(layProgressView)
            missingId = R.id.llSavingsContainer
            val llSavingsContainer = ViewFinder.findChildViewById(itemView, R.id.llSavingsContainer) as LinearLayout? ?: return@run
            missingId = R.id.llSavingsGoalContainer
            val llSavingsGoalContainer = ViewFinder.findChildViewById(itemView, R.id.llSavingsGoalContainer) as LinearLayout? ?: return@run
            missingId = R.id.tvSavingsTillNow
            val tvSavingsTillNow = ViewFinder.findChildViewById(itemView, R.id.tvSavingsTillNow) as SCMTextView? ?: return@run
            missingId = R.id.tvSubTitle
            val tvSubTitle = ViewFinder.findChildViewById(itemView, R.id.tvSubTitle) as SCMTextView? ?: return@run
            missingId = R.id.tvTitle
            val tvTitle = ViewFinder.findChildViewById(itemView, R.id.tvTitle) as SCMTextView? ?: return@run
            missingId = R.id.tvTotalSavingsGoal
            val tvTotalSavingsGoal = ViewFinder.findChildViewById(itemView, R.id.tvTotalSavingsGoal) as SCMTextView? ?: return@run

            val binding = g2.GoalCardBinding(
                itemView as CardView, btnViewDetail, layProgress, llSavingsContainer, llSavingsGoalContainer,
                tvSavingsTillNow, tvSubTitle, tvTitle, tvTotalSavingsGoal, 9
            )
            val goal = item.goal
            tvTitle.text = goal.title
            tvSavingsTillNow.text = UiUtils.formatAmount(2, goal.savedAmount)
            tvTotalSavingsGoal.text = UiUtils.formatAmount(2, goal.targetAmount)
            (binding.subtitleText as SCMTextView).text =
                itemView.context.getString(R.string.tips_added_template, goal.tipsCount)

            // The progress is the saved share of the target in percent, truncated by toInt: saved
            // 30 of a target of 120 gives 30 * 100 / 120 = 25, and saved 50 of 120 gives 41.66…,
            // shown as 41.
            val color = AppUtils2.resolveColor(R.color.projected_usage)
            UiUtils.setProgress(
                (binding.progressLayout as d8.ProgressLayoutBinding).progressBar as SCMProgressBar,
                color,
                (goal.savedAmount * 100 / goal.targetAmount).toInt()
            )
            (binding.viewDetailButton as SCMButton).setOnClickListener(app.ui.clicks.ClickDispatcherUi(5, callback, goal))
            return
        }
        missingView(itemView, missingId)
    }

    /**
     * Efficiency category rows show a title, keep the description in a subtitle that is hidden on
     * every bind, and pass the catalog item to the listener on a tap.
     */
    private fun bindEfficiencyItem(items: List<Any?>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val vh = holder as app.form.list.EfficiencyItemViewHolder
        val item = items[position] as app.form.list.ListRow
        val callback = listener as app.efficiency2.EfficiencyItemClickListener
        val itemView = vh.itemView
        val view = vh.module
        var missingId = R.id.icMore
        run {
            // R.id.icMore is only checked for presence, so the layout must still contain it or the
            // row fails through missingView.
            ViewFinder.findChildViewById(itemView, R.id.icMore) as IconTextView? ?: return@run
            missingId = R.id.lblTitle
            val lblTitle = ViewFinder.findChildViewById(itemView, R.id.lblTitle) as SCMTextView? ?: return@run
            missingId = R.id.tvSubTitle
            val tvSubTitle = ViewFinder.findChildViewById(itemView, R.id.tvSubTitle) as SCMTextView? ?: return@run

            view.binding = vc.TitleSubtitleBinding(itemView as ConstraintLayout, lblTitle, tvSubTitle)
            StringUtils.applySelectableBackground(itemView)
            val binding = view.binding
            // item.data is asserted non-null, so a ListRow without data throws
            // NullPointerException here, after the binding is already stored on the module.
            val catalogItem = item.data!!
            binding.titleText.text = catalogItem.title
            val subtitle = binding.subtitleText
            subtitle.visibility = View.GONE
            subtitle.text = catalogItem.description

            itemView.setOnClickListener(app.ui.clicks.ClickDispatcherUi(6, callback, catalogItem))
            return
        }
        missingView(itemView, missingId)
    }

    /**
     * Tip cards switch their labels, numbers and main button by the tip's type as ordered by
     * UnitSelector.ordinalOf: ordinal 0 shows max savings, users enrolled and Add To Goal; ordinal
     * 1 shows likes, views and Share.
     */
    private fun bindEfficiencyTip(items: List<Any?>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val vh = holder as app.form.list.TipItemViewHolder
        val item = items[position] as app.form.list.TipItemViewModel
        val callback = listener as app.form.list.TipEventClickListener
        val itemView = vh.itemView
        var missingId = R.id.btnAddToGoal
        run {
            val btnAddToGoal = ViewFinder.findChildViewById(itemView, R.id.btnAddToGoal) as SCMButton? ?: return@run
            missingId = R.id.btnViewDetail
            val btnViewDetail = ViewFinder.findChildViewById(itemView, R.id.btnViewDetail) as SCMButton? ?: return@run
            missingId = R.id.ivTipImage
            val ivTipImage = ViewFinder.findChildViewById(itemView, R.id.ivTipImage) as SCMImageView? ?: return@run
            missingId = R.id.lblMaxSavingsOrLikesCount
            val lblMaxSavingsOrLikesCount = ViewFinder.findChildViewById(itemView, R.id.lblMaxSavingsOrLikesCount) as SCMTextView? ?: return@run
            missingId = R.id.lblUsersEnrolledOrViewsCount
            val lblUsersEnrolledOrViewsCount = ViewFinder.findChildViewById(itemView, R.id.lblUsersEnrolledOrViewsCount) as SCMTextView? ?: return@run
            missingId = R.id.llSavingsContainer
            val llSavingsContainer = ViewFinder.findChildViewById(itemView, R.id.llSavingsContainer) as LinearLayout? ?: return@run
            missingId = R.id.llUsersEnrolledContainer
            val llUsersEnrolledContainer = ViewFinder.findChildViewById(itemView, R.id.llUsersEnrolledContainer) as LinearLayout? ?: return@run
            missingId = R.id.tvLabel
            val tvLabel = ViewFinder.findChildViewById(itemView, R.id.tvLabel) as SCMTextView? ?: return@run
            missingId = R.id.tvMaxSavings
            val tvMaxSavings = ViewFinder.findChildViewById(itemView, R.id.tvMaxSavings) as SCMTextView? ?: return@run
            missingId = R.id.tvUsersCount
            val tvUsersCount = ViewFinder.findChildViewById(itemView, R.id.tvUsersCount) as SCMTextView? ?: return@run

            val binding = app.parcel4.CardBinding(
                itemView as CardView, btnAddToGoal, btnViewDetail, ivTipImage, lblMaxSavingsOrLikesCount,
                lblUsersEnrolledOrViewsCount, llSavingsContainer, llUsersEnrolledContainer, tvLabel, tvMaxSavings,
                tvUsersCount, 7
            )
            val tip = item.tip
            tvLabel.text = tip.title

            (binding.emailRowOrSavingsLabel as SCMTextView).text = when (u.UnitSelector.ordinalOf(tip.type)) {
                // Only ordinals 0 and 1 are handled; any other value throws
                // NoWhenBranchMatchedException, so a new tip type needs a branch in each of the
                // five when blocks here.
                0 -> Labels.getString(R.string.ML_MAX_SAVINGS)
                1 -> Labels.getString(R.string.ML_LabelLikes)
                else -> throw NoWhenBranchMatchedException()
            }
            (binding.maxSavingsText as SCMTextView).text = when (u.UnitSelector.ordinalOf(tip.type)) {
                // Ordinal 0 formats the max savings with UiUtils.formatAmount; ordinal 1 formats
                // the like count with AppUtils.formatCount.
                0 -> UiUtils.formatAmount(2, tip.maxSavings)
                1 -> AppUtils.formatCount(tip.likes)
                else -> throw NoWhenBranchMatchedException()
            }
            (binding.addressRowOrUsersLabel as SCMTextView).text = when (u.UnitSelector.ordinalOf(tip.type)) {
                0 -> Labels.getString(R.string.ML_USERS_ENROLLED)
                1 -> Labels.getString(R.string.ML_LabelViews)
                else -> throw NoWhenBranchMatchedException()
            }
            (binding.editOrUsersCount as SCMTextView).text = when (u.UnitSelector.ordinalOf(tip.type)) {
                0 -> AppUtils.formatCount(tip.usersEnrolled)
                1 -> AppUtils.formatCount(tip.views)
                else -> throw NoWhenBranchMatchedException()
            }

            (binding.viewDetailButton as SCMButton).setOnClickListener(app.form.list.TipButtonClickListener(callback, tip))

            (binding.addToGoalButton as SCMButton).text = when (u.UnitSelector.ordinalOf(tip.type)) {
                // The view-detail and add-to-goal buttons both get a TipButtonClickListener, built
                // with the callback and tip in opposite orders, which selects a different
                // constructor for each button.
                0 -> Labels.getString(R.string.ML_Add_To_Goal)
                1 -> Labels.getString(R.string.ML_Share)
                else -> throw NoWhenBranchMatchedException()
            }
            (binding.addToGoalButton as SCMButton).setOnClickListener(app.form.list.TipButtonClickListener(tip, callback))

            // Load image
            val authMap = HashMap<String, String?>()
            // The auth map carries the current encryption key under AUTH_TOKEN for the thumbnail
            // request, which is loaded from the tip's thumbnail URL.
            authMap["AUTH_TOKEN"] = encryptionKey()
            val tipImage = binding.tipImage as SCMImageView
            val uri = Uri.parse(tip.tipThumbImageUrl)
            // The same placeholder drawable is given for both drawable arguments of loadImage.
            SCMImageView.loadImage(tipImage, uri, authMap, R.drawable.placeholder, R.drawable.placeholder, null, 48)
            return
        }
        missingView(itemView, missingId)
    }

    /**
     * Survey rows show one question and nest a RecyclerView of its options, whose clicks go to the
     * option listener the holder received at creation.
     */
    private fun bindSurveyQuestion(items: List<Any?>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val vh = holder as app.form.list.SurveyQuestionViewHolder
        val item = items[position] as app.form.list.SurveyQuestionData
        val itemView = vh.itemView
        val collector = vh.optionClickListener
        var missingId = R.id.listQuestion
        run {
            val listQuestion = ViewFinder.findChildViewById(itemView, R.id.listQuestion) as RecyclerView? ?: return@run
            missingId = R.id.textQuestion
            val textQuestion = ViewFinder.findChildViewById(itemView, R.id.textQuestion) as SCMTextView? ?: return@run

            // The options list gets a new FlexboxLayoutManager, item animator and
            // SurveyOptionAdapter on every bind, so a recycled row never keeps the previous
            // question's adapter.
            val binding = vc.TitledListBinding(itemView as LinearLayout, listQuestion, textQuestion, 13)
            // The title uses the first non-empty of the question's label, description and text,
            // trimmed and URL-decoded as UTF-8: "How%20many+rooms" becomes "How many rooms".
            // URLDecoder throws IllegalArgumentException on a malformed escape such as a lone "%".
            val question = item.question

            // Question text
            if (!TextUtils.isEmpty(question.questionLabel)) {
                (binding.titleText as SCMTextView).text = URLDecoder.decode(question.questionLabel.trim(), "UTF-8")
            } else if (!TextUtils.isEmpty(question.questionDescription)) {
                (binding.titleText as SCMTextView).text = URLDecoder.decode(question.questionDescription.trim(), "UTF-8")
            } else {
                (binding.titleText as SCMTextView).text = URLDecoder.decode(question.questionText.trim(), "UTF-8")
            }

            // Options RecyclerView
            (binding.list as RecyclerView).layoutManager = FlexboxLayoutManager((binding.list as RecyclerView).context)
            (binding.list as RecyclerView).itemAnimator = DefaultItemAnimator()
            (binding.list as RecyclerView).setHasFixedSize(true)
            (binding.list as RecyclerView).adapter = zb.SurveyOptionAdapter(question.options, collector)
            return
        }
        missingView(itemView, missingId)
    }

    /**
     * Electric-vehicle cards show model and battery level, load the vehicle image, pick a battery
     * icon and color from the parsed level and report taps with the item and the holder position.
     */
    private fun bindEvItem(items: List<Any?>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val vh = holder as pe.EvItemViewHolder
        val item = items[position] as pe.EvItemData
        val callback = listener as ue.EvItemClickListener
        val itemView = vh.itemView
        // The adapter position is read once per bind and captured by the click listener, so a row
        // that moves without being rebound reports the position it had when bound.
        val adapterPosition = vh.adapterPosition
        var missingId = R.id.clEv
        run {
            val clEv = ViewFinder.findChildViewById(itemView, R.id.clEv) as ConstraintLayout? ?: return@run
            missingId = R.id.horizontalBarrier
            val horizontalBarrier = ViewFinder.findChildViewById(itemView, R.id.horizontalBarrier) as Barrier? ?: return@run
            missingId = R.id.icBattery
            val icBattery = ViewFinder.findChildViewById(itemView, R.id.icBattery) as IconTextView? ?: return@run
            missingId = R.id.ivVehicle
            val ivVehicle = ViewFinder.findChildViewById(itemView, R.id.ivVehicle) as SCMImageView? ?: return@run
            missingId = R.id.tvModel
            val tvModel = ViewFinder.findChildViewById(itemView, R.id.tvModel) as SCMTextView? ?: return@run
            missingId = R.id.tvRemainingBattery
            val tvRemainingBattery = ViewFinder.findChildViewById(itemView, R.id.tvRemainingBattery) as SCMTextView? ?: return@run

            val binding = k.CardContentBinding(
                itemView as CardView, clEv, horizontalBarrier, icBattery, ivVehicle, tvModel, tvRemainingBattery, 17
            )
            // The battery icon starts with the button color, but the color block at the end of
            // this method always sets it again, so that block decides the shown color.
            icBattery.setTextColor(Color.parseColor(UiUtils.getButtonColor()))
            val vehicle = item.vehicle
            (binding.titleText as SCMTextView).text = vehicle.batteryLevel
            (binding.secondaryView as SCMTextView).text = vehicle.model
            (binding.containerView as ConstraintLayout).setOnClickListener(
                listeners.MessageActionListener(callback, item, adapterPosition, 9)
            )

            // The same key goes into the image URL, under the "EV" folder, and into the AUTH_TOKEN
            // entry; the image path is asserted non-null, so a vehicle without one throws
            // NullPointerException.
            val encKey = encryptionKey()
            val authMap = HashMap<String, String?>()
            authMap["AUTH_TOKEN"] = encryptionKey()
            val imagePath = vehicle.imagePath!!
            val uri = Uri.parse(AppUtils.buildImageUrl(imagePath, "EV", encKey))
            ImageLoader.load(uri, authMap, binding.bodyView as SCMImageView, 0, 0, null, 2, 120)

            // The level text is trimmed and parsed as an integer: " 80 " gives 80, while a
            // non-numeric text such as "80%" makes parseInt throw NumberFormatException; a null
            // level stays null.
            val rawPercentage = vehicle.batteryLevel
            val batteryLevel: Int? = if (rawPercentage != null) {
                Integer.parseInt(rawPercentage.toString().trim())
            } else {
                null
            }

            // Only a level of exactly 0 hides the battery icon and the level text; a null level
            // keeps them shown.
            if (batteryLevel == null || batteryLevel != 0) {
                StringUtils.show(binding.iconView as IconTextView)
                StringUtils.show(binding.titleText as SCMTextView)
            } else {
                StringUtils.hide(binding.iconView as IconTextView)
                StringUtils.hide(binding.titleText as SCMTextView)
            }

            // Battery icon text
            (binding.iconView as IconTextView).text = when {
                // The branches are tried in order and the ranges share their ends, so a boundary
                // goes to the lower band: 25 gives the low icon, 50 the half icon and 75 the 75
                // icon. A null level or one outside 0 to 100, such as 120, falls to the low icon.
                batteryLevel != null && batteryLevel in 0..1 -> Labels.getString(R.string.scm_battery_empty)
                batteryLevel != null && batteryLevel in 1..25 -> Labels.getString(R.string.scm_battery_low)
                batteryLevel != null && batteryLevel in 25..50 -> Labels.getString(R.string.scm_battery_half)
                batteryLevel != null && batteryLevel in 50..75 -> Labels.getString(R.string.scm_battery_75)
                batteryLevel != null && batteryLevel in 75..100 -> Labels.getString(R.string.scm_battery_full)
                else -> Labels.getString(R.string.scm_battery_low)
            }

            // Battery icon color
            if (batteryLevel == null || batteryLevel != 0) {
                // Levels 1 to 25 use the charge-status color, 0 the empty color, and every other
                // case, null included, the full color.
                if (batteryLevel != null && batteryLevel in 1..25) {
                    (binding.iconView as IconTextView).setTextColor(AppUtils2.resolveColor(R.color.electric_vehicle_charge_status))
                } else {
                    (binding.iconView as IconTextView).setTextColor(AppUtils2.resolveColor(R.color.ev_full_color))
                }
            } else {
                (binding.iconView as IconTextView).setTextColor(AppUtils2.resolveColor(R.color.ev_empty_color))
            }
            return
        }
        missingView(itemView, missingId)
    }

    /**
     * Card showing a title, an HTML description, a banner image and a Get Started link that
     * reports to the dashboard listener.
     */
    private fun bindDidYouKnow(items: List<Any?>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val vh = holder as app.billing.ui.DidYouKnowViewHolder
        val item = items[position] as app.billing.ui.BillCardItem
        val callback = listener as dashboard.DashboardBillingActions
        val itemView = vh.itemView
        val view = vh.module
        var missingId = R.id.cvEnrollmentDetail
        run {
            val cvEnrollmentDetail = ViewFinder.findChildViewById(itemView, R.id.cvEnrollmentDetail) as CardView? ?: return@run
            missingId = R.id.imgDashboardImage
            val imgDashboardImage = ViewFinder.findChildViewById(itemView, R.id.imgDashboardImage) as ImageView? ?: return@run
            val root = itemView as LinearLayout
            missingId = R.id.txtDescription
            val txtDescription = ViewFinder.findChildViewById(itemView, R.id.txtDescription) as SCMTextView? ?: return@run
            missingId = R.id.txtGetStarted
            val txtGetStarted = ViewFinder.findChildViewById(itemView, R.id.txtGetStarted) as SCMTextView? ?: return@run
            missingId = R.id.txtTitle
            val txtTitle = ViewFinder.findChildViewById(itemView, R.id.txtTitle) as SCMTextView? ?: return@run

            // root fills two slots of CardContentBinding; the binding is stored on the module and
            // read back twice below.
            view.binding = k.CardContentBinding(
                root, cvEnrollmentDetail, imgDashboardImage, root, txtDescription, txtGetStarted, txtTitle, 15
            )
            // Get Started is styled as a link; its click listener is built from the dashboard
            // callback alone and carries no item.
            AppUtils.styleAsLink(txtGetStarted) // Get Started link
            val binding = view.binding
            (binding.secondaryView as SCMTextView).setOnClickListener(
                com.google.android.material.datepicker.q_2(callback, 26)
            )
            val binding2 = view.binding
            // The description is parsed by Html.fromHtml in legacy mode (flag 0), so tags in it
            // render as formatting rather than as text.
            val billItem = item.item
            (binding2.titleText as SCMTextView).text = billItem.title
            (binding2.bodyView as SCMTextView).text = Html.fromHtml(billItem.description, 0)

            // Image loading is wrapped in a catch-all, so a failure while reading the key,
            // building the URL or starting the load leaves the banner unset while the rest of the
            // card stays bound. The image name goes through nullToEmpty and is looked up under
            // "Banners".
            try {
                val encKey = encryptionKey()
                val authMap = HashMap<String, String?>()
                authMap["AUTH_TOKEN"] = encryptionKey()
                val uri = Uri.parse(AppUtils.buildImageUrl(StringUtils.nullToEmpty(billItem.imageName), "Banners", encKey))
                val image = binding2.imageView as ImageView
                ImageLoader.load(uri, authMap, image, 0, 0, null, 0, 248)
            } catch (_: Exception) {
            }
            return
        }
        missingView(itemView, missingId)
    }

    /**
     * Quick-link rows show a name and an icon drawn on a shape filled with the link's color, and
     * pass the link to the listener on a tap.
     */
    private fun bindQuickLinks(items: List<Any?>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val vh = holder as app.billing.ui.DualModuleViewHolder
        val item = items[position] as app.billing.ui.QuickLinkData
        val callback = listener as app.billing.ui.QuickLinkClickListener
        val itemView = vh.itemView
        val view = vh.module
        var missingId = R.id.ic_feature_type
        run {
            val icFeatureType = ViewFinder.findChildViewById(itemView, R.id.ic_feature_type) as IconTextView? ?: return@run
            missingId = R.id.txtFeatureName
            val txtFeatureName = ViewFinder.findChildViewById(itemView, R.id.txtFeatureName) as SCMTextView? ?: return@run
            // The root is only cast to check it is a LinearLayout; FaqBindingAlias keeps just the
            // icon and the name.
            itemView as LinearLayout

            view.binding = vc.FaqBindingAlias(icFeatureType, txtFeatureName)
            // A new shape drawable is built on every bind, so each row's icon gets its own fill
            // color instead of sharing one drawable.
            val shapeBuilder = app.shapes.ShapeDrawableBuilder()
            shapeBuilder.params.shape = 1
            val link = item.link
            // link.colorRes is resolved through AppUtils2.resolveColor and used as the shape's
            // fill.
            val color = AppUtils2.resolveColor(link.colorRes)
            shapeBuilder.params.solidColor = color
            val drawable = shapeBuilder.build()

            val binding = view.binding
            binding.titleView.text = link.name
            val icon = binding.iconView
            icon.text = link.icon
            icon.background = drawable

            StringUtils.applySelectableBackground(itemView)
            itemView.setOnClickListener(app.clicks.ClickDispatcher(3, callback, link))
            return
        }
        missingView(itemView, missingId)
    }

    private fun bindSmartHome(items: List<Any?>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>): Nothing {
        holder as app.billing.ui.SmartHomeViewHolder
        val item = items[position]
        a8.CastHelper.failCast(item)
        throw NullPointerException()
    }

    private fun bindUsage(items: List<Any?>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>): Nothing {
        holder as app.billing.ui.HomeUsageViewHolder
        val item = items[position]
        a8.CastHelper.failCast(item)
        throw NullPointerException()
    }

    /**
     * Legal rows bind through IncludeBinding.bindLegalCell instead of the lookup block, so no
     * missingView report is made here; both links are styled, the footer text is set, and each
     * link's click passes the listener with the values 0 and 1.
     */
    private fun bindLegalLinks(items: List<Any?>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val vh = holder as app.settings.menu.LegalItemViewHolder
        // The item is cast only to check its type; nothing from it is shown.
        items[position] as app.settings.menu.LegalItemData
        val callback = listener as app.menu.LegalLinkListener
        val itemView = vh.itemView

        val binding = m2.IncludeBinding.bindLegalCell(itemView)
        AppUtils.styleAsLink(binding.secondaryLink as SCMTextView)
        AppUtils.styleAsLink(binding.primaryLink as SCMTextView)
        (binding.footerText as SCMTextView).text = AppUtils.legalFooterText()

        (binding.primaryLink as SCMTextView).setOnClickListener(app.settings.menu.SideMenuClickListener(callback, 0))
        (binding.secondaryLink as SCMTextView).setOnClickListener(app.settings.menu.SideMenuClickListener(callback, 1))
    }

    /**
     * My-account rows follow the simple list row: a title, an icon sized from int_12, a selectable
     * background and a tap that passes the inner account item to the listener.
     */
    private fun bindMyAccountsItem(items: List<Any?>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val vh = holder as app.settings.menu.MyAccountItemViewHolder
        val item = items[position] as app.settings.menu.MyAccountItemData
        val callback = listener as app.menu.AccountClickListener
        val itemView = vh.itemView
        val view = vh.module
        var missingId = R.id.icMore
        run {
            val icMore = ViewFinder.findChildViewById(itemView, R.id.icMore) as IconTextView? ?: return@run
            missingId = R.id.lblTitle
            val lblTitle = ViewFinder.findChildViewById(itemView, R.id.lblTitle) as SCMTextView? ?: return@run
            itemView as LinearLayout

            view.binding = vc.FaqBindingAlias(icMore, lblTitle)
            icMore.setTextSize(AppUtils.getIntegerValue(R.integer.int_12))
            StringUtils.applySelectableBackground(itemView)
            val binding = view.binding
            val accountItem = item.item
            binding.titleView.text = accountItem.title

            itemView.setOnClickListener(app.clicks.ClickDispatcher(9, callback, accountItem))
            return
        }
        missingView(itemView, missingId)
    }

    /**
     * The first multi-factor step shows which one-time-code sources the account supports,
     * preselects one, and wires the source rows, the checkbox and the terms text to listeners that
     * all share the same selection holder.
     */
    private fun bindMfaStep1(items: List<Any?>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val vh = holder as gh.MfaStepOneViewHolder
        val item = items[position] as gh.MfaStepOneData
        // listener is cast to gh.Task here, not to the MfaStepOneCallback type of the constructor.
        val callback = listener as gh.Task
        val itemView = vh.itemView
        var missingId = R.id.chkTermsAndCond
        run {
            val chkTermsAndCond = ViewFinder.findChildViewById(itemView, R.id.chkTermsAndCond) as SCMCheckBox? ?: return@run
            missingId = R.id.chkTermsAndCondTxt
            val chkTermsAndCondTxt = ViewFinder.findChildViewById(itemView, R.id.chkTermsAndCondTxt) as SCMTextView? ?: return@run
            missingId = R.id.itvEmail
            val itvEmail = ViewFinder.findChildViewById(itemView, R.id.itvEmail) as AppCompatRadioButton? ?: return@run
            missingId = R.id.itvPhone
            val itvPhone = ViewFinder.findChildViewById(itemView, R.id.itvPhone) as AppCompatRadioButton? ?: return@run
            missingId = R.id.lblOTPSourceDescription
            val lblOTPSourceDescription = ViewFinder.findChildViewById(itemView, R.id.lblOTPSourceDescription) as SCMTextView? ?: return@run
            val root = itemView as LinearLayout
            missingId = R.id.rlEmailCheckView
            val rlEmailCheckView = ViewFinder.findChildViewById(itemView, R.id.rlEmailCheckView) as RelativeLayout? ?: return@run
            missingId = R.id.rlPhoneCheckView
            val rlPhoneCheckView = ViewFinder.findChildViewById(itemView, R.id.rlPhoneCheckView) as RelativeLayout? ?: return@run
            missingId = R.id.rlTermsAndConditions
            val rlTermsAndConditions = ViewFinder.findChildViewById(itemView, R.id.rlTermsAndConditions) as RelativeLayout? ?: return@run
            missingId = R.id.tvEmail
            val tvEmail = ViewFinder.findChildViewById(itemView, R.id.tvEmail) as SCMTextView? ?: return@run
            missingId = R.id.tvPhone
            val tvPhone = ViewFinder.findChildViewById(itemView, R.id.tvPhone) as SCMTextView? ?: return@run

            val binding = com.braintreepayments.api.g_2(
                root, chkTermsAndCond, chkTermsAndCondTxt, itvEmail, itvPhone, lblOTPSourceDescription, root,
                rlEmailCheckView, rlPhoneCheckView, rlTermsAndConditions, tvEmail, tvPhone, 3
            )
            val info = item.mfaInfo
            tvPhone.text = Labels.getString(R.string.ML_Phone_Authorized_Code)
            (binding.l as SCMTextView).text = Labels.getString(R.string.ML_Email_Authorized_Code)

            // The selection lives in a Ref.IntRef so the listeners created below and this method
            // read and write one mutable value, also after bind returns. It is seeded from the
            // type code of the option currently chosen in mfaInfo, converted by
            // StringUtils.toIntOrDefault with 2 as its first argument.
            val selectedSource = Ref.IntRef()
            selectedSource.element = StringUtils.toIntOrDefault(2, item.mfaInfo.selectedOption().typeCode)

            val supportedSource = item.otpSource
            // otpSource is compared ignoring case: "both" shows both source rows, "email" only the
            // first, "mobile" only the second, and each of these writes a different localized
            // text.
            if (supportedSource.equals("both", ignoreCase = true)) {
                StringUtils.show(binding.i as RelativeLayout)
                StringUtils.show(binding.j as RelativeLayout)
                (binding.c as SCMTextView).text = Labels.getString(R.string.ML_Send_Verification_Code)
            } else if (supportedSource.equals("email", ignoreCase = true)) {
                StringUtils.show(binding.i as RelativeLayout)
                StringUtils.hide(binding.j as RelativeLayout)
                (binding.c as SCMTextView).text = Labels.getString(R.string.ML_SingleAuth_Email)
            } else if (supportedSource.equals("mobile", ignoreCase = true)) {
                StringUtils.show(binding.j as RelativeLayout)
                StringUtils.hide(binding.i as RelativeLayout)
                (binding.c as SCMTextView).text = Labels.getString(R.string.ML_SingleAuth_Phone)
            } else {
                // Any other source clears the selection to 0 and hides both rows and the text the
                // other branches set, so neither row nor radio is marked below.
                selectedSource.element = 0
                StringUtils.hide(binding.i as RelativeLayout)
                StringUtils.hide(binding.j as RelativeLayout)
                StringUtils.hide(binding.c as SCMTextView)
            }

            (binding.i as RelativeLayout).isSelected = selectedSource.element == 2
            (binding.h as AppCompatRadioButton).isChecked = selectedSource.element == 2
            (binding.j as RelativeLayout).isSelected = selectedSource.element == 1
            (binding.b as AppCompatRadioButton).isChecked = selectedSource.element == 1

            (binding.h as AppCompatRadioButton).setTextColor(-1)
            if ((binding.i as RelativeLayout).isSelected) {
                StringUtils.hide(binding.k as RelativeLayout)
            } else {
                StringUtils.hide(binding.k as RelativeLayout)
            }

            // After the source branches, selection 2 marks the row that "email" shows and checks
            // its radio, and 1 does the same for the "mobile" row; only selection 2 also unchecks
            // the SCMCheckBox.
            if (selectedSource.element == 2) {
                (binding.f as SCMCheckBox).isChecked = false
            }

            (binding.i as RelativeLayout).setOnClickListener(
                gh.SourceOptionClickListener(selectedSource, binding, callback, info, 0)
            )
            (binding.j as RelativeLayout).setOnClickListener(
                gh.SourceOptionClickListener(selectedSource, binding, callback, info, 1)
            )
            (binding.f as SCMCheckBox).setOnCheckedChangeListener(
                app.form.list.CheckChangeDispatcher(callback, info, selectedSource, 1)
            )

            // setClickableText gets the agreement text, the terms label and a TermsLinkCallback
            // that shares the listener, mfaInfo, the selection holder and the binding.
            AppUtils.setClickableText(
                binding.g as SCMTextView,
                Labels.getString(R.string.ML_Agree_Terms_Cond),
                Labels.getString(R.string.ML_CONNECTME_Lbl_Terms),
                gh.TermsLinkCallback(callback, info, selectedSource, binding)
            )
            return
        }
        missingView(itemView, missingId)
    }

    /**
     * The second multi-factor step resets the passcode field, schedules a deferred action on it,
     * shows an underlined resend link and starts the module's timer after handing the timer
     * callback to the host fragment where the variant calls for it.
     */
    private fun bindMfaStep2(items: List<Any?>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val vh = holder as gh.MfaStepTwoViewHolder
        items[position] as gh.MfaStepTwoData
        // listener is read as app.passcode.PassCodeListener for the click and deferred actions and
        // later as MfaPassCodeListener for its host and variant.
        val callback = listener as app.passcode.PassCodeListener
        val itemView = vh.itemView
        val view = vh.module
        var missingId = R.id.passCodeView
        run {
            val passCodeView = ViewFinder.findChildViewById(itemView, R.id.passCodeView) as PassCodeView? ?: return@run
            missingId = R.id.tvEnterCode
            val tvEnterCode = ViewFinder.findChildViewById(itemView, R.id.tvEnterCode) as SCMTextView? ?: return@run
            missingId = R.id.tvHeader
            val tvHeader = ViewFinder.findChildViewById(itemView, R.id.tvHeader) as SCMTextView? ?: return@run
            missingId = R.id.tvResendAuthCode
            val tvResendAuthCode = ViewFinder.findChildViewById(itemView, R.id.tvResendAuthCode) as SCMTextView? ?: return@run
            missingId = R.id.tvtimer
            val tvtimer = ViewFinder.findChildViewById(itemView, R.id.tvtimer) as SCMTextView? ?: return@run

            view.binding = b9.CellBinding(itemView as LinearLayout, passCodeView, tvEnterCode, tvHeader, tvResendAuthCode, tvtimer, 12)
            // The code is cleared on every bind so a recycled row never shows digits entered
            // earlier.
            passCodeView.clearCode()
            // post() runs the DeferredAction later on the UI thread, after the current bind has
            // returned, rather than during bind.
            val binding = view.binding
            (binding.markerTextOrPassCode as PassCodeView).post(f.DeferredAction(20, binding, callback))
            val binding2 = view.binding
            (binding2.containerOrResendCode as SCMTextView).text =
                StringUtils.underline(Labels.getString(R.string.ML_Resend_Auth_Code))
            // The resend text is underlined and styled as a link; its click passes the listener
            // and the module.
            AppUtils.styleAsLink(binding.containerOrResendCode as SCMTextView)
            (binding.containerOrResendCode as SCMTextView).setOnClickListener(app.clicks.ClickDispatcher(26, callback, view))

            val presenter = callback as app.contact.ui.MfaPassCodeListener
            val timerCallback = view.timerCallback
            val host = presenter.host
            // Variant 0 only checks that the host is an MfaFragment; any other variant requires an
            // MfaVerificationFragment host and gives it the module's timer callback, before the
            // timer starts below.
            when (presenter.variant) {
                0 -> {
                    host as app.contact.ui.MfaFragment
                }
                else -> {
                    (host as registration2.MfaVerificationFragment).timerCallback = timerCallback
                }
            }

            view.startTimer()
            return
        }
        missingView(itemView, missingId)
    }

    /**
     * Service-topic rows show an icon chosen by topic id, a title and an optional subtitle, and
     * report the topic to the listener on a tap.
     */
    private fun bindServiceTopic(items: List<Any?>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val vh = holder as ph.ServiceTopicViewHolder
        val item = items[position] as ph.ServiceTopicData
        val callback = listener as app.listeners.ServiceTopicClickListener
        val itemView = vh.itemView
        val view = vh.module
        var missingId = R.id.icon
        run {
            val icon = ViewFinder.findChildViewById(itemView, R.id.icon) as IconTextView? ?: return@run
            missingId = R.id.lblTitle
            val lblTitle = ViewFinder.findChildViewById(itemView, R.id.lblTitle) as SCMTextView? ?: return@run
            missingId = R.id.tvSubTitle
            val tvSubTitle = ViewFinder.findChildViewById(itemView, R.id.tvSubTitle) as SCMTextView? ?: return@run

            view.binding = s9.BottomSheetController(itemView as CardView, icon, lblTitle, tvSubTitle, 23)
            StringUtils.applySelectableBackground(itemView)
            val binding = view.binding
            val topic = item.topic
            // The icon string resource comes from ServiceTopics.iconMap by topic id; an id with no
            // entry falls back to scm_service_other.
            val iconRes = mh.ServiceTopics.iconMap.get(topic.id) as Int?
            (binding.iconText as IconTextView).setText(iconRes ?: R.string.scm_service_other)
            (binding.iconText as IconTextView).setTextColor(Color.parseColor(UiUtils.getThemeColor()))

            (binding.titleText as SCMTextView).text = topic.title
            (binding.subtitleText as SCMTextView).text = topic.subtitle
            // The subtitle text is written first and the view is shown only when
            // StringUtils.hasText accepts it.
            if (StringUtils.hasText(topic.subtitle)) {
                StringUtils.show(binding.subtitleText as SCMTextView)
            } else {
                StringUtils.hide(binding.subtitleText as SCMTextView)
            }

            // The whole row is the click target and passes the topic, not its ServiceTopicData
            // wrapper.
            itemView.setOnClickListener(app.listeners.ClickDispatchListener(4, callback, topic))
            (binding.iconText as IconTextView).contentDescription = Labels.getString(R.string.ML_More_Options)
            return
        }
        missingView(itemView, missingId)
    }

    /**
     * Compare rows let the module bind its own views, set the title, build a list of day entries
     * for weather icons, show the progress bar and hand the list to resolveWeatherIcons with a
     * UsageChartBinder.
     */
    private fun bindCompare(items: List<Any?>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val vh = holder as usage.ui.CompareViewHolder
        val item = items[position] as usage.ui.CompareData
        val itemView = vh.itemView
        val view = vh.module
        val weatherIcons = view.weatherIcons
        // bindView runs before view.binding is read, and the title is written through that binding
        // right after.
        view.bindView(itemView)

        val binding = view.binding
        (binding.titleText as SCMTextView).text = item.title
        val weatherData = ArrayList<Any?>()
        // Each of 21 loop steps builds one JSON day from the loop index, a randomly picked entry
        // of the module's weather icons and a random high from 0 to 29; an entry whose
        // construction throws is dropped, so with an empty icon list nextInt throws inside the try
        // and every day is dropped.
        for (i in 0 until 21) {
            try {
                val day = JSONObject()
                day.put("Weatherdate", "04/$i/2020")
                day.put("Icon_url", weatherIcons[SecureRandom().nextInt(weatherIcons.size)])
                day.put("High_fahrenheit", SecureRandom().nextInt(30))
                weatherData.add(app.efficiency.NavigationTarget.fromJson(day))
            } catch (_: Exception) {
            }
        }
        (binding.secondaryView as SCMProgressBar).visibility = View.VISIBLE
        // The progress bar is made visible before the icons resolve; the UsageChartBinder built
        // here with 0 takes the module and item view, the same binder class bindUsageCell builds
        // with 1.
        AppUtils.resolveWeatherIcons(weatherData, usage.ui.UsageChartBinder(view, itemView, 0))
    }

    /**
     * Projected-usage cards require all of their child views, keep them in a ProjectedUsageBinding
     * on the module and set the bar in the included progress layout to 10 in the projected-usage
     * color.
     */
    private fun bindProjectedUsage(items: List<Any?>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val vh = holder as usage.ui.ProjectedUsageViewHolder
        items[position] as ri.ProjectedUsageData
        val itemView = vh.itemView
        val view = vh.module
        var missingId = R.id.layProgress
        run {
            // The progress layout is an include, so it is found as a plain view and bound with
            // ProgressLayoutBinding.bind before the other lookups.
            val layProgressView = ViewFinder.findChildViewById(itemView, R.id.layProgress) as View? ?: return@run
            val layProgress = d8.ProgressLayoutBinding.bind(layProgressView)
            missingId = R.id.llCancelLayout
            val llCancelLayout = ViewFinder.findChildViewById(itemView, R.id.llCancelLayout) as LinearLayout? ?: return@run
            missingId = R.id.llInfoWindow
            val llInfoWindow = ViewFinder.findChildViewById(itemView, R.id.llInfoWindow) as LinearLayout? ?: return@run
            missingId = R.id.llPagerWindow
            val llPagerWindow = ViewFinder.findChildViewById(itemView, R.id.llPagerWindow) as LinearLayout? ?: return@run
            missingId = R.id.rlTopContentLayout
            val rlTopContentLayout = ViewFinder.findChildViewById(itemView, R.id.rlTopContentLayout) as RelativeLayout? ?: return@run
            missingId = R.id.tvCrossIcon
            val tvCrossIcon = ViewFinder.findChildViewById(itemView, R.id.tvCrossIcon) as IconTextView? ?: return@run
            missingId = R.id.tvHeaderRightIcon
            val tvHeaderRightIcon = ViewFinder.findChildViewById(itemView, R.id.tvHeaderRightIcon) as IconTextView? ?: return@run
            missingId = R.id.txtClose
            val txtClose = ViewFinder.findChildViewById(itemView, R.id.txtClose) as SCMTextView? ?: return@run
            missingId = R.id.txtCompareToLastMonth
            val txtCompareToLastMonth = ViewFinder.findChildViewById(itemView, R.id.txtCompareToLastMonth) as SCMTextView? ?: return@run
            missingId = R.id.txtDaysLeft
            val txtDaysLeft = ViewFinder.findChildViewById(itemView, R.id.txtDaysLeft) as SCMTextView? ?: return@run
            missingId = R.id.txtElectricUsageUp
            val txtElectricUsageUp = ViewFinder.findChildViewById(itemView, R.id.txtElectricUsageUp) as SCMTextView? ?: return@run
            missingId = R.id.txtLearnMore
            val txtLearnMore = ViewFinder.findChildViewById(itemView, R.id.txtLearnMore) as SCMTextView? ?: return@run
            missingId = R.id.txtPastUsage
            val txtPastUsage = ViewFinder.findChildViewById(itemView, R.id.txtPastUsage) as SCMTextView? ?: return@run
            missingId = R.id.txtPastUsageTitle
            val txtPastUsageTitle = ViewFinder.findChildViewById(itemView, R.id.txtPastUsageTitle) as SCMTextView? ?: return@run
            missingId = R.id.txtProjectedUsage
            val txtProjectedUsage = ViewFinder.findChildViewById(itemView, R.id.txtProjectedUsage) as SCMTextView? ?: return@run
            missingId = R.id.txtProjectedUsageTitle
            val txtProjectedUsageTitle = ViewFinder.findChildViewById(itemView, R.id.txtProjectedUsageTitle) as SCMTextView? ?: return@run
            missingId = R.id.txtWhatDoesThisMean
            val txtWhatDoesThisMean = ViewFinder.findChildViewById(itemView, R.id.txtWhatDoesThisMean) as SCMTextView? ?: return@run

            view.binding = vc.ProjectedUsageBinding(
                itemView as CardView, layProgress, llCancelLayout, llInfoWindow, llPagerWindow, rlTopContentLayout,
                tvCrossIcon, tvHeaderRightIcon, txtClose, txtCompareToLastMonth, txtDaysLeft, txtElectricUsageUp,
                txtLearnMore, txtPastUsage, txtPastUsageTitle, txtProjectedUsage, txtProjectedUsageTitle,
                txtWhatDoesThisMean
            )
            val color = AppUtils2.resolveColor(R.color.projected_usage)
            val binding = view.binding
            UiUtils.setProgress((binding.progressLayout as d8.ProgressLayoutBinding).progressView(), color, 10)
            return
        }
        missingView(itemView, missingId)
    }

    /**
     * Time-of-use cards check that every listed child view exists but keep only the three included
     * progress layouts, then fill them with 60, 30 and 10 in the on-peak, off-peak and
     * super-off-peak colors, shares that add up to 100.
     */
    private fun bindTimeOfUsage(items: List<Any?>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val vh = holder as usage.ui.TimeOfUseViewHolder
        items[position] as usage.ui.TimeOfUseData
        val itemView = vh.itemView
        val view = vh.module
        var missingId = R.id.layProgressOnPeak1
        run {
            val onPeakView = ViewFinder.findChildViewById(itemView, R.id.layProgressOnPeak1) as View? ?: return@run
            val onPeakLayout = d8.ProgressLayoutBinding.bind(onPeakView)
            missingId = R.id.layProgressOnPeak2
            val offPeakView = ViewFinder.findChildViewById(itemView, R.id.layProgressOnPeak2) as View? ?: return@run
            val offPeakLayout = d8.ProgressLayoutBinding.bind(offPeakView)
            missingId = R.id.layProgressOnPeak3
            val superOffPeakView = ViewFinder.findChildViewById(itemView, R.id.layProgressOnPeak3) as View? ?: return@run
            val superOffPeakLayout = d8.ProgressLayoutBinding.bind(superOffPeakView)
            missingId = R.id.llCancelLayout
            // From here on the lookups are presence checks only: a missing view still fails the
            // row through missingView, but nothing found is kept.
            ViewFinder.findChildViewById(itemView, R.id.llCancelLayout) as LinearLayout? ?: return@run
            missingId = R.id.llInfoWindow
            ViewFinder.findChildViewById(itemView, R.id.llInfoWindow) as LinearLayout? ?: return@run
            missingId = R.id.llPagerWindow
            ViewFinder.findChildViewById(itemView, R.id.llPagerWindow) as LinearLayout? ?: return@run
            missingId = R.id.rlTopContentLayout
            ViewFinder.findChildViewById(itemView, R.id.rlTopContentLayout) as RelativeLayout? ?: return@run
            missingId = R.id.tvCrossIcon
            ViewFinder.findChildViewById(itemView, R.id.tvCrossIcon) as IconTextView? ?: return@run
            missingId = R.id.tvHeaderRightIcon
            ViewFinder.findChildViewById(itemView, R.id.tvHeaderRightIcon) as IconTextView? ?: return@run
            missingId = R.id.txtClose
            ViewFinder.findChildViewById(itemView, R.id.txtClose) as SCMTextView? ?: return@run
            missingId = R.id.txtCompareToLastMonth
            ViewFinder.findChildViewById(itemView, R.id.txtCompareToLastMonth) as SCMTextView? ?: return@run
            missingId = R.id.txtLearnMore
            ViewFinder.findChildViewById(itemView, R.id.txtLearnMore) as SCMTextView? ?: return@run
            missingId = R.id.txtOnPeak1Title
            ViewFinder.findChildViewById(itemView, R.id.txtOnPeak1Title) as SCMTextView? ?: return@run
            missingId = R.id.txtOnPeak2Title
            ViewFinder.findChildViewById(itemView, R.id.txtOnPeak2Title) as SCMTextView? ?: return@run
            missingId = R.id.txtOnPeak3Title
            ViewFinder.findChildViewById(itemView, R.id.txtOnPeak3Title) as SCMTextView? ?: return@run
            missingId = R.id.txtTimeOfUsageTitle
            ViewFinder.findChildViewById(itemView, R.id.txtTimeOfUsageTitle) as SCMTextView? ?: return@run
            missingId = R.id.txtTimeOfUseSubtitle
            ViewFinder.findChildViewById(itemView, R.id.txtTimeOfUseSubtitle) as SCMTextView? ?: return@run
            missingId = R.id.txtWhatDoesThisMean
            ViewFinder.findChildViewById(itemView, R.id.txtWhatDoesThisMean) as SCMTextView? ?: return@run
            // The root is only cast to check it is a CardView.
            itemView as CardView

            // The binding keeps only the three progress layouts, and its fields are read straight
            // from view.binding below.
            view.binding = vc.TimeOfUseBinding(onPeakLayout, offPeakLayout, superOffPeakLayout)
            val onPeakColor = AppUtils2.resolveColor(R.color.on_peak)
            UiUtils.setProgress(view.binding.onPeakProgress.progressView(), onPeakColor, 60)
            val offPeakColor = AppUtils2.resolveColor(R.color.off_peak)
            UiUtils.setProgress(view.binding.offPeakProgress.progressView(), offPeakColor, 30)
            val superOffPeakColor = AppUtils2.resolveColor(R.color.super_off_peak)
            UiUtils.setProgress(view.binding.superOffPeakProgress.progressView(), superOffPeakColor, 10)
            return
        }
        missingView(itemView, missingId)
    }

    /**
     * Net-usage cards show a year view, a combined chart of generated and consumed values per
     * month and a two-entry legend, all rebuilt on every bind.
     */
    private fun bindNetUsage(
        items: List<Any?>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
        easing: z3.EasingFunction
    ) {
        val vh = holder as usage.ui.NetUsageViewHolder
        items[position] as usage.ui.NetUsageData
        val itemView = vh.itemView
        val view = vh.module
        var missingId = R.id.btnControls
        run {
            val btnControls = ViewFinder.findChildViewById(itemView, R.id.btnControls) as IconTextView? ?: return@run
            missingId = R.id.btnYearLeft
            val btnYearLeft = ViewFinder.findChildViewById(itemView, R.id.btnYearLeft) as IconTextView? ?: return@run
            missingId = R.id.btnYearRight
            val btnYearRight = ViewFinder.findChildViewById(itemView, R.id.btnYearRight) as IconTextView? ?: return@run
            missingId = R.id.chartCompare
            val chartCompare = ViewFinder.findChildViewById(itemView, R.id.chartCompare) as CombinedChart? ?: return@run
            missingId = R.id.layLegends
            val layLegends = ViewFinder.findChildViewById(itemView, R.id.layLegends) as LinearLayout? ?: return@run
            missingId = R.id.layYearView
            val layYearView = ViewFinder.findChildViewById(itemView, R.id.layYearView) as LinearLayout? ?: return@run
            missingId = R.id.llPagerWindow
            val llPagerWindow = ViewFinder.findChildViewById(itemView, R.id.llPagerWindow) as LinearLayout? ?: return@run
            missingId = R.id.tvSelectedYear
            val tvSelectedYear = ViewFinder.findChildViewById(itemView, R.id.tvSelectedYear) as SCMTextView? ?: return@run
            missingId = R.id.txtNetUsage
            val txtNetUsage = ViewFinder.findChildViewById(itemView, R.id.txtNetUsage) as SCMTextView? ?: return@run

            view.binding = o2.NetUsageBinding(
                itemView as CardView, btnControls, btnYearLeft, btnYearRight, chartCompare, layLegends, layYearView,
                llPagerWindow, tvSelectedYear, txtNetUsage, 13
            )
            // The controls button gets a DialogAction built from a number alone, with no reference
            // to the item.
            btnControls.setOnClickListener(app.attachment.DialogAction(9))
            val binding = view.binding
            val legendEntries = binding.legendsLayout as LinearLayout
            // The legend container is emptied first, since the loop at the end adds two entries
            // per bind and a recycled card would otherwise stack them.
            legendEntries.removeAllViews()

            // Sample data: first year generated, second year consumed
            val legendData = ArrayList<ri.LegendDataPoint>(36)
            // 24 points, each a random value in [0, 80); i % 12 picks the month, so i = 0 and i =
            // 12 both use the first short month name of the default locale.
            for (i in 0 until 24) {
                val value = Math.random() * 80
                val monthIndex = i % 12
                val point = ri.LegendDataPoint(value, "", DateFormatSymbols().shortMonths[monthIndex])
                legendData.add(point)
                // The first 12 points are tagged Generated in tier_3_color and the last 12
                // Consumed in huc_color.
                if (i < 12) {
                    point.category = "Generated"
                    point.color = AppUtils2.resolveColor(R.color.tier_3_color)
                } else {
                    point.category = "Consumed"
                    point.color = AppUtils2.resolveColor(R.color.huc_color)
                }
            }

            // Points are grouped by the key the module's keyProvider gives; groupKeys keeps
            // first-seen order because the HashMap does not, and the groups are added to the bar
            // data set in that order. Points sharing a key end up in one group, in list order.
            val groupedData = HashMap<String, ri.ConsumptionGroup>(legendData.size)
            val groupKeys = ArrayList<String>(legendData.size)
            val dataGroups = ArrayList<Any?>(legendData.size)
            val barDataSet = pc.BarDataSetHolder(dataGroups)
            for (legendPoint in legendData) {
                val record: app.chart.ConsumptionRecord = legendPoint
                val key: String = view.keyProvider.groupKey(record)
                var group = groupedData[key]
                if (group == null) {
                    group = ri.ConsumptionGroup(ArrayList<Any?>())
                }
                // A key is listed once however many points it collects.
                if (!groupKeys.contains(key)) {
                    groupKeys.add(key)
                }
                group.add(record)
                ri.ConsumptionGroup.checkKey(key)
                groupedData[key] = group
            }
            val keyProvider = view.keyProvider
            // Every key in groupKeys was stored in groupedData in the same loop step that listed
            // it, so the non-null assertion holds.
            for (key in groupKeys) {
                val group = groupedData[key]!!
                barDataSet.groups.add(group)
            }

            val chartData = d4.ChartData()
            val renderer = si.ChartRenderer(barDataSet, keyProvider)
            renderer.valueFormatter = si.ChartValueFormatterBase()
            renderer.drawValues = true
            renderer.valueMode = 2
            renderer.prepare()
            renderer.addTo(chartData)

            val combinedData = d4.ChartLegend()
            combinedData.attach(chartData)

            // Settings are collected on the ChartStyler and render() is called after all of them,
            // including the easing from bindItem and a marker view built from layout_markerview
            // with the module's marker config.
            val chart = binding.chartCompare as CombinedChart
            val chartStyler = ChartStyler(chart)
            chartStyler.setAxesEnabled(false, true)
            chartStyler.setGridEnabled(true, false, true)
            chartStyler.chartData = combinedData
            chartStyler.axisTextColor = AppUtils2.resolveColor(R.color.md_grey_500)
            ChartStyler.setXAxisFormatter(chartStyler, si.ChartValueFormatterBase())
            chartStyler.yFormatter = si.ChartValueFormatterBase()
            chartStyler.barWidth = 1.2f
            chartStyler.xOffset = 6.0f
            chartStyler.yOffset = 6.0f
            chartStyler.markerView = si.EfficiencyMarkerView(itemView.context, R.layout.layout_markerview, chart, view.markerConfig)
            chartStyler.labelCount = 4
            chartStyler.animationDuration = 1500
            chartStyler.easing = easing
            chartStyler.render()

            // The legend follows its own order, Consumed then Generated, with colors paired by
            // index so each label keeps the same color as its bars.
            val labels = arrayOf("Consumed", "Generated")
            val colorIds = arrayOf(R.color.huc_color, R.color.tier_3_color)
            for (i in 0 until 2) {
                val index = i % 2
                val colorId = colorIds[index]
                val label = labels[index]
                val context = itemView.context
                // The item view's context is cast to Activity to reach its layoutInflater, so a
                // row inflated with a context that is not an Activity throws ClassCastException;
                // each legend row is inflated without a parent and then added to the container.
                val legendView = (context as Activity).layoutInflater.inflate(R.layout.cell_item_usage_history_legend, null)
                legendView.findViewById<TextView>(R.id.tvLegendText).text = label
                val tvColor = legendView.findViewById<View>(R.id.tvLegendColor)
                val color = AppUtils2.resolveColor(colorId)
                val shapeBuilder = app.shapes.ShapeDrawableBuilder()
                val params = shapeBuilder.params
                params.solidColor = color
                params.shape = 1
                tvColor.background = shapeBuilder.build()
                legendEntries.addView(legendView)
            }
            return
        }
        missingView(itemView, missingId)
    }

    /**
     * Usage-history cells follow the same path as the compare row: the module binds its views, 21
     * day entries are built, the progress bar shows and resolveWeatherIcons receives a
     * UsageChartBinder built with 1.
     */
    private fun bindUsageCell(items: List<Any?>, position: Int, holder: RecyclerView.ViewHolder, payloads: List<Any>) {
        val vh = holder as usage.ui.UsageHistoryViewHolder
        items[position] as usage.ui.UsageHistoryData
        val itemView = vh.itemView
        val view = vh.module
        val weatherIcons = view.weatherIcons
        view.bindView(itemView)

        val weatherData = ArrayList<Any?>()
        for (i in 0 until 21) {
            try {
                val day = JSONObject()
                day.put("Weatherdate", "04/$i/2020")
                day.put("Icon_url", weatherIcons[SecureRandom().nextInt(weatherIcons.size)])
                day.put("High_fahrenheit", SecureRandom().nextInt(30))
                weatherData.add(app.efficiency.NavigationTarget.fromJson(day))
            } catch (_: Exception) {
            }
        }
        val binding = view.binding
        (binding.progressBar as SCMProgressBar).visibility = View.VISIBLE
        AppUtils.resolveWeatherIcons(weatherData, usage.ui.UsageChartBinder(view, itemView, 1))
    }

    /**
     * Up/down usage cards draw two bars, 10 and 13, in two fixed colors, with value labels and
     * highlighting off.
     */
    private fun bindUpDown(
        items: List<Any?>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: List<Any>,
        easing: z3.EasingFunction
    ) {
        val vh = holder as usage.ui.UpDownUsageViewHolder
        items[position] as usage.ui.UpDownUsageData
        val itemView = vh.itemView
        val view = vh.module
        // The binding is rebuilt from the item view on every bind through UpDownUsageBinding.bind.
        view.binding = vc.UpDownUsageBinding.bind(itemView)

        val yearData = ri.ConsumptionGroup(ArrayList<Any?>(2))
        yearData.add(ri.LegendDataPoint(10.0, null, null))
        yearData.add(ri.LegendDataPoint(13.0, null, null))

        val chartData = d4.ChartData()
        val barSeries = si.BarSeriesBuilder(yearData, view.keyProvider)
        barSeries.barWidth = 1.0f
        barSeries.drawValues = false
        // The colors are parsed once and copied into colorList in the same order.
        val colors = intArrayOf(Color.parseColor("#66CC66"), Color.parseColor("#A1E6A1"))
        val colorList = ArrayList<Int>()
        for (i in 0 until 2) {
            colorList.add(colors[i])
        }
        barSeries.colors = colorList
        barSeries.highlightEnabled = false
        barSeries.addTo(chartData)

        val combinedData = d4.ChartLegend()
        combinedData.attach(chartData)

        view.binding.chartCompare.q(0.0f, 0.0f, 0.0f)
        val chart = view.binding.chartCompare
        val chartStyler = ChartStyler(chart)
        // Both axes and the whole grid are off, and the chart uses the easing passed in from
        // bindItem, as the net-usage chart does.
        chartStyler.setAxesEnabled(false, false)
        chartStyler.setGridEnabled(false, false, false)
        chartStyler.chartData = combinedData
        chartStyler.barWidth = 1.0f
        chartStyler.xOffset = 2.0f
        chartStyler.yOffset = 2.0f
        chartStyler.animationDuration = 1500
        chartStyler.easing = easing
        chartStyler.render()
    }
}
