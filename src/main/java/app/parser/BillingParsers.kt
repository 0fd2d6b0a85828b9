package app.parser

import response.ApiResponse

// The billing response parsers BillingPaymentHandler picks by tag: each is the ParserFunction kind that
// parses that response.

/** GET_BILL_SUMMARY: the monthly billing summary (ParserFunction kind 0). */
class GetBillSummarySpParser : (String) -> ApiResponse by ParserFunction(null, 0)

/** GET_PREPAID_HISTORY_DATA: the daily statement rows (ParserFunction kind 1). */
class GetPrepaidHistoryDataSpParser : (String) -> ApiResponse by ParserFunction(null, 1)

/** GET_TRANSACTION_DATA: the transaction statement rows (ParserFunction kind 2). */
class GetTransactionDataSpParser : (String) -> ApiResponse by ParserFunction(null, 2)

/** GET_BANNER_DATA: the banners (ParserFunction kind 3). */
class GetBannerParser : (String) -> ApiResponse by ParserFunction(null, 3)

/** GET_SCHEDULED_PAYMENT_LIST: the scheduled payments (ParserFunction kind 4). */
class GetAutoPayListParser : (String) -> ApiResponse by ParserFunction(null, 4)

/** GET_E_BILL: the e-bill details (ParserFunction kind 5). */
class GetEBillParser : (String) -> ApiResponse by ParserFunction(null, 5)

/** CANCEL_SCHEDULED_PAYMENT: the server's message (ParserFunction kind 6). */
class CancelScheduledPayment : (String) -> ApiResponse by ParserFunction(null, 6)

/** GET_TEXT_TO_PAY: the text-to-pay enrolment (ParserFunction kind 7). */
class GetTextToPayParser : (String) -> ApiResponse by ParserFunction(null, 7)

/** SET_TEXT_TO_PAY, UN_ENROLLED_TEXT_TO_PAY, RESEND_VERIFICATION_TEXT: the server's message (ParserFunction kind 8). */
class SetTextToPay : (String) -> ApiResponse by ParserFunction(null, 8)

/** GET_METER_STATUS: the meter status value (ParserFunction kind 9). */
class GetMeterStatusSpParser : (String) -> ApiResponse by ParserFunction(null, 9)

/** GET_CURRENT_BILL_PDF: the bill PDF reference (ParserFunction kind 10). */
class GetCurrentBillPDFParser : (String) -> ApiResponse by ParserFunction(null, 10)

/** VALIDATE_ATTACHMENT: the attachment's unique id (ParserFunction kind 11). */
class ValidateAttachmentParser : (String) -> ApiResponse by ParserFunction(null, 11)

/** GET_CURRENT_BILL: the utility bill (ParserFunction kind 12). */
class GetCurrentBillParser : (String) -> ApiResponse by ParserFunction(null, 12)

/** GET_QUICK_LINK_DATA: the quick links (ParserFunction kind 13). */
class GetQuickLinkData : (String) -> ApiResponse by ParserFunction(null, 13)

/** GET_PREPAID_BILL: the prepaid bill (ParserFunction kind 14). */
class GetPrepaidBillParser : (String) -> ApiResponse by ParserFunction(null, 14)

/** GET_BILLING_DETAIL_PREPAID: the prepaid billing summary rows (ParserFunction kind 15). */
class GetBillingDetailPrepaidSpParser : (String) -> ApiResponse by ParserFunction(null, 15)

/** GET_PAYMENT_DETAILS_PREPAID: the prepaid payment summary rows (ParserFunction kind 16). */
class GetPaymentDetailsPrepaidParser : (String) -> ApiResponse by ParserFunction(null, 16)

/** GET_PAYMENT_CUSTOMER_DETAILS: the payment customer details (ParserFunction kind 17). */
class GetPaymentCustomerDetailsParser : (String) -> ApiResponse by ParserFunction(null, 17)
