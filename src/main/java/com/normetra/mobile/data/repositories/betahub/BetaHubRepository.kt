package com.normetra.mobile.data.repositories.betahub

import androidx.lifecycle.LiveData

import com.normetra.mobile.data.repositories.betahub.data.BetaProgramDetailsLocal
import com.normetra.mobile.data.repositories.betahub.data.BetaProgramSummaryLocal

import java.util.concurrent.CompletableFuture

import kotlinx.coroutines.flow.StateFlow

/**
 * Implementations report failures inside BetaHubNetworkResponse.Error rather than throwing, except
 * the enroll calls, which reduce the outcome to a Boolean.
 */
interface BetaHubRepository {
    /**
     * attempts to make a network request to fetch all current beta program summary data from
     * the api and returns a state flow of the most recent request
     */
    fun getBetaPrograms(): StateFlow<BetaHubNetworkResponse<List<BetaProgramSummaryLocal>>?>

    /**
     * attempts to make a network request to fetch all current beta program summary data from
     * the api and returns a Live Data updated when either a success or error condition
     * comes back from the network layer
     */
    fun getBetaProgramsLive(): LiveData<BetaHubNetworkResponse<List<BetaProgramSummaryLocal>>?>

    /**
     * executes a suspend function to request all current beta program summary data from
     * the network and returns a wrapped response containing either a non-null result or an error
     * status
     */
    suspend fun loadBetaSummaries(): BetaHubNetworkResponse<List<BetaProgramSummaryLocal>>

    /**
     * uses the enrollment api to execute an enroll call on the given [programId] for the given
     * [version]
     */
    suspend fun enrollInBetaProgram(programId: String, version: String?): Boolean

    /**
     * uses the enrollment api to execute an un-enroll call on the given [programId]
     */
    suspend fun unEnrollFromBetaProgram(programId: String): Boolean

    /**
     * requests the details of the beta program matching the given [programId]
     * Note: if this call fails, the error will be contained in the wrapping response
     */
    suspend fun getBetaProgramDetails(programId: String): BetaHubNetworkResponse<BetaProgramDetailsLocal>

    /**
     * requests the details of the beta program matching the given [programId] as a
     * CompletableFuture, for callers that cannot suspend
     */
    fun getBetaProgramDetailsFuture(programId: String): CompletableFuture<BetaHubNetworkResponse<BetaProgramDetailsLocal>>

    /**
     * Constants
     */
    companion object {
        // These codes are matched against programName by verifyBetaProgramStatus, so each must
        // equal the server's program name exactly; renaming one makes that program read as
        // Inactive.
        const val ALARM_SCREEN_PROGRAM_CODE = "alarm-screen-2024"
        const val LOCATION_BASED_REMINDERS_CODE = "location-based-arming-reminders"
        // Uses an underscore while the others use hyphens; keep it as the server spells it.
        const val OVERVIEW_V2_PROGRAM_CODE = "overview_v2"
        // Despite the NAME suffix, this is used like the codes above: compared to programName.
        const val ALARM_ENHANCEMENTS_PROGRAM_NAME = "alarm-moment-enhancements"
    }
}
