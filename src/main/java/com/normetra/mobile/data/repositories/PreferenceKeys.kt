/*
 * Defines the string keys for a Jetpack DataStore Preferences store: one for the selected
 * environment, one per backend service, a prefix, and the Auth0 client settings. DataStore matches
 * keys by their name string, so renaming a string here orphans any value already stored under the
 * old name.
 */
package com.normetra.mobile.data.repositories

import androidx.datastore.preferences.core.stringPreferencesKey

internal object PreferenceKeys {
    /**
     * The environment key is separate from the per-service keys below.
     */
    val ENV = stringPreferencesKey("environment")

    val YODA = stringPreferencesKey("yoda_ip")
    val SOCKET_LINK = stringPreferencesKey("socketlink_ip")
    val APP_HUB = stringPreferencesKey("apphub_ip")
    val MEDIATOR = stringPreferencesKey("mediator_ip")
    val TEP = stringPreferencesKey("tep_ip")
    val TELEGRAM = stringPreferencesKey("telegram_ip")
    val BETA_HUB = stringPreferencesKey("betahub_ip")
    val ADDRESS_VALIDATION = stringPreferencesKey("address_validation_ip")
    val LOCATION_AUTHORIZATIONS = stringPreferencesKey("location_authorizations_ip")
    val PCS = stringPreferencesKey("pcs_ip")
    val APP_COMM = stringPreferencesKey("appcomm_ip")
    val LUMEN = stringPreferencesKey("lumen_ip")
    val GATEWAY = stringPreferencesKey("gateway_ip")
    val DEVICES = stringPreferencesKey("devices_ip")
    val WEBAPP = stringPreferencesKey("webapp_ip")
    val JANUS_APP = stringPreferencesKey("janus_app_ip")
    val FRONT = stringPreferencesKey("front_ip")
    val MFA = stringPreferencesKey("mfa_base_ip")
    /**
     * These last three names have no _ip suffix, unlike the service keys above.
     */
    val SARLACC_PREFIX = stringPreferencesKey("sarlacc_prefix")
    val AUTH0_CLIENT_ID = stringPreferencesKey("auth0_client_id")
    val AUTH0_DOMAIN = stringPreferencesKey("auth0_domain")
}
