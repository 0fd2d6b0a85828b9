package app.payment

/** The listener the home screen passes to the list for its smart home card. */
interface SmartHomeCallback
