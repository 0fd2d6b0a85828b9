package viewmodel

import base.BaseViewModel

/** The dashboard shell's view model; the shell sends no requests of its own, so it holds only the shared error state. */
class DashboardViewModel : BaseViewModel()
