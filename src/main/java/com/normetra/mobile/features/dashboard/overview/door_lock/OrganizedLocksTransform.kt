/*
 * Adapts the view model's organise use case into a two-argument suspend function, taking a lock
 * list and a favorite id, so it can serve as a combine transform.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock

import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse

class OrganizedLocksTransform internal constructor(private val viewModel: DoorLockCardViewModel) {

    public suspend fun invoke(doorLockList: List<SsDoorLockResponse>, favoriteLockId: String?): List<SsDoorLockResponse> {
        return this.viewModel.organiseDoorLockUseCase.invoke(doorLockList, favoriteLockId)
    }
}
