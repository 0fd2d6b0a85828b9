/*
 * A single function-object type that can be passed wherever a zero-argument function returning
 * Any? is expected. Each instance pairs a source object with a case number. invoke() casts the
 * source to the type that case needs and builds or fetches a value from it: handlers around
 * activities, view models or sessions, a Retrofit instance, an iterator or a certificate list.
 * Cases 18 and above go through getCertificateList, which reads passCount again. The companion
 * separately builds the wallet fragment for a payment type.
 */
package payment2

import app.attachment.MyAddressBook
import app.data.parsing.NeighbourComparisonRequest
import app.network.service.RequestUtils
import app.service.ClientActionHandler
import app.smartform.ClientActionProvider
import com.braintreepayments.api.t0_2
import com.google.gson.Gson
import com.pelnelio.scm.module.payment_method.view.PaymentMethodActivity
import com.pelnelio.scm.module.pdfviewer.view.PDFViewerActivity
import com.pelnelio.scm.module.splash.view.SplashActivity
import config.ConfigHolder
import app.network.service.ApiSession as ConfigSource
import app.billing2.ChartLabelFormatter as DeferredValue
import app.api.thermostat.HomeApiHandler
import app.results.ActivityCallback
import home.HomeApiHolder
import modulehandler.ModuleRequestHandler
import modulerequest.ModuleRequest
import app.response.parsers.ResultHandler as PageHandler
import app.services2.ServicesViewModel as PageSource
import response.ResponseProcessor
import responsesource.ResponseSource
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import app.network.service.ApiSession
import ui.ConsumptionChartFragment
import ui.ResourceProvider
import ul.j_2
import usage.UsageViewModel
import java.security.cert.X509Certificate
import javax.net.ssl.SSLPeerUnverifiedException
import kotlin.jvm.internal.Lambda
import kotlin.time.AbstractLongTimeSource

// passCount selects which value this shared function object produces from sourceFiles.
class ServiceFactory(val sourceFiles: Any?, val passCount: Int) : Lambda<Any?>(0), Function0<Any?> {

    companion object {
        /** The wallet screen (PayPal, Google Pay, Venmo) for [paymentType], with [extras] as its arguments. */
        @JvmStatic
        fun create(extras: android.os.Bundle?, paymentType: String): OtherPaymentMethodFragment {
            // Bundle(extras) copies the mappings, so the key added next never reaches the caller's
            // bundle. A null extras yields a bundle that holds only the type.
            val args = android.os.Bundle(extras ?: android.os.Bundle())
            args.putString("com.pelnelio.scm.PAYMENT_METHOD_TYPE", paymentType)
            return OtherPaymentMethodFragment().apply { arguments = args }
        }
    }

    /**
     * Case 18 returns the source as a list. Case 19 calls the source as a function and returns an
     * empty list if it throws SSLPeerUnverifiedException. Any other value reads the handshake from
     * j_2.
     */
    fun getCertificateList(): List<*> {
        val passCount = this.passCount
        val sourceFiles = this.sourceFiles
        return when (passCount) {
            18 -> sourceFiles as List<*>
            19 -> {
                val list: List<*> = try {
                    (sourceFiles as Function0<*>).invoke() as List<*>
                } catch (e: SSLPeerUnverifiedException) {
                    emptyList<Any>()
                }
                list
            }
            else -> {
                // The !! throws NullPointerException when d is null, and each entry must be an
                // X509Certificate or the map throws ClassCastException.
                val handshake = (sourceFiles as j_2).d!!
                handshake.a().map { it as X509Certificate }
            }
        }
    }

    /**
     * Every case casts sourceFiles without checking it, so pairing a case number with the wrong
     * source type throws ClassCastException.
     */
    override fun invoke(): Any? {
        return when (passCount) {
            0 -> sourceFiles as t0_2
            1 -> ActivityCallback(sourceFiles as PaymentMethodActivity, 12)
            2 -> ActivityCallback(sourceFiles as PDFViewerActivity, 13)
            3 -> ModuleRequestHandler(sourceFiles as ModuleRequest)
            4 -> ConfigHolder((sourceFiles as ConfigSource).config)
            5 -> PageHandler(sourceFiles as PageSource)
            6 -> ResponseProcessor(sourceFiles as ResponseSource)
            7 -> ClientActionHandler(sourceFiles as MyAddressBook)
            8 -> ClientActionHandler(sourceFiles as ClientActionProvider)
            9 -> HomeApiHandler(sourceFiles as HomeApiHolder)
            // Runs the request for its side effect and returns Unit.
            10 -> {
                (sourceFiles as SplashActivity).requestByTag("GET_MASTER_URL_TAG")
                Unit
            }
            11 -> DeferredValue(sourceFiles as ConsumptionChartFragment, 3)
            12 -> DeferredValue(sourceFiles as ResourceProvider, 4)
            13 -> NeighbourComparisonRequest(sourceFiles as UsageViewModel)
            14 -> {
                val session = sourceFiles as ApiSession
                RequestUtils.getInstance(session.context, session.config)
            }
            15 -> {
                val requestUtils = sourceFiles as RequestUtils
                // Each call builds a new Retrofit using the source's client from localStore and a
                // Gson converter.
                Retrofit.Builder()
                    .baseUrl("https://api.example/development-api/")
                    .client(requestUtils.localStore.value)
                    .addConverterFactory(GsonConverterFactory.create(Gson()))
                    .build()
            }
            16 -> (sourceFiles as Iterable<*>).iterator()
            17 -> {
                (sourceFiles as AbstractLongTimeSource).markNow()
                0L
            }
            // Cases 18 and 19 and every unmatched value, such as 20, end in the same method, which
            // then branches on passCount itself.
            18 -> getCertificateList()
            19 -> getCertificateList()
            else -> getCertificateList()
        }
    }
}
