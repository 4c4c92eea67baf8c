/*
 * States a lock card can show, including transitions, jams and uncalibrated locks.
 */
package com.normetra.mobile.features.dashboard.overview2.lock_card

enum class LockCardState {
    Loading,
    Offline,
    Locked,
    Unlocked,
    Locking,
    Unlocking,
    JammedLocking,
    JammedUnlocking,
    Uncalibrated,
    Unknown
}
