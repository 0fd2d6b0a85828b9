package home

/** The home screen's bill comparison answer (DASHBOARD_BILL_COMPARISION); an empty one stands for a failed fetch. */
class DashboardBillComparison
