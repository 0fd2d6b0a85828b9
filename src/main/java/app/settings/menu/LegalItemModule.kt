package app.settings.menu

/** Module of the legal links row; the row keeps no state between binds. */
class LegalItemModule
