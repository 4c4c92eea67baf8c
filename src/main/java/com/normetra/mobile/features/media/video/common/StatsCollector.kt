/*
 * Polls a WebRTC stats source and reduces each report to a flat map of a few video inbound-rtp
 * metrics plus the candidate pair's current round-trip time. getStats takes a callback and returns
 * whether it could run a request, and polling stops the first time it returns false. Reports
 * arrive asynchronously through the callback.
 */
package com.normetra.mobile.features.media.video.common

import androidx.lifecycle.LiveData
import androidx.lifecycle.asLiveData
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import livekit.org.webrtc.RTCStats
import livekit.org.webrtc.RTCStatsCollectorCallback
import livekit.org.webrtc.RTCStatsReport
import kotlin.time.Duration.Companion.seconds

class StatsCollector(
    private val getStats: (RTCStatsCollectorCallback) -> Boolean,
) {

    companion object {
        private const val INBOUDRTP_KEY = "inbound-rtp"
        private const val KIND_KEY = "kind"
        private const val VIDEO_KEY = "video"
        const val FRAMES_PER_SECOND_KEY = "framesPerSecond"
        private const val JITTER_KEY = "jitter"
        private const val FREEZE_COUNT_KEY = "freezeCount"
        private const val PACKETS_LOST_KEY = "packetsLost"
        private const val CANDIDATE_PAIR_KEY = "candidate-pair"
        private const val CURRENT_ROUND_TRIP_TIME_KEY = "currentRoundTripTime"
    }

    fun statsCollectingAsLiveData(): LiveData<Map<String, Any?>?> {
        return statsCollectingFlow().asLiveData()
    }

    /**
     * Each collector starts its own polling loop, and the LiveData variant runs one while
     * observed.
     */
    fun statsCollectingFlow(): Flow<Map<String, Any?>?> {
        return callbackFlow {
            // Requests stats once per second until getStats reports it could not deliver them
            do {
                val shouldContinue = getStats(
                    RTCStatsCollectorCallback { report ->
                        trySend(getAnalyticsStats(report!!))
                    }
                )
                // After close, trySend from late callbacks fails and the value is dropped.
                if (!shouldContinue) {
                    close()
                    break
                }
                delay(1.seconds)
            } while (true)
        }
    }

    /**
     * Either part may be absent, giving an empty map at worst; on a shared key the candidate-pair
     * value would overwrite.
     */
    private fun getAnalyticsStats(report: RTCStatsReport): Map<String, Any?>{
        val inBoundRTPStats = getInboundRTPStats(report)
        val candidatePairStats = getCandidateStats(report)

        val combinedMap = mutableMapOf<String, Any?>()
        inBoundRTPStats?.let { combinedMap.putAll(it) }
        candidatePairStats?.let { combinedMap.putAll(it) }
        return combinedMap
    }

    /**
     * Takes the first entry of the type whose kind is video or missing; this skips audio
     * inbound-rtp, while candidate pairs carry no kind and match.
     */
    private fun getVideoRTCStatsForType(report: RTCStatsReport, type: String): RTCStats? {
        return report.statsMap
            .entries
            .firstOrNull { it.value.type == type && listOf(VIDEO_KEY, null).contains(it.value?.members?.get(KIND_KEY)) }
            ?.value
    }

    /**
     * A listed key the report lacks is simply absent from the result.
     */
    private fun getInboundRTPStats(report: RTCStatsReport): Map<String, Any?>? {
        return getVideoRTCStatsForType(report, INBOUDRTP_KEY)?.let { member ->
            return member.members?.filterKeys {
                it in listOf(
                    FRAMES_PER_SECOND_KEY,
                    JITTER_KEY,
                    FREEZE_COUNT_KEY,
                    PACKETS_LOST_KEY,
                )
            }
        }
    }

    private fun getCandidateStats(report: RTCStatsReport): Map<String, Any?>? {
        return getVideoRTCStatsForType(report, CANDIDATE_PAIR_KEY)?.let { member ->
            member.members?.filterKeys {
                it in listOf(
                    CURRENT_ROUND_TRIP_TIME_KEY,
                )
            }
        }
    }

    /**
     * One-off request: the return value is ignored and onMetrics runs whenever the report is
     * delivered.
     */
    fun getLatestMetrics(onMetrics: (Map<String, Any?>) -> Unit) {
       getStats(
            RTCStatsCollectorCallback { report ->
                onMetrics(getAnalyticsStats(report!!))
            })
    }
}
