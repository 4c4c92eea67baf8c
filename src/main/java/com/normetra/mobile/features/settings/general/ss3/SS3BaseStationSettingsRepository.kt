/*
 * Contract shared by every view model in the settings scope. settingsFlow and
 * wifiConnectionStatusFlow wrap their responses in a data state, while pendingSettingsFlow holds a
 * nullable settings value. modifySettings and resetPendingSettings act on those edits without
 * suspending, and save is the only suspending call. refresh and save declare the exceptions that
 * callers must catch.
 */
package com.normetra.mobile.features.settings.general.ss3

import com.normetra.mobile.network.apphubservice.responses.AserBsConnectionStatusResponse
import com.normetra.mobile.network.common.exceptions.BackendErrorSS3Exception
import com.normetra.mobile.network.common.exceptions.ParseException
import com.normetra.mobile.network.yodaservice.common.SS3SystemSettingsImmutable
import com.normetra.mobile.network.yodaservice.responses.SS3SettingsResponseImmutable
import java.io.IOException
import kotlinx.coroutines.flow.StateFlow

interface SS3BaseStationSettingsRepository {
  val settingsFlow: StateFlow<SS3BaseStationSettingsDataState<SS3SettingsResponseImmutable>>
  val pendingSettingsFlow: StateFlow<SS3SystemSettingsImmutable?>
  val wifiConnectionStatusFlow: StateFlow<SS3BaseStationSettingsDataState<AserBsConnectionStatusResponse>>

  fun initData()

  @Throws(IllegalStateException::class, BackendErrorSS3Exception::class, ParseException::class, IOException::class)
  fun refresh(forceUpdate: Boolean)

  fun modifySettings(settings: SS3SystemSettingsImmutable)

  fun resetPendingSettings()

  @Throws(IllegalStateException::class, BackendErrorSS3Exception::class, ParseException::class, IOException::class)
  suspend fun save()
}
