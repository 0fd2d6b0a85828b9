package app.profile

/** Actions on a row of the service accounts screen [fragment] (make default: ClickDispatchListener action 18). */
class ServiceAccountClickListener(val fragment: ServiceAccountsFragment)
