/*
 * Shows SettingsHeader in three sample setups, each inside a Surface with the theme's bgSurface
 * color and a 1000 dp width request. Two of them pass the same arguments: a full-size house
 * illustration, GOOD connectivity and PowerStatus.Battery(100). The third uses a camera icon at
 * half size instead. It leaves powerStatus at the header's default and passes an empty onClick.
 */
package com.normetra.mobile.compose_ui.blueprint.headers

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.blueprint.status_indicators.ConnectivityStatus
import com.normetra.mobile.compose_ui.blueprint.status_indicators.PowerStatus
import com.normetra.mobile.compose_ui.theme.SsTheme

object SettingsHeaderComposables {
    @Composable
    fun SurfaceWithSettingsHeader() {
        Surface(color = SsTheme.colors.bgSurface){
            // The width is the same 1000 dp in all three samples, so they differ only in name,
            // illustration, powerStatus and onClick.
            SettingsHeader(
                modifier = Modifier.width(1000.dp),
                name = "Location Name",
                illustration = { Image(
                    modifier = Modifier.fillMaxSize(),
                    painter = painterResource(id = R.drawable.il_house_unprotected),
                    contentDescription = ""
                )},
                connectivityStatus = ConnectivityStatus.GOOD,
                powerStatus = PowerStatus.Battery(100),
                )
        }
    }

    @Composable
    fun SurfaceWithClickableSettingsHeader() {
        Surface(color = SsTheme.colors.bgSurface) {
            SettingsHeader(
                modifier = Modifier.width(1000.dp),
                name = "Clickable Location Name",
                illustration = {
                    Image(
                        modifier = Modifier.fillMaxSize(0.5f),
                        painter = painterResource(id = R.drawable.ic_camera),
                        contentDescription = ""
                    )
                },
                connectivityStatus = ConnectivityStatus.GOOD,
                onClick = {})
        }
    }

    /**
     * Groups WithSupplementalAssets, whose arguments match SurfaceWithSettingsHeader exactly.
     */
    object WithStatusIndicators {
        @Composable
        fun WithSupplementalAssets() {
            Surface(color = SsTheme.colors.bgSurface){
                SettingsHeader(
                    modifier = Modifier.width(1000.dp),
                    name = "Location Name",
                    illustration = { Image(
                        modifier = Modifier.fillMaxSize(),
                        painter = painterResource(id = R.drawable.il_house_unprotected),
                        contentDescription = ""
                    )},
                    connectivityStatus = ConnectivityStatus.GOOD,
                    powerStatus = PowerStatus.Battery(100),
                    )
            }
        }
    }
}
