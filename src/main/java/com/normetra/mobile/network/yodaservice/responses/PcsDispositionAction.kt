/*
 * Lists the disposition actions a response can carry, each paired with its snake_case wire string
 * from the constants file. Serialization of the type goes through PcsDispositionActionSerializer
 * rather than the default enum-name handling.
 */
package com.normetra.mobile.network.yodaservice.responses

import com.normetra.mobile.network.yodaservice.serialization.PcsDispositionActionSerializer
import kotlinx.serialization.Serializable

@Serializable(with = PcsDispositionActionSerializer::class)
enum class PcsDispositionAction(val rawString: String) {
    CanceledDisarm(CanceledDisarmRaw),
    CanceledRep(CanceledRepRaw),
    CanceledAI(CanceledAiRaw),
    CanceledAlarmState(CanceledAlarmStateRaw),
    CanceledUserApp(CanceledUserAppRaw),
    CanceledSafeWord(CanceledSafeWordRaw),
    CanceledServiceTime(CanceledServiceTimeRaw),
    CanceledPracticeMode(CanceledPracticeModeRaw),
    CanceledIntrusionHandled(CanceledIntrusionHandledRaw),
    AgentHandled(AgentHandledRaw),
    DispatchedPolice(DispatchedPoliceRaw),
    DispatchedFire(DispatchedFireRaw),
    DispatchedPotentialFire(DispatchedPotentialFireRaw),
    DispatchedMedical(DispatchedMedicalRaw),
    DispatchedSuspiciousActivity(DispatchedSuspiciousActivityRaw),
    CanceledByCustomer(CanceledByCustomerRaw),
    CanceledLogOnly(CanceledLogOnlyRaw),
    CanceledTempNoAction(CanceledTempNoActionRaw),
    PausedMonitoring(PausedMonitoringRaw),
    NoVideo(NoVideoRaw),
    CanceledObsolete(CanceledObsoleteRaw),
    /**
     * Unknown is the only entry whose raw string is written inline rather than taken from a shared
     * constant.
     */
    Unknown("unknown"),
}
