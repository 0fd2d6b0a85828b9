/*
 * When pdfPath is blank, builds a PDF file name from fileName, then returns what
 * PdfExporter.export gives for the arguments.
 */
package app.callbacks

import android.content.Context
import app.pdf.PdfExporter

suspend fun pdfPath(
    activity: Context,
    fileName: String,
    pdfPath: String,
    fileType: String,
): String {
    var pdfPath1: String = pdfPath
    if (!pdfPath1.hasText()) pdfPath1 = CopyPasteCallback.buildFileName(fileName, "pdf")
    return PdfExporter.export(activity, fileName, pdfPath1, fileType)
}
