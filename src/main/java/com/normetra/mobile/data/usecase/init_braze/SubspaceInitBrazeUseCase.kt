/*
 * Sets up the Braze SDK for a user, but only when remote config enables it. It picks the dev or
 * prod key from the environment and builds a config with push and deep-link handling. It then
 * resets and configures Braze, and finally attaches the user's subspace id.
 */
package com.normetra.mobile.data.usecase.init_braze

import android.content.Context

import com.braze.Braze
import com.braze.configuration.BrazeConfig
import com.normetra.mobile.R
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.data.repositories.EnvironmentRepository
import com.normetra.mobile.data.repositories.subspace_id.SubspaceIdRepository
import com.normetra.mobile.network.yodaservice.enums.SsCountry
import com.normetra.mobile.utils.Utility

import timber.log.Timber

class SubspaceInitBrazeUseCase constructor(
    private val remoteConfigRepository: RemoteConfigRepository,
    private val environmentRepository: EnvironmentRepository,
    private val subspaceIdRepository: SubspaceIdRepository,
    private val appContext: Context,
    private val brazeConfigBuilder: BrazeConfig.Builder
) : InitBrazeUseCase {

    override suspend operator fun invoke(userId: String, email: String, country: SsCountry) {
        val isBrazeEnabled = remoteConfigRepository.isBrazeEnabled
        // A disabled flag returns before any Braze call, so the SDK is left untouched.
        if (!isBrazeEnabled) return

        val useDevBraze = environmentRepository.environment.useDevBraze()

        // If there is no key for this country and environment, Braze is not configured at all.
        val brazeApiKey = Utility.getBrazeApiKey(useDevBraze, country) ?: return

        Timber.i(
            "Braze configuration in %s %s",
            country,
            if (useDevBraze) "DEV" else "PROD"
        )

        val brazeConfig = brazeConfigBuilder
            .setApiKey(brazeApiKey)
            .setCustomEndpoint("sdk.iad-06.braze.com")
            .setHandlePushDeepLinksAutomatically(true)
            // Enable Firebase Cloud Messaging
            .setIsFirebaseCloudMessagingRegistrationEnabled(true)
            // Set the Firebase Cloud Messaging Sender ID
            .setFirebaseCloudMessagingSenderIdKey("YOUR_FCM_SENDER_ID")
            .setSmallNotificationIcon(appContext.resources.getResourceEntryName(R.drawable.ic_normetra_logo_notification))
            .build()

        // Stored SDK data is wiped before configure, so the new configuration starts from empty
        // local data.
        Braze.wipeData(appContext)
        Braze.configure(appContext, brazeConfig)

        // This runs after configure, so a null id leaves Braze configured but with no user
        // changed.
        val subspaceId: String = subspaceIdRepository.getSubspaceId(userId, email, country.toString())
            ?: return

        Timber.i("Braze user set to %s", subspaceId)
        Braze.getInstance(appContext).changeUser(subspaceId)
    }
}
