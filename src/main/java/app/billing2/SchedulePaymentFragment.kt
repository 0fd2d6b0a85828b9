package app.billing2

import app.base.BaseFragment

/** The schedule-a-payment step; its charges link opens the payment charge page. */
abstract class SchedulePaymentFragment : BaseFragment()
