/*
 * Handles taps on the footprint detail screen. The action code given at construction picks what a
 * tap launches: 0 opens the first footprint's website, 1 opens the dialer with its phone number,
 * and any other value opens map directions to its coordinates. Every branch reads the shared
 * FootprintDetailFragment.footprints list, so that list must be filled first.
 */
package app.footprint

import android.content.Intent
import android.net.Uri
import android.view.View
import collections.CollectionUtils3
import app.callbacks.StringUtils as AppStringUtils

class DetailActionListener(private val fragment: FootprintDetailFragment,
                           private val action: Int) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (action) {
            0 -> {
                val link = CollectionUtils3.firstOrNull(FootprintDetailFragment.footprints)
                if (AppStringUtils.isNotEmpty(link?.url)) {
                    val intent = Intent(Intent.ACTION_VIEW, Uri.parse(FootprintDetailFragment.footprints[0].url))
                    // resolveActivity returns null when no app can handle the intent, and the tap
                    // then does nothing instead of throwing.
                    if (intent.resolveActivity(fragment.requireContext().packageManager) != null) {
                        fragment.startActivity(intent)
                    }
                }
            }
            1 -> {
                val number = CollectionUtils3.firstOrNull(FootprintDetailFragment.footprints)
                if (AppStringUtils.isNotEmpty(number?.phone)) {
                    val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + AppStringUtils.nullToEmpty(FootprintDetailFragment.footprints[0].phone)))
                    // runCatching discards a launch failure, such as no dialer app being present.
                    runCatching { fragment.startActivity(intent) }
                }
            }
            else -> {
                // Latitude 28.1 and longitude -82.5 give "daddr=28.1,-82.5". This branch reads
                // footprints[0] directly, so the list must hold an entry.
                var intent = Intent(Intent.ACTION_VIEW, Uri.parse("http://maps.google.com/maps?daddr=" + FootprintDetailFragment.footprints[0].latitude + ","
                        + FootprintDetailFragment.footprints[0].longitude))
                if (intent.resolveActivity(fragment.requireContext().packageManager) != null) {
                    fragment.startActivity(intent)
                }
            }
        }
    }
}
