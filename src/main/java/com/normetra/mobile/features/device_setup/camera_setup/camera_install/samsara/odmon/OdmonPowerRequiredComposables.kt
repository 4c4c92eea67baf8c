/*
 * Holds two composable lambdas for the power required step. One shows OdmonPowerRequiredScreen
 * with back and next handlers that do nothing. The other is a CenterSectionScope block that shows
 * a tips icon next to a tip message in a row.
 */
package com.normetra.mobile.features.device_setup.camera_setup.camera_install.samsara.odmon

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource

import com.normetra.mobile.compose_ui.R
import com.normetra.mobile.compose_ui.dsm.page_template.CenterSectionScope
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.TitleMediumText

class OdmonPowerRequiredComposables {

    val lambdaMinus533364935: @Composable () -> Unit =  @Composable {
        OdmonPowerRequiredScreen(
            onBackClick = {},
            onNextClick = {},
        )
    }

    val lambdaMinus1119467036: @Composable CenterSectionScope.() -> Unit = @Composable {
        // Top alignment keeps the icon level with the first line of text when the tip wraps to
        // more lines.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            Icon(
                painter = painterResource(id = R.drawable.ic_tips),
                contentDescription = "",
                modifier = Modifier.padding(
                    end = SsTheme.spacing.s,
                ),
                tint = SsTheme.colors.shape,
            )
            TitleMediumText(
                text = stringResource(com.normetra.mobile.R.string.outdoor_monitoring_power_required_tip),
            )
        }
    }
}
