package com.braintreepayments.api

// Braintree's HTTP status exceptions (its shared-utils module, not on the class path): the gateway's answer
// to a request, by status code, with the response body as message.

/** 401: the client's authorization was refused. */
class AuthenticationException(message: String?) : Exception(message)

/** 403: the client may not do this. */
class AuthorizationException(message: String?) : Exception(message)

/** 426: this SDK version is no longer supported. */
class UpgradeRequiredException(message: String?) : Exception(message)

/** 429: too many requests. */
class RateLimitException(message: String?) : Exception(message)

/** 500: the gateway failed. */
class ServerException(message: String?) : Exception(message)

/** 503: the gateway is down for now. */
class ServiceUnavailableException(message: String?) : Exception(message)

/** Any other status the client does not expect. */
class UnexpectedException(message: String?) : Exception(message)

/** 400 or 422: the request was refused as invalid; the body says why. */
class UnprocessableEntityException(message: String?) : Exception(message)
