/*
 * Live-player analytics for LiveKit streams: it reuses LivePlayerAnalyticsLoggerImpl with
 * allowMultipleTerminalEvents set to true and implements the LiveKitActionsInterface callbacks.
 * Each track subscription change and each agent participant change becomes one send on
 * livePlayerAnalyticsRepository. Most callbacks go through sendEventWithCommonParams, which builds
 * the base parameters from the camera, the current network RSSI info, the launch action and
 * livestreamId, then may add participant_type. onAgentViewing builds the same base list itself
 * because it appends three extra pairs.
 */
package com.normetra.mobile.analytics

import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.models.local.enums.LivePlayerLaunchAction
import com.normetra.mobile.data.repositories.ConnectivityRepository
import com.normetra.mobile.data.repositories.LivePlayerAnalyticsRepository
import com.normetra.mobile.features.media.video.common.ParticipantType
import com.normetra.mobile.features.media.video.live_player.LiveKitActionsInterface
import com.normetra.mobile.features.media.video.live_player.LivePlayerActionsTimingHelper
import com.normetra.mobile.network.common.responses.SsCamera

/**
 * The constructor arguments are not properties here, so camera, connectivityRepository,
 * livePlayerAnalyticsRepository, livePlayerLaunchAction and livestreamId used below must come from
 * the parent class.
 */
class LiveKitAnalyticsLoggerImpl(
    livePlayerLaunchAction: LivePlayerLaunchAction,
    camera: SsCamera,
    connectivityRepository: ConnectivityRepository,
    livePlayerAnalyticsRepository: LivePlayerAnalyticsRepository,
    actionsTimingHelper: LivePlayerActionsTimingHelper,
    remoteConfigRepository: RemoteConfigRepository,
) : LivePlayerAnalyticsLoggerImpl(
    livePlayerLaunchAction,
    camera,
    connectivityRepository,
    livePlayerAnalyticsRepository,
    actionsTimingHelper,
    allowMultipleTerminalEvents = true,
    remoteConfigRepository
), LiveKitActionsInterface {

    /**
     * Audio and video subscribe, unsubscribe and resubscribe callbacks each send one event with
     * only the common parameters and no participant_type.
     */
    override fun onAudioTrackSubscribed() {
        sendEventWithCommonParams(
            event = AnalyticsEvent.Subscribed_To_Audio_Track
        )
    }

    override fun onVideoTrackSubscribed() {
        sendEventWithCommonParams(
            event = AnalyticsEvent.Subscribed_To_Video_Track
        )
    }

    override fun onAudioTrackUnsubscribed() {
        sendEventWithCommonParams(
            event = AnalyticsEvent.Unsubscribed_From_Audio_Track
        )
    }

    override fun onVideoTrackUnsubscribed() {
        sendEventWithCommonParams(
            event = AnalyticsEvent.Unsubscribed_From_Video_Track
        )
    }

    override fun onAudioTrackResubscribed() {
        sendEventWithCommonParams(
            event = AnalyticsEvent.Resubscribed_To_Audio_Track
        )
    }

    override fun onVideoTrackResubscribed() {
        sendEventWithCommonParams(
            event = AnalyticsEvent.Resubscribed_To_Video_Track
        )
    }

    /**
     * The common parameters are rebuilt at call time, so the RSSI info reflects the network when
     * the agent starts viewing. The three agent-specific pairs are appended after the common ones,
     * and the result is turned into an array for the vararg spread.
     */
    override fun onAgentViewing(agentJoinedFirst: Boolean, wasUserSpeaking: Boolean) {
        livePlayerAnalyticsRepository.send(
            AnalyticsEvent.Participant_Viewing,
            *getCommonPlayerEventsParams(
                camera,
                connectivityRepository.getNetworkRssiInfo(),
                livePlayerLaunchActionVal = Analytics.getLivePlayerLaunchActionVal(livePlayerLaunchAction),
                livestreamId = livestreamId
            ).plus(
                arrayOf(
                    "participant_type" to ParticipantType.AGENT,
                    "agent_joined_first" to agentJoinedFirst,
                    "user_using_2wa" to wasUserSpeaking
                )
            )
                .toTypedArray()
        )
    }

    /**
     * Agent leave, mute and unmute all go through the shared helper tagged with participant_type
     * AGENT.
     */
    override fun onAgentLeft() {
        sendEventWithCommonParams(
            event = AnalyticsEvent.Participant_Stopped_Viewing,
            participantType = ParticipantType.AGENT
        )
    }

    override fun onAgentMuted() {
        sendEventWithCommonParams(
            event = AnalyticsEvent.Participant_Muted,
            participantType = ParticipantType.AGENT
        )
    }

    override fun onAgentUnmuted() {
        sendEventWithCommonParams(
            event = AnalyticsEvent.Participant_Unmuted,
            participantType = ParticipantType.AGENT
        )
    }

    /**
     * Rebuilds the common parameters on every call and copies them into a mutable list so that one
     * optional pair can be appended. For example, onVideoTrackSubscribed sends only the common
     * list, while onAgentMuted sends that list plus participant_type.
     */
    private fun sendEventWithCommonParams(
        event: AnalyticsEvent,
        participantType: ParticipantType? = null
    ) {
        val commonParams = getCommonPlayerEventsParams(
            camera,
            connectivityRepository.getNetworkRssiInfo(),
            livePlayerLaunchActionVal = Analytics.getLivePlayerLaunchActionVal(livePlayerLaunchAction),
            livestreamId = livestreamId
        ).toMutableList()

        // The key is added only when a type is given, so track events have no participant_type
        // entry at all rather than one with a null value.
        participantType?.let {
            commonParams.add("participant_type" to participantType)
        }

        // The spread turns the list into the repository's vararg pairs in the same order, with the
        // common parameters first.
        livePlayerAnalyticsRepository.send(
            event,
            *commonParams.toTypedArray()
        )
    }
}
