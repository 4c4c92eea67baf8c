/*
 * Decides whether a 2G cellular module is blocked from activation, and caches the server's
 * canActivateSim flag in SharedPreferences per serial and country. A cached true skips the
 * network. Anything else, including a cached false, triggers a fresh getActivateSim call whose
 * flag is cached again.
 */
package com.normetra.mobile.data.repositories

import android.content.SharedPreferences

import com.normetra.mobile.network.apphubservice.SsAppHubRestService
import com.normetra.mobile.network.yodaservice.enums.SsCountry

class Active2GRepositoryImpl(
    private val appHubRestService: SsAppHubRestService,
    private val sharedPref: SharedPreferences
) : Active2GRepository {

    override suspend fun hasActivationRestrictionFor2GModule(
        serial: String,
        country: SsCountry
    ): Boolean {
        // GB is never restricted and never touches the cache.
        if (country == SsCountry.GB) return false
        val cellularModuleValue = isModuleEligibleToActivateCache(
            serial = serial,
            country = country.name
        )
        // A missing key reads as false, so the first call for a serial and country always reaches
        // the server.
        if (cellularModuleValue) {
            return false
        }

        val response = appHubRestService.getActivateSim(
            serial = serial,
            countryCode = country.name
        )
        val canActivate =
            handleCanActivateSimResponse(response.canActivateSim, response.errorCode)
        // Stores the raw flag, not the computed result: canActivateSim=false with 002E returns
        // true but caches false.
        storeCanActivateSimToCache(
            value = response.canActivateSim,
            serial = serial,
            countryCode = country.name
        )

        return canActivate
    }

    private fun handleCanActivateSimResponse(
        canActivateSim: Boolean,
        errorCode: String?
    ): Boolean {
        // For example, false with 002E gives true, and false with another code or null gives
        // false.
        val isModuleNotEligibleToActivate = !canActivateSim && errorCode == ERROR_CODE_2G_BASE_STATION
        return isModuleNotEligibleToActivate
    }

    private fun isModuleEligibleToActivateCache(serial: String, country: String): Boolean =
        sharedPref.getBoolean(getKey(serial, country), false)

    private fun storeCanActivateSimToCache(value: Boolean, serial: String, countryCode: String) {
        val editor = sharedPref.edit()
        editor.putBoolean(getKey(serial, countryCode), value)
        editor.apply()
    }

    /**
     * There is no separator, so serial ABC and country US give activate_2g_module_valueABCUS.
     */
    private fun getKey(serial: String, country: String) = "activate_2g_module_value$serial$country"

    companion object {
        private const val ERROR_CODE_2G_BASE_STATION = "002E"
    }
}
