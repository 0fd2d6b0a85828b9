package app.billing

/** One e-bill (direct debit) account of the GET_E_BILL answer: the e-billing list's account ([ExtendedInfo]). */
typealias EBillDetails = ExtendedInfo
