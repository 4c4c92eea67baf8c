package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.getting_started;

/**
 * Exit value a getting-started module reports through its exit signal, telling the host flow
 * whether to continue setup or leave.
 */
public enum GettingStartedAction {
    // User chose yes, they are done charging battery
    DONE,

    // User chose no and wants to come back later
    EXIT

}
