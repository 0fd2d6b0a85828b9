package app.callbacks

import android.content.Context

/** Downloads the document at [url] into the app's cache as [fileName] ([AppUtils.downloadDocument]); the saved file's path, "" when none came. */
fun FetchFileCoroutine(context: Context, fileName: String, url: String): String =
    AppUtils.downloadDocument(context, url, null, fileName)?.path ?: ""
