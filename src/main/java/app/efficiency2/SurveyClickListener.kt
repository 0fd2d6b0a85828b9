package app.efficiency2

/** The survey screen's click listener under the name the screen wires it by. */
typealias SurveyClickListener = SurveySubmitListener
