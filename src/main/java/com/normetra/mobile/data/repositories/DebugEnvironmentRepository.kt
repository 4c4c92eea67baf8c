/*
 * Keeps the debug API environment in a Preferences DataStore named "environment", migrated on
 * first access from an older SharedPreferences file. An Env selector supplies a default
 * ApiEnvironment, and each endpoint can be overridden by its own stored key. read() merges those
 * overrides onto the defaults, and write() stores every field. An eagerly started StateFlow holds
 * the latest merged value, so apiEnvironment normally returns without blocking. The environment
 * getter and setter always block the calling thread on the DataStore.
 */
package com.normetra.mobile.data.repositories

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.edit
import com.normetra.mobile.data.models.Env
import com.normetra.mobile.utils.ApiEnvironment
import com.normetra.mobile.utils.PrdApiEnvironment
import com.normetra.mobile.utils.apiEnvironment
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.runBlocking
import okhttp3.HttpUrl.Companion.toHttpUrlOrNull

/**
 * Declared once at top level so each process has a single DataStore for this file name. The
 * migration copies only the listed keys, and the library removes migrated keys from the old file.
 */
private val Context.dataStore: DataStore<Preferences> by preferencesDataStore(
	name = "environment", produceMigrations = { context ->
		// Since we're migrating from SharedPreferences, add a migration based on the
		// SharedPreferences name
		listOf(
			SharedPreferencesMigration(
				context, "SS_DEBUG.PREFERENCES", setOf(
					"environment",
					"yoda_ip",
					"socketlink_ip",
					"apphub_ip",
					"mediator_ip",
					"tep_ip",
					"telegram_ip",
					"betahub_ip",
					"address_validation_ip",
					"location_authorizations_ip",
					"pcs_ip",
					"appcomm_ip",
					"lumen_ip",
					"gateway_ip",
					"devices_ip",
					"webapp_ip",
					"janus_app_ip",
					"front_ip",
					"sarlacc_prefix",
					"auth0_client_id",
					"auth0_domain",
					"mfa_base_ip",
				)
			)
		)
	}
)

class DebugEnvironmentRepository(
    private val context: Context,
    coroutineScope: CoroutineScope
) : EnvironmentRepository {

    // Eagerly starts collecting at construction; the value stays null until the DataStore's first
    // emission.
    private val _apiEnvironment = read().stateIn(coroutineScope, SharingStarted.Eagerly, null)
    // Each get reads the DataStore afresh instead of using the cached StateFlow.
    override var environment: Env
        get() = runBlocking { context.dataStore.data.map { readEnv(it) }.first() }
        set(value) = runBlocking {
            // Writes only the ENV key. Endpoint overrides already stored stay in place and still
            // win over the new Env's defaults, so after a write() the URLs no longer follow the
            // Env.
            context.dataStore.edit { preferences ->
                preferences[PreferenceKeys.ENV] = value.value
            }
        }
    // Null only before the first emission; in that window this reads once, blocking the caller.
    override val apiEnvironment: ApiEnvironment
        get() = _apiEnvironment.value ?: runBlocking { read().first() }

    // A missing key gives PRD. A stored string that matches no Env entry's value makes first throw
    // NoSuchElementException, and this function does not catch it.
    internal fun readEnv(settings: Preferences) =
        settings[PreferenceKeys.ENV]?.let { envString -> Env.entries.first { env -> env.value == envString } }
            ?: Env.PRD

    fun read(): Flow<ApiEnvironment> {
        return context.dataStore.data.map { preferences ->
            val defaults = runCatching { readEnv(preferences).apiEnvironment() }
                .getOrDefault(PrdApiEnvironment)
            // toHttpUrlOrNull returns null for an unparsable string. A stored "not a url"
            // therefore falls back silently to defaults.yoda, and every URL field below behaves
            // the same way.
            val yoda =
                preferences[PreferenceKeys.YODA]?.toHttpUrlOrNull() ?: defaults.yoda
            val appHub =
                preferences[PreferenceKeys.APP_HUB]?.toHttpUrlOrNull() ?: defaults.appHub
            val mediator =
                preferences[PreferenceKeys.MEDIATOR]?.toHttpUrlOrNull() ?: defaults.mediator
            val tep =
                preferences[PreferenceKeys.TEP]?.toHttpUrlOrNull() ?: defaults.tep
            val telegram =
                preferences[PreferenceKeys.TELEGRAM]?.toHttpUrlOrNull() ?: defaults.telegram
            val betaHub =
                preferences[PreferenceKeys.BETA_HUB]?.toHttpUrlOrNull() ?: defaults.betaHub
            val addressValidation =
                preferences[PreferenceKeys.ADDRESS_VALIDATION]?.toHttpUrlOrNull() ?: defaults.addressValidation
            val locationAuthorizations =
                preferences[PreferenceKeys.LOCATION_AUTHORIZATIONS]?.toHttpUrlOrNull() ?: defaults.locationAuthorizations
            val pcs =
                preferences[PreferenceKeys.PCS]?.toHttpUrlOrNull() ?: defaults.pcs
            val appComm =
                preferences[PreferenceKeys.APP_COMM]?.toHttpUrlOrNull() ?: defaults.appComm
            val lumen =
                preferences[PreferenceKeys.LUMEN]?.toHttpUrlOrNull() ?: defaults.lumen
            val gateway =
                preferences[PreferenceKeys.GATEWAY]?.toHttpUrlOrNull() ?: defaults.gateway
            val devices =
                preferences[PreferenceKeys.DEVICES]?.toHttpUrlOrNull() ?: defaults.devices
            val webApp =
                preferences[PreferenceKeys.WEBAPP]?.toHttpUrlOrNull() ?: defaults.webApp
            val janusApp =
                preferences[PreferenceKeys.JANUS_APP]?.toHttpUrlOrNull() ?: defaults.janusApp
            val front =
                preferences[PreferenceKeys.FRONT]?.toHttpUrlOrNull() ?: defaults.front
            val mfa =
                preferences[PreferenceKeys.MFA]?.toHttpUrlOrNull() ?: defaults.mfa
            // String fields are not parsed, so any stored string is used as is.
            val sarlaccPrefix =
                preferences[PreferenceKeys.SARLACC_PREFIX] ?: defaults.otelPrefix
            val socketLink = preferences[PreferenceKeys.SOCKET_LINK] ?: defaults.socketLink
            val auth0ClientID = preferences[PreferenceKeys.AUTH0_CLIENT_ID] ?: defaults.auth0ClientID
            val auth0Domain = preferences[PreferenceKeys.AUTH0_DOMAIN] ?: defaults.auth0Domain

            // A new instance is built on every DataStore emission, so any edit, including one to
            // ENV alone, recomputes all fields.
            ApiEnvironmentImpl(
                yoda = yoda,
                appHub = appHub,
                mediator = mediator,
                tep = tep,
                telegram = telegram,
                betaHub = betaHub,
                addressValidation = addressValidation,
                locationAuthorizations = locationAuthorizations,
                pcs = pcs,
                appComm = appComm,
                lumen = lumen,
                gateway = gateway,
                devices = devices,
                webApp = webApp,
                janusApp = janusApp,
                front = front,
                mfa = mfa,
                otelPrefix = sarlaccPrefix,
                socketLink = socketLink,
                auth0ClientID = auth0ClientID,
                auth0Domain = auth0Domain
            )
        }
    }

    // Stores every field in one edit transaction, so readers see either all old or all new values.
    // Afterwards every key overrides the Env defaults. URLs are saved as HttpUrl strings, which
    // read() parses back. The ENV key is left unchanged.
    suspend fun write(environment: ApiEnvironment) {
        context.dataStore.edit { preferences ->
            preferences[PreferenceKeys.YODA] = environment.yoda.toString()
            preferences[PreferenceKeys.APP_HUB] = environment.appHub.toString()
            preferences[PreferenceKeys.MEDIATOR] = environment.mediator.toString()
            preferences[PreferenceKeys.TEP] = environment.tep.toString()
            preferences[PreferenceKeys.TELEGRAM] = environment.telegram.toString()
            preferences[PreferenceKeys.BETA_HUB] = environment.betaHub.toString()
            preferences[PreferenceKeys.ADDRESS_VALIDATION] = environment.addressValidation.toString()
            preferences[PreferenceKeys.LOCATION_AUTHORIZATIONS] = environment.locationAuthorizations.toString()
            preferences[PreferenceKeys.PCS] = environment.pcs.toString()
            preferences[PreferenceKeys.APP_COMM] = environment.appComm.toString()
            preferences[PreferenceKeys.LUMEN] = environment.lumen.toString()
            preferences[PreferenceKeys.GATEWAY] = environment.gateway.toString()
            preferences[PreferenceKeys.DEVICES] = environment.devices.toString()
            preferences[PreferenceKeys.WEBAPP] = environment.webApp.toString()
            preferences[PreferenceKeys.JANUS_APP] = environment.janusApp.toString()
            preferences[PreferenceKeys.FRONT] = environment.front.toString()
            preferences[PreferenceKeys.MFA] = environment.mfa.toString()
            preferences[PreferenceKeys.SARLACC_PREFIX] = environment.otelPrefix
            preferences[PreferenceKeys.SOCKET_LINK] = environment.socketLink
            preferences[PreferenceKeys.AUTH0_CLIENT_ID] = environment.auth0ClientID
            preferences[PreferenceKeys.AUTH0_DOMAIN] = environment.auth0Domain
        }
    }
}
