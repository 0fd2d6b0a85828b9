/*
 * Loads the ways-to-save cards through the efficiency view model and shows them in a RecyclerView
 * whose adapter gets three position callbacks. Each efficiency result replaces the cards list and
 * builds a new adapter over it. Adding a tip triggers a reload, so after each add the list shows
 * what the server returns. The callbacks index into cards, so positions must refer to the list
 * last handed to the adapter.
 */
package app.efficiency2

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.address.AddressStore
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.efficiency.viewmodel.EfficiencyViewModel
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.efficiency.model.WaysToSaveData

/**
 * The ways-to-save cards (module WAYS_TO_SAVE): saving tips and programs from GET_EFFICIENCY in a
 * [WaysToSaveAdapter]. Read more opens a card's detail, share sends its text, enroll adds the tip.
 */
open class WaysToSaveFragment : BaseFragment() {

    val viewModel: EfficiencyViewModel by lazy { ViewModelProvider(this)[EfficiencyViewModel::class.java] }
    private val cards = ArrayList<WaysToSaveData>()
    private var list: RecyclerView? = null

    override fun getToolbarConfig(): ToolbarConfig = createBackToolbar(getResourceString(R.string.eff_title_ways_to_save))

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        RecyclerView(inflater.context).apply { layoutManager = LinearLayoutManager(inflater.context) }.also { list = it }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.efficiencyData.observe(viewLifecycleOwner) { data ->
            hideLoader()
            cards.clear()
            // Only WaysToSaveData items are kept; a null result leaves the list empty.
            data?.filterIsInstance<WaysToSaveData>()?.let { cards.addAll(it) }
            // Without a context (fragment detached) the cards are kept but no adapter is set.
            val context = context ?: return@observe
            list?.adapter = WaysToSaveAdapter(context, cards, { openDetail(it) }, { share(it) }, { addSavingTip(it) })
        }
        // A finished add reloads every card rather than editing one in place.
        viewModel.addSavingTipResult.observe(viewLifecycleOwner) { loadEfficiency() }
        viewModel.errorLiveData.observe(viewLifecycleOwner) { error ->
            hideLoader()
            error?.let { showError(it) }
        }
        loadEfficiency()
    }

    /** Requests the cards (GET_EFFICIENCY). */
    fun loadEfficiency() {
        showLoader()
        viewModel.getEnergyEfficiency(EnergyFragment.ACCOUNT_TYPE_RESIDENTIAL, null)
    }

    private fun openDetail(position: Int) =
        getCommListener()?.navigate(Bundle().apply { putSerializable(EfficiencyDetailFragment.KEY_WAYS_TO_SAVE, cards[position]) }, "EFFICIENCY_TIP_DETAIL")

    private fun share(position: Int) {
        // The description is HTML; it is converted to plain text and placed under the title on a
        // new line.
        val text = cards[position].title + "\n" + Html.fromHtml(cards[position].description, Html.FROM_HTML_MODE_LEGACY)
        startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null))
    }

    private fun addSavingTip(position: Int) {
        showLoader()
        // With no service address the account number is sent empty.
        viewModel.addSavingTip(AddressStore.getServiceAddress()?.accountNumber.orEmpty(), cards[position].id)
    }
}
