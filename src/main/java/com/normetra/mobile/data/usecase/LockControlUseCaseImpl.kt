package com.normetra.mobile.data.usecase

import com.normetra.mobile.data.repositories.lock.LockRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.network.common.exceptions.LockJammedException
import com.normetra.mobile.network.yodaservice.enums.DoorLockAction
import com.normetra.mobile.network.yodaservice.enums.LockState
import com.normetra.mobile.network.yodaservice.requests.DoorLockStateRequestBody
import java.io.IOException
import kotlin.time.Duration.Companion.seconds
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.launch

class LockControlUseCaseImpl(
    private val lockRepository: LockRepository,
    private val sidRepository: SidRepository,
    private val scope: CoroutineScope
) : LockControlUseCase {
    override suspend fun invoke(
        lockSerial: String, doorLockAction: DoorLockAction
    ) {
        // Requires a sid before anything is posted; an empty flow fails here.
        val sid = sidRepository.sidFlow.firstOrNull() ?: throw IllegalStateException("No sid")

        val requestBody = DoorLockStateRequestBody(
            doorLockAction
        )

        lockRepository.postDoorLockState(
            sid = sid,
            serial = lockSerial,
            doorLockStateRequestBody = requestBody
        )

        // Any action other than LOCK is treated as an unlock goal.
        val goalState = if (doorLockAction == DoorLockAction.LOCK) {
            LockState.LOCKED
        } else {
            LockState.UNLOCKED
        }

        // Holds a failure reported by either job, to be rethrown to the caller
        var failure: Throwable? = null

        // Waits for the socket to report the lock in the requested state
        val waitForSocketLinkJob = scope.launch {
            // Skips the first emission, which is the cached list from before the request, so a
            // stale state cannot count as success.
            lockRepository.getDoorLockList().drop(
                1
            ).first { lists ->

                val lock = lists?.firstOrNull { it?.serial == lockSerial }
                // A jammed report ends the wait and is recorded instead of waiting for the
                // timeout.
                if (lock?.lockStatus?.lockJamState?.isJammed() == true) {
                    failure = LockJammedException
                    return@first true
                }
                lock?.lockStatus?.lockState == goalState
            }
        }
        // Fallback: after a timeout, stops waiting on the socket and polls the lock list once
        val waitAndUpdateJob = scope.launch {
            delay(15.seconds)
            // Cancelling the socket wait is what makes the caller fall through to joining this
            // job.
            waitForSocketLinkJob.cancel()
            val result = lockRepository.getLockList(sid)?.firstOrNull { it?.serial == lockSerial }
            if (result?.lockStatus?.lockJamState?.isJammed() == true) {
                failure = LockJammedException
                return@launch
            }
            val successful = result?.lockStatus?.lockState == goalState

            if (!successful) {
                failure = IOException("Lock failed to update")
            }
        }

        // Returns early only when the socket wait completed on its own; a jammed report
        // also ends it without cancellation, so the fallback is cancelled then
        // too and the jam is rethrown.
        waitForSocketLinkJob.join()
        if (!waitForSocketLinkJob.isCancelled) {
            waitAndUpdateJob.cancel()
            failure?.let { throw it }
            return
        }
        waitAndUpdateJob.join()
        failure?.let { throw it }
    }
}
