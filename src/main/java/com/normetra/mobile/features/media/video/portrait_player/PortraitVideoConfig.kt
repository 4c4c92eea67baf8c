package com.normetra.mobile.features.media.video.portrait_player

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

/** What the portrait player shows: the clip, the analytics type, and the title of its button. */
sealed class PortraitVideoConfig : Parcelable {
    abstract val url: String
    abstract val type: String
    abstract val primaryButtonTitle: String

    /** The short ODMON video that the camera list offers once. */
    @Parcelize
    data class OdmonShortVideo(
        override val url: String =
            "https://videos.ctfassets.net/SPACE_ID/gNj7OGod7GExkk9yqyWrC/45954b704b16972bfe7f088aa263ad90/ODMON_Install_App_Video_480p.mp4",
        override val type: String = "odmon_short_video",
        override val primaryButtonTitle: String = "Got it",
    ) : PortraitVideoConfig()
}
