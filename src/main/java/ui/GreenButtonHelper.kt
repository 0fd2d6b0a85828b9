/*
 * Posts an optional JSON body to a backend endpoint with Basic credentials built from the user
 * session and reads the whole reply into memory. On a 200 reply whose Content-Disposition contains
 * "=", it saves the bytes in the cache directory and returns the path; otherwise it returns null.
 * parseContentDisposition supplies the saved file's name, and fileInDirectory keeps that name
 * inside the cache directory. writeToUri separately writes given bytes to a content Uri.
 */
package ui

import android.content.Context
import android.net.Uri
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import java.io.BufferedWriter
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStreamWriter
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.ArrayList
import org.json.JSONObject
import app.callbacks.StringUtils
import app.callbacks.UserSession

object GreenButtonHelper {
    fun downloadGreenButtonFile(
        context: Context,
        apiUrl: String,
        data: JSONObject?,
        fileName: String,
    ): String? {
        return try {
            val url = URL(app.network.service.ServiceBuilder.backendUrl(apiUrl))
            // User id and auth token are joined by a colon, then Base64-encoded without line
            // breaks for the Basic header.
            val credentials =
                "${UserSession.getUserId()}:${UserSession.getAuthToken()}"

            val encodedAuthHeaderValue = Base64.encodeToString(
                credentials.toByteArray(Charsets.UTF_8),
                Base64.NO_WRAP,
            )

            val con = url.openConnection() as HttpURLConnection
            con.requestMethod = "POST"
            // The JSON body below is written to the connection, which needs output enabled.
            con.doOutput = true
            con.setRequestProperty("SourceType", "1")
            con.setRequestProperty("Content-Type", "application/json-patch+json")
            con.setRequestProperty(
                "Authorization",
                "Basic " + encodedAuthHeaderValue,
            )
            // With no data, no body is written, although output stays enabled.
            if (data != null) {
                val os = con.getOutputStream()
                val writer = BufferedWriter(OutputStreamWriter(os, "UTF-8"))
                writer.write(data.toString())
                com.braintreepayments.api.k_2.j("Green Button Payload", data.toString())
                writer.flush()
                writer.close()
                os.close()
            }
            con.connect()
            System.setProperty("http.keepAlive", "false")
            // getResponseCode sends the request if needed and waits for the status line.
            com.braintreepayments.api.k_2.j("Green Button", "getGreenButtonData: ${con.getResponseCode()}")
            com.braintreepayments.api.k_2.j(
                "Green Button",
                "getGreenButtonData: ${con.getResponseMessage()}"
            )
            var success = false
            // For error statuses of 400 and above, getInputStream throws IOException, which the
            // outer handler turns into null.
            var inputString = con.getInputStream()
            com.braintreepayments.api.k_2.j("Green Button", "getGreenButtonData: ${con.getResponseCode()}")
            com.braintreepayments.api.k_2.j(
                "Green Button",
                "getGreenButtonData: ${con.getResponseMessage()}"
            )
            val contentDisposition = con.getHeaderField("Content-Disposition")
            // Any "=" counts, as in "attachment; filename=a.xml". A missing header leaves success
            // false.
            if (contentDisposition?.contains("=") ?: false) {
                success = true
            }
            val baos = ByteArrayOutputStream()
            val byteArray = ByteArray(1024)
            var bytesRead: Int
            try {
                // On a read failure, the stream is closed and the connection disconnected before
                // the exception goes on to the outer IOException handler.
                while (inputString.read(byteArray, 0, byteArray.size).also { bytesRead = it } != -1) {
                    baos.write(byteArray, 0, bytesRead)
                }
            } catch (e: IOException) {
                inputString.close()
                con.disconnect()
                throw e
            }
            baos.flush()
            val fileBytes = baos.toByteArray()
            inputString.close()
            // success is set only when contentDisposition is non-null, which the !! below relies
            // on.
            if (success && con.getResponseCode() == 200) {
                val pair = parseContentDisposition(contentDisposition!!)
                val file =
                    if (pair != null) fileInDirectory(context.cacheDir, pair.first) else File(
                        context.cacheDir.toString() + "/" + fileName + ".xml",
                    )
                val fileOutputStream = FileOutputStream(file)
                try {
                    fileOutputStream.write(fileBytes)
                } finally {
                    fileOutputStream.close()
                }
                file.absolutePath
            } else {
                con.disconnect()
                null
            }
        } catch (e: MalformedURLException) {
            e.printStackTrace()
            com.braintreepayments.api.k_2.j("GreenButton", StringUtils.nullToEmpty(e.message))
            null
        } catch (e: IOException) {
            e.printStackTrace()
            com.braintreepayments.api.k_2.j("GreenButton", StringUtils.nullToEmpty(e.message))
            null
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
    }

    /**
     * Strips the path from name and throws IOException unless the result sits directly in the
     * directory.
     */
    private fun fileInDirectory(directory: File, name: String): File {
        val file = File(directory, File(name).name)
        if (file.canonicalFile.parentFile != directory.canonicalFile) {
            throw IOException("Invalid file name: $name")
        }
        return file
    }

    /**
     * Splits on semicolons and takes the first trimmed part that starts with filename=. The value
     * loses its surrounding quotes, and the second element is the text before its first dot. For
     * 'attachment; filename="a.b.xml"' it returns ("a.b.xml", "a"). It returns null when no such
     * part exists or the value is empty. The match is case-sensitive.
     */
    fun parseContentDisposition(input: String): Pair<String, String>? {
        val rawValues = ArrayList<String>()
        val values = input.split(";".toRegex()).dropLastWhile { it.isEmpty() }
            .toTypedArray()
        for (value in values) {
            // Trims spaces and control characters from both ends.
            rawValues.add(value.trim { it <= ' ' })
        }

        var type = ""
        var fileName = ""

        for (value in rawValues) {
            if (value.startsWith("filename=")) {
                type =
                    value.substringAfter("filename=").trim('"')
                fileName = type.substringBefore(".")
                break
            }
        }
        com.braintreepayments.api.k_2.j("GreenButton", type)
        com.braintreepayments.api.k_2.j("GreenButton", fileName)
        return if (type.length > 0) Pair<String, String>(type, fileName) else null
    }

    /**
     * Writes the whole array to the Uri's stream. A null stream writes nothing, and any exception
     * is only logged, so the caller is never told of a failure.
     */
    fun writeToUri(
        activity: FragmentActivity,
        uri: Uri,
        fileArray: ByteArray,
    ) {
        try {
            val outputStream = activity.getContentResolver().openOutputStream(uri)
            if (outputStream != null) {
                try {
                    outputStream.write(fileArray)
                } finally {
                    outputStream.close()
                }
            }
        } catch (e: Exception) {
            com.braintreepayments.api.k_2.j("TAG", "Error while writing file.")
        }
    }
}
