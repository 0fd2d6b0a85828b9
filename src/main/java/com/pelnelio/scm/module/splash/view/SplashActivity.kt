/*
 * Runs the launch screen. If the app is relaunched while already running, it steps aside; if any
 * of a series of device checks trips, it stops; otherwise it loads configuration step by step
 * before opening login. onCreate runs the checks, then fetches the selected language's strings and
 * calls loadData. loadData asks the view model which pending step comes next and issues that
 * request through requestByTag. Each data observer in observeData calls loadData again when its
 * result arrives, so each response triggers the next step. When nothing is pending, remote config
 * is fetched and the login screen opens.
 */
package com.pelnelio.scm.module.splash.view

import app.callbacks.AppUtils2
import android.annotation.SuppressLint
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import android.text.TextUtils.isEmpty
import androidx.lifecycle.Observer
import appconfig.AppConfigViewModel
import app.base.BaseActivity
import app.base.RemoteConfigUpgradeCallback
import app.callbacks.AppUtils
import app.callbacks.UserSession as Session
import app.callbacks.UiUtils
import app.listener.ObserverWrapper
import app.callbacks.StringUtils
import app.billing5.AppHelper
import com.braintreepayments.api.k_2
import com.google.android.material.snackbar.Snackbar
import com.scottyab.rootbeer.RootBeerNative
import com.pelnelio.intellismart.dgvcl.R
import androidx.lifecycle.ViewModelProvider
import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.util.Date
import java.util.NoSuchElementException
import java.util.Scanner
import localization.ResourceStrings
import rootconstants.RootPaths
import rootdetection.RootChecker
import rootlogging.RootLog
import rootsupport.RootHelper
import base.BaseViewModel

@SuppressLint("CustomSplashScreen")
class SplashActivity : BaseActivity() {

    /**
     * lateinit: initViewModel assigns it, and observeData, requestByTag and loadData all
     * dereference it.
     */
    lateinit var splashViewModel: AppConfigViewModel
    /**
     * Bundle handed to the login screen when the chain ends; nothing in this class adds entries to
     * it.
     */
    val launchExtras = Bundle()
    var helper: RootHelper? = null


    override fun observeData() {
        // A token equal to "0" (compared as text) counts as no data and shows a snackbar; any
        // other value logs and hides the loader. This observer does not call loadData, so it does
        // not advance the chain.
        splashViewModel.preLoginTokenId
            .observe(this, ObserverWrapper { id ->
                if (id.toString() == "0") {
                    AppUtils.showSnackBarOnActivity(
                        this,
                        getString(R.string.DataNotAvailable)
                    )
                } else {
                    k_2.j("SplashActivity", "id: $id, ${Date()}")
                    hideLoader()
                }
            })

        splashViewModel.masterData.observe(this, ObserverWrapper {
            loadData(this)
        })

        splashViewModel.allUrls.observe(this, ObserverWrapper {
            loadData(this)
        })

        // Example: "a, b" loses its spaces to become "a,b" and splits into a and b. Each entry
        // that equals a LanguageType code adds that language's display string, and others are
        // skipped. The list is saved before loadData moves the chain on.
        splashViewModel.supportedLanguages.observe(this, Observer { options ->
            val listOfSupportedLanguages = ArrayList<String>()
            val trimmedOptions = options.replace(" ", "")
            val languages = trimmedOptions.split(",")
            for (language in languages) {
                when (language) {
                    LanguageType.ENGLISH.language -> listOfSupportedLanguages.add(getString(R.string.DTxT_English))
                    LanguageType.HINDI.language -> listOfSupportedLanguages.add(getString(R.string.DTxT_Hindi))
                    LanguageType.TAMIL.language -> listOfSupportedLanguages.add(getString(R.string.DTxT_Tamil))
                }
            }

            AppPref.setSupportedLanguages(listOfSupportedLanguages)
            loadData(this)
        })

        // StringUtils.init runs before loadData, so strings are reinitialised as soon as the
        // multilingual data arrives.
        splashViewModel.multilingual.observe(this, ObserverWrapper { it ->
            StringUtils.init()
            loadData(this)

        })

        splashViewModel.maintenance.observe(this, ObserverWrapper {
            loadData(this)
        })

        splashViewModel.hideShow.observe(this, ObserverWrapper {
            loadData(this)
        })

        splashViewModel.mobileValidation.observe(this, ObserverWrapper {
            loadData(this)
        })

        splashViewModel.errorLiveData.observe(this, Observer { info ->
            UiUtils.checkForTimeout(this, info.errorMessage)
            val errorDescription = info.errorMessage
            // Only errors from these six request tags get a message chosen by error kind; any
            // other tag, maintenance and multilingual included, shows the generic service message.
            if (info.requestTag == BaseViewModel.TAGS.USERLOGIN_GETID.name
                || info.requestTag == BaseViewModel.TAGS.GET_MASTER_URL_TAG.name
                || info.requestTag == BaseViewModel.TAGS.GET_ALL_URL_TAG.name
                || info.requestTag == BaseViewModel.TAGS.GET_HIDE_SHOW_TAG.name
                || info.requestTag == BaseViewModel.TAGS.MOBILE_VALIDATION_TAG.name
                || info.requestTag == BaseViewModel.TAGS.SUPPORTED_LANGUAGES.name
            ) {
                hideLoader()

                // Checked in order: internet, timeout, server, then the server's own description
                // if it is non-empty, else the generic service message.
                when {
                    info.isInternetError -> {
                        AppUtils.showLongToastInCenter(
                            this,
                            resources.getString(R.string.InternetConnectivity)
                        )
                    }

                    info.isTimeoutError -> {
                        AppUtils.showLongToastInCenter(
                            this,
                            resources.getString(R.string.errorTimeout)
                        )
                    }

                    info.isServerError -> {
                        AppUtils.showSnackBarOnActivityCallError(
                            this, resources.getString(R.string.ServiceNotConnected)
                        )
                    }

                    else -> {
                        if (!isEmpty(errorDescription)) {
                            AppUtils.showSnackBarOnActivityCallError(this, errorDescription)

                        } else {
                            AppUtils.showSnackBarOnActivityCallError(
                                this,
                                resources.getString(R.string.ServiceNotConnected)
                            )
                        }
                    }
                }
            } else {
                AppUtils.showSnackBarOnActivityCallError(
                    this, resources.getString(R.string.ServiceNotConnected)
                )
                hideLoader()
            }
        })


    }

    override fun initViewModel() {
        splashViewModel = ViewModelProvider(this).get(AppConfigViewModel::class.java)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Session.initialize()
        //  Allowing app lunch activity if this is the Task Root
        val intent = intent
        val hasCategoryLauncher = intent.hasCategory(Intent.CATEGORY_LAUNCHER)
        val actionToCheck = Intent.ACTION_MAIN
        val actionMatches = intent.action != null && intent.action!!.equals(actionToCheck, false)
        // A launcher intent (MAIN action plus LAUNCHER category) that arrives when this activity
        // is not the task root means the app is already open underneath; finishing returns the
        // user to it instead of restarting the flow.
        if (!isTaskRoot && hasCategoryLauncher && actionMatches) {
            finish()
            return
        }


        // The hash is only logged.
        val encryptedSH = AppHelper.hash("SHA-1")
        k_2.j("SplashActivity", "Encrypted string SH = $encryptedSH")


        val detector = RootChecker(this)

        // Checks stop at the first one that reports root
        val isRooted = run rootCheck@{
            val isRootedRoot = detector.checkPaths(ArrayList(RootPaths.SU_PATHS.toList()))
            if (isRootedRoot) return@rootCheck true

            val listPaths2 = ArrayList<String>()

            listPaths2.addAll(RootPaths.EXTRA_SU_PATHS.toList())
            val isRootedRootExtra = detector.checkPaths(listPaths2)
            if (isRootedRootExtra) return@rootCheck true
            val checkOtherAlternateRoot = RootChecker.hasBinary("su")
            if (checkOtherAlternateRoot) return@rootCheck true


            // Check for build properties
            var hasTestKeys = false
            val buildProperties = HashMap<String, String>()
            // Property names mapped to the value that counts as a hit. getprop prints lines like
            // [name]: [value], so a line holding the key and the bracketed value matches.
            buildProperties["ro.debuggable"] = "1"
            buildProperties["ro.secure"] = "0"
            var getprop: Array<String>? = null
            var propsReader: Process? = null
            try {
                propsReader = Runtime.getRuntime().exec("getprop")
                val input = propsReader.inputStream
                // The \A delimiter makes next() read the whole output as one token. Empty output
                // throws NoSuchElementException, which is caught and leaves getprop null, so this
                // check finds nothing.
                getprop = input?.let { Scanner(it).useDelimiter("\\A").next().split("\n").dropLastWhile { part -> part.isEmpty() }.toTypedArray() }
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: NoSuchElementException) {
                e.printStackTrace()
            } finally {
                // The process is destroyed in finally, whether reading succeeded or threw.
                propsReader?.destroy()
            }

            getprop?.forEach { line ->
                buildProperties.keys.forEach { key ->
                    if (line.contains(key) && line.contains("[${buildProperties[key]}]")) {
                        RootLog.info("$key = [${buildProperties[key]}] detected!")
                        hasTestKeys = true
                    }
                }
            }
            if (hasTestKeys) return@rootCheck true

            // Check for writable /system partition
            var hasWritablePartition = false
            var mounts: Array<String>? = null
            var mountReader: Process? = null
            try {
                mountReader = Runtime.getRuntime().exec("mount")
                val input = mountReader.inputStream
                mounts = input?.let { Scanner(it).useDelimiter("\\A").next().split("\n").dropLastWhile { part -> part.isEmpty() }.toTypedArray() }
            } catch (e: IOException) {
                e.printStackTrace()
            } catch (e: NoSuchElementException) {
                e.printStackTrace()
            } finally {
                mountReader?.destroy()
            }

            mounts?.forEach { line ->
                val args = line.split(" ").dropLastWhile { it.isEmpty() }
                if (args.size < 6) {
                    RootLog.error("Error formatting mount line: $line")
                } else {
                    val mountPoint = args[2]
                    val mountOptStr = args[5]
                    for (pathToCheck in RootPaths.MOUNT_PATHS) {
                        if (mountPoint.equals(pathToCheck, ignoreCase = true)) {
                            // The parentheses are stripped and the rest is split on commas. Any
                            // option equal to rw flags the partition, and break stops scanning
                            // that line's options.
                            val mountOpt = mountOptStr.replace("(", "").replace(")", "")
                            for (opt in mountOpt.split(",")) {
                                if (opt.equals("rw", ignoreCase = true)) {
                                    RootLog.info("$pathToCheck path is mounted with rw permissions! $line")
                                    hasWritablePartition = true
                                    break
                                }
                            }
                        }
                    }
                }
            }
            if (hasWritablePartition) return@rootCheck true

            // Check for a build signed with test keys
            val tags = Build.TAGS
            // Build.TAGS may be null, hence the null check before contains.
            if (tags != null && tags.contains("test-keys")) {
                return@rootCheck true
            }

            // Check whether "which su" finds a binary; a failure counts as not found
            var hasMagisk = false
            var process: Process? = null
            try {
                process = Runtime.getRuntime().exec(arrayOf("which", "su"))
                // Any output line from which counts as found; an exception counts as not found.
                hasMagisk = BufferedReader(InputStreamReader(process.inputStream)).readLine() != null
            } catch (ignored: Throwable) {
            } finally {
                process?.destroy()
            }
            if (hasMagisk) return@rootCheck true

            // Check for native library
            var passedSafetyNet = false
            // The native check runs only when the library loaded; otherwise it logs and this step
            // counts as not found.
            if (!RootBeerNative().wasNativeLibraryLoaded()) {
                RootLog.error("We could not load the native library to test for root")
            } else {
                val pathsArray = RootPaths.getBinaryPaths()
                val pathsThatExist = arrayOfNulls<String>(pathsArray.size)
                for (i in pathsArray.indices) {
                    // "su" is appended directly to each path, so each entry from getBinaryPaths
                    // must already end with a separator.
                    pathsThatExist[i] = pathsArray[i] + "su"
                }
                val rooted = RootBeerNative()
                try {
                    rooted.setLogDebugMessages(detector.logDebugEnabled)
                    // A positive count from checkForRoot counts as found; an UnsatisfiedLinkError
                    // leaves the flag false.
                    passedSafetyNet = rooted.checkForRoot(pathsThatExist) > 0
                } catch (ignored: UnsatisfiedLinkError) {
                }
            }
            if (passedSafetyNet) return@rootCheck true

            // Check for Magisk binary
            RootChecker.hasBinary("magisk")
        }


        if (isRooted.not()) {
            // Non-zero means developer options are on. The snackbar stays until Ok is tapped,
            // which finishes the activity.
            if (Settings.Secure.getInt(
                    contentResolver,
                    Settings.Global.DEVELOPMENT_SETTINGS_ENABLED,
                    0
                ) != 0
            ) {
                AppUtils.showSnackBarOnActivity(
                    this, "Please turn off developer mode from settings.", Snackbar.LENGTH_INDEFINITE, "Ok"
                ) { finish() }
            } else {
                AppUtils.showProgressDialog(this)
                // The progress dialog covers the language string fetch; the callback dismisses it
                // and starts the loading chain.
                ResourceStrings.fetchDataOfSelectedLanguage {
                    AppUtils2.dismissProgressDialog()
                    loadData(this@SplashActivity)
                }
            }
        } else {
            AppUtils.showSnackBarOnActivity(
                this, "This device is Rooted, So you can't proceed . ", Snackbar.LENGTH_INDEFINITE, "Ok"
            ) { finish() }
        }

    }

    override fun onResume() {
        super.onResume()
        // The session is initialised again on every resume, in addition to onCreate.
        Session.initialize()
        UiUtils.setStatusBarColor(this, AppUtils.getUiBackgroundColor(this))
    }

    override fun hideLoader() {
        AppUtils2.dismissProgressDialog()
    }

    /**
     * Each call shows the progress dialog and then starts the fetch that matches the tag; the
     * matching observer's loadData call dismisses the dialog again.
     */
    fun requestByTag(tag: String) {
        AppUtils.showProgressDialog(this)
        when (tag) {
            "GET_ALL_URL_TAG" -> {
                splashViewModel.fetchAllUrls()
            }

            "GET_MASTER_URL_TAG" -> {
                splashViewModel.getMasterData()

            }

            "GET_MAINTENANCE_TAG" -> {
                splashViewModel.fetchMaintenance()

            }

            "GET_HIDE_SHOW_TAG" -> {
                splashViewModel.fetchHideShow()

            }

            "MOBILE_VALIDATION_TAG" -> {
                splashViewModel.fetchMobileValidation()
            }

            "GET_MULTILINGUAL_TAG" -> {
                splashViewModel.fetchMultilingual()
            }

            "SUPPORTED_LANGUAGES" -> {
                splashViewModel.fetchSupportedLanguages()
            }

            "USERLOGIN_GETID" -> {
                splashViewModel.preLoginTokenId()
            }
        }
    }

    /**
     * Same mapping as requestByTag but without the SUPPORTED_LANGUAGES case.
     */
    fun retryRequest(tag: String) {
        AppUtils.showProgressDialog(this)
        when (tag) {
            "GET_ALL_URL_TAG" -> {
                splashViewModel.fetchAllUrls()
            }

            "GET_MASTER_URL_TAG" -> {
                splashViewModel.getMasterData()

            }

            "GET_MAINTENANCE_TAG" -> {
                splashViewModel.fetchMaintenance()

            }

            "GET_HIDE_SHOW_TAG" -> {
                splashViewModel.fetchHideShow()

            }

            "MOBILE_VALIDATION_TAG" -> {
                splashViewModel.fetchMobileValidation()
            }

            "GET_MULTILINGUAL_TAG" -> {
                splashViewModel.fetchMultilingual()
            }

            "USERLOGIN_GETID" -> {
                splashViewModel.preLoginTokenId()
            }
        }
    }

    companion object {
        const val NO_FLAGS = 0
        /**
         * Dismisses any dialog, then starts at most one request: the first awaitFlag in the order
         * below that returns true picks the tag. Example: with only 6 and 10 pending, this call
         * requests MOBILE_VALIDATION_TAG, and the call made by that observer then requests
         * SUPPORTED_LANGUAGES.
         */
        fun loadData(activity: SplashActivity) {

            val TAG = "LoginActivity"
            val viewModel = activity
            AppUtils2.dismissProgressDialog()

            k_2.j(TAG, "LoadDataStart: , ${Date()}")
            if (viewModel.splashViewModel.awaitFlag("3")) {
                viewModel.requestByTag("GET_ALL_URL_TAG")
            } else if (viewModel.splashViewModel.awaitFlag("4")) {
                viewModel.requestByTag("GET_HIDE_SHOW_TAG")
            } else if (viewModel.splashViewModel.awaitFlag("6")) {
                viewModel.requestByTag("MOBILE_VALIDATION_TAG")
            } else if (viewModel.splashViewModel.awaitFlag("8")) {
                viewModel.requestByTag("GET_MULTILINGUAL_TAG")
            } else if (viewModel.splashViewModel.awaitFlag("10")) {
                viewModel.requestByTag("SUPPORTED_LANGUAGES")
            } else {
                AppUtils2.dismissProgressDialog()
                // The remote configuration decides on a forced update; without one the login screen opens.
                viewModel.remoteConfig.firebaseRemoteConfig.fetchAndActivate().addOnCompleteListener {
                    // The callback is built with login navigation as its continuation, then
                    // invoked with whether fetchAndActivate succeeded.
                    RemoteConfigUpgradeCallback(viewModel) {
                        UiUtils.navigateToLogin(viewModel, viewModel.launchExtras)
                    }(it.isSuccessful)
                }
                k_2.j(TAG, "LoadDataEnd: , ${Date()}")


            }
        }
    }


}
