/*
 * Exposes the current user's subscription for the selected sid with pending location edits laid
 * over it, and pushes those edits to the backend. The setters write into the localChanges state
 * flow, and subscriptionInfo combines it with the user and sid flows, so every edit re-emits a
 * merged SubscriptionInfo. save first checks isModified, then reads the merged subscription from
 * that same flow, sends it through one of two endpoints, and refreshes the user. Zones and
 * addresses are fetched once per instance and kept in plain fields.
 */
package com.normetra.mobile.features.settings.location

import com.normetra.mobile.network.yodaservice.common.SsLocation
import com.normetra.mobile.network.yodaservice.common.SsSubscription
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.normetra.mobile.data.repositories.UserRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.network.common.exceptions.BackendErrorSS2Exception
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.yodaservice.NormeTraRestService
import com.normetra.mobile.network.yodaservice.common.PaymentAddress
import com.normetra.mobile.network.yodaservice.common.SsContact
import com.normetra.mobile.network.yodaservice.common.SsUser
import com.normetra.mobile.network.yodaservice.common.Zone
import com.normetra.mobile.network.yodaservice.enums.ResidenceType
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.network.yodaservice.requests.MonitoredLocationRequest
import com.normetra.mobile.network.yodaservice.requests.MonitoredLocationRequestBody
import com.normetra.mobile.network.yodaservice.responses.ZipInfo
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

// Returns a copy of this subscription with every non-null local change applied to its location.
internal fun SsSubscription.mergeLocalChanges(localChanges: LocalChanges): SsSubscription {
    // Empty changes return the receiver itself instead of building a new subscription.
    if (localChanges.isEmpty) return this

    // The edits below are applied to this new SsLocation, which is built from the subscription's
    // current location.
    val location = SsLocation(location)
    localChanges.propertyName?.let {
        location.setLocationName(it)
    }
    localChanges.numAdults?.let {
        location.setNumAdults(it)
    }
    localChanges.numChildren?.let {
        location.setNumChildren(it)
    }
    localChanges.notes?.let {
        location.setNotes(it)
    }
    localChanges.safeWord?.let {
        location.setSafeWord(it)
    }
    // Contact lists are replaced as a whole, not merged, so a staged empty list removes every
    // contact.
    localChanges.primaryContacts?.let {
        location.primaryContacts.clear()
        location.primaryContacts.addAll(it)
    }
    localChanges.secondaryContacts?.let {
        location.secondaryContacts.clear()
        location.secondaryContacts.addAll(it)
    }
    localChanges.street1?.let {
        location.setStreet1(it)
    }
    // An empty string is not null, so setAddress with street2 = "" still overwrites the stored
    // street2.
    localChanges.street2?.let {
        location.setStreet2(it)
    }
    localChanges.city?.let {
        location.setCity(it)
    }
    localChanges.county?.let {
        location.setCounty(it)
    }
    localChanges.state?.let {
        location.setState(it)
    }
    localChanges.zip?.let {
        location.setZip(it)
    }
    localChanges.residenceType?.let {
        location.setResidenceType(it)
    }
    return SsSubscription(this).apply {
        setLocation(location)
    }
}

class SubscriptionLocationRepositoryImpl(
    private val yodaRestService: NormeTraRestService,
    val userRepository: UserRepository,
    private val sidRepository: SidRepository,
) : SubscriptionLocationRepository {

    /**
     * Starts empty, and each setter copies it with fields filled in. Nothing in this class resets
     * it, not even save, so staged edits stay for the life of the instance.
     */
    private val localChanges = MutableStateFlow(LocalChanges.EMPTY)
    /**
     * The map runs once for each collector, so every userFlow.first() below and the
     * subscriptionInfo collector can each trigger a refresh while the user is missing.
     */
    private val userFlow: Flow<SsUser?> = userRepository.userFlow.map { user ->
        if (user == null && userRepository.isLoggedIn()) {
            // The try is the map's value: the result of refresh() on success, or null on failure.
            try {
                // The user is logged in, but isn't available locally. Refresh it.
                userRepository.refresh()
            } catch (e: Exception) {
                // java.util.concurrent.CancellationException is the type coroutine cancellation
                // uses on the JVM, so rethrowing it lets a cancelled collector stop instead of
                // receiving a null user.
                if (e is CancellationException) {
                    throw e
                }

                Timber.w(e, "User refresh failed")
                // Other failures become a null user. Callers treat that as "No user", as false
                // from isModified, or as a null subscription.
                null
            }
        } else {
            user
        }
    }

    /**
     * combine emits nothing until all three sources have emitted once. With no user, the
     * subscription is null and the country falls back to US.
     */
    override val subscriptionInfo: Flow<SubscriptionInfo> = combine(
        userFlow,
        sidRepository.sidObservable,
        localChanges
    ) { user, sid, localChanges ->
        SubscriptionInfo(
            subscription = user?.getSubscriptionForSid(sid)?.mergeLocalChanges(localChanges),
            country = user?.country ?: SsCountry.US
        )
    }

    /**
     * Set only after a successful fetch, so a failure leaves it null and the next call retries.
     * Nothing in this class clears it.
     */
    private var addresses: List<PaymentAddress>? = null
    @Throws(IllegalStateException::class, BackendErrorSS2Exception::class, ParseException::class, IOException::class)
    override suspend fun getAddresses(): List<PaymentAddress> {
        addresses?.let { return it }
        // first() suspends until the user flow emits, including any refresh started in the map
        // above.
        val user = userFlow.first() ?: throw IllegalStateException("No user")
        return try {
            yodaRestService.getAddresses(user.uid.toString()).also {
                addresses = it
            }
        } catch (e: BackendErrorSS2Exception) {
            // Backend errors carry a server message, which is logged; other failures log only the
            // uid. Both branches rethrow, so callers get the original exception.
            FirebaseCrashlytics.getInstance().log("Failed to get addresses: ${e.error.message}")
            throw e
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("Failed to get addresses for user ${user.uid}")
            throw e
        }
    }

    /**
     * Cached the same way as addresses, but the request is keyed by the user's country instead of
     * the uid.
     */
    private var zones: List<Zone>? = null
    @Throws(IllegalStateException::class, BackendErrorSS2Exception::class, ParseException::class, IOException::class)
    override suspend fun getZones(): List<Zone> {
        zones?.let { return it }
        val user = userFlow.first() ?: throw IllegalStateException("No user")
        return try {
            yodaRestService.getZones(user.country.toString()).also {
                zones = it
            }
        } catch (e: BackendErrorSS2Exception) {
            FirebaseCrashlytics.getInstance().log("Failed to get zones: ${e.error.message}")
            throw e
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().log("Failed to get zones for user ${user.uid}")
            throw e
        }
    }

    /**
     * Not cached and needs no user; each call goes straight to the service.
     */
    @Throws(BackendErrorSS2Exception::class, BackendErrorSS3Exception::class, ParseException::class, IOException::class)
    override suspend fun getZipCodeInfo(zipCode: String): ZipInfo =
        yodaRestService.getZipInfo(zipCode)

    /**
     * Staged edits alone do not count as a modification. The merged copy is compared with the
     * stored subscription through SsSubscription's equals.
     */
    override suspend fun isModified(): Boolean {
        if (localChanges.value.isEmpty) {
            // No local changes
            return false
        }

        // Without a user there is nothing to save. If the sid has no subscription, both sides are
        // null and compare equal, so the result is also false.
        val user = userFlow.first() ?: return false
        val sid = sidRepository.sidObservable.first()
        val oldSubscription = user.getSubscriptionForSid(sid)
        val newSubscription = oldSubscription?.mergeLocalChanges(localChanges.value)

        return newSubscription != oldSubscription
    }

    override fun setPropertyName(propertyName: String) {
        // update recomputes the copy if another update lands at the same time, so concurrent
        // setters don't lose each other's fields.
        localChanges.update { it.copy(propertyName = propertyName) }
    }

    override fun setNumAdults(numAdults: Int) {
        localChanges.update { it.copy(numAdults = numAdults) }
    }

    override fun setNumChildren(numChildren: Int) {
        localChanges.update { it.copy(numChildren = numChildren) }
    }

    override fun setNotes(notes: String) {
        localChanges.update { it.copy(notes = notes) }
    }

    override fun setSafeWord(safeWord: String) {
        localChanges.update { it.copy(safeWord = safeWord) }
    }

    override fun setPrimaryContacts(primaryContacts: List<SsContact>) {
        localChanges.update { it.copy(primaryContacts = primaryContacts) }
    }

    override fun setSecondaryContacts(secondaryContacts: List<SsContact>) {
        localChanges.update { it.copy(secondaryContacts = secondaryContacts) }
    }

    override fun setAddress(
        street1: String,
        street2: String,
        city: String,
        county: String,
        state: String,
        zip: String,
        residenceType: ResidenceType
    ) {
        // All seven address fields are staged together, so any address edit overwrites every
        // address field when merged.
        localChanges.update {
            it.copy(
                street1 = street1,
                street2 = street2,
                city = city,
                county = county,
                state = state,
                zip = zip,
                residenceType = residenceType
            )
        }
    }

    @Throws(
        IllegalStateException::class,
        BackendErrorSS2Exception::class,
        BackendErrorSS3Exception::class,
        ParseException::class,
        IOException::class
    )
    /**
     * The user and subscription are read again here rather than reused from isModified. The
     * subscription comes from subscriptionInfo, so it already includes the staged edits.
     */
    override suspend fun save() {
        // When no user is available isModified returns false, so this returns quietly; the
        // IllegalStateException below is reached only if the user disappears between the two
        // reads.
        if (!isModified()) {
            return
        }

        val user = userFlow.first() ?: throw IllegalStateException("No User")
        val subscription = subscriptionInfo.first().subscription ?: throw IllegalStateException("No subscription found")

        // A subscription with a base station sends only its location, with the country converted
        // by RegionUtility. Otherwise the whole merged subscription is posted.
        if (subscription.hasBaseStation()) {
            yodaRestService.activateLocation(
                uid = user.uid.toString(),
                sid = subscription.sid,
                country = RegionUtility.getPostCountry(user.country),
                body = MonitoredLocationRequestBody(MonitoredLocationRequest(subscription.location))
            )
        } else {
            yodaRestService.postSubscription(subscription.sid, subscription, null)
        }

        // Refreshing makes the user flow emit the server's copy. The staged changes are not
        // cleared and still lie over it.
        userRepository.refresh()
    }
}
