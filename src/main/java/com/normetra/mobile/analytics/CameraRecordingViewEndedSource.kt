package com.normetra.mobile.analytics

/**
 * This is the enum for describing the possible sources of a Camera_Recording_View_Ended
 * event.
 */
enum class CameraRecordingViewEndedSource(val value: String) {

    /**
     * The user exited because the video reached the end.
     */
    ReachedEnd("reached_end"),

    /**
     * The user paused the video.
     */
    Paused("paused"),

    /**
     * The user left the video to view something else.
     */
    ViewOther("view_other"),

    /**
     * The user closed the view.
     */
    ClosedView("closed_view"),
}
