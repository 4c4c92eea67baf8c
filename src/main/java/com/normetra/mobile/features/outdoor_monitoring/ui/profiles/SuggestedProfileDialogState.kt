package com.normetra.mobile.features.outdoor_monitoring.ui.profiles

/** The different states of the suggested profile dialog */
enum class SuggestedProfileDialogState {
    /** Default mode, nothing happening */
    Idle,

    /** An operation is in progress. */
    IsLoading,

    /** The operation failed. */
    Failed,

    /** The operation succeeded. */
    Success,
}
