package com.pelnelio.scm.application

import app.network.parser.BaseApiHandler
import app.network.service.ApiSession
import common.LazyProvider
import response.ApiResponse
import java.util.Locale

/** What a request sent on the user's behalf needs: the country, the network session and the default parser. */
class SessionServices(app: GlobalAccess) {

    /** The device locale's country code (e.g. "IN"). */
    val country: String
        get() = Locale.getDefault().country

    /** The app's network session ([GlobalAccess.session]). */
    val apiService: LazyProvider<ApiSession> = LazyProvider { app.session }

    /** The default response parser: a 2xx body is passed on as is, anything else becomes the error. */
    val apiHandler: LazyProvider<BaseApiHandler> = LazyProvider {
        object : BaseApiHandler() {
            override fun parseResponse(body: String?, code: Int, tag: String?): ApiResponse = read(body, code) { it }
        }
    }
}
