/*
 * Shows a help sheet loaded by content ID and logs analytics around it. Showing the sheet sends
 * the viewed event and ignores the sheet it is given. Closing sends the closed event before
 * calling the caller's onDismiss.
 */
package com.normetra.mobile.features.dashboard

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import com.normetra.contentful.ContentfulId
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.contentful.model.ContentfulHelpSheet
import com.normetra.mobile.contentful.ui.ContentfulHostedHelpSheetContent
import com.normetra.mobile.data.repositories.AnalyticsRepository
import org.koin.compose.koinInject

@Composable
fun PracticeModeTryAnAlarmDialog(
    contentfulId: ContentfulId,
    modifier: Modifier = Modifier,
    analyticsRepository: AnalyticsRepository = koinInject(),
    onDismiss: () -> Unit,
) {
    ContentfulHostedHelpSheetContent(
        modifier = modifier,
        contentfulId = contentfulId,
        onDismiss = remember(analyticsRepository, onDismiss) {
            {
                analyticsRepository.send(AnalyticsEvent.Practice_Alarm_Try_Alarm_Closed)
                onDismiss()
            }
        },
        onShowed = remember(analyticsRepository) {
            { _: ContentfulHelpSheet ->
                analyticsRepository.send(AnalyticsEvent.Practice_Alarm_Try_Alarm_Viewed)
            }
        }
    )
}
