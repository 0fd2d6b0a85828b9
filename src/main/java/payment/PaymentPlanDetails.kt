package payment

/** The answers whose error bodies [PaymentResponseParser] reads: a payment plan, the bank of a routing number, a bill shock payment and its method. */
class PaymentPlanDetails

class BankDetails

class BillShockPayment

class BillShockPaymentMethod
