package charges

/** One recurring charge of a bill's detail popup (listBillRecurringDetails); its values are not kept. */
class RecurringItem
