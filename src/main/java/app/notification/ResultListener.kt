package app.notification

import app.data.parsing.UsageRepository
import app.preference.PreferenceApi

/** Builds a client of [viewModel]'s requests: [kind] 0 the preference client, any other the usage (high usage alert) client. */
class ResultListener(private val viewModel: NotificationPreferenceViewModel, private val kind: Int) : () -> Any {
    override fun invoke(): Any = if (kind == 0) PreferenceApi(viewModel) else UsageRepository(viewModel)
}
