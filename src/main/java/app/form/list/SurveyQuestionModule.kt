package app.form.list

/** Module of a survey question row; the row keeps no state between binds. */
class SurveyQuestionModule
