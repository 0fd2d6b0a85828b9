package app.base

/** A host (parent fragment or activity) of a step-by-step flow that shares the flow's data with its steps. */
interface StepperCommunicationListener {
    /** The data collected by the flow so far. */
    fun getStepperData(): Any?
}
