/*
 * Three tab kinds; their declared order fixes their ordinal values.
 */
package com.normetra.mobile.features.media.video.recorded_player

enum class TabTypes {
    Detection,
    AgentResponse,
    History
}
