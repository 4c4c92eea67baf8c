/*
 * Declares suspend write operations for one location's settings. Each method takes only the values
 * to store and returns nothing, so returning means the save went through and failure arrives as
 * one of the declared exceptions. Every method declares the same four exception types, so a caller
 * can route all of these saves through one error path. The @Throws annotations add the matching
 * throws clauses to the JVM signatures, which Java callers rely on and Kotlin callers do not need.
 */
package com.normetra.mobile.data.repositories.location_settings

import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.yodaservice.enums.ResidenceType
import com.normetra.mobile.network.yodaservice.requests.ContactPair
import com.normetra.mobile.network.yodaservice.responses.LocationAddress

import java.io.IOException

interface LocationSettingsRepository {
    /**
     * The time zone is nullable here but required in saveTimeZone, so an address can be saved
     * without touching the zone.
     */
    @Throws(IllegalStateException::class, BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    suspend fun saveAddress(address: LocationAddress, residenceType: ResidenceType, timeZone: Int?)
    @Throws(IllegalStateException::class, BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    suspend fun savePeopleAtLocation(numAdults: Int, numChildren: Int)
    @Throws(IllegalStateException::class, BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    suspend fun saveContact(isPrimaryContact: Boolean, updatedContacts: List<ContactPair>)
    @Throws(IllegalStateException::class, BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    suspend fun saveTimeZone(timeZone: Int)
    @Throws(IllegalStateException::class, BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    suspend fun saveAdditionalInfo(additionalInfo: String)
    @Throws(IllegalStateException::class, BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    suspend fun saveSafeWord(safeWord: String)
    @Throws(IllegalStateException::class, BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    suspend fun savePropertyName(propertyName: String)
}
