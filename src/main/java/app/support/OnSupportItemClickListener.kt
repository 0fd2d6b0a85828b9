package app.support

import app.supportdata.ContactSupportData

/** Receives clicks on rows of the contact / customer care / legal support lists. */
interface OnSupportItemClickListener {
    fun onSupportItemClick(item: ContactSupportData) {}
}
