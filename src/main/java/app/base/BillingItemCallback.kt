package app.base

/** Handles the actions of billing list rows (implemented by the billing action handler). */
interface BillingItemCallback
