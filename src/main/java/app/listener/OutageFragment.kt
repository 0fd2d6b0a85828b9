/*
 * Shows the outages of one ZIP code as pages of a pager, with an "n of m" counter and previous,
 * next and close buttons whose clicks go to OutagePagerClickListener. After its view is created,
 * the fragment shows the loader and asks the view model's repository for the outage list, sending
 * the ZIP from its arguments. The answer is observed on the model's outages, and each list becomes
 * a new Pages adapter. A failure is observed on errorLiveData, and whichever observer fires hides
 * the loader.
 */
package app.listener

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.viewpager.widget.PagerAdapter
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.outage.OutageViewModel
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.module.outage.viewPager.NonSwipeAbleViewPager

/** The outage details (module OUTAGE_DETAIL) of the ZIP code in the argument "ZipCode": one outage a page, turned by previous / next. */
class OutageFragment : BaseFragment() {

    /** The screen's views: the pager, its buttons and the page counter. */
    class Binding(val pager: NonSwipeAbleViewPager, val previousButton: IconTextView, val nextButton: IconTextView, val counter: TextView)

    /**
     * Set in onCreateView. Reading it before then throws UninitializedPropertyAccessException.
     */
    lateinit var binding: Binding
    /**
     * Created on first use, in onViewCreated, and scoped to this fragment.
     */
    private val model: OutageViewModel by lazy { ViewModelProvider(this)[OutageViewModel::class.java] }

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(getResourceString(R.string.ML_Navigation_Outage))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val view = inflater.inflate(R.layout.fragment_outage_detail, container, false)
        // The lookups must follow the order of Binding's constructor: pager, previous, next,
        // counter.
        binding = Binding(view.findViewById(R.id.outagePager), view.findViewById(R.id.actionPrevious), view.findViewById(R.id.actionNext),
            view.findViewById(R.id.txtOutageCounter))
        return view
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Previous and next share action 0 of OutagePagerClickListener; close uses action 1.
        binding.previousButton.setOnClickListener(OutagePagerClickListener(this, 0))
        binding.nextButton.setOnClickListener(OutagePagerClickListener(this, 0))
        view.findViewById<View>(R.id.actionClose).setOnClickListener(OutagePagerClickListener(this, 1))
        // Tied to the view's lifecycle, so an answer that arrives after the view is gone never
        // touches the old binding.
        model.outages.observe(viewLifecycleOwner) { list ->
            hideLoader()
            // Each list gets a fresh adapter and the pager starts on the first page. With 3
            // outages, previous is off, next is on and the counter reads page 1 of 3; with 1
            // outage, both are off.
            binding.pager.adapter = Pages(list)
            binding.previousButton.isEnabled = false
            binding.nextButton.isEnabled = list.size > 1
            updateButtons()
        }
        model.errorLiveData.observe(viewLifecycleOwner) { hideLoader(); showError(it) }
        showLoader()
        // Without a "ZipCode" argument, an empty string is sent as the ZIP.
        model.repositoryProvider.get().requestWithQuery("https://api.example/SCM_10.0_s-outage/json/GetOutages.json", "OUTAGE_LIST_TAG",
            mapOf("ZipCode" to arguments?.getString("ZipCode").orEmpty()))
    }

    /** Shows which page is open, as "n of m". */
    fun updateButtons() {
        // The count is 0 while no adapter is set yet.
        val count = binding.pager.adapter?.count ?: 0
        // With 3 pages and currentItem 1, the format gets 2 and 3; with no pages it gets 0 and 0
        // rather than 1 and 0.
        binding.counter.text = getString(R.string.ML_Outage_Page, if (count == 0) 0 else binding.pager.currentItem + 1, count)
    }

    /** One outage a page. */
    private class Pages(val outages: List<Any?>) : PagerAdapter() {
        override fun getCount(): Int = outages.size
        /**
         * instantiateItem returns the page view itself as its key, so identity is the match.
         */
        override fun isViewFromObject(view: View, item: Any): Boolean = view === item
        override fun instantiateItem(container: ViewGroup, position: Int): Any =
            TextView(container.context).apply { text = outages[position].toString(); container.addView(this) }
        /**
         * item is the view that instantiateItem returned for this position.
         */
        override fun destroyItem(container: ViewGroup, position: Int, item: Any) = container.removeView(item as View)
    }
}
