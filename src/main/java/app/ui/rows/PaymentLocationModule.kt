package app.ui.rows

/** Module of a payment location row; the row keeps no state between binds. */
class PaymentLocationModule
