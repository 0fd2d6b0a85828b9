package app.footprint

import android.view.View
import app.billing2.SelectionDialogBuilder
import com.pelnelio.intellismart.dgvcl.R
import java.util.Locale
import app.map.AddAttachmentLayoutBinding

/**
 * Handles clicks on the outage search screen, with the action code choosing the behaviour. Action
 * 0 opens a multi-choice location-type dialog, 1 runs the search, 2 clears the search text, and
 * any other value (3 from the snackbar retry) asks for location permission again.
 */
class LocationClickListener(private val fragment: OutageSearchFragment, private val action: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                val builder = SelectionDialogBuilder(1)
                builder.pageTitle = fragment.getResourceString(R.string.ML_LOCATION_TYPE).uppercase(Locale.ROOT)
                builder.optionItems = fragment.items
                // Preselects the earlier choice only when one exists, and otherwise leaves the
                // builder's default.
                if (!fragment.selectedItems.isNullOrEmpty()) {
                    builder.selectedItems = fragment.selectedItems
                }
                builder.selectionHandler = ByteArrayHolder(fragment)
                builder.isMultiChoice = true
                builder.show(fragment.childFragmentManager)
            }
            1 -> fragment.performSearch()
            2 -> {
                (fragment.binding.includeLayout as AddAttachmentLayoutBinding).searchEditText.text?.clear()
            }
            else -> {
                try {
                    // Mode 1 makes the permission result take the OutageSearchFragment branch of
                    // FootprintCallbacks. Exceptions are only printed.
                    fragment.locator?.requestPermission(FootprintCallbacks(fragment, 1))
                } catch (ex: Exception) {
                    ex.printStackTrace()
                }
            }
        }
    }
}
