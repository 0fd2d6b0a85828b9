/*
 * Shows the progress dialog, fetches the file on the IO dispatcher, closes the dialog, opens the
 * fetched path as a PDF through the application context, and cancels the scope last. The fetch
 * result is cast to String, so any other type throws ClassCastException.
 */
package app.callbacks

import android.content.Context
import el.AppCoroutineScope
import app.core.AppDispatchers
import app.core.CoroutineScopeFactory
import com.pelnelio.scm.application.GlobalAccess
import java.io.File
import kotlinx.coroutines.withContext

suspend fun saveFile(
    activity: Context,
    pdfPath: String,
    scope: AppCoroutineScope,
    fileName: String,
    path: String
) {

    AppUtils2.showProgressDialog(activity)
    val result =
        withContext(AppDispatchers.getIo()) {
            FetchFileCoroutine(activity, fileName, path)
        } as String

    AppUtils2.dismissProgressDialog()

    val context = GlobalAccess.getInstance().applicationContext
    AppUtils.openPdfFile(
        context,
        File(result.digitsOnly()),
        pdfPath
    )
    CoroutineScopeFactory.cancelScope(scope)
}
