/*
 * Supplies the composables for a monitoring card's bottom section through one stateless object
 * that implements MonitoringCardBottomSectionScope. AgentContactCard and Accordion forward their
 * arguments to shared card and accordion components, both with zero card padding. FAQAccordion
 * turns a list of question types into accordion rows. Three of those rows take their text from a
 * Contentful string catalog and the others from Android string resources. The cancel-dispatch row
 * adds a call button, and the carbon monoxide row adds a tappable link; row taps are reported to
 * alarm analytics by their position in the input list.
 */
package com.normetra.mobile.ui_library.custom.monitoring_card

import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.contentful.ContentfulStringId
import com.normetra.mobile.R
import com.normetra.mobile.analytics.InteractiveAlarmAnalytics
import com.normetra.mobile.compose_ui.blueprint.buttons_links.small.SmallButton
import com.normetra.mobile.compose_ui.blueprint.buttons_links.small.SmallButtonHierarchy
import com.normetra.mobile.compose_ui.dsm.accordion.Accordion
import com.normetra.mobile.compose_ui.dsm.accordion.AccordionRowData
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.contentful.strings.ContentfulStringCatalog
import com.normetra.mobile.features.alarm_screen.top_bar.AlarmScreenDialogType
import com.normetra.mobile.utils.Utility
import org.koin.compose.koinInject

/**
 * Holds no mutable state, so one shared instance can serve all callers of the scope.
 */
object MonitoringCardBottomSectionScopeObject : MonitoringCardBottomSectionScope {
    /**
     * These identifiers form title and body pairs, one pair for each catalog-backed question, and
     * FAQAccordion requests all six in a single call.
     */
    private val helpArriveStringId = ContentfulStringId("4hkehNFfs3qOETVrUOpf3S")
    private val helpArriveBodyStringId = ContentfulStringId("8IbEee2bMG1ctWfkgsLaJ")
    private val cancelDispatchStringId = ContentfulStringId("2FMAXqCMdQ1b6fOQ7WE8v8")
    private val cancelDispatchBodyStringId = ContentfulStringId("20KpdtSA1j1MfPPbafsKlR")
    private val getUpdatesStringId = ContentfulStringId("7xnvqEPRvCp8IVxqAuA4Bq")
    private val getUpdatesBodyStringId = ContentfulStringId("4OvM3vEJaxvRmzM8fP5KSY")

    @Composable
    override fun AgentContactCard(
        phoneNumber: String,
        header: String,
        buttonLabel: String?,
        dialogType: AlarmScreenDialogType,
        isEnabled: Boolean,
        onButtonClick: (suspend () -> Boolean)?
    ) {
        // Adds only a top margin of the theme's small spacing and removes the card's own padding;
        // the label, enabled flag, dialog type and suspend click handler pass through unchanged.
        MonitoringNumberCard(
            Modifier.padding(top = SsTheme.spacing.s),
            rowLeftText = header,
            rowRightText = phoneNumber,
            onClick = onButtonClick,
            buttonText = buttonLabel,
            isAgentButtonEnabled = isEnabled,
            actionType = dialogType,
            cardPadding = 0.dp,
        )
    }

    @Composable
    override fun Accordion(list: List<AccordionRowData>) {
        // Forwards the rows untouched with zero card padding, as AgentContactCard does.
        Accordion(
            modifier = Modifier,
            list = list,
            cardPadding = 0.dp,
        )
    }

    @Composable
    override fun FAQAccordion(questions: List<FactAndQuestionTypes>) {
        // The catalog result is a flow collected with lifecycle awareness. Until it first emits,
        // the map is empty, so every catalog-backed title and body shows as an empty string;
        // recomposition fills them in once the strings arrive.
        val strings = koinInject<ContentfulStringCatalog>().getStrings(
            setOf(
                helpArriveStringId,
                helpArriveBodyStringId,
                cancelDispatchStringId,
                cancelDispatchBodyStringId,
                getUpdatesStringId,
                getUpdatesBodyStringId,
            ),
        ).collectAsStateWithLifecycle(initialValue = emptyMap())

        // Injected in composable scope and captured by the onRowClicked lambda further down.
        val analytics = koinInject<InteractiveAlarmAnalytics>()
        // onRowClicked looks the question up with getOrNull, so an index outside the questions
        // list logs nothing instead of throwing.
        Accordion(
            list = questions.map {
                when (it) {
                    // A missing title or body falls back to an empty string rather than failing.
                    FactAndQuestionTypes.WhenWillHelpArrive -> {
                        AccordionRowData(
                            title = (strings.value[helpArriveStringId] ?: "").toString(),
                            content = { BodyLargeText(text = strings.value[helpArriveBodyStringId] ?: "") },
                        )
                    }

                    is FactAndQuestionTypes.HowToCancelDispatch -> {
                        // The is check smart-casts the question, which makes its phoneType
                        // reachable from the button's click handler.
                        AccordionRowData(
                            title = (strings.value[cancelDispatchStringId] ?: "").toString(),
                            content = {
                                Column {
                                    // This context is read inside the row content, so it belongs
                                    // to the composition that renders the expanded row.
                                    val context = LocalContext.current
                                    BodyLargeText(text = strings.value[cancelDispatchBodyStringId] ?: "")
                                    // Padding on an empty Spacer applies on all four sides, so the
                                    // gap between body and button is twice SsTheme.spacing.s, for
                                    // example 16 dp if that spacing is 8 dp.
                                    Spacer(
                                        modifier = Modifier.padding(
                                            SsTheme.spacing.s,
                                        ),
                                    )
                                    // In onClick, it still refers to the smart-cast question, and
                                    // its phoneType picks the number to call; the cast to Activity
                                    // requires this content to be hosted by an Activity.
                                    SmallButton(
                                        text = stringResource(R.string.alarm_monitoring_card_row_two_btn_text),
                                        hierarchy = SmallButtonHierarchy.Secondary,
                                        icon = R.drawable.ic_phone,
                                        onClick = { Utility.callServiceNumber(context as Activity, it.phoneType) },
                                    )
                                }
                            },
                        )
                    }

                    is FactAndQuestionTypes.HowDoIGetAUpdate -> {
                        AccordionRowData(
                            title = (strings.value[getUpdatesStringId] ?: "").toString(),
                            content = { BodyLargeText(text = strings.value[getUpdatesBodyStringId] ?: "") },
                        )
                    }

                    FactAndQuestionTypes.MoreAboutCarbonPoisoning -> {
                        // Captured outside the content lambda, then used later by the link's click
                        // handler.
                        val context = LocalContext.current
                        AccordionRowData(
                            title = stringResource(R.string.monitoring_faq_more_about_co),
                            content = {
                                val carbonPoisoningAnnotation = "carbon_cdc"
                                val carbonMonoxyideInfoAnnotatedString = buildAnnotatedString {
                                    append(stringResource(R.string.monitoring_faq_more_about_co_answer))
                                    // The annotation value is empty. Only the tag is matched on
                                    // click, so this push marks exactly the styled suffix appended
                                    // next as the link range.
                                    pushStringAnnotation(tag = carbonPoisoningAnnotation, annotation = "")
                                    withStyle(
                                        style = SpanStyle(
                                            color = SsTheme.colors.linkDefault,
                                            textDecoration = TextDecoration.Underline,
                                        ),
                                    ) {
                                        append(stringResource(R.string.monitoring_faq_more_about_co_answer_clickable))
                                    }
                                    // pop closes the annotation range, so the link ends where the
                                    // clickable text ends.
                                    pop()
                                }
                                ClickableText(
                                    text = carbonMonoxyideInfoAnnotatedString,
                                    style = SsTheme.typography.bodyLarge,
                                    onClick = { offset ->
                                        // We check if the link annotation is at the clicked position.
                                        carbonMonoxyideInfoAnnotatedString
                                            .getStringAnnotations(
                                                tag = carbonPoisoningAnnotation,
                                                start = offset,
                                                end = offset,
                                            )
                                            .firstOrNull()?.let {
                                                // If yes, we open the CDC page in the browser
                                                Utility.openUrlInBrowser("https://www.cdc.gov/co/faqs.htm", context)
                                            }
                                    },
                                )
                            },
                        )
                    }

                    // Both the title and the answer come from string resources, so this row shows
                    // its text right away and does not wait for the catalog.
                    FactAndQuestionTypes.WhenWillEmergencyServiceArrive -> {
                        AccordionRowData(
                            title = stringResource(R.string.monitoring_faq_emergency_service_arrive),
                            content = { BodyLargeText(text = stringResource(R.string.monitoring_faq_emergency_service_arrive_answer)) },
                        )
                    }
                }
            },
            cardPadding = 0.dp,
            onRowClicked = { index -> questions.getOrNull(index)?.let { analytics.logAlarmScreenAccordionRowClicked(it) } },
        )
    }
}
