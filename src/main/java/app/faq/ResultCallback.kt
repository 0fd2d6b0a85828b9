/*
 * Handles replies for FaqListFragment. Each instance is fixed to one key, and a LiveData observer
 * invokes it with the payload. Key 0 stores and shows the FAQ list, key 1 hands the module list to
 * a RecyclerPostRunnable, and any other key treats the payload as an ApiError. Every path first
 * dismisses the progress dialog.
 */
package app.faq

import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar
import com.pelnelio.intellismart.dgvcl.R
import com.pelnelio.scm.module.contact_support.model.FaqData

import app.ui.clicks.ClickDispatcher
import common.DialogLauncher
import app.dialog.MessageDialogBuilder
import app.network.ApiError
import app.billing5.AppHelper
import app.billing5.CommonUtils
import runnables.RecyclerPostRunnable
import localization.ResourceStrings
import account.ui.dispatch.ActionTask
import app.callbacks.AppUtils2

class ResultCallback(
    val callBackListener: FaqListFragment,
    val key: Int
) : Function1<Any, Unit> {
    /**
     * The payload must match the key or the cast throws. For key 0 the cast checks only that the
     * payload is an ArrayList; its elements are checked only when used as FaqData.
     */
    override fun invoke(p1: Any) {
        when (key) {
            0 -> {
                val data = p1 as ArrayList<FaqData>
                onFaqLiveDataResponse(data)
            }
            1 -> {
                val data = p1 as ArrayList<*>
                onModuleLiveDataResponse(data)
            }
            else -> {
                onBaseErrorResponse(p1 as ApiError)
            }
        }
    }

    private fun onFaqLiveDataResponse(value: ArrayList<FaqData>) {
        AppUtils2.dismissProgressDialog()
        // The old list object is emptied before the field is pointed at the new list, and the new
        // adapter gets that same new list.
        callBackListener.faqList.clear()
        callBackListener.faqList = value
        callBackListener.showFaqList(value)
    }

    /**
     * The module list is handled by a runnable posted to the RecyclerView, so it runs later on the
     * main thread instead of inside this callback.
     */
    private fun onModuleLiveDataResponse(value: ArrayList<*>) {
        AppUtils2.dismissProgressDialog()

        (callBackListener.binding.second as RecyclerView).post(
            RecyclerPostRunnable(
                callBackListener.binding,
                callBackListener,
                value,
                8
            )
        )
    }

    private fun onBaseErrorResponse(apiError: ApiError) {
        AppUtils2.dismissProgressDialog()
        // Code 105 opens a bottom sheet. Codes 102 and 103 show an indefinite snackbar whose Retry
        // click goes to a ClickDispatcher holding the error. Every other code falls to the checks
        // below.
        when (apiError.errorCode) {
            105 -> {
                callBackListener.showBottomSheet(
                    ActionTask(
                        apiError,
                        callBackListener,
                        15
                    )
                )
            }
            102, 103 -> {
                callBackListener.activity?.also {
                    AppHelper.showSnackBarOnActivity(
                        it, apiError.errorMessage.orEmpty(),
                        Snackbar.LENGTH_INDEFINITE,
                        callBackListener.getResourceString(R.string.ML_Retry),
                        ClickDispatcher(apiError, callBackListener, 1)
                    )
                }
            }
            else -> {
                // Only a GET_FAQ error whose message is not "External Link" opens the browser with
                // that message and then finishes the activity. Every other error here, including
                // any GET_FAQ_MODULES error, shows a failure dialog with the message as detail.
                if (apiError.requestTag.equals("GET_FAQ") && apiError.errorMessage != "External Link") {
                    callBackListener.context?.let {
                        CommonUtils.openBrowser(
                            it,
                            apiError.errorMessage.orEmpty(),
                            ResourceStrings.getString(R.string.ML_FREQUENTLY_ASKED_QUES),
                            false,
                            false
                        )
                    }
                    callBackListener.activity?.also {
                        it.finish()
                    }
                } else {
                    val dialog =
                        MessageDialogBuilder().setTitle(ResourceStrings.getString(R.string.scm_failure))
                            .setColor(
                                callBackListener.requireContext()
                                    .getColor(R.color.scm_failure_color)
                            )
                            .setCancelable()
                            .setMessage(callBackListener.getResourceString(R.string.ML_FAILURE))
                            .setDetail(apiError.errorMessage).build()

                    DialogLauncher.showDialog(callBackListener.childFragmentManager, dialog)

                }
            }
        }
    }
}
