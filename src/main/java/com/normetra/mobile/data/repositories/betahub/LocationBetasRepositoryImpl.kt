/*
 * Keeps an observable list of beta program summaries for the current user, fetched from the beta
 * hub REST service with the current sid. The init block collects sidFlow: a null sid clears the
 * list, and any other value calls loadBetaSummaries, which publishes the result and syncs the
 * overview_v2 flag in user preferences. Detail lookups and enrollment patches all get the sid
 * through getSid, which throws when no sid is available, and a successful enroll or unenroll
 * reloads the summaries. Network and mapping failures become Error responses or false, while
 * cancellation is rethrown so coroutines stop normally.
 */
package com.normetra.mobile.data.repositories.betahub

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData

import com.normetra.mobile.data.repositories.betahub.data.BetaProgramDetailsLocal
import com.normetra.mobile.data.repositories.betahub.data.BetaProgramSummaryLocal
import com.normetra.mobile.data.repositories.betahub.data.toLocalObject
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.data.usecase.DeviceIdUseCase
import com.normetra.mobile.network.betahubservice.BetaHubRestService
import com.normetra.mobile.network.betahubservice.requests.BetaHubEnrollmentPatchBody
import com.normetra.mobile.network.betahubservice.requests.BetaHubEnrollmentTermsAndServicePatchBody
import com.normetra.mobile.network.betahubservice.responses.details.BetaProgramDetails
import com.normetra.mobile.network.betahubservice.responses.summary.BetaProgramSummary
import com.normetra.mobile.preferences.UserPreferences

import java.io.IOException
import java.util.concurrent.CancellationException
import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.future.future
import kotlinx.coroutines.launch

import retrofit2.Response

import timber.log.Timber

class LocationBetasRepositoryImpl(
    private val service: BetaHubRestService,
    private val sidRepository: SidRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val userPreferences: () -> UserPreferences,
    private val deviceIdUseCase: DeviceIdUseCase,
    private val coroutineScope: CoroutineScope,
    private val currentAppVersion: Int = 21081,
) : BetaHubRepository {
    private companion object {
        @Deprecated("Visible only for fake repository", ReplaceWith(""))
        const val BETA_HUB_LOG_TAG = "BETA_HUB_DEBUG"

        @Deprecated("Visible only for fake repository", ReplaceWith(""))
        const val CLIENT_TYPE_ANDROID = "android"

        /**
         * Writes the exception to Timber under the debug tag only; Crashlytics reporting is done
         * separately by the callers that need it.
         */
        fun log(exception: Throwable) {
            Timber.tag(BETA_HUB_LOG_TAG).e(exception)
        }
    }

    /**
     * Holds null while there is no sid or before the first load; after that it holds the latest
     * Success or Error from loadBetaSummaries.
     */
    @Deprecated("Visible only for fake repository", ReplaceWith(""))
    internal val betaProgramsSummaryList: MutableStateFlow<BetaHubNetworkResponse<List<BetaProgramSummaryLocal>>?> =
        MutableStateFlow(null)

    init {
        // Runs in the injected scope, so it keeps reloading on each sid emission for as long as
        // that scope is active.
        coroutineScope.launch {
            sidRepository.sidFlow.collect { sid ->
                if (sid == null) {
                    betaProgramsSummaryList.update { null }
                } else {
                    loadBetaSummaries()
                }
            }
        }
    }

    override fun getBetaPrograms(): StateFlow<BetaHubNetworkResponse<List<BetaProgramSummaryLocal>>?> =
        betaProgramsSummaryList.asStateFlow()

    /**
     * The LiveData collects the state flow only while it has active observers.
     */
    override fun getBetaProgramsLive(): LiveData<BetaHubNetworkResponse<List<BetaProgramSummaryLocal>>?> =
        getBetaPrograms().asLiveData()

    override suspend fun loadBetaSummaries(): BetaHubNetworkResponse<List<BetaProgramSummaryLocal>> {
        val response = getBetaEnrollmentSummary()
        // The response is published before the preference step, so observers see Error results
        // too, not only ones with a known beta status.
        betaProgramsSummaryList.update { response }

        // An Unknown status leaves the stored overview_v2 flag exactly as it was.
        when (response.verifyBetaProgramStatus("overview_v2")) {
            BetaVerifiedStatus.Active -> {
                userPreferences().setOverviewV2Beta(true)
            }
            BetaVerifiedStatus.Inactive -> {
                userPreferences().setOverviewV2Beta(false)
            }
            BetaVerifiedStatus.Unknown -> Unit // noop
        }

        return response
    }

    private suspend fun getBetaEnrollmentSummary(): BetaHubNetworkResponse<List<BetaProgramSummaryLocal>> {
        return try {
            // getSid throws IllegalStateException when the sid is null, and the generic catch
            // below turns that into an Error.
            val enrollmentResponse = service.getLocationBetaHubEnrollments(getSid())

            // A successful call with no body still counts as a failure; for example, a 204 reply
            // becomes Error(204).
            if (enrollmentResponse.isSuccessful && enrollmentResponse.body() != null) {
                BetaHubNetworkResponse.Success(
                    enrollmentResponse.body()
                        ?.filter { it.isAndroidApplicable() }
                        ?.mapNotNull { serverResponse -> serverResponse.toLocalObject() }
                        .orEmpty()
                )
            } else {
                BetaHubNetworkResponse.Error(enrollmentResponse.code())
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            log(exception)
            BetaHubNetworkResponse.Error(throwable = exception)
        }
    }

    override suspend fun getBetaProgramDetails(programId: String): BetaHubNetworkResponse<BetaProgramDetailsLocal> {
        return try {
            val response = fetchProgramDetails(programId)

            // On success the body is known to be non-null here, because fetchProgramDetails throws
            // before returning otherwise.
            if (response.isSuccessful) {
                BetaHubNetworkResponse.Success(
                    checkNotNull(response.body()).toLocalObject()
                )
            } else {
                BetaHubNetworkResponse.Error(response.code())
            }
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            log(exception)
            BetaHubNetworkResponse.Error(throwable = exception)
        }
    }

    override fun getBetaProgramDetailsFuture(programId: String): CompletableFuture<BetaHubNetworkResponse<BetaProgramDetailsLocal>> {
        // Gives non-coroutine callers a future. The work runs in the repository's scope, and
        // cancelling the future cancels that coroutine.
        return coroutineScope.future {
            getBetaProgramDetails(programId)
        }
    }

    @Throws(IllegalStateException::class, IOException::class)
    private fun getTermsDetails(version: String) = BetaHubEnrollmentTermsAndServicePatchBody(
        version = version,
        isConsented = true,
    )

    override suspend fun enrollInBetaProgram(programId: String, version: String?): Boolean {
        return try {
            // A null version sends no terms and conditions with the enrollment.
            patchEnrollmentDetails(
                programId = programId,
                isEnrolled = true,
                termsAndConditions = version?.let { getTermsDetails(it) }
            )
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            // Like patchEnrollmentDetails, cancellation is rethrown above, so only other failures
            // return false here.
            crashlyticsRepository.log(exception)
            false
        }
    }

    override suspend fun unEnrollFromBetaProgram(programId: String): Boolean {
        // No try block is needed here, since patchEnrollmentDetails already converts failures
        // other than cancellation into false.
        return patchEnrollmentDetails(
            programId = programId,
            isEnrolled = false
        )
    }

    private suspend fun patchEnrollmentDetails(
        programId: String,
        isEnrolled: Boolean,
        termsAndConditions: BetaHubEnrollmentTermsAndServicePatchBody? = null,
    ): Boolean {
        return try {
            val response = service.patchBetaProgramEnrollment(
                sid = getSid(),
                programId = programId,
                body = BetaHubEnrollmentPatchBody(
                    isEnrolled = isEnrolled,
                    mobileDeviceId = deviceIdUseCase.invoke(),
                    termsAndConditions = termsAndConditions,
                )
            )
            // The summaries are reloaded only after a successful patch, so the shared list
            // reflects the new enrollment. The reload's own outcome does not change the Boolean
            // returned.
            if (response.isSuccessful) {
                loadBetaSummaries()
            }

            response.isSuccessful
        } catch (exception: CancellationException) {
            throw exception
        } catch (exception: Exception) {
            log(exception)
            crashlyticsRepository.log(exception)
            false
        }
    }

    private suspend fun fetchProgramDetails(programId: String): Response<BetaProgramDetails> {
        val sid = getSid()
        val response = service.getProgramDetail(sid, programId)
        // A successful response with an empty body throws IllegalStateException here, and
        // getBetaProgramDetails reports it as an Error.
        if (response.isSuccessful) {
            checkNotNull(response.body())
        }
        return response
    }

    /**
     * Conversion uses currentAppVersion. A failure for one program is reported to Crashlytics and
     * yields null, so only that program is skipped.
     */
    private fun BetaProgramSummary.toLocalObject(): BetaProgramSummaryLocal? = try {
        toLocalObject(currentAppVersion)
    } catch (exception: Exception) {
        crashlyticsRepository.log(exception)
        null
    }

    @Throws(IllegalStateException::class)
    suspend fun getSid(): String = checkNotNull(sidRepository.sidFlow.firstOrNull())

    private fun BetaProgramSummary.isAndroidApplicable() = program.let { program ->
        if (program.clientType.isNullOrBlank()) {
            true
        } else {
            // Matching is a case-insensitive substring check, so a client type such as
            // "iOS,Android" is accepted.
            program.clientType!!.contains(CLIENT_TYPE_ANDROID, true)
        }
    }
}
