/*
 * Defines fixed composable lambdas that each render DoorLockRowFromState with one preview state
 * built by createPreviewState. Together they cover the active, loading and delay statuses, plus
 * variants for warnings, battery, firmware and a long name. Every lambda passes the same five
 * callbacks as empty lambdas, so each row shows one frozen state and taps change nothing. The
 * lambdas share no state and can be invoked in any order.
 */
package com.normetra.mobile.ui_library.custom.door_locks

import androidx.compose.runtime.Composable

import com.normetra.mobile.R
import com.normetra.mobile.features.dashboard.overview.door_lock.door_lock_row.DelayInfoResources
import com.normetra.mobile.features.dashboard.overview.door_lock.door_lock_row.DoorLockDisplayStatus
import com.normetra.mobile.features.dashboard.overview.door_lock.door_lock_row.LockInProgress
import com.normetra.mobile.network.apphubservice.responses.DoorLockFirmware
import com.normetra.mobile.network.yodaservice.enums.LockJamState
import com.normetra.mobile.network.yodaservice.enums.LockState

// Preview content for the door lock row in its different states.
object `ComposableSingletons$DoorLockRowKt` {

    /**
     * Active status wrapping a mocked lock status with lockState LOCKED, with every other mock
     * field left to mockSsDoorLockStatus's defaults. Several later entries reuse LOCKED and add a
     * single extra setting on top of it.
     */
    internal val `lambda$599990039`: @Composable () -> Unit =
        {
            DoorLockRowFromState(
                state = createPreviewState(status = DoorLockDisplayStatus.Active(mockSsDoorLockStatus(lockState = LockState.LOCKED))),
                onLockTap = {},
                onUnlockTap = {},
                onIosCellularWarningTap = {},
                onCancelDelayTap = {},
                onDoorLockClick = {}
            )
        }

    /**
     * The only input that differs from the locked preview is lockState, which is set to UNLOCKED
     * here inside the same Active wrapper.
     */
    internal val `lambda$712607198`: @Composable () -> Unit =
        {
            DoorLockRowFromState(
                state = createPreviewState(
                    status = DoorLockDisplayStatus.Active(
                        status = mockSsDoorLockStatus(
                            lockState = LockState.UNLOCKED
                        )
                    )
                ),
                onLockTap = {
                },
                onUnlockTap = {
                },
                onIosCellularWarningTap = {
                },
                onCancelDelayTap = {
                },
                onDoorLockClick = {
                }
            )
        }

    /**
     * Loading status with inProgress LOCKING. No mocked lock status is supplied in this case, only
     * the operation that is pending.
     */
    internal val `lambda$-1692230858`: @Composable () -> Unit =
        {
            DoorLockRowFromState(
                state = createPreviewState(
                    status = DoorLockDisplayStatus.Loading(
                        inProgress = LockInProgress.LOCKING
                    )
                ),
                onLockTap = {
                },
                onUnlockTap = {
                },
                onIosCellularWarningTap = {
                },
                onCancelDelayTap = {
                },
                onDoorLockClick = {
                }
            )
        }

    /**
     * Loading counterpart of the previous entry with inProgress UNLOCKING, so the two entries
     * cover both directions of a pending operation.
     */
    internal val `lambda$1798901071`: @Composable () -> Unit =
        {
            DoorLockRowFromState(
                state = createPreviewState(
                    status = DoorLockDisplayStatus.Loading(
                        inProgress = LockInProgress.UNLOCKING
                    )
                ),
                onLockTap = {
                },
                onUnlockTap = {
                },
                onIosCellularWarningTap = {
                },
                onCancelDelayTap = {
                },
                onDoorLockClick = {
                }
            )
        }

    /**
     * Loading with inProgress set to NONE rather than a locking or unlocking operation, which
     * shows how the row handles a loading status with no operation named.
     */
    internal val `lambda$2098444186`: @Composable () -> Unit =
        {
            DoorLockRowFromState(
                state = createPreviewState(
                    status = DoorLockDisplayStatus.Loading(
                        inProgress = LockInProgress.NONE
                    )
                ),
                onLockTap = {
                },
                onUnlockTap = {
                },
                onIosCellularWarningTap = {
                },
                onCancelDelayTap = {
                },
                onDoorLockClick = {
                }
            )
        }

    /**
     * Delay status takes a DelayInfoResources built from two string resource ids, lock_state_info
     * and smart_lock_locking. They are passed as ids rather than resolved text, alongside
     * inProgress LOCKING.
     */
    internal val `lambda$-603625590`: @Composable () -> Unit =
        {
            DoorLockRowFromState(
                state = createPreviewState(
                    status = DoorLockDisplayStatus.Delay(
                        information = DelayInfoResources(
                            delayString = R.string.lock_state_info,
                            actionString = R.string.smart_lock_locking
                        ), inProgress = LockInProgress.LOCKING
                    )
                ),
                onLockTap = {
                },
                onUnlockTap = {
                },
                onIosCellularWarningTap = {
                },
                onCancelDelayTap = {
                },
                onDoorLockClick = {
                }
            )
        }

    /**
     * lockState is not passed here and only jamState JAMMED_LOCKING is set, so the mock's default
     * lock state is paired with a jam reported during locking.
     */
    internal val `lambda$924736427`: @Composable () -> Unit =
        {
            DoorLockRowFromState(
                state = createPreviewState(
                    status = DoorLockDisplayStatus.Active(
                        status = mockSsDoorLockStatus(
                            jamState = LockJamState.JAMMED_LOCKING
                        )
                    )
                ),
                onLockTap = {
                },
                onUnlockTap = {
                },
                onIosCellularWarningTap = {
                },
                onCancelDelayTap = {
                },
                onDoorLockClick = {
                }
            )
        }

    /**
     * mockSsDoorLockStatus is called with no arguments. The warning comes from hasOpenWarning on
     * the Active wrapper rather than from the mocked lock status.
     */
    internal val `lambda$182560170`: @Composable () -> Unit =
        {
            DoorLockRowFromState(
                state = createPreviewState(
                    status = DoorLockDisplayStatus.Active(
                        status = mockSsDoorLockStatus(),
                        hasOpenWarning = true
                    )
                ),
                onLockTap = {
                },
                onUnlockTap = {
                },
                onIosCellularWarningTap = {
                },
                onCancelDelayTap = {
                },
                onDoorLockClick = {
                }
            )
        }

    /**
     * Loading with inProgress OPEN, the fourth LockInProgress value used in this file besides
     * LOCKING, UNLOCKING and NONE.
     */
    internal val `lambda$205255241`: @Composable () -> Unit =
        {
            DoorLockRowFromState(
                state = createPreviewState(
                    status = DoorLockDisplayStatus.Loading(
                        inProgress = LockInProgress.OPEN
                    )
                ),
                onLockTap = {
                },
                onUnlockTap = {
                },
                onIosCellularWarningTap = {
                },
                onCancelDelayTap = {
                },
                onDoorLockClick = {
                }
            )
        }

    /**
     * hasLowBattery is set on the Active wrapper and combined with an UNLOCKED lock, so the
     * battery flag is shown against the unlocked rendering rather than the locked one.
     */
    internal val `lambda$-108010512`: @Composable () -> Unit =
        {
            DoorLockRowFromState(
                state = createPreviewState(
                    status = DoorLockDisplayStatus.Active(
                        status = mockSsDoorLockStatus(
                            lockState = LockState.UNLOCKED
                        ), hasLowBattery = true
                    )
                ),
                onLockTap = {
                },
                onUnlockTap = {
                },
                onIosCellularWarningTap = {
                },
                onCancelDelayTap = {
                },
                onDoorLockClick = {
                }
            )
        }

    /**
     * lockState UNCALIBRATED is a lock state other than LOCKED or UNLOCKED, and it is passed
     * through the same Active wrapper with all other fields left at their defaults.
     */
    internal val `lambda$1974564427`: @Composable () -> Unit =
        {
            DoorLockRowFromState(
                state = createPreviewState(
                    status = DoorLockDisplayStatus.Active(
                        status = mockSsDoorLockStatus(
                            lockState = LockState.UNCALIBRATED
                        )
                    )
                ),
                onLockTap = {
                },
                onUnlockTap = {
                },
                onIosCellularWarningTap = {
                },
                onCancelDelayTap = {
                },
                onDoorLockClick = {
                }
            )
        }

    /**
     * Unlike hasOpenWarning and hasLowBattery, hasCellularWarning is a field of the mocked lock
     * status itself and is set here together with LOCKED. The onIosCellularWarningTap callback is
     * still a no-op.
     */
    internal val `lambda$15884520`: @Composable () -> Unit =
        {
            DoorLockRowFromState(
                state = createPreviewState(
                    status = DoorLockDisplayStatus.Active(
                        status = mockSsDoorLockStatus(
                            lockState = LockState.LOCKED,
                            hasCellularWarning = true
                        )
                    )
                ),
                onLockTap = {
                },
                onUnlockTap = {
                },
                onIosCellularWarningTap = {
                },
                onCancelDelayTap = {
                },
                onDoorLockClick = {
                }
            )
        }

    /**
     * createPreviewState also accepts doorLockFirmware, and a DoorLockFirmware built with its
     * default constructor arguments is passed here while the lock stays LOCKED.
     */
    internal val `lambda$-366018307`: @Composable () -> Unit =
        {
            DoorLockRowFromState(
                state = createPreviewState(
                    status = DoorLockDisplayStatus.Active(
                        status = mockSsDoorLockStatus(
                            lockState = LockState.LOCKED
                        )
                    ),
                    doorLockFirmware = DoorLockFirmware()
                ),
                onLockTap = {
                },
                onUnlockTap = {
                },
                onIosCellularWarningTap = {
                },
                onCancelDelayTap = {
                },
                onDoorLockClick = {
                }
            )
        }

    /**
     * doorLockName is given a long fixed string so the preview shows how the row lays out a name
     * that may not fit its width.
     */
    internal val `lambda$-1882961382`: @Composable () -> Unit =
        {
            DoorLockRowFromState(
                state = createPreviewState(
                    status = DoorLockDisplayStatus.Active(
                        status = mockSsDoorLockStatus(
                            lockState = LockState.LOCKED
                        )
                    ),
                    doorLockName = "This is a very long door lock name to test truncation"
                ),
                onLockTap = {
                },
                onUnlockTap = {
                },
                onIosCellularWarningTap = {
                },
                onCancelDelayTap = {
                },
                onDoorLockClick = {
                }
            )
        }
}
