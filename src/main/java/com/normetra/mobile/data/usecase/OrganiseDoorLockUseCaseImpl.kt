/*
 * Reorders door locks. When a favorite serial is given, that lock moves to the front and the rest
 * are sorted by name, ignoring case. Without one, all locks are sorted by name. The caller's list
 * is copied, not changed.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse
import java.util.Collections

class OrganiseDoorLockUseCaseImpl : OrganiseDoorLockUseCase {

    override operator fun invoke(
        lockList: List<SsDoorLockResponse>,
        favoriteLockSerial: String?
    ): List<SsDoorLockResponse> {
        val listOfLocks = lockList.toMutableList()
        // Zero or one lock needs no reordering.
        if (lockList.size <= 1) {
            return listOfLocks
        }

        if (!favoriteLockSerial.isNullOrEmpty()) {
            if (lockList.size == 2) {
                setFavoriteLock(
                    locksList = listOfLocks,
                    favoriteLockSN = favoriteLockSerial
                )
                return listOfLocks
            } else {
                setFavoriteLock(
                    locksList = listOfLocks,
                    favoriteLockSN = favoriteLockSerial
                )
                // Sorting the subList view reorders the backing list after index 0; for example,
                // [B, C, A(fav)] swaps to [A, C, B] and then becomes [A, B, C].
                listOfLocks
                    .subList(1, listOfLocks.size)
                    .sortWith { a, b -> compareFavoriteFirst(a, b) }
                return listOfLocks
            }
        } else {
            listOfLocks.sortWith { a, b -> compareByLockName(a, b) }
            return listOfLocks
        }
    }

    private fun compareByLockName(
        a: SsDoorLockResponse,
        b: SsDoorLockResponse
    ) =
        a.lockName.compareTo(b.lockName, true)

    private fun compareFavoriteFirst(
        a: SsDoorLockResponse?,
        b: SsDoorLockResponse?
    ) =
        a?.lockName?.compareTo(b?.lockName ?: "", true) ?: 0

    private fun setFavoriteLock(locksList: List<SsDoorLockResponse?>, favoriteLockSN: String?) {
        val position = locksList.indexOfFirst { it?.serial == favoriteLockSN }

        // indexOfFirst gives -1 when no serial matches and 0 when the lock is already first, and
        // both leave the order unchanged.
        if (position > 0) {
            Collections.swap(locksList, position, 0)
        }
    }
}
