/*
 * Builds the monitoring-explanation page in code: a PageTemplateLayout with a label, a headline, a
 * vertical list of four illustrated cards and a single button. Each card is an InformationCardView
 * whose title, image and tip come from string and drawable resources, paired with an optional
 * caption resource. Viewing the page, acknowledging it and going back each log their own analytics
 * event. The button leads to the ready screen, and the options menu shows the close action.
 */
package com.normetra.mobile.features.system_usage_tips

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.View
import android.view.ViewGroup
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.normetra.mobile.R
import com.normetra.mobile.analytics.Analytics
import com.normetra.mobile.analytics.AnalyticsEvent
import com.normetra.mobile.compose_ui.blueprint.cards.information.InformationCardView
import com.normetra.mobile.core.NavComponentBaseFragment
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout
import com.normetra.mobile.ui_library.dsm.bullet_bars.BulletItemData
import com.normetra.mobile.ui_library.dsm.bullet_bars.VerticalBulletItemViewGroup

class SystemMonitoringFragment : NavComponentBaseFragment() {
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val pageTemplateLayout = PageTemplateLayout(inflater.context).apply {
            initLabelView(R.string.system_monitoring_service_label)
            initHeadlineView(R.string.system_monitoring_service_headline)

            // Items appear in list order, and the last one passes null instead of a caption
            // resource.
            val illustrations = listOf(
                BulletItemData(
                    getIllustrationView(
                        context,
                        R.string.monitoring_alarm_countdown_title,
                        R.drawable.il_monitoring_alarm_countdown,
                        R.string.monitoring_alarm_countdown_body,
                    ),
                    R.string.monitoring_system_not_disarmed,
                    true,
                ),
                BulletItemData(
                    getIllustrationView(
                        context,
                        R.string.monitoring_siren_and_notification_title,
                        R.drawable.il_monitoring_siren_and_notification,
                        R.string.monitoring_siren_and_notification_body,
                    ),
                    R.string.monitoring_system_can_still_disarm,
                    true,
                ),
                BulletItemData(
                    getIllustrationView(
                        context,
                        R.string.monitoring_footage_review_title,
                        R.drawable.il_monitoring_footage_review,
                        R.string.monitoring_footage_review_body,
                    ),
                    R.string.monitoring_alarm_not_cancelled,
                    true,
                ),
                BulletItemData(
                    getIllustrationView(
                        context,
                        R.string.monitoring_dispatch_title,
                        R.drawable.il_monitoring_dispatch,
                        R.string.monitoring_dispatch_body,
                    ),
                    null,
                    true,
                ),
            )
            // The cards go into the layout's center section as one group, below the label and
            // headline set above.
            val verticalBulletItemViewGroup = VerticalBulletItemViewGroup(context)
            verticalBulletItemViewGroup.setIllustrations(illustrations)
            addViewToCenterSection(verticalBulletItemViewGroup)

            initPrimaryActionButton(R.string.got_it)
            // The acknowledgement event is logged before navigating to the ready screen. The
            // second listener is null because only a primary button is set up.
            setActionButtonClickListeners({
                Analytics.logEvent(AnalyticsEvent.How_Mon_Works_Acked)
                navController.navigate(R.id.action_systemMonitoring_to_systemReady)
            }, null)
        }

        // This is logged on each view creation, so a view that is recreated when the fragment
        // returns from the back stack logs it again.
        Analytics.logEvent(AnalyticsEvent.How_Mon_Works_Viewed)

        return pageTemplateLayout
    }

    /**
     * Strings are resolved against the passed context when the card is built. The image fills the
     * card width while keeping its aspect ratio, and it has no content description.
     */
    private fun getIllustrationView(
        context: Context,
        titleResId: Int,
        illustrationResId: Int,
        bodyTextResId: Int,
    ): View {
        val informationCardView = InformationCardView(context)
        informationCardView.init(
            title = context.getString(titleResId),
            image = {
                Image(
                    painter = painterResource(id = illustrationResId),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.FillWidth,
                )
            },
            tipText = context.getString(bodyTextResId),
        )

        return informationCardView
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)

        // This is set after the base call, so it is the value that remains once the base setup has
        // run.
        closeAction.isVisible = true
    }

    override fun onBackPressClick(): Boolean {
        // Logs the back event, then leaves the actual back handling and the returned result to the
        // base class.
        Analytics.logEvent(AnalyticsEvent.How_Mon_Works_Back)
        return super.onBackPressClick()
    }
}
