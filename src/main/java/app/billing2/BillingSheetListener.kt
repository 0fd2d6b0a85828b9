package app.billing2

/** A screen that hosts the auto pay confirmation sheet (BillingSheetHolder) and handles its buttons. */
interface BillingSheetListener
