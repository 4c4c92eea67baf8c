/*
 * Enumerates parent activity kinds, with NONE as the no-parent value.
 */
package com.normetra.mobile.data.models.local.enums;

public enum ParentActivityType {

    DASHBOARD_CAMERA_ACTIVITY,
    RECORDED_ACTIVITY,
    LIVE_ACTIVITY,
    NONE
}
