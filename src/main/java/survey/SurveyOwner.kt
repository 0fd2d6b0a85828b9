package survey

import app.efficiency2.SurveyQuestionFragment

/** The owner of a survey question's option list: [host] is the survey screen that keeps the answers picked so far. */
class SurveyOwner(val host: SurveyQuestionFragment)
