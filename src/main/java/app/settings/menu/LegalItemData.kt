package app.settings.menu

/** The legal links row at the end of the side menu (terms, logout and the footer text). */
class LegalItemData
