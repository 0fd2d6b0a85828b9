package app.form.list

/** Module of an enlisted tip row; the row keeps no state between binds. */
class DetailFragmentAlias
