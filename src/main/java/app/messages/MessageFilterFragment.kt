/*
 * Shows the message filter as single-choice category chips and multi-choice period and topic
 * lists. onCreateView checks each required child before building the binding. onViewCreated then
 * reads a CategoryList from the arguments, seeds all three groups from it, and wires chips and
 * adapters to listeners that rewrite the fragment's selection lists. btnCancel, labelled with the
 * Done string, packs those lists into a new CategoryList, sets it as the filter result on the
 * parent fragment manager and pops the screen shortly after. btnProceed only pops.
 */
package app.messages

import android.content.res.ColorStateList
import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.support.v4.media.e_2
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.view.children
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.callbacks.AppUtils2
import app.callbacks.UiUtils
import app.ui.decoration.SpacingItemDecoration
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.SCMButton
import ib.DialogTags
import filter.FilterAdapter
import filter.FilterChangeListener
import localization.ResourceStrings
import layouts.ButtonBarBinding
import notifications2.CategoryList
import notifications2.FilterOption
import views.ViewFinder

class MessageFilterFragment : BaseFragment() {

    companion object {
        /**
         * Kept in the companion, so one reference is shared by every instance and outlives this
         * screen until it is reassigned.
         */
        var activeFragment: MessagesFragment? = null
    }

    /**
     * Set only between onCreateView and onDestroyView; the !! reads in onViewCreated rely on that.
     */
    private var binding: e_2? = null

    var categoryChipGroup: ChipGroup? = null
    private val categories = ArrayList<FilterOption>()
    /**
     * After onViewCreated this is the very list held by the argument CategoryList, so changes here
     * also change that object.
     */
    private var selectedCategories = ArrayList<Int>(0)

    private val periodItems = ArrayList<DialogTags>()
    val selectedPeriods = ArrayList<DialogTags>()
    private val topicItems = ArrayList<DialogTags>()
    val selectedTopics = ArrayList<DialogTags>()

    var topicAdapter: FilterAdapter? = null
    var periodAdapter: FilterAdapter? = null

    private val checkedChangeListener by lazy {
        // With single selection, checking a chip cuts selectedCategories down to its one id, for
        // example from [0, 5, 7] to [5]. Unchecking only clears the option's flag and leaves the
        // list as it was.
        CompoundButton.OnCheckedChangeListener { button, _ ->
            val clickedChip = button as Chip
            val selected = clickedChip.isChecked

            val filterData = clickedChip.tag as FilterOption
            filterData.selected = selected
            if (selected) {
                selectedCategories.clear()
                selectedCategories.add(filterData.id)
            }
        }
    }

    private val topicListenerFactory by lazy {
        // The adapter reports positions, and each is mapped back to topicItems, with out-of-range
        // ones dropped. Positions [0, 2] over topics A, B, C give [A, C].
        FilterChangeListener { selectedIndexes ->
            selectedTopics.clear()
            selectedIndexes.forEach { index ->
                topicItems.getOrNull(index)?.let { selectedTopics.add(it) }
            }
        }
    }

    private val periodListenerFactory by lazy {
        // Same rebuild for periods: picking This Week and All Time gives the items with ids 1 and
        // 4.
        FilterChangeListener { selectedIndexes ->
            selectedPeriods.clear()
            selectedIndexes.forEach { index ->
                periodItems.getOrNull(index)?.let { selectedPeriods.add(it) }
            }
        }
    }

    override fun getToolbarConfig(): ToolbarConfig =
        createBackToolbar(
            title = ResourceStrings.getString(R.string.ML_SELECT_CATEGORY),
            backIcon = UiUtils.getStringResource(R.string.scm_arrow_left),
            closeText = ResourceStrings.getString(R.string.ML_Common_PopUP_Close)
        )

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.fragment_message_filter, container, false)
        // Each required child is looked up in turn; the id of the first missing one is reported.
        var missingId = R.id.cgCategory
        val chipGroup = ViewFinder.findChildViewById<View>(view, R.id.cgCategory) as ChipGroup?
        if (chipGroup != null) {
            val root = view as CoordinatorLayout
            missingId = R.id.llButtonLayout
            val buttonLayout = ViewFinder.findChildViewById<View>(view, R.id.llButtonLayout)
            if (buttonLayout != null) {
                val buttonBar = ButtonBarBinding.bind(buttonLayout)
                missingId = R.id.llCategoryContainer
                val categoryContainer = ViewFinder.findChildViewById<View>(view, R.id.llCategoryContainer) as LinearLayout?
                if (categoryContainer != null) {
                    missingId = R.id.llPeriodContainer
                    val periodContainer = ViewFinder.findChildViewById<View>(view, R.id.llPeriodContainer) as LinearLayout?
                    if (periodContainer != null) {
                        missingId = R.id.rcvFilterPeriod
                        val periodList = ViewFinder.findChildViewById<View>(view, R.id.rcvFilterPeriod) as RecyclerView?
                        if (periodList != null) {
                            missingId = R.id.rcvFilterTopic
                            val topicList = ViewFinder.findChildViewById<View>(view, R.id.rcvFilterTopic) as RecyclerView?
                            if (topicList != null) {
                                val newBinding = e_2(
                                    root, chipGroup, root, buttonBar, categoryContainer,
                                    periodContainer, periodList, topicList, 12
                                )
                                binding = newBinding
                                return newBinding.b()
                            }
                        }
                    }
                }
            }
        }
        // getResourceName gives the full package:type/entry name of the first missing id for the
        // message.
        val resourceName = view.resources.getResourceName(missingId)
        throw NullPointerException("Missing required view with ID: " + resourceName)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the destroyed views are not held; any binding!! access after this throws.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val existingFilter = arguments?.getParcelable<CategoryList>("com.pelnelio.scm.FILTER")

        // The filter argument is required: the !! throws when it or its id list is absent.
        selectedCategories = existingFilter?.categoryIds!!
        val categoryOptions = categories
        existingFilter?.categories?.let {
            categoryOptions.clear()
            // An All option with id 0 is put first, but only when the argument carries categories.
            categories.add(
                FilterOption(
                    false,
                    "All", 0
                )
            )
            categoryOptions.addAll(it)

            // Flags are set against the incoming ids before the fallback below adds any.
            categoryOptions.forEach { option ->
                option.selected = (selectedCategories.contains(option.id))
            }
        }

        // When the incoming id list is empty, every category id goes into it instead, with
        // duplicates merged by associateBy. Categories 5 and 7 give [0, 5, 7], while the chip
        // flags set above stay false.
        existingFilter?.categoryIds?.takeIf { it.size > 0 }
            ?: selectedCategories.addAll(categoryOptions.associateBy { it.id }.keys)

        periodItems.clear()
        // These ids, 1 to 4, become the integer timeSlots that Done sends back.
        periodItems.add(DialogTags("1", "This Week"))
        periodItems.add(DialogTags("2", "This Month"))
        periodItems.add(DialogTags("3", "This Year"))
        periodItems.add(DialogTags("4", "All Time"))

        topicItems.clear()
        categoryOptions.forEach { option ->
            val tag = DialogTags(option.id.toString(), option.name, "")
            topicItems.add(tag)
            if (option.selected) selectedTopics.add(tag)
        }

        categoryChipGroup = view.findViewById(R.id.cgCategory)
        // Single selection lets at most one chip be checked through the group.
        categoryChipGroup?.isSingleSelection = true
        categoryChipGroup?.apply {
            removeAllViews()
            val inflater = LayoutInflater.from(context)
            categoryOptions.forEach { category ->
                val chip = inflater.inflate(R.layout.choice_chip, categoryChipGroup, false) as Chip
                val accent = AppUtils2.createColorStateList(Color.parseColor(UiUtils.getThemeColor()), AppUtils2.getUiBackgroundColor(requireContext()))
                val outline = AppUtils2.createColorStateList(Color.parseColor(UiUtils.getThemeColor()), AppUtils2.getStepperBackgroundColor(requireContext()))
                chip.chipBackgroundColor = accent
                chip.chipStrokeColor = outline
                // The word in the unchecked background's colour on the checked chip, in the text colour on the others.
                chip.setTextColor(AppUtils2.createColorStateList(AppUtils2.getUiBackgroundColor(requireContext()), AppUtils2.getTextColorPrimary(requireContext())))
                chip.text = category.name
                chip.rippleColor = ColorStateList.valueOf(UiUtils.withAlpha(Color.parseColor(UiUtils.getThemeColor()), 0.2f))
                // The option rides on the chip as its tag; both the chip listener and the Done
                // handler read it back from there.
                chip.tag = category
                chip.isChecked = category.selected
                // Attached after isChecked is set, so building the chips does not fire the
                // listener.
                chip.setOnCheckedChangeListener(checkedChangeListener)
                categoryChipGroup?.addView(chip)
            }
        }

        (binding!!.h as RecyclerView).apply {
            layoutManager = LinearLayoutManager(this@MessageFilterFragment.context, RecyclerView.VERTICAL, false)
            addItemDecoration(SpacingItemDecoration(UiUtils.pxf(R.dimen.margin_16dp), RecyclerView.VERTICAL))
            // The adapter takes the shared selectedPeriods list for its initial state, plus the
            // listener that rebuilds it.
            periodAdapter = FilterAdapter(periodItems, selectedPeriods, periodListenerFactory, allowMultipleSelection = true)
            adapter = periodAdapter
        }

        (binding!!.i as RecyclerView).apply {
            layoutManager = LinearLayoutManager(this@MessageFilterFragment.context, RecyclerView.VERTICAL, false)
            addItemDecoration(SpacingItemDecoration(UiUtils.pxf(R.dimen.margin_16dp), RecyclerView.VERTICAL))
            topicAdapter = FilterAdapter(topicItems, selectedTopics, topicListenerFactory, allowMultipleSelection = true)
            adapter = topicAdapter
        }

        with(binding!!.e as ButtonBarBinding) {
            (btnCancel as SCMButton).text = ResourceStrings.getString(R.string.ML_Common_Done)
            (btnProceed as SCMButton).text = ResourceStrings.getString(R.string.ML_OTP_Btn_Cancel)
            (btnCancel as SCMButton).setOnClickListener {
                // Categories come from the chip tags in chip order with their current flags.
                // timeSlots keep only ids that parse as Int, and topics keep the string ids, so
                // This Month and topic 5 give timeSlots [2] and topics ["5"].
                val resultBundle = Bundle().apply {
                    putParcelable("com.pelnelio.scm.FILTER", CategoryList(
                        categories = ArrayList(categoryChipGroup?.children
                            ?.mapNotNull { it.tag as? FilterOption }
                            ?.toList()
                            ?: emptyList()),
                        categoryIds = selectedCategories,
                        timeSlots = ArrayList(selectedPeriods.mapNotNull { it.id?.toIntOrNull() }),
                        topics = ArrayList(selectedTopics.mapNotNull { it.id })
                    ))
                }
                // Sent under the filter result key on the parent fragment manager, where a
                // listener registered for that key receives it.
                parentFragmentManager.setFragmentResult(
                    Constants.RequestKeys.REQUEST_FILTER_RESULT,
                    resultBundle
                )
                // Closing waits 90 ms and is skipped if the fragment is no longer attached by
                // then.
                Handler(Looper.getMainLooper()).postDelayed({
                    if (isAdded) parentFragmentManager.popBackStack()
                }, 90)
            }
            (btnProceed as SCMButton).setOnClickListener {
                // Leaves without setting a result.
                parentFragmentManager.popBackStack()
            }
        }
    }
}
