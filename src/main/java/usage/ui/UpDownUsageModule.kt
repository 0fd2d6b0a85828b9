package usage.ui

import vc.UpDownUsageBinding

/** Holds the views of the up/down usage card and its series grouping. */
class UpDownUsageModule {
    lateinit var binding: UpDownUsageBinding
    val keyProvider = SeriesKeyProvider()
}
