/*
 * Backs an expandable list of outage groups, where each group row is an OutageGroup and its child
 * rows are the entries of that group's outageLists. Group rows show stateName, out and served.
 * Child rows show a name picked by useEnglish, the same two counts, and an eye view wired to a
 * ClickDispatcher. Both row kinds inflate a layout only when no recycled convertView is offered.
 * Otherwise they rebind the recycled view in place.
 */
package app.listener

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseExpandableListAdapter
import android.widget.LinearLayout
import android.widget.TextView
import app.callbacks.ThemeUtils
import app.clicks.ClickDispatcher
import com.pelnelio.intellismart.dgvcl.R
import outagemodel.OutageGroup
import outagepresenter.OutagePresenter

class OutageListAdapter(
    val context: Context,
    outages: ArrayList<OutageGroup>?
) : BaseExpandableListAdapter() {

    /**
     * The constructor throws a NullPointerException here when it is given a null list, so callers
     * must pass a list.
     */
    val outages: ArrayList<OutageGroup> = outages!!
    /**
     * Must be non-null whenever child rows are bound, because getChildView unwraps it with !!.
     * True shows nameEnglish and false shows nameOther.
     */
    var useEnglish: Boolean? = true
    var presenter: OutagePresenter? = null

    override fun getGroupCount(): Int = outages.size

    /**
     * Ids are plain positions, so they shift whenever the list contents change.
     */
    override fun hasStableIds(): Boolean = false

    override fun getChildrenCount(groupPosition: Int): Int {
        return outages[groupPosition].outageLists.size
    }

    override fun getGroup(groupPosition: Int): Any = outages[groupPosition]

    override fun getChild(groupPosition: Int, childPosition: Int): Any {
        return outages[groupPosition].outageLists[childPosition]
    }

    override fun getGroupId(groupPosition: Int): Long = groupPosition.toLong()

    /**
     * A child id is unique only within its group, so children in different groups can share an id
     * such as 0.
     */
    override fun getChildId(groupPosition: Int, childPosition: Int): Long {
        return childPosition.toLong()
    }

    override fun getChildView(
        groupPosition: Int,
        childPosition: Int,
        isLastChild: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val childView: View
        // Children are cast to OutageGroup, so any other entry type in outageLists throws a
        // ClassCastException here.
        val outageGroup = getChild(groupPosition, childPosition) as OutageGroup

        if (convertView == null) {
            val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            childView = inflater.inflate(R.layout.list_group_item_view, null)
        } else {
            childView = convertView
        }

        val stateName = childView.findViewById<TextView>(R.id.txtStateName)
        val out = childView.findViewById<TextView>(R.id.txtOut)
        val served = childView.findViewById<TextView>(R.id.txtServed)

        stateName.text = if (useEnglish!!) outageGroup.nameEnglish else outageGroup.nameOther

        val eyeButton = childView.findViewById<View>(R.id.tvEye)
        // The listener is set on every bind, so a recycled row always dispatches the item it
        // currently shows.
        eyeButton?.setOnClickListener(
            ClickDispatcher(15, this, outageGroup)
        )

        // This only touches recycled rows. A freshly inflated row keeps the eye visibility its
        // layout defines.
        convertView?.findViewById<View>(R.id.tvEye)?.visibility = View.VISIBLE
        out.text = outageGroup.out.toString()
        served.text = outageGroup.served.toString()

        return childView
    }

    override fun isChildSelectable(groupPosition: Int, childPosition: Int): Boolean = true

    override fun getGroupView(
        groupPosition: Int,
        isExpanded: Boolean,
        convertView: View?,
        parent: ViewGroup?
    ): View {
        val outageGroup = getGroup(groupPosition) as OutageGroup
        val groupView: View

        if (convertView == null) {
            val inflater = context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            groupView = inflater.inflate(R.layout.list_group, null)
        } else {
            groupView = convertView
        }

        // Odd positions get scmOutageListColor and even ones get uiBackgroundColor. For example,
        // row 0 is plain and row 1 is tinted. Both branches set a color, so a recycled row never
        // keeps the shade from its previous position.
        if (groupPosition % 2 == 1) {
            groupView?.findViewById<LinearLayout>(R.id.llListHeader)?.setBackgroundColor(
                ThemeUtils.resolveThemeColor(context, R.attr.scmOutageListColor)
            )
        } else {
            groupView?.findViewById<LinearLayout>(R.id.llListHeader)?.setBackgroundColor(
                ThemeUtils.resolveThemeColor(context, R.attr.uiBackgroundColor)
            )
        }

        val stateName = groupView.findViewById<TextView>(R.id.txtStateName)
        val out = groupView.findViewById<TextView>(R.id.txtOut)
        val served = groupView.findViewById<TextView>(R.id.txtServed)

        // On recycled group rows the eye is hidden but still takes up space, since INVISIBLE keeps
        // its layout slot.
        convertView?.findViewById<View>(R.id.tvEye)?.visibility = View.INVISIBLE
        stateName.text = outageGroup.stateName
        out.text = outageGroup.out.toString()
        served.text = outageGroup.served.toString()

        return groupView
    }

    companion object {
        const val VIEW_TYPE_DEFAULT = 0
    }
}
