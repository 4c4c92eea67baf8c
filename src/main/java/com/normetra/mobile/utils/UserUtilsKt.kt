/*
 * Merges the user and sid streams into one shared StateFlow of CurrentUser.
 */
package com.normetra.mobile.utils

import com.normetra.mobile.data.repositories.UserRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn

/**
 * Holds CurrentUser(null, null) until both sources have emitted once; upstream collection stops as
 * soon as the last subscriber leaves.
 */
fun userFlow(
    userRepository: UserRepository,
    sidRepository: SidRepository,
    scope: CoroutineScope
): StateFlow<CurrentUser> = combine(
    userRepository.userFlow,
    sidRepository.sidObservable
) { user, sid ->
    CurrentUser(user, sid)
}.stateIn(scope, SharingStarted.WhileSubscribed(), CurrentUser(null, null))
