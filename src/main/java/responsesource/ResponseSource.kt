package responsesource

import base.BaseViewModel

/** View model whose replies response.ResponseProcessor handles. */
class ResponseSource : BaseViewModel()
