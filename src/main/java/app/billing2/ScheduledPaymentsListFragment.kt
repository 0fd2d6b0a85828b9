/*
 * Lists scheduled payments in a RecyclerView. The list comes from a JSON argument, or from the
 * view model when that argument is missing or empty. Results from the view model's LiveData reach
 * ResultCallback modes 0 (list) and 1 (cancellation), and errors go to ResponseObserver. viewModel
 * and binding are lateinit, so initViewModel and onCreateView must run before onViewCreated uses
 * them. updateAdapter rebuilds every row from scheduledPayments each time it runs.
 */
package app.billing2

import app.adapter.AdapterBuilder
import app.adapter.DashboardAdapter
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SimpleItemAnimator
import app.adapterdelegates.DelegateAdapter
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.billing3.BillingPaymentViewModel
import app.observer.ResponseObserver
import app.ui.decoration.ListDividerDecoration
import app.ui.rows.ScheduledPaymentRow
import bindings.ScheduledPaymentsBinding
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.billing.model.GetScheduledPayment
import java.lang.reflect.Type
import localization.ResourceStrings
import views.ViewFinder
import app.viewmodel.ViewModelResolver

class ScheduledPaymentsListFragment : BaseFragment() {

    override fun getToolbarConfig(): ToolbarConfig {
        return createBackToolbar(title = ResourceStrings.getString(R.string.ML_Scheduled_Payments))
    }

    /**
     * -1 means no row is selected yet.
     */
    var selectedPosition = -1
    lateinit var viewModel: BillingPaymentViewModel
    lateinit var binding: ScheduledPaymentsBinding

    companion object {
        const val INITIAL_POSITION = 0
    }

    override fun observeViewModel() {
        // Both results go through a ResultCallback on this fragment. Mode 0 handles the fetched
        // list and mode 1 handles a cancellation.
        viewModel.scheduledPayments.observe(
            this,
            ByteArrayHolder(ResultCallback(this,0), 13)
        )
        viewModel.cancelScheduledPayment.observe(
            this,
            ByteArrayHolder(ResultCallback(this,1), 13)
        )
        // Errors from the view model are handled by ResponseObserver rather than the result
        // callbacks.
        viewModel.errorLiveData.observe(this, ResponseObserver(this,10))
    }


    override fun initViewModel() {
        viewModel = ViewModelResolver(this).get(BillingPaymentViewModel::class.java)
    }

    private val itemClickListener = ScheduledPaymentClickListener(this)
    var scheduledPayments: ArrayList<GetScheduledPayment> = ArrayList()
    val listItems = ArrayList<ScheduledPaymentRow>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {

        // A missing or empty argument asks the server for the list (ResultCallback 0 shows it).
        val mJsonScheduledList = arguments?.getString("KEY_SCHEDULED_PAYMENT_LIST") ?: ""
        if (mJsonScheduledList.isEmpty()) viewModel.getScheduledPayments()
        if (!mJsonScheduledList.equals("")) {
            val gSon = Gson()
            // The anonymous TypeToken subclass keeps the generic element type, so Gson builds
            // GetScheduledPayment objects rather than plain maps.
            val listType: Type =
                object : TypeToken<ArrayList<GetScheduledPayment>>() {}.type
            scheduledPayments = gSon.fromJson(mJsonScheduledList, listType)
        }

        val manager = LinearLayoutManager(context)
        // Turning off change animations stops rows that are updated in place from cross-fading.
        binding.recyclerView.apply {
            layoutManager = manager
            (itemAnimator as SimpleItemAnimator).supportsChangeAnimations =
                false
            addItemDecoration(ListDividerDecoration(context))

        }
        updateAdapter()
    }

    /**
     * Builds a new row list and a new adapter on each call rather than notifying the old one. All
     * rows go through the delegate registered under view type 21, which passes clicks to
     * itemClickListener.
     */
    fun updateAdapter() {
        listItems.clear()
        scheduledPayments.forEach { payment ->
            listItems.add(ScheduledPaymentRow(payment))
        }
        val adapter = DashboardAdapter(listItems, AdapterBuilder().apply {
            addDelegate(
                21,
                DelegateAdapter(itemClickListener)
            )
        })
        binding.recyclerView.adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is inflated with no parent, so its root layout params come from the fragment
        // container when it is attached.
        val view = inflater.inflate(R.layout.fragment_scheduled_payments, null, false)
        // A layout without rcvScheduledPaymentsList fails at once with a NullPointerException
        // naming the missing resource.
        val rcvScheduledPaymentsList: RecyclerView =
            ViewFinder.findChildViewById<View>(view, R.id.rcvScheduledPaymentsList) as RecyclerView? ?: run {
                val missingId = view.resources.getResourceName(R.id.rcvScheduledPaymentsList)
                throw NullPointerException("Missing required view with ID: $missingId")
            }

        // The binding wraps the root LinearLayout and the list, which onViewCreated and
        // updateAdapter reach through binding.recyclerView.
        binding = ScheduledPaymentsBinding(
            view as LinearLayout,
            rcvScheduledPaymentsList,
            3
        )

        return view
    }

}
