/*
 * Which action buttons a motion-event notification carries: none, or camera-motion snooze.
 */
package com.normetra.mobile.data.models.notifications

enum class MotionEventActionButtons {
    NONE,
    SNOOZE_CAMERA_MOTION
}
