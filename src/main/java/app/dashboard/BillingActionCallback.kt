package app.dashboard

import app.base.BaseFragment

/** The dashboard's billing action buttons (ClickDispatcher action 3); [listener] holds the screen they act on. */
class BillingActionCallback(val listener: Host?) {

    /** The screen the billing actions open modules from. */
    class Host(val fragment: BaseFragment)
}
