/*
 * Declares a suspending use case that returns the user's account wrapped in a Result, whose value
 * may be null.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.yodaservice.responses.UserAccount
import java.io.IOException

/**
 * Use case to get the user account
 */
interface GetUserAccountUseCase {
    @Throws(BackendErrorSS3Exception::class, IOException::class)
    suspend operator fun invoke(): Result<UserAccount?>
}
