package app.billing

import org.json.JSONObject

/** One e-bill (direct debit) row of the GET_E_BILL answer's Data, kept as received. */
class EBillDetails {
    /** The Data row as received (empty when the entry was not an object). */
    var json: JSONObject = JSONObject()
}
