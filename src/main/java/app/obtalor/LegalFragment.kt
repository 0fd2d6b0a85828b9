/*
 * Shows a fixed list of legal menu rows under a back toolbar: terms, privacy policy and, unless
 * the showFaq argument is false, FAQ. onCreateView builds the binding by hand, and onViewCreated
 * sets up the RecyclerView and rebuilds the rows each time the view is created. Each entry is
 * wrapped in a RowItem and rendered by a DashboardAdapter. Its builder registers a delegate under
 * key 1 that is wired to FootprintCallbacks for this fragment.
 */
package app.obtalor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.DefaultItemAnimator
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.adapterdelegates.DelegateAdapter
import app.adapter.AdapterBuilder
import app.adapter.DashboardAdapter
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.callbacks.ModuleIdMapper
import app.databinding.FragmentLegalBinding
import app.footprint.FootprintCallbacks
import qd.SimpleListItemData as RowItem
import qd.SimpleListItemData.Item as MenuEntry
import app.ui.decoration.ListDividerDecoration
import app.viewbinding.ViewBindingUtils
import com.pelnelio.intellismart.dgvcl.R

class LegalFragment : BaseFragment() {
    private var binding: FragmentLegalBinding? = null
    /**
     * Defaults to true, so FAQ is shown unless the caller turns it off.
     */
    private  var showFaqEnabled: Boolean = true

    override fun getToolbarConfig(): ToolbarConfig? {
        // The toolbar label is looked up through ModuleIdMapper with the key "LEGAL".
        return createBackToolbar(ModuleIdMapper.getLabel("LEGAL"))
    }

    override fun onDataLoaded() {
    }

    override fun onDataEmpty() {
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val inflate = inflater.inflate(R.layout.fragment_legal, container, false)
        // A missing list view throws NullPointerException naming the resource ID.
        val rcvLegalItemList = ViewBindingUtils.findChildViewById(inflate, R.id.rcvLegalItemList) as RecyclerView?
            ?: throw NullPointerException("Missing required view with ID: ${inflate.resources.getResourceName(R.id.rcvLegalItemList)}")
        val root = inflate as CoordinatorLayout
        binding = FragmentLegalBinding(root, rcvLegalItemList, 1)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val args = arguments
        // A missing bundle and a missing key both give true.
        showFaqEnabled = args?.getBoolean("showFaq", true) ?: true
        with(binding!!) {
            rcvLegalItemList.apply {
                // Fixed size is allowed because the row set is built once per view and never
                // changes.
                setHasFixedSize(true)
                layoutManager = LinearLayoutManager(context)
                itemAnimator = DefaultItemAnimator()
                addItemDecoration(ListDividerDecoration(context))
            }
            // The order of the adds below is the order on screen: terms, privacy policy, then FAQ.
            val arrayList: ArrayList<RowItem> = ArrayList<RowItem>()

            // Each row gets a type code and a localized label. The codes 1, 3 and 5 are passed as
            // given.
            MenuEntry(
                type= 1,
                text=  getResourceString(R.string.ML_CONNECTME_Lbl_Terms),
            ).let {
                RowItem(item = it).apply(arrayList::add)
            }



            MenuEntry(
                3,
                getResourceString(R.string.ML_Msg_PrivacyPolicy),
            ).let {
                RowItem(item = it).apply(arrayList::add)
            }


            // With showFaq false, the list holds only the two rows above.
            if (showFaqEnabled) {

                MenuEntry(
                    5,
                    getResourceString(R.string.ML_SideMenu_FAQ),
                ).let {
                    RowItem(item = it).apply(arrayList::add)
                }


            }
            // The adapter gets the finished list, so all rows appear at once.
            rcvLegalItemList.adapter = DashboardAdapter(
                arrayList,
                AdapterBuilder().also { builder ->
                    builder.addDelegate(1, DelegateAdapter(FootprintCallbacks(this@LegalFragment, 2)))
                }
            )


        }

    }
}
