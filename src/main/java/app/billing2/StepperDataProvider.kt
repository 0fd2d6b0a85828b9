package app.billing2

/** A stepper host that hands its collected data to its steps (the base's [app.base.StepperCommunicationListener]). */
typealias StepperDataProvider = app.base.StepperCommunicationListener
