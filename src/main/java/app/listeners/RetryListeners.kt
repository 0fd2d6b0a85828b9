package app.listeners

/** A service screen that sends the request named by its tag again once a fresh pre-login token arrived (NotificationCallback kind 6). */
interface ServiceListener {
    fun retryRequest(tag: String?)
}

/** A tracking screen that loads its request's details again (NotificationCallback kind 7). */
interface TrackingListener {
    fun loadTrackingDetails()
}

/** A sign-in screen that sends the request named by its tag again (NotificationCallback kind 8). */
interface LoginListener {
    fun retryRequest(tag: String?)
}
