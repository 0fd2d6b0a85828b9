package ui

import com.pelnelio.intellismart.dgvcl.R
import el.AppCoroutineScope
import il.DispatcherProvider
import app.address.AddressStore
import app.data.parsing.CopyPasteCallback
import app.payment.ApiResponseParser
import app.callbacks.StringUtils
import app.callbacks.AppUtils
import app.callbacks.formatDateUs
import java.io.BufferedInputStream
import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.net.HttpURLConnection
import java.net.MalformedURLException
import java.net.URL
import java.util.Date
import org.json.JSONObject

/**
 * Exports usage for the fragment's account and meter over the given date pair. The file is CSV
 * when csv is true and xlsx otherwise. Work runs on the calling scope's dispatcher, and UI
 * callbacks are posted to main.
 */
class ExportUsageLambda(
    private val fragment: UsageOverviewFragment,
    private val dates: Pair<Date, Date>,
    private val csv: Boolean,
) {

    suspend fun run(scope: AppCoroutineScope) {
        val t = fragment
        val f = dates
        val g = csv
        var url: URL
        try {
            val serviceAddress = AddressStore.getServiceAddress()
            val json = JSONObject()
            // Utility type 3 gives "CCF". Every other value, including 1, gives "kWh".
            val strUnit = if (t.requireFilterData().utilityType != 1) {
                if (t.requireFilterData().utilityType == 3) { "CCF" } else { "kWh" }
            } else {
                "kWh"
            }
            val accountNumber = StringUtils.nullToEmpty(serviceAddress?.accountNumber)
            var meterNumber: String? = StringUtils.nullToEmpty(t.selectedMeter?.meterNumber)
            // The generic usage label is not a real meter number
            if (meterNumber.equals(t.getResourceString(R.string.ML_USAGE), ignoreCase = true)) {
                meterNumber = null
            }
            // When the meter is the generic usage label, the MeterNumber parameter is sent empty.
            val strAuthorId = meterNumber ?: ""
            val monitorFrom = formatDateUs("yyyy-MM-dd HH:mm:ss", f.first)
            val monitorTill = formatDateUs("yyyy-MM-dd HH:mm:ss", f.second)
            val periodicity = CopyPasteCallback.periodicityParam(
                t.requireFilterData().usageFilter().viewMode
            )
            val currentStarMid = t.getUtilityLabel()
            val plotType = (t.requireFilterData().usageFilter().netMeter)
            val isSmoothGraph = (t.requireFilterData().usageFilter().weather)
            val currency = AppUtils.currencyFormat

            val params ="AccountNumber=$accountNumber&MeterNumber=$strAuthorId&From=${monitorFrom}&To=${monitorTill}&Periodicity=${periodicity}&Uom=&ServiceType=$currentStarMid&isNetUsage=$plotType&DisplayUnit=${strUnit}&isWheatherOverlay=$isSmoothGraph&currency=$currency&isCsv=$g&DecimalPlaces=2"
            val stringExt = StringUtils.nullToEmpty(StringUtils.nullToEmpty("https://usage-api.example/UsageAPI/api/V1/Export"))
            val str = StringBuilder(stringExt).append("?").append(params).toString()
            val url1 = URL(app.network.service.ServiceBuilder.backendUrl(str))
            url = url1
            com.braintreepayments.api.k_2.n("ExportExcel", json.toString())
            com.braintreepayments.api.k_2.n("ExportExcel", url.toString())
            val urlConnection = url.openConnection()
            var downloadInfo: String
            val urlConnection1 = urlConnection
            val connection = urlConnection1 as HttpURLConnection
            connection.setRequestMethod("GET")
            // Headers must be set here, because getHeaderField below implicitly sends the request
            // and later header changes are rejected.
            AppUtils.addAuthHeaders(connection)
            val headerField = connection.getHeaderField("Content-Disposition")
            var fileName = ""
            val extension = if (g) {
                ".csv"
            } else {
                ".xlsx"
            }
            if (headerField != null) {
                if (headerField.indexOf("filename=") > 0) {
                    val indexOf = headerField.indexOf("filename=")
                    // 9 is the length of "filename=".
                    val startIndex = indexOf + 9
                    val str1 = headerField.substring(startIndex, (headerField.length - 1))
                    val array1 = arrayOf(";")
                    fileName = str1.split(*array1).get(0)
                }
                // Only the last path component is kept. A name resolving outside the cache
                // directory throws IOException, which ends in onIoError.
                downloadInfo = fileInDirectory(ApiResponseParser.getContext().getCacheDir(), fileName).getAbsolutePath()
            } else {
                // Without Content-Disposition, the name is the usage label, "_", the address id
                // and the extension.
                val SSEEventType1 = t.getResourceString(R.string.ML_USAGE)
                val append = StringBuilder(SSEEventType1).append("_")
                val format = AddressStore.getServiceAddress()
                downloadInfo = File(ApiResponseParser.getContext().getCacheDir(), append.append(StringUtils.nullToEmpty(format?.addressId)).append(extension).toString()).getAbsolutePath()
            }
            val file = File(downloadInfo)
            val output = FileOutputStream(file)
            val data1 = ByteArray(1024)
            val input = connection.getInputStream()
            val BufferedInputStream = BufferedInputStream(input)
            while (true) {
                val count = BufferedInputStream.read(data1)
                // read returns -1 at end of stream, which ends the loop.
                if (count <= 0) {
                    break
                }
                output.write(data1, 0, count)
            }
            com.google.crypto.tink.internal.t_2.q(
                scope,
                DispatcherProvider.main,
                {
                    connection.disconnect()
                },
                2,
            )
            val connection2 = connection
            connection2.disconnect()
            output.close()
            // Success is posted only after the output is closed, so the callback sees the complete
            // file.
            com.google.crypto.tink.internal.t_2.q(
                scope,
                DispatcherProvider.main,
                {
                    t.onExportSuccess(
                        file
                    )
                },
                2,
            )
        }
        catch (malformedURLException: MalformedURLException) {
            com.google.crypto.tink.internal.t_2.q(scope, DispatcherProvider.main, { t.onMalformedUrl() }, 2)
            com.braintreepayments.api.k_2.i(
                "UsageOverviewFragment",
                StringUtils.nullToEmpty(
                    malformedURLException.localizedMessage
                )
            )
        }
        catch (ioException: IOException) {
            com.google.crypto.tink.internal.t_2.q(scope, DispatcherProvider.main, { t.onIoError() }, 2)
            com.braintreepayments.api.k_2.i(
                "UsageOverviewFragment",
                StringUtils.nullToEmpty(
                    ioException.localizedMessage
                )
            )
        }
    }

    /**
     * Resolves name inside directory, throwing IOException if the canonical parent is not the
     * directory itself.
     */
    private fun fileInDirectory(directory: File, name: String): File {
        val file = File(directory, File(name).name)
        if (file.canonicalFile.parentFile != directory.canonicalFile) {
            throw IOException("Invalid file name: $name")
        }
        return file
    }
}
