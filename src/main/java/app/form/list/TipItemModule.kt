package app.form.list

/** Module of a saving tip card; the card keeps no state between binds. */
class TipItemModule
