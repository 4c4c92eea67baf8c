/*
 * The dialogs the root settings screen can show, as a closed set of five stateless objects, so a
 * when over this type must handle every case, None included.
 */
package com.normetra.mobile.features.settings.general.ss3

import androidx.compose.runtime.Immutable

sealed interface SS3BaseStationSettingsRootScreenDialogState {

  @Immutable
  data object None : SS3BaseStationSettingsRootScreenDialogState

  @Immutable
  data object Loading : SS3BaseStationSettingsRootScreenDialogState

  @Immutable
  data object InitialLoadError : SS3BaseStationSettingsRootScreenDialogState

  @Immutable
  data object RefreshError : SS3BaseStationSettingsRootScreenDialogState

  @Immutable
  data object OTAAvailable : SS3BaseStationSettingsRootScreenDialogState
}
