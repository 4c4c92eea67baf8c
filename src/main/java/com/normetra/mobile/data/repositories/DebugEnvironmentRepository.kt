package com.normetra.mobile.data.repositories

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.preferencesDataStore
import androidx.datastore.preferences.SharedPreferencesMigration
import androidx.datastore.preferences.core.Preferences

/**
 * Only the listed keys are copied from the old preferences file into this DataStore on first
 * access; any other keys there stay behind.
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
