package response

import responsesource.ResponseSource

/** Handles the replies of a [ResponseSource] view model, built on first use (payment2.ServiceFactory kind 6). */
class ResponseProcessor(val callback: ResponseSource)
