/*
 * Drives a RecyclerView in one of two modes fixed by the constructor. Type 0 shows FaqData rows
 * whose button reports to a FaqItemListener. Type 1 shows ProfileItem rows wired to
 * ProfileClickListener, with the ApiResponseParser handed to their view holders. Every override
 * branches on type first, and the item count is the list size in both modes. In type 1,
 * getItemViewType and onBindViewHolder cast each item to ProfileItem, so that list must hold only
 * ProfileItem objects.
 */
package app.faq

import android.content.Context
import android.graphics.Color
import android.text.Html
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView

import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.application.widget.IconTextView
import com.pelnelio.scm.application.widget.SCMButton
import com.pelnelio.scm.application.widget.SCMTextView
import com.pelnelio.scm.module.contact_support.model.FaqData

import accessibility.AccessibilityUtils
import listeners.MessageActionListener
import app.payment.ApiResponseParser
import app.obtalor.BaseViewHolder
import app.obtalor.ProfileClickListener
import app.obtalor.ProfileViewHolder
import app.obtalor.SignOutViewHolder
import app.profile.model.ProfileItem
import app.callbacks.AppUtils
import app.callbacks.AppUtils2
import app.callbacks.StringUtils
import app.callbacks.UiUtils

class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {

    val inflater: LayoutInflater
    val context: Context
    /**
     * Typed ArrayList<*> so both modes can share it; each bind casts an element to the type its
     * mode expects.
     */
    val items: ArrayList<*>
    val mainListener: FaqItemListener?
    val profileFilterListener: ApiResponseParser?
    val type: Int

    /**
     * FAQ mode sets type 0 and leaves profileFilterListener null.
     */
    constructor(
        context: Context, faqDataList: ArrayList<*>,
        listener: FaqItemListener
    ) {
        this.context = context
        this.items = faqDataList
        inflater = LayoutInflater.from(context)
        mainListener = listener
        profileFilterListener = null
        type = 0
    }

    /**
     * Profile mode sets type 1 and leaves mainListener null; only the type 0 branch of
     * onBindViewHolder casts mainListener.
     */
    constructor(
        context: FragmentActivity,
        items: ArrayList<*>,
        listener: ApiResponseParser
    ) {
        this.context = context
        this.items = items
        this.profileFilterListener = listener
        this.inflater = LayoutInflater.from(context)
        mainListener = null
        type = 1
    }

    override fun getItemCount(): Int {
        var count = 0
        when (type) {
            0 -> {
                count = items.size
            }
            else -> {
                count = items.size
            }
        }
        return count
    }

    /**
     * Type 0 falls through to the default view type. Type 1 returns 1 for every position, but
     * first casts the item, which throws ClassCastException for anything that is not a
     * ProfileItem.
     */
    override fun getItemViewType(position: Int): Int {
        when (type) {
            0 -> {
            }
            1 -> {
                val item = items[position]
                val profileItem = item as ProfileItem
                return 1
            }
        }
        return super.getItemViewType(position)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (type) {
            0 -> {
                // The item is read from the list of the adapter the holder carries;
                // onCreateViewHolder builds each FaqViewHolder with this adapter.
                val viewHolder = holder as FaqViewHolder
                val listener = mainListener as FaqItemListener
                val adapter = viewHolder.adapter
                val item = adapter.items[position] as FaqData
                viewHolder.question.setText(item.faq)
                val html = Html.fromHtml(item.answer, 0)
                viewHolder.answer.setText(html)
                // The click handler keeps the position from bind time, together with the listener
                // and the adapter.
                viewHolder.button.setOnClickListener(MessageActionListener(listener, adapter, position, 3))
            }
            else -> {
                // Profile rows take the title from the item's label and the value from its value,
                // and set the icon text size from an integer resource.
                var mainHolder = holder as BaseViewHolder
                val item = items[position]
                val profileItem = item as ProfileItem
                val holder = mainHolder as ProfileViewHolder
                val adapter = items[position]
                val item1 = adapter as ProfileItem
                val binding = holder.binding
                val tvTitle = binding.tvTitle
                val profileTitle = tvTitle as SCMTextView
                profileTitle.setText(item1.label)
                val ivIcon = binding.ivIcon as IconTextView
                val ivSize = AppUtils.getIntegerResource(R.integer.int_12).toFloat()
                ivIcon.setTextSize(ivSize)
                val profileValue = binding.tvValue as SCMTextView
                profileValue.setText(item1.value)
                val setActive = item1.isActive
                val btnStatus = binding.btnStatus as SCMButton
                // An active row shows the icon, hides the status button and gets the item style
                // whether or not it has a value; an empty value only clears the value text. The
                // value is then drawn in the theme colour. An inactive row uses the secondary text
                // colour and hides both the icon and the button.
                if (setActive) {
                    val hasValue = StringUtils.hasValue(item1.value)
                    if (hasValue) {
                        StringUtils.show(ivIcon)
                        StringUtils.hide(btnStatus)
                        val itemView = holder.itemView
                        StringUtils.applyItemStyle(itemView)
                    } else {
                        profileValue.setText("")
                        StringUtils.show(ivIcon)
                        StringUtils.hide(btnStatus)
                        val itemView = holder.itemView
                        StringUtils.applyItemStyle(itemView)
                    }
                    profileValue.setTextColor(Color.parseColor(UiUtils.getThemeColor()))
                } else {
                    val itemView = holder.itemView
                    val context1 = itemView.context
                    val textColorSecondary = AppUtils2.getTextColorSecondary(context1)
                    val textColorSecondary1 = textColorSecondary
                    profileValue.setTextColor(textColorSecondary1)
                    StringUtils.hide(ivIcon)
                    StringUtils.hide(btnStatus)
                }
                // The second title line is visible only when the subtitle has a value.
                val hasSubtitle = StringUtils.hasValue(item1.subtitle)
                val tvTitle2 = binding.tvTitle2
                if (hasSubtitle) {
                    val profileTitle2 = tvTitle2 as SCMTextView
                    profileTitle2.setText(item1.subtitle)
                    StringUtils.show(profileTitle2)
                } else {
                    val profileTitle2 = tvTitle2 as SCMTextView
                    StringUtils.hide(profileTitle2)
                }
                val itemView = holder.itemView
                // The row and the status button each get their own ProfileClickListener, built
                // from the same item and holder.
                val profileClickListener1 = ProfileClickListener(item1, holder)
                itemView.setOnClickListener(profileClickListener1)
                val profileClickListener = ProfileClickListener(holder, item1)
                btnStatus.setOnClickListener(profileClickListener)
            }
        }

    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val viewHolder: RecyclerView.ViewHolder
        when (type) {
            0 -> {
                // attachToRoot is false because RecyclerView adds each cell to the parent itself.
                val root = inflater.inflate(R.layout.faq_item_cell, parent, false)
                viewHolder = FaqViewHolder(this, root)
            }
            else -> {
                // A view type of 2 gets the sign-out cell with accessibility applied. Any other
                // view type, including the 1 that getItemViewType returns, gets the profile cell
                // with the ApiResponseParser and context.
                when (viewType) {
                    2 -> {
                        val v = inflater.inflate(
                            R.layout.profile_list_sign_out_cell_item,
                            parent,
                            false
                        )
                        viewHolder = SignOutViewHolder(v)
                        AccessibilityUtils.applyAccessibility(v)
                    }
                    else -> {
                        val v = inflater.inflate(
                            R.layout.profile_list_cell_item,
                            parent,
                            false
                        )
                        viewHolder = ProfileViewHolder(
                            v,
                            profileFilterListener as ApiResponseParser,
                            context
                        )
                    }
                }
            }
        }

        return viewHolder
    }
}
