package app.billing4

import app.network.parser.BaseApiHandler

/** Holds the response parser a billing API client dispatches its answers to. */
class RequestManager(val handler: BaseApiHandler)
