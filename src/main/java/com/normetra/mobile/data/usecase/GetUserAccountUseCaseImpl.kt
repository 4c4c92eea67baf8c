/*
 * Returns the cached user account when the repository's account flow yields one first. Otherwise
 * it refreshes the account only if a user id is present. With neither, it yields a successful
 * null.
 */
package com.normetra.mobile.data.usecase

import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.network.yodaservice.responses.UserAccount
import kotlinx.coroutines.flow.firstOrNull

class GetUserAccountUseCaseImpl(
    private val userAccountRepository: UserAccountRepository
) : GetUserAccountUseCase {
    override suspend fun invoke(): Result<UserAccount?> =
        userAccountRepository.userAccountFlow.firstOrNull()?.let {
            Result.success(it)
        } ?: run {
            // Without a cached account, refresh it only when a user id is known
            userAccountRepository.uidFlow.firstOrNull()?.let {
                // Any exception thrown by the refresh becomes a failed Result instead of reaching
                // the caller.
                runCatching {
                    Result.success(
                        userAccountRepository.refreshUserAccount()
                    )
                }.getOrElse {
                    Result.failure(it)
                }
            } ?: Result.success(null)
        }
}
