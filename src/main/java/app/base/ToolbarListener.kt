package app.base

/**
 * A step-flow screen (payment plan, auto pay and paperless enrolment) that handles its toolbar's back
 * itself: back walks its steps before it leaves the flow (see [app.listeners.ContentListener.handleBackPress]).
 */
interface ToolbarListener
