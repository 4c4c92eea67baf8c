/*
 * Overlays a user's pending edits onto a subscription loaded from the backend. LocalChanges holds
 * one nullable field per editable setting, where null means "keep the existing value".
 * mergeLocalChanges builds a new subscription whose location and address take each non-null edit
 * and otherwise keep the current value. isEmpty and EMPTY represent the state where nothing has
 * been edited.
 */
package com.normetra.mobile.features.settings.location

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.normetra.mobile.data.repositories.UserRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.network.common.exceptions.BackendErrorSS2Exception
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.network.yodaservice.common.PaymentAddress
import com.normetra.mobile.network.yodaservice.common.SsContact
import com.normetra.mobile.network.yodaservice.common.SsSubscription
import com.normetra.mobile.network.yodaservice.common.SsUser
import com.normetra.mobile.network.yodaservice.common.Zone
import com.normetra.mobile.network.yodaservice.enums.ResidenceType
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.requests.MonitoredLocationRequest
import com.normetra.mobile.network.yodaservice.requests.MonitoredLocationRequestBody
import com.normetra.mobile.network.yodaservice.responses.ZipResponse
import com.normetra.mobile.utils.RegionUtility

import java.io.IOException
import java.util.concurrent.CancellationException

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.update

import timber.log.Timber

/**
 * Only null falls back to the existing value, so a non-null empty string or empty contact list
 * replaces the current data rather than being ignored.
 */
internal fun SsSubscription.mergeLocalChanges(localChanges: LocalChanges): SsSubscription {
    val subscription = this

    // The safe word has a three-step fallback: the local value, then the existing value if it is
    // non-empty, then ".". For example, local null with existing "" gives ".". A local "" is still
    // taken as is, because the emptiness check applies only to the existing value.
    return subscription.copy(
        location = subscription.location.copy(
            street1 = localChanges.street1 ?: subscription.location.street1,
            street2 = localChanges.street2 ?: subscription.location.street2,
            city = localChanges.city ?: subscription.location.city,
            state = localChanges.state ?: subscription.location.state,
            county = localChanges.county ?: subscription.location.county,
            zip = localChanges.zip ?: subscription.location.zip,
            residenceType = localChanges.residenceType ?: subscription.location.residenceType,
            numAdults = localChanges.numAdults ?: subscription.location.numAdults,
            numChildren = localChanges.numChildren ?: subscription.location.numChildren,
            notes = localChanges.notes ?: subscription.location.notes,
            safeWord = localChanges.safeWord
                ?: subscription.location.safeWord.takeIf { it.isNotEmpty() } ?: ".",
            primaryContacts = localChanges.primaryContacts
                ?: subscription.location.primaryContacts,
            secondaryContacts = localChanges.secondaryContacts
                ?: subscription.location.secondaryContacts,
            monitoredThermostats = subscription.location.monitoredThermostats.map {
                // propertyName is written to every monitored thermostat's locationName and also to
                // the subscription address. When propertyName is null, thermostats get
                // location.locationName rather than the address. For example, propertyName "Cabin"
                // sets each thermostat and the address to "Cabin".
                it.copy(
                    locationName = localChanges.propertyName ?: subscription.location.locationName
                )
            },
        ),
        address = localChanges.propertyName ?: subscription.address
    )
}

/**
 * Every field defaults to nothing only through EMPTY, because the constructor requires each
 * argument explicitly. A null field means "unchanged", not "clear this value".
 */
internal data class LocalChanges(
    val propertyName: String?,
    val numAdults: Int?,
    val numChildren: Int?,
    val notes: String?,
    val safeWord: String?,
    val primaryContacts: List<SsContact>?,
    val secondaryContacts: List<SsContact>?,
    val street1: String?,
    val street2: String?,
    val city: String?,
    val county: String?,
    val state: String?,
    val zip: String?,
    val residenceType: ResidenceType?
) {
    /**
     * Computed once when the object is built, which is sound because all fields are vals. It is
     * true only when all fourteen fields are null, so an empty list or empty string makes it
     * false.
     */
    val isEmpty = street1 == null &&
            street2 == null &&
            city == null &&
            county == null &&
            state == null &&
            zip == null &&
            residenceType == null &&
            propertyName == null &&
            notes == null &&
            safeWord == null &&
            primaryContacts == null &&
            secondaryContacts == null &&
            numAdults == null &&
            numChildren == null

    companion object {
        /**
         * An instance with every field null, so isEmpty is true, and merging it leaves the
         * location unchanged except for the safe-word fallback.
         */
        val EMPTY = LocalChanges(
            street1 = null,
            street2 = null,
            city = null,
            county = null,
            state = null,
            zip = null,
            residenceType = null,
            propertyName = null,
            notes = null,
            safeWord = null,
            primaryContacts = null,
            secondaryContacts = null,
            numAdults = null,
            numChildren = null
        )
    }
}
