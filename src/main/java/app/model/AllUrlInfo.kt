package app.model

/** The start-up configuration answer: service URLs, metrics, read rights, configs, modules and settings (each null when absent). */
open class AllUrlInfo {
    var urls: ArrayList<Any>? = null
    var metrics: ArrayList<Any>? = null
    var readRights: ArrayList<Any>? = null
    var configs: ArrayList<Any>? = null
    var modules: ArrayList<Any>? = null
    var settings: ArrayList<Any>? = null
}
