package app.registration

import androidx.lifecycle.MutableLiveData
import app.network.ApiError
import base.BaseViewModel
import response.ApiResponse
import response.ErrorResponse
import response.SuccessResponse

/** The one-time code screens' requests and their results (code sent, code verified). */
class OtpViewModel : BaseViewModel() {

    private val otpRepository by lazy { OtpRepository(this) }

    /** A code was sent (the answer of CREATE_ or RESEND_OTP_FOR_AUTHENTICATION). */
    val otpSent = MutableLiveData<Any?>()

    /** The code was accepted (the answer of VERIFY_OTP_FOR_AUTHENTICATION). */
    val otpVerified = MutableLiveData<Any?>()

    fun getRepository(): OtpRepository = otpRepository

    override fun onResponse(tag: String?, response: ApiResponse?) {
        when (response) {
            is SuccessResponse<*> -> when (tag) {
                "VERIFY_OTP_FOR_AUTHENTICATION" -> otpVerified.value = response.data
                else -> otpSent.value = response.data
            }
            is ErrorResponse -> errorLiveData.value = ApiError(tag, response.message, response.code)
            else -> {}
        }
    }
}
