package com.normetra.mobile.data.repositories

import com.normetra.mobile.network.yodaservice.enums.SsCountry

/** Checks if 2G devices should be able to be activated based on given country */
interface Active2GRepository {

    /**
     * Returns false for GB or when a cached CanActivateSim value is true;
     * otherwise calls the endpoint, caches the CanActivateSim value and returns the result
     *
     * @param serial - value of cellular module serial id
     * @param country - country of the module
     * @return true only if canActivateSim is false and errorCode is 002E, false in any other case
     */
    suspend fun hasActivationRestrictionFor2GModule(
        serial: String,
        country: SsCountry
    ): Boolean
}
