package app.billing.ui

import bill.BillItem

/** The dashboard row showing one banner ([item]) as a "did you know" card. */
class BillCardItem(val item: BillItem)
