package com.normetra.mobile.data.repositories

import com.normetra.mobile.network.apphubservice.responses.ReminderResponse
import java.io.IOException

/**
 * Repository that exposes arming reminders data from [RemindersNetworkManager].
 */
interface ArmingRemindersRepository {

    /**
     * Returns a list of arming reminders.
     *
     * @throws IOException on a failed step.
     *
     * @return Arming reminders list.
     */
    @Throws(IOException::class)
    suspend fun getArmingReminders(): List<ReminderResponse>
}
