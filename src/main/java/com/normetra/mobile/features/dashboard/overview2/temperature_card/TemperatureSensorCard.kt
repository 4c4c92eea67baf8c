/*
 * Renders one dashboard card for a temperature sensor: a left column with the sensor name and,
 * when present, its range, plus a circular badge on the right holding the current reading.
 * TemperatureSensorCard reads the default locale once and passes it to every
 * RegionUtility.getLocalizedTemperature call, so the range and the reading are formatted alike.
 * Taps reach onClick only when the caller allows clicks and the device-settings feature is
 * available. A preview shows a sample card inside the theme.
 */
package com.normetra.mobile.features.dashboard.overview2.temperature_card

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.theme.BodyMediumText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleLargeText
import com.normetra.mobile.compose_ui.theme.TitleMediumText
import com.normetra.mobile.features.AppFeature
import com.normetra.mobile.features.AppFeatures
import com.normetra.mobile.features.dashboard.overview2.OverviewCard
import com.normetra.mobile.utils.RegionUtility

import java.util.Locale

import org.koin.compose.koinInject

/**
 * appFeatures defaults to whatever Koin resolves, so callers and previews need not pass it. The
 * clickable flag from the caller is combined with the feature check below.
 */
@Composable
fun TemperatureSensorCard(
    card: TemperatureOverviewCard,
    modifier: Modifier = Modifier,
    appFeatures: AppFeatures = koinInject(),
    clickable: Boolean,
    onClick: () -> Unit,
) {
    // Read once, so both range ends, the unit letter and the reading share one locale within a
    // composition.
    val locale = Locale.getDefault()
    // The click is disabled unless clickable is true and DEVICE_SETTINGS is available. For
    // example, clickable true with the feature off gives a card that does not react to taps.
    OverviewCard(
        modifier = modifier.clickable(
            enabled = clickable && appFeatures.isFeatureAvailable(AppFeature.DEVICE_SETTINGS),
            onClick = onClick,
        ),
        content = {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Section 1: Title + Range
                Column(
                    modifier = Modifier
                        .weight(1f)
                        .padding(end = SsTheme.spacing.s),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    TitleMediumText(card.name)
                    // A null range drops the whole second line and leaves only the name. The unit
                    // letter is F only when the default locale equals Locale.US exactly, so en_GB
                    // or fr_FR get C.
                    card.range?.let { range ->
                        BodyMediumText(
                            text = stringResource(
                                R.string.overview_temperature_card_range,
                                RegionUtility.getLocalizedTemperature(range.first, locale),
                                RegionUtility.getLocalizedTemperature(range.last, locale),
                                if (locale == Locale.US) "F" else "C",
                            ),
                            modifier = Modifier.padding(top = SsTheme.spacing.xxs),
                        )
                    }
                }

                // Section 2: Temperature
                Box(
                    modifier = Modifier
                        .size(56.dp)
                        .clip(shape = CircleShape)
                        .background(SsTheme.colors.bgSurfaceLow),
                    contentAlignment = Alignment.Center,
                ) {
                    // The reading uses the same locale as the range, so in the preview 45 appears
                    // beside the text built from 40 and 80.
                    TitleLargeText(
                        stringResource(
                            R.string.temperature_value,
                            RegionUtility.getLocalizedTemperature(card.temperature, locale),
                        ),
                    )
                }
            }
        },
    )
}

@Preview
@Composable
private fun PreviewTemperatureCard() {
    SsTheme {
        // A sample freeze sensor reading inside its 40 to 80 degree range.
        TemperatureSensorCard(
            card = TemperatureOverviewCard(name = "Basement", serial = "1234", temperature = 45, range = 40..80),
            clickable = true,
            onClick = {},
        )
    }
}
