/*
 * Shows the progress dialog, exports the file on the IO dispatcher, closes the dialog, opens the
 * result as a PDF through the application context, and cancels the scope last.
 */
package app.callbacks

import android.content.Context
import app.core.AppCoroutineScope
import app.core.AppDispatchers
import app.core.CoroutineScopeFactory
import com.braintreepayments.api.k_2
import com.pelnelio.scm.application.GlobalAccess
import java.io.File
import kotlinx.coroutines.withContext

suspend fun shareFile(
    activity: Context,
    fileName: String,
    pdfPath: String,
    scope: AppCoroutineScope,
    fileName1: String,
    fileType1: String
) {

    AppUtils2.showProgressDialog(activity)

    k_2.j("FileName--xx", fileName)
    val result =
        withContext(AppDispatchers.getIo()) {
            // fileName goes in as the path and fileName1 as the name, so a blank fileName makes
            // pdfPath build one from fileName1.
            app.callbacks.pdfPath(activity, fileName1, fileName, fileType1)
        }

    AppUtils2.dismissProgressDialog()

    AppUtils.openPdfFile(
        GlobalAccess.getInstance().applicationContext,
        File(result.digitsOnly()),
        pdfPath
    )
    CoroutineScopeFactory.cancelScope(scope)
}
