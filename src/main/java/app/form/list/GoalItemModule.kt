package app.form.list

/** Module of a savings goal row; the row keeps no state between binds. */
class GoalItemModule
