/*
 * Applies or resets the message filter chosen on the filter screen, depending on the action value
 * given at construction. On apply, the selected topics and periods are copied into a fresh
 * CategoryList, which is handed to the active messages list before it reloads and the choice is
 * logged. On reset, the topic selection is emptied and the filter widgets are redrawn. Both paths
 * finish by leaving the filter screen through goBack.
 */
package app.messages

import android.content.Intent
import android.view.View
import app.callbacks.StringUtils.toIntOrDefault
import notifications2.CategoryList
import notifications2.FilterOption

class CategoryClickListener(val filterFragment: MessageFilterFragment, val action: Int) :
    View.OnClickListener {
    override fun onClick(view: View?) {

        // Only 0 means apply; every other action value takes the reset branch.
        when (action) {
            0 -> {

                Intent()

                val categoryList = CategoryList()

                val array = ArrayList<FilterOption>()
                val categoryIds = ArrayList<Int>()

                filterFragment.selectedTopics.forEach {

                    // An id that doesn't parse becomes 0 here and in the FilterOption below. For
                    // example, "12" gives 12 and "abc" gives 0, so unparsable topics still count
                    // as selected.
                    categoryIds.add(toIntOrDefault(0, it.id))

                    array.add(FilterOption(true, it.label, toIntOrDefault(0, it.id)))
                }

                categoryList.categories = array
                categoryList.categoryIds = categoryIds
                // Periods are handled differently from topics: an id that doesn't parse is dropped
                // rather than turned into 0.
                categoryList.timeSlots = ArrayList(filterFragment.selectedPeriods.mapNotNull { it.id.toIntOrNull() })

                // When no active fragment is set, the new filter is built but never applied. The
                // cast throws a ClassCastException if the active fragment is not a
                // MessagesFragment.
                MessageFilterFragment.activeFragment?.let {
                    val frag = it as MessagesFragment
                    frag.categoryList = categoryList

                    frag.trackEvent("Click_Categoryselected_CateogoryUpdate", "NOT_01_03_07")

                    frag.loadMessages(frag.selectedNotificationType)
                }

                filterFragment.trackUserBehavior(
                    "Notifications",
                    "Notification",
                    "Click_Alldropdown_UpdateOptions",
                    "NOT_01_03_14"
                )


                filterFragment.goBack()
            }

            else -> {
                // Only the topic selection is emptied here. The period adapter is redrawn over its
                // current data.
                filterFragment.selectedTopics.clear()
                filterFragment.topicAdapter?.notifyDataSetChanged()
                filterFragment.periodAdapter?.notifyDataSetChanged()
                filterFragment.categoryChipGroup?.clearCheck()

                filterFragment.goBack()
            }
        }

    }

}
