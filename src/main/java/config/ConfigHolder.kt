package config

import app.network.service.PaymentClientConfig

/** Holds the HTTP client settings [config] of the app's network session (payment2.ServiceFactory kind 4). */
class ConfigHolder(val config: PaymentClientConfig)
