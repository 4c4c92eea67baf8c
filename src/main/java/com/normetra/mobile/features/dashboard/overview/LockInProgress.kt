/*
 * Four lock states, and DoorLockLoading defaults to NONE.
 */
package com.normetra.mobile.features.dashboard.overview

enum class LockInProgress { LOCKING, UNLOCKING, NONE, OPEN }
