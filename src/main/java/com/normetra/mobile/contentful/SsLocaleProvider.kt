/*
 * Supplies a locale from the country in the user account's profile. It falls back to the US locale
 * when the account, profile or country is null. currentLocale reads the cached account at once,
 * while locale suspends until the account flow emits and uses that first value.
 */
package com.normetra.mobile.contentful

import com.normetra.mobile.data.repositories.UserAccountRepository
import com.normetra.mobile.network.extensions.locale
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import java.util.Locale
import kotlinx.coroutines.flow.first

class SsLocaleProvider(
    private val userAccountRepository: UserAccountRepository,
) : LocaleProvider {
    override fun currentLocale(): Locale =
        userAccountRepository.userAccount?.profile?.country?.locale() ?: SsCountry.US.locale()

    override suspend fun locale(): Locale =
        userAccountRepository.userAccountFlow.first()?.profile?.country?.locale()
            ?: SsCountry.US.locale()
}
