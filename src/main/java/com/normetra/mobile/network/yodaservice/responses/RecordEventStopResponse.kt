package com.normetra.mobile.network.yodaservice.responses

/** Reply to stopping a manual recording: the recording's post-roll length. */
data class RecordEventStopResponse(
    val postRoll: Int,
)
