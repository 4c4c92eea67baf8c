/*
 * Builds the remote config repository and starts a background collector in externalScope that runs
 * for as long as that scope lives. Each non-null user id emitted sets analytics user properties
 * and then asks AndroidRemoteConfig to update, logging whether it did. The config source is chosen
 * once: debug builds wrap the remote config in OverridableRemoteConfigImpl, backed by the given
 * SharedPreferences, and other builds pass it through. RemoteConfigRepositoryImpl then reads
 * through whichever source was chosen.
 */
package com.normetra.mobile.data.repositories

import android.content.SharedPreferences
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.config.AndroidRemoteConfig
import com.normetra.mobile.config.Logger
import com.normetra.mobile.config.MonitoringRemoteConfig
import com.normetra.mobile.config.RemoteConfigRepository
import com.normetra.mobile.config.RemoteConfigRepositoryImpl
import com.normetra.mobile.core.repositories.BuildFlavorRepository
import com.normetra.mobile.data.repositories.remote_config.OverridableRemoteConfigImpl
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.launch
import timber.log.Timber

fun createRemoteConfigRepository(
    userAccountRepository: UserAccountRepository,
    logger: Logger,
    remoteConfig: AndroidRemoteConfig,
    buildFlavorRepository: BuildFlavorRepository,
    externalScope: CoroutineScope,
    sharedPreferences: SharedPreferences,
): RemoteConfigRepository {

    // Refresh remote config values every time the signed-in user changes
    externalScope.launch {
        // filterNotNull drops null uids, so a null emission never triggers a fetch; only a
        // non-null id does.
        userAccountRepository.uidFlow.filterNotNull().collect {
            // The properties are set before the update request starts for the same uid.
            Analytics.setUserPropertiesForConditions(it)
            Timber.d("Fetching Firebase Remote Config Values for UID Change")
            try {
                // await suspends the collector until the update finishes, so the next uid emission
                // is handled only after this one; a false result logs a warning.
                if (remoteConfig.update().await()) {
                    Timber.d("Firebase Remote Config Values Updated")
                } else {
                    Timber.w("Failed to retrieve Firebase Remote Config Values")
                }
            } catch (e: Exception) {
                Timber.w(e, "Failed to retrieve Firebase Remote Config Values")
            }
        }
    }
    // Decided once at creation, so the build flavor cannot change the source later.
    val configWrapper: MonitoringRemoteConfig = if (buildFlavorRepository.isDebugBuild) {
        OverridableRemoteConfigImpl(
            delegateRemoteConfig = remoteConfig,
            sharedPreferences = sharedPreferences
        )
    } else {
        remoteConfig
    }
    return RemoteConfigRepositoryImpl(configWrapper, logger)
}
