package app.efficiency.viewmodel

import base.BaseViewModel

/** The view model of the paperless billing enrolment steps; the enrolment sends no request of its own. */
class EfficiencyViewModel2 : BaseViewModel()
