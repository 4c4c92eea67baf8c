package com.normetra.mobile.features.base_station_discovery

/**
 * Describes the various actions that can be taken by the user when
 * user encounter a serial number that already exists in the system.
 */
enum class ExistingSerialAction {
    /**
     * User wants to change the SID and try again.
     */
    CHANGE_SID,

    /**
     * User wants to leave the setup flow.
     */
    EXIT_SETUP,

    /**
     * User wants to resume setup of the base station with another location.
     */
    LAUNCH_RESUME_SETUP
}
