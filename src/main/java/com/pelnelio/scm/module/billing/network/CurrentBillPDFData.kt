package com.pelnelio.scm.module.billing.network

import org.json.JSONObject

/** Where the current bill's PDF is: its URL and (when sent inline) its content. */
data class CurrentBillPDFData(
    var pdfUrl: String = "",
    var pdfContent: String = ""
) {
    /** The bill the PDF belongs to, as sent ("BillId"), or "". */
    var billId: String = ""

    /** The name the PDF is saved under: [pdfContent]. */
    fun getDocumentName(): String = pdfContent

    companion object {
        /** Reads the answer's "Data" object (or the top level when there is none). */
        @JvmStatic
        fun fromJson(json: JSONObject): CurrentBillPDFData {
            val o = json.optJSONObject("Data") ?: json
            return CurrentBillPDFData(o.optString("PdfUrl", ""), o.optString("PdfContent", ""))
                .apply { billId = o.optString("BillId", "") }
        }
    }
}
