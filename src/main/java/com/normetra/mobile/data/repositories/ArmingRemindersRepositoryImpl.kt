package com.normetra.mobile.data.repositories

import com.normetra.mobile.data.network.manager.arming_reminders.RemindersNetworkManager
import com.normetra.mobile.network.apphubservice.responses.ReminderResponse
import java.io.IOException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * A class that exposes arming reminders data from [RemindersNetworkManager].
 *
 * @param identityRepository an identity repository.
 * @param manager a manager responsible for fetching arming reminders.
 */
class ArmingRemindersRepositoryImpl(
    private val identityRepository: IdentityRepository,
    private val manager: RemindersNetworkManager
) : ArmingRemindersRepository {

    /**
     * Returns a list of arming reminders.
     *
     * @throws IOException on a failed step.
     *
     * @return Arming reminders list.
     */
    @Throws(IOException::class)
    override suspend fun getArmingReminders(): List<ReminderResponse> =
        suspendCoroutine { continuation ->
            manager.getArmingRemindersList(identityRepository.deviceId, object :
                RemindersNetworkManager.GetArmingRemindersListener {

                // Each listener callback must resume the continuation exactly once; a second
                // resume throws IllegalStateException.
                override fun onGetArmingRemindersListSuccess(reminders: List<ReminderResponse>) {
                    continuation.resume(reminders)
                }

                // The failure callback carries no detail, so callers get a bare IOException with
                // no message, matching the declared @Throws.
                override fun onGetArmingRemindersListFailure() {
                    continuation.resumeWithException(IOException())
                }
            })
        }
}
