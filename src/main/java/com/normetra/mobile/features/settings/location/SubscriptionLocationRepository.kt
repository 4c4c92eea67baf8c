/*
 * Declares how a subscription's monitored location is read, edited and saved. subscriptionInfo
 * streams the current subscription, the set methods stage pending edits, isModified reports
 * whether those edits change the stored data, and save sends them to the backend. Zones, payment
 * addresses and postal-code details are separate lookups. The @Throws lists name the exceptions
 * callers must handle.
 */
package com.normetra.mobile.features.settings.location

import com.normetra.mobile.network.common.exceptions.BackendErrorSS2Exception
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.yodaservice.common.PaymentAddress
import com.normetra.mobile.network.yodaservice.common.SsContact
import com.normetra.mobile.network.yodaservice.common.Zone
import com.normetra.mobile.network.yodaservice.enums.ResidenceType
import com.normetra.mobile.network.yodaservice.responses.ZipInfo
import java.io.IOException

import kotlinx.coroutines.flow.Flow

interface SubscriptionLocationRepository {

    /**
     * Emits again whenever the user, the selected sid or the staged edits change, so collectors
     * always see the edits applied.
     */
    val subscriptionInfo: Flow<SubscriptionInfo>

    @Throws(
        IllegalStateException::class,
        BackendErrorSS2Exception::class,
        ParseException::class,
        IOException::class
    )
    suspend fun getZones(): List<Zone>

    @Throws(
        IllegalStateException::class,
        BackendErrorSS2Exception::class,
        ParseException::class,
        IOException::class
    )
    suspend fun getAddresses(): List<PaymentAddress>

    @Throws(
        BackendErrorSS2Exception::class,
        BackendErrorSS3Exception::class,
        ParseException::class,
        IOException::class
    )
    suspend fun getZipCodeInfo(zipCode: String): ZipInfo

    /**
     * Suspends because the answer compares staged edits against the stored subscription, which
     * must first be read.
     */
    suspend fun isModified(): Boolean

    /**
     * Each setter only stages a value; nothing reaches the backend until save is called.
     */
    fun setPropertyName(propertyName: String)
    fun setNumAdults(numAdults: Int)
    fun setNumChildren(numChildren: Int)
    fun setPrimaryContacts(primaryContacts: List<SsContact>)
    fun setSecondaryContacts(secondaryContacts: List<SsContact>)
    fun setSafeWord(safeWord: String)
    fun setNotes(notes: String)
    fun setAddress(
        street1: String,
        street2: String,
        city: String,
        county: String,
        state: String,
        zip: String,
        residenceType: ResidenceType
    )

    @Throws(
        IllegalStateException::class,
        BackendErrorSS2Exception::class,
        BackendErrorSS3Exception::class,
        ParseException::class,
        IOException::class
    )
    /**
     * When there is nothing to save this returns without a network call; a missing user or
     * subscription surfaces as IllegalStateException.
     */
    suspend fun save()
}
