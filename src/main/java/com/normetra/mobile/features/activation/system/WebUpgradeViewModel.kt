package com.normetra.mobile.features.activation.system

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import com.normetra.mobile.data.repositories.AnalyticsRepository
import com.normetra.mobile.data.repositories.crashlytics.CrashlyticsRepository
import com.normetra.mobile.data.repositories.monitoring.WatchtowerMonitoringRepository
import com.normetra.mobile.data.repositories.sid.SidRepository
import com.normetra.mobile.utils.ApiEnvironment

/**
 * View model of the web plan upgrade, built by webViewModule. No screen reads a member of it yet;
 * WebUpgradeActivity still drives the upgrade page itself.
 */
class WebUpgradeViewModel(
    private val sidRepository: SidRepository,
    private val monitoringRepository: WatchtowerMonitoringRepository,
    private val analyticsRepository: AnalyticsRepository,
    private val crashlyticsRepository: CrashlyticsRepository,
    private val defaultApiEnvironment: ApiEnvironment,
    private val savedStateHandle: SavedStateHandle,
    private val isDebugBuild: Boolean,
) : ViewModel()
