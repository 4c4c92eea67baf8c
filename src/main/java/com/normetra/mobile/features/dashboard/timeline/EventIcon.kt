/*
 * Draws an event icon whose tint follows the event's urgency. Emergency alarms and high-urgency
 * monitored events share the error colour, other monitored events get the monitored colour, and
 * the default case uses the plain shape colour.
 */
package com.normetra.mobile.features.dashboard.timeline

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import com.normetra.mobile.compose_ui.theme.SsTheme

@Composable
fun EventIcon(
    modifier: Modifier = Modifier,
    painter: Painter,
    type: EventUrgency,
) {
    Icon(
        painter = painter,
        contentDescription = "",
        modifier = modifier,
        tint = when (type) {
            EventUrgency.AlarmEmergency -> SsTheme.colors.shapeError
            is EventUrgency.Monitored -> if (type.urgency == EventUrgencyLevel.High) {
                SsTheme.colors.shapeError
            } else {
                SsTheme.colors.shapeOdm
            }
            EventUrgency.Default -> SsTheme.colors.shape
        },
    )
}
