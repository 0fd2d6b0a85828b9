package app.billing

/** The budget-my-bill answer (the budget and its saved settings). */
class AllBudgetMyBillData
