package items

/** The list row that invites the user to the about-my-home survey. */
class SurveyItem
