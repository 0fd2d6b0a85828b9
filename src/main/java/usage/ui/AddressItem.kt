package usage.ui

import android.widget.RadioGroup

/**
 * The usage history card's segment listener. The card's chart is sample data with no series per
 * segment, so a change of segment leaves the chart as it is.
 */
class AddressItem : RadioGroup.OnCheckedChangeListener {
    override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {}
}
