/*
 * Renders an alarm-screen monitoring card from an AlarmScreenMonitoringCard model inside
 * AlarmScreenCardTemplate. The public composable asks the injected string catalog for any
 * Contentful-backed title and body text and collects the result as lifecycle-aware state. It then
 * passes two composable lambdas, one for the top section and one for the bottom section, to the
 * private overload. That overload lays out a padded top column and a padded bottom column, with a
 * divider between them when both exist. Flags computed from the model decide which columns are
 * laid out, so each lambda runs only when its section has data.
 */
package com.normetra.mobile.ui_library.custom.monitoring_card

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.compose_ui.extension.getValue
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.core.models.StringResourceType
import com.normetra.mobile.features.alarm_screen.interactive_alarm.AlarmScreenCardTemplate
import com.normetra.mobile.features.alarm_screen.monitoring_card.AlarmScreenMonitoringCard
import com.normetra.mobile.features.alarm_screen.monitoring_card.AlarmScreenMonitoringCardBody
import com.normetra.mobile.features.alarm_screen.monitoring_card.AlarmScreenMonitoringCardBottomContent
import com.normetra.mobile.features.alarm_screen.top_bar.AlarmScreenDialogType
import org.koin.compose.koinInject

@Composable
fun MonitoringCardView(
    modifier: Modifier = Modifier,
    content: AlarmScreenMonitoringCard?,
    stringCatalog: ContentfulStringCatalog = koinInject(),
) {
    // A null model renders nothing at all, not even the card template.
    content ?: return
    // A card has top content when either its title or its body is set. These flags, not the
    // lambdas, decide which sections the private overload lays out.
    val hasTopContent = content.title != null || content.body != null
    val hasBottomContent = content.bottomSection != null

    // Only the ContentfulStringId title variant needs a catalog lookup. Other variants map to
    // null, which setOfNotNull drops, so a card with only local-resource text requests an empty id
    // set.
    val titleContentfulStringId = (content.title as? StringResourceType.ContentfulStringId)?.id?.let {
        ContentfulStringId(it)
    }

    // For ContentfulBody the text field is already the id, and it serves both as the lookup key
    // and as the key read back from the resolved map.
    val bodyContentfulStringId = (content.body as? AlarmScreenMonitoringCardBody.ContentfulBody)
        ?.text

    // Resolve the Contentful-backed title and body, merging their template variables
    val strings = stringCatalog.getStrings(
        setOfNotNull(
            titleContentfulStringId,
            bodyContentfulStringId
        ),
        buildMap {
            val titleContentfulBody = (content.title as? StringResourceType.ContentfulStringId)
            val bodyContentfulBody =
                (content.body as? AlarmScreenMonitoringCardBody.ContentfulBody)
            titleContentfulBody?.variables?.let(::putAll)
            // Title and body variables are merged into one map. On a duplicate key the body's
            // value wins because it is put last.
            bodyContentfulBody?.variables?.let(::putAll)
        }
    ).collectAsStateWithLifecycle(emptyMap())

    AlarmScreenCardTemplate(
        modifier,
        0.dp,
    ) {
        // This resolves to the private overload below by its lambda parameters. Its lambdas run
        // with the top and bottom section scopes as receivers.
        MonitoringCardView(
            content = {
                content.title?.let {
                    // Until the catalog emits, strings holds the empty initial map. A Contentful
                    // title therefore shows as an empty string first and recomposes once its text
                    // arrives.
                    HeadLine(
                        text =
                            when (it) {
                                is StringResourceType.LocalStringResource -> {
                                    it.res.getValue()
                                }

                                is StringResourceType.ContentfulString -> {
                                    TODO()
                                }

                                is StringResourceType.ContentfulStringId ->
                                    strings.value[ContentfulStringId(it.id)] ?: ""
                            },
                    )
                }
                content.body?.let {
                    when (it) {
                        is AlarmScreenMonitoringCardBody.AnnotatedBody -> Body(text = it.text)
                        is AlarmScreenMonitoringCardBody.Body -> Body(text = it.text)
                        is AlarmScreenMonitoringCardBody.BulletedBody ->
                            Body(
                                text = it.text,
                                items = it.bullet,
                            )
                        is AlarmScreenMonitoringCardBody.Paragraphs -> Body(items = it.paras)
                        is AlarmScreenMonitoringCardBody.ContentfulBody -> {
                            // A Contentful body whose text has not resolved yet is skipped
                            // entirely, whereas an unresolved title is shown as empty.
                            strings.value[it.text]?.let { text ->
                                Body(text = text)
                            }
                        }
                    }
                }
            },
            bottomContent = {
                content.bottomSection?.let {
                    when (it) {
                        is AlarmScreenMonitoringCardBottomContent.Accordion -> Accordion(it.list)

                        is AlarmScreenMonitoringCardBottomContent.MonitoringAgent -> {
                            // Without an action, the button label and click handler are null, the
                            // dialog type falls back to None, and the button is treated as
                            // enabled.
                            AgentContactCard(
                                header = it.title,
                                phoneNumber = it.phoneNumber,
                                buttonLabel = it.action?.text,
                                dialogType =
                                    it.action?.dialogType
                                        ?: AlarmScreenDialogType.None,
                                isEnabled = it.action?.isAgentButtonEnabled ?: true,
                                onButtonClick = it.action?.onClick,
                            )
                        }

                        is AlarmScreenMonitoringCardBottomContent.GeneralFAQAccordion -> {
                            FAQAccordion(it.questions)
                        }
                    }
                }
            },
            hasTopContent = hasTopContent,
            hasBottomContent = hasBottomContent,
        )
    }
}

@Composable
private fun MonitoringCardView(
    content: @Composable MonitoringCardTopSectionScope.() -> Unit,
    bottomContent: @Composable MonitoringCardBottomSectionScope.() -> Unit,
    hasTopContent: Boolean,
    hasBottomContent: Boolean,
) {
    // The top column gets medium padding on the start, end and top sides, but only small padding
    // at the bottom.
    if (hasTopContent) {
        Column(
            modifier =
                Modifier.padding(
                    start = SsTheme.spacing.m,
                    end = SsTheme.spacing.m,
                    top = SsTheme.spacing.m,
                    bottom = SsTheme.spacing.s,
                ),
        ) {
            content(MonitoringCardTopSectionScopeInstance)
        }
    }

    if (hasBottomContent) {
        // The divider is drawn only when both sections are shown, so it always sits between them
        // and never at a card edge.
        if (hasTopContent) {
            HorizontalDivider(
                color = SsTheme.colors.borderLow,
            )
        }
        // The bottom column has no top padding, so it sits directly under the divider, or under
        // the card's top edge when there is no top section.
        Column(
            modifier =
                Modifier.padding(
                    start = SsTheme.spacing.m,
                    end = SsTheme.spacing.m,
                    bottom = SsTheme.spacing.m,
                ),
        ) {
            bottomContent(MonitoringCardBottomSectionScopeObject)
        }
    }
}
