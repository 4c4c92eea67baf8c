package com.normetra.mobile.core

import androidx.lifecycle.LiveData
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.di.KOIN_COROUTINE_SCOPE
import com.normetra.mobile.features.settings.app_settings.AppSettingsRepository
import com.normetra.mobile.utils.SharedPrefUtils
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.koin.android.ext.android.getKoinScope
import timber.log.Timber

private var currentLocationSid: LiveData<String?>? = null
private var appThemeJob: Job? = null

/**
 * Watches the app-wide preferences that outlive a sign-in (the current location sid) and logs each
 * change, and hands the appearance chosen in App settings to the design system's theme. Called
 * again on every user change; the sid observer is attached only once per process, the theme's
 * collector again on the reloaded Koin scope.
 */
fun App.monitorAppPrefs() {
    appThemeJob?.cancel()
    appThemeJob = getKoinScope().get<CoroutineScope>(KOIN_COROUTINE_SCOPE).launch {
        getKoinScope().get<AppSettingsRepository>().settings.collect { SsTheme.themeConfig = it.appThemeConfig }
    }
    if (currentLocationSid != null) return
    currentLocationSid = SharedPrefUtils.monitorCurrentLocationSid(this).also { liveData ->
        liveData.observeForever { sid -> Timber.d("Current location sid is now %s", sid) }
    }
}
