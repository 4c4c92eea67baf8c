/*
 * Kind of activity screen a view was opened from, if any.
 */
package com.normetra.mobile.models.enums;

public enum  ParentActivityType {
    RECORDED_ACTIVITY, LIVE_ACTIVITY, NONE
}
