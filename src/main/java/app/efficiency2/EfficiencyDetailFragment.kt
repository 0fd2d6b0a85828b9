package app.efficiency2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import app.address.AddressStore
import app.base.BaseFragment
import app.base.ToolbarConfig
import app.efficiency.viewmodel.EfficiencyViewModel
import app.callbacks.AppUtils2
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.efficiency.model.WaysToSaveData

/**
 * One ways-to-save tip in detail: its text and counts, with like and add / remove (enroll) buttons.
 * Failed requests are repeated by ui ClickDispatcher action 22 and messages ActionTask 25.
 */
open class EfficiencyDetailFragment : BaseFragment() {

    lateinit var viewModel: EfficiencyViewModel
    /** The tip shown: the [KEY_WAYS_TO_SAVE] argument. */
    val waysToSaveData: WaysToSaveData? by lazy { arguments?.getSerializable(KEY_WAYS_TO_SAVE) as? WaysToSaveData }
    /** Whether the user has liked the tip (the next like request undoes it). */
    val liked: Boolean get() = waysToSaveData?.liked == true

    private var title: TextView? = null
    private var description: TextView? = null
    private var likes: TextView? = null
    private var views: TextView? = null
    private var likeButton: Button? = null
    private var enrollButton: Button? = null

    override fun getToolbarConfig(): ToolbarConfig? = createBackToolbar(waysToSaveData?.title.orEmpty())

    override fun initViewModel() {
        viewModel = ViewModelProvider(this)[EfficiencyViewModel::class.java]
    }

    override fun observeViewModel() {
        viewModel.viewsData.observe(this) { data ->
            hideLoader()
            if (data != null) waysToSaveData?.views = data.views
            bindTip()
        }
        viewModel.likeData.observe(this) { data ->
            hideLoader()
            if (data != null) waysToSaveData?.let { it.likes = data.likes; it.liked = data.liked }
            bindTip()
        }
        viewModel.addSavingTipResult.observe(this) { ok ->
            hideLoader()
            if (ok == true) waysToSaveData?.enrollState = "1"
            bindTip()
        }
        viewModel.unenrollResult.observe(this) { ok ->
            hideLoader()
            if (ok == true) waysToSaveData?.enrollState = "0"
            bindTip()
        }
        viewModel.errorLiveData.observe(this) { error ->
            hideLoader()
            showError(error)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val root = inflater.inflate(R.layout.fragment_efficiency_detail, container, false)
        title = root.findViewById(R.id.tvTitle)
        description = root.findViewById(R.id.tvDescription)
        likes = root.findViewById(R.id.tvLikes)
        views = root.findViewById(R.id.tvViews)
        likeButton = root.findViewById(R.id.btnLike)
        enrollButton = root.findViewById(R.id.btnEnroll)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindTip()
        likeButton?.setOnClickListener { likeEfficiency() }
        enrollButton?.setOnClickListener {
            if (waysToSaveData?.enrollState == "1") unenrollEfficiency() else addSavingTip()
        }
        // Opening the tip counts as one view.
        viewEfficiency()
    }

    /** Shows the tip's text, counts and the enroll button's state. */
    fun bindTip() {
        val tip = waysToSaveData ?: return
        title?.text = tip.title
        description?.text = android.text.Html.fromHtml(tip.description, android.text.Html.FROM_HTML_MODE_LEGACY)
        likes?.text = tip.likes
        views?.text = tip.views
        enrollButton?.text = getResourceString(if (tip.enrollState == "1") R.string.ML_Billing_lbl_Remove else R.string.ML_SvngTips_Button_AddTip)
    }

    private val promotionId: Int get() = waysToSaveData?.id ?: 0

    /** Counts a view of the tip (VIEW_EFFICIENCY). */
    fun viewEfficiency() {
        showLoader()
        viewModel.viewSavingTip(promotionId)
    }

    /** Likes the tip, or undoes the like when already liked (LIKE_EFFICIENCY). */
    fun likeEfficiency() {
        val address = AddressStore.getServiceAddress()
        showLoader()
        viewModel.likeSavingTip(promotionId, address?.accountNumber.orEmpty(), if (liked) "0" else "1", address?.userId.orEmpty())
    }

    /** Adds the tip to the user's saving tips (ADD_SAVING_TIP). */
    fun addSavingTip() {
        showLoader()
        viewModel.addSavingTip(AddressStore.getServiceAddress()?.accountNumber.orEmpty(), promotionId)
    }

    /** Removes the tip from the user's saving tips: the add/delete request with IsDeleted "true" (UNENROLL_EFFICIENCY). */
    fun unenrollEfficiency() {
        val address = AddressStore.getServiceAddress()
        val params: HashMap<String, Any?> = hashMapOf(
            "PromotionId" to promotionId,
            "AccountNumber" to address?.accountNumber.orEmpty(),
            "IsDeleted" to "true",
            "LanguageCode" to AppUtils2.getLanguageCode(),
            "Userid" to address?.userId.orEmpty()
        )
        showLoader()
        viewModel.getService().requestWithOptions(
            "https://api.portal.example/API/Efficiency/AddDeleteSavingTips",
            "UNENROLL_EFFICIENCY", params
        )
    }

    companion object {
        /** The argument holding the [WaysToSaveData] shown. */
        const val KEY_WAYS_TO_SAVE = "com.pelnelio.scm.WAYS_TO_SAVE"
    }
}
