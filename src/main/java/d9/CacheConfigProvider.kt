package d9

/** Builds a [CacheConfig]; the buildConfig member is left out until app.billing5.BillingDataParser compiles. */
interface CacheConfigProvider
