package app.billing

/** The text-to-pay details of the account: an [OptionsInfo] as AppUtils.parseTextToPayProfile reads it. */
typealias TextToPayData = OptionsInfo
