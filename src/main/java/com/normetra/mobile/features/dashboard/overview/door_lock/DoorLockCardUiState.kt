/*
 * State for the door lock card, which by default is hidden and loading, with no lock rows and no
 * pending events.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock

import com.normetra.mobile.features.dashboard.overview.door_lock.door_lock_row.DoorLockUiState

data class DoorLockCardUiState(
  val doorLocks: List<DoorLockUiState> = emptyList(),
  val isVisible: Boolean = false,
  val isLoading: Boolean = true,
  val events: List<DoorLockCardEvent> = emptyList(),
)
