/*
 * Resolves the current user without refreshing when possible: it reads the repository's user flow
 * snapshot first, and only when that is null and isLoggedIn reports true does it suspend on
 * refresh; otherwise it returns null.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.data.repositories.UserRepository
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.yodaservice.common.SsUser
import java.io.IOException

/**
 * Returns the cached user, or refreshes it when logged in and nothing is cached yet.
 */
class GetUserUseCase(
    private val userRepository: UserRepository
) {
    /**
     * For Java callers; nothing is caught here, so whatever refresh throws reaches the caller.
     */
    @Throws(
        IllegalStateException::class,
        BackendErrorSS3Exception::class,
        ParseException::class,
        IOException::class
    )
    suspend operator fun invoke(): SsUser? {
        val value = userRepository.userFlow.value
        return when {
            value != null -> value
            userRepository.isLoggedIn() -> userRepository.refresh()
            else -> null
        }
    }
}
