package com.normetra.mobile.datastore.user_account

import com.normetra.mobile.network.yodaservice.responses.UserAccount
import java.io.IOException
import kotlinx.coroutines.flow.Flow

/**
 * Keeps the signed-in user's account on disk so it is readable before the network answers.
 */
interface UserAccountDataSource {
    /**
     * Emits the stored account on every change, or null when none is stored or it can't be read.
     */
    fun read(): Flow<UserAccount?>

    @Throws(IOException::class)
    suspend fun write(userAccount: UserAccount)
}
