package app.efficiency2

import android.content.Context
import android.graphics.Color
import android.net.Uri
import android.text.Html
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.efficiency.model.WaysToSaveData
import app.features.FeatureFlags
import images.load
import listeners.MessageActionListener
import app.prefs.PreferenceHelper
import localization.ResourceStrings
import app.callbacks.StringUtils
import app.callbacks.UiUtils
import app.callbacks.UserSession
import app.callbacks.AppUtils as Utility

/**
 * Binds WaysToSaveData cards. Any of the three action listeners may be null.
 */
class WaysToSaveAdapter(private val context: Context, private val waysToSaveDataList: ArrayList<WaysToSaveData>,
                        private val readMoreListener: WaysToSaveActionListener?, private val shareListener: WaysToSaveActionListener?,
                        private val enrollListener: WaysToSaveActionListener?) : RecyclerView.Adapter<EnrollCardViewHolder>() {

    private val mInflater: LayoutInflater = LayoutInflater.from(context)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): EnrollCardViewHolder {
        val view = mInflater.inflate(R.layout.waystosave_item_cell, parent, false)
        // The holder gets this adapter so binding can reach the list through holder.parent.
        return EnrollCardViewHolder(this, view)
    }

    override fun onBindViewHolder(holder: EnrollCardViewHolder, position: Int) {
        val localParent = holder.parent
        val binding = holder.binding
        Utility.underlineText(binding.tvReadMore)
        binding.tvTitle.text = localParent.waysToSaveDataList[position].title
        // Descriptions are HTML and are rendered in legacy mode.
        binding.tvDescription.text = Html.fromHtml(localParent.waysToSaveDataList[position].description, Html.FROM_HTML_MODE_LEGACY)
        binding.tvViews.text = localParent.waysToSaveDataList[position].views
        binding.tvLikes.text = localParent.waysToSaveDataList[position].likes
        // The amount field shows the item name by default. Type "1" replaces it with the formatted
        // savings below.
        val savings = localParent.waysToSaveDataList[position].name
        binding.tvAmount.text = savings
        binding.layoutViews.tooltipText = ResourceStrings.getString(R.string.ML_VIEW)+" "+localParent.waysToSaveDataList[position].views
        binding.layoutLikes.tooltipText = ResourceStrings.getString(R.string.ML_SvngTips_span_Likes)+" "+localParent.waysToSaveDataList[position].likes
        // For example, with currency format "$" and savings "25", the type "1" tooltip ends in
        // "$25". Other types use the enroll label plus the name.
        binding.layoutEnroll.tooltipText = if (localParent.waysToSaveDataList[position].type == "1") "${ResourceStrings.getString(R.string.ML_EnergyEfficiency_Lbl_SaveUpto)} ${Utility.currencyFormat}${localParent
            .waysToSaveDataList[position].savings}" else "${ResourceStrings.getString(R.string.ML_ENROLL)} ${localParent.waysToSaveDataList[position].name}"
        if (localParent.waysToSaveDataList[position].type == "1") {
            binding.tvSaveUpto.text = ResourceStrings.getString(R.string.ML_EnergyEfficiency_Lbl_SaveUpto)
            binding.tvAmount.text = "${Utility.currencyFormat}${localParent.waysToSaveDataList[position].savings}"
        }
        binding.iconShare.setTextColor(Color.parseColor(UiUtils.getButtonColor()))
        binding.iconShare.setOnClickListener(MessageActionListener(shareListener,localParent,position,6))
        // The key depends on login state. It goes into both the image URL and the AUTH_TOKEN
        // header, so both must use the same key.
        val keyString = if (UserSession.isLoggedIn()) {
            PreferenceHelper.getSecurePreference("ENC_KEY", "") as String?
        } else {
            PreferenceHelper.getSecurePreference("PRELOGIN_ENC_KEY", "") as String?
        }
        val headers = hashMapOf("AUTH_TOKEN" to (if (UserSession.isLoggedIn()) PreferenceHelper
            .getSecurePreference("ENC_KEY", "") as String? else PreferenceHelper
            .getSecurePreference("PRELOGIN_ENC_KEY", "") as String?))
        var imageUrl = Uri.parse(StringUtils.nullToEmpty(Utility.buildSecureUrl(localParent.waysToSaveDataList[position].imageName, "Efficiency", keyString)))
        load(imageUrl, headers, binding.waysToSaveImage, R.drawable.noimage_square)
        binding.tvReadMore.setOnClickListener(MessageActionListener(readMoreListener,localParent,position,7))
        if (UserSession.isLoggedIn()) {
            // Type "2" has no enroll area. INVISIBLE keeps its space so card layouts stay aligned,
            // where GONE would collapse it.
            if (localParent.waysToSaveDataList[position].type != "2") {
                binding.layoutEnroll.visibility = View.VISIBLE
                // An enrollState of "1" replaces the button with a status: tip added for type "1",
                // enrolled otherwise.
                if (localParent.waysToSaveDataList[position].enrollState == "1") {
                    if (localParent.waysToSaveDataList[position].type == "1") {
                        binding.tvStatus.text = ResourceStrings.getString(R.string.ML_TIP_ADDED)
                    } else {
                        binding.tvStatus.text = ResourceStrings.getString(R.string.ML_ENROLL_PAPERLESS)
                    }
                    binding.layoutStatus.visibility = View.VISIBLE
                    binding.enrollButton.visibility = View.GONE
                } else {
                    binding.layoutStatus.visibility = View.GONE
                    // The button appears only when the register feature is enabled.
                    if (FeatureFlags.isEnabled("WaysToSave.Register")) {
                        binding.enrollButton.visibility = View.VISIBLE
                    } else binding.enrollButton.visibility = View.GONE
                    if (localParent.waysToSaveDataList[position].type == "1") {
                        binding.enrollButton.text = ResourceStrings.getString(R.string.ML_SvngTips_Button_AddTip)
                    } else {
                        val enroll = ResourceStrings.getString(R.string.ML_Enroll)
                        binding.enrollButton.text = enroll
                    }
                }
            } else {
                binding.enrollButton.visibility = View.GONE
                binding.layoutStatus.visibility = View.GONE
                binding.layoutEnroll.visibility = View.INVISIBLE
            }
            // Role checks run after visibility is set, so they can only hide the button, never
            // show it. Types "3", "4" and "1" each use their own role key.
            if (localParent.waysToSaveDataList[position].type == "3") {
                if (!Utility.hasRoleAccess("WaysToSave.Rebates.Enroll Button.EditOnly")) {
                    StringUtils.hide(binding.enrollButton)
                }
            }
            if (localParent.waysToSaveDataList[position].type == "4") {
                if (!Utility.hasRoleAccess("WaysToSave.Program.Enroll Button.EditOnly")) {
                    StringUtils.hide(binding.enrollButton)
                }
            }
            if (localParent.waysToSaveDataList[position].type == "1") {
                if (!Utility.hasRoleAccess("WaysToSave.SavingTips.AddTipButton.EditOnly")) {
                    StringUtils.hide(binding.enrollButton)
                }
            }
            if (FeatureFlags.isEnabled("WaysToSave.Like")) {
                StringUtils.show(binding.layoutLikes)
            } else {
                StringUtils.hide(binding.layoutLikes)
            }
            // Action codes 6, 7 and 8 are used for share, read more and enroll.
            binding.enrollButton.setOnClickListener(MessageActionListener(enrollListener,localParent,position,8))
        } else {
            // Logged-out users get no share, enroll or status. The enroll area stays INVISIBLE to
            // keep its space.
            binding.iconShare.visibility = View.GONE
            binding.enrollButton.visibility = View.GONE
            binding.layoutStatus.visibility = View.GONE
            binding.layoutEnroll.visibility = View.INVISIBLE
        }
        binding.iconShare.contentDescription = ResourceStrings.getString(R.string.ML_Share)
    }

    override fun getItemCount(): Int {
        return waysToSaveDataList.size
    }
}
