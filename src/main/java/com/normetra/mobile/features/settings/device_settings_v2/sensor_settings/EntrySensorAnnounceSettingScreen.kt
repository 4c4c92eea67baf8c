/*
 * Renders the setting that turns name announcements on or off, driven by the state a view model
 * exposes. The screen collects that state, shows nothing while it loads, and shows an error view
 * on failure. Once loaded, it shows a content column with two rows. The first row is a toggle
 * whose changes go back to the view model. The second row is a volume row that starts TheActivity
 * aimed at the base station's audio alert settings.
 */
package com.normetra.mobile.features.settings.device_settings_v2.sensor_settings

import android.content.Intent
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import org.koin.compose.viewmodel.koinViewModel
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.controls.Toggle
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.core.TheActivity
import com.normetra.mobile.core.TheActivityStartDestination
import com.normetra.mobile.features.settings.device_settings_v2.common.DeviceSettingsError
import com.normetra.mobile.features.settings.general.ss3.BaseStationSettingsNavGraphDestination

@Composable
fun EntrySensorAnnounceSettingScreen(
  modifier: Modifier = Modifier,
  viewModel: EntrySensorAnnounceSettingViewModel = koinViewModel(),
  onBackPressed: () -> Unit
) {
  // Collection follows the lifecycle, so updates pause while the screen is below STARTED and each
  // new state triggers a recomposition.
  val state by viewModel.uiState.collectAsStateWithLifecycle()

  when (val announceSettingState: AnnounceSettingState = state.state) {
    AnnounceSettingState.Loading -> {
      // Nothing is shown while loading.
    }

    is AnnounceSettingState.Loaded -> {
      // The toggle holds no local state. It shows ui.announceName, and each flip is passed
      // unchanged to onValueChanged, so the new position appears only once the view model emits a
      // new state.
      EntrySensorAnnounceSettingContent(modifier = modifier.fillMaxSize(), announceSettingState.entrySensorAnnounceUi) {
        viewModel.onValueChanged(it)
      }
    }

    is AnnounceSettingState.Error -> {
      // The error view's only way out is the onBackPressed callback passed in by the caller.
      DeviceSettingsError(onBackPressed)
    }
  }
}

@Composable
@Suppress("LongMethod")
private fun EntrySensorAnnounceSettingContent(
  modifier: Modifier,
  ui: AnnounceSettingUi,
  onAnnounceNameChanged: (Boolean) -> Unit
) {
  // The context is read during composition because the click lambda below needs it to build and
  // start the intent.
  val context = LocalContext.current
  Column(
    modifier = modifier.fillMaxSize().background(SsTheme.colors.bgPageVar),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start
  ) {
    // This header sits outside the section group, above both rows.
    BodyLargeText(
      text = stringResource(id = R.string.announce_name_header),
      modifier = Modifier.padding(SsTheme.spacing.m)
    )

    SectionViewGroup {
      RowComponent(
        title = {
          BodyLargeText(text = stringResource(id = R.string.announce_name))
        },
        rightDetail = {
          Toggle(
            checked = ui.announceName, onCheckedChange = onAnnounceNameChanged
          )
        }
      )

      val description = stringResource(id = R.string.name_announcement_volume_description)
      // Opens the base station's audio alert settings
      val onRowPressed = remember(context) {
        {
          // The intent is built on each click, not during composition. Because the lambda is
          // remembered with context as its key, it is rebuilt only when the context changes.
          val intent = Intent(context, TheActivity::class.java).apply {
            // The audio alert settings open by starting TheActivity with this destination extra,
            // not through this screen's own navigation.
            putExtra(
              "startDestination",
              TheActivityStartDestination.SS3BaseStationSettings(
                BaseStationSettingsNavGraphDestination.AudioAlertsSettingDestination
              )
            )
          }
          // No FLAG_ACTIVITY_NEW_TASK is set, so this launch relies on LocalContext being an
          // Activity context.
          context.startActivity(intent)
        }
      }

      RowComponent(
        title = {
          BodyLargeText(text = stringResource(id = R.string.volume))
        },
        rightDetail = {
          Icon(Icons.AutoMirrored.Filled.KeyboardArrowRight, contentDescription = null)
        },
        description = description, onClick = onRowPressed
      )
    }
  }
}
