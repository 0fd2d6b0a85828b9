package model

/** The planned / current outages answer of the outage map. */
class OutageResponse(val outages: ArrayList<Outage>) {

    /** One outage: where, why and when. */
    class Outage(val area: String, val zipCode: String, val cause: String, val started: String, val restoration: String) {
        override fun toString(): String = "$area ($zipCode): $cause, $started – $restoration"
    }
}
