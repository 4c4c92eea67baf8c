/*
 * Renders the permit screen for one agency at one location, driven entirely by a single state flow
 * from PermittingFormViewModel. PermitFormScreen chooses one of three views: read-only details
 * when isNormeTraManaged is true, an editable form otherwise, or a loading dialog. Queued events
 * in the state trigger a toast and a navigation callback, then are acknowledged back to the view
 * model. In the editable path, every field edit and checkbox toggle in PermitForm goes straight to
 * a view model setter, and the updated state flows back in to re-render. Expiry dates come either
 * from typed text in MM/dd/uuuu form or from DatePicker, which wraps an Android CalendarView.
 */
package com.normetra.mobile.features.settings.location.permitting

import android.text.Html
import android.view.ContextThemeWrapper
import android.widget.CalendarView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.LinkAnnotation
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonGroup
import com.normetra.mobile.compose_ui.blueprint.controls.CheckboxItem
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.info_dialog.InfoDialog
import com.normetra.mobile.compose_ui.blueprint.dialogs_panels.dialogs.loading_dialog.LoadingDialog
import com.normetra.mobile.compose_ui.blueprint.inputs.TextInput
import com.normetra.mobile.compose_ui.dsm.Banner
import com.normetra.mobile.compose_ui.dsm.BannerType
import com.normetra.mobile.compose_ui.dsm.SectionViewGroup
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.dsm.row.RowComponent
import com.normetra.mobile.compose_ui.dsm.row.RowTitle
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.BodyLargeText
import com.normetra.mobile.compose_ui.theme.TitleLargeText
import com.normetra.mobile.compose_ui.theme.TitleSmallText
import com.normetra.mobile.compose_ui.utility.verticalFadingEdge
import com.normetra.mobile.contentful.ui.contentfulString
import com.normetra.mobile.utils.UrlUtils
import java.time.Instant
import java.time.LocalDate
import java.time.format.DateTimeFormatter

/**
 * Screen entry point; the host supplies navigation callbacks, and all form state lives in the view
 * model rather than here.
 */
@Composable
fun PermitFormScreen(
    viewModel: PermittingFormViewModel,
    onPermitAdded: () -> Unit,
    onPermitUpdated: () -> Unit,
    onBackPressed: () -> Unit
) {

    // Collection pauses while the lifecycle is below STARTED, and each new emission recomposes the
    // whole screen from this one snapshot.
    val uiSelectedAgencyPermitInfoFlow by viewModel.uiSelectedAgencyPermitInfoFlow.collectAsStateWithLifecycle()

    Scaffold(
        topBar = {
            PermitTopBar(
                uiSelectedAgencyPermitInfoFlow.agency?.title
            ) {
                // The view model hears the back press before the host navigates away, so this
                // order must hold.
                viewModel.onBackPressed()
                onBackPressed()
            }
        },
        containerColor = SsTheme.colors.bgPageVar,
    ) { innerPadding ->
        Column(modifier = Modifier.padding(innerPadding)) {
            // UpdateExistingPermit and CreateNewPermit share one layout; in this file the
            // operation type only changes which body text ErrorDialog shows.
            when (uiSelectedAgencyPermitInfoFlow.permitOperationType) {
                PermitOperationType.UpdateExistingPermit,
                PermitOperationType.CreateNewPermit -> {
                    // A null flag compares unequal to true, so unknown management falls through to
                    // the editable customer form.
                    if (uiSelectedAgencyPermitInfoFlow.isNormeTraManaged == true) {
                        NormeTraManagedPermitDetails(uiSelectedAgencyPermitInfoFlow)
                    } else {
                        CustomerManagedPermitDetails(
                            viewModel = viewModel,
                            uiState = uiSelectedAgencyPermitInfoFlow,
                            onCancel = {
                                viewModel.onCancel()
                                onBackPressed()
                            },
                        )
                    }
                }

                // While loading, a load error leaves the screen through the host callback alone,
                // without calling viewModel.onBackPressed, unlike the top-bar back arrow.
                PermitOperationType.Loading -> {
                    when (uiSelectedAgencyPermitInfoFlow.loadingError) {
                        true -> onBackPressed()
                        false -> {
                            LoadingDialog(text = stringResource(id = R.string.loading_text))
                        }
                    }
                }
            }
        }
    }

    // Read during composition because the LaunchedEffect below runs outside it but needs a Context
    // for the toasts.
    val context = LocalContext.current

    // Only the head of the event queue is handled. The effect is keyed on the event, so
    // recompositions with the same head do not rerun it. Once eventHandled removes the head, the
    // next queued event becomes first and starts its own effect.
    uiSelectedAgencyPermitInfoFlow.events.firstOrNull()?.let { event ->
        LaunchedEffect(event) {
            when (event) {
                PermitUIEvent.PermitAdded -> {
                    Toast.makeText(context, R.string.permit_added, Toast.LENGTH_SHORT).show()
                    onPermitAdded()
                }

                PermitUIEvent.PermitUpdated -> {
                    Toast.makeText(context, R.string.permit_updated, Toast.LENGTH_SHORT).show()
                    onPermitUpdated()
                }
            }
            // Acknowledges the event after its callback runs; without this, the event would stay
            // at the head and block every later event.
            viewModel.eventHandled(event)
        }
    }
}


/**
 * Builds one description string for a permit managed by NormeTra and shows it under a headline
 * with the FAQ link. Later rules override earlier ones: first the number line and the expiry line,
 * then the no-number-no-date case, then in-progress, which beats everything. Example: number N
 * with an expiry date gives two lines, the number text then the valid-through text; an eternal
 * permit with number N gives only the number line.
 */
@Composable
fun NormeTraManagedPermitDetails(
    uiState: PermitFormUiState
) {

    // A null number leaves the description empty, so only the expiry line can appear.
    val permitNumber = uiState.permitNumberInfo?.permitNumber
    var permitNumberDesc: String
    permitNumberDesc = permitNumber?.let {
        stringResource(R.string.permit_number_desc, it)
    } ?: ""

    val permitValidFor = uiState.permitExpiryInfo?.expirationDate

    // A present date yields the valid-through text. An eternal permit yields no expiry line. Any
    // other case says there is no expiration date.
    var permitValidForDesc = if (!permitValidFor.isNullOrEmpty()) {
        stringResource(R.string.permit_valid_through_text, permitValidFor)
    } else if (uiState.permitExpiryInfo?.isPermitEternal == true) {
        ""
    } else {
        stringResource(R.string.permit_with_no_expiration_date_desc)
    }

    when {
        // With no number and no date, a single fixed sentence replaces both parts, whatever
        // isPermitEternal says.
        permitNumber == null && uiState.permitExpiryInfo?.expirationDate.isNullOrEmpty() -> {
            permitNumberDesc =
                stringResource(R.string.eternal_permit_with_no_expiration_date_desc)
            permitValidForDesc = ""
        }
    }

    // Applied last, so an in-progress permit always shows just the in-progress text, even if a
    // number or date exists.
    if (uiState.isPermitInProgress == true) {
        permitValidForDesc = ""
        permitNumberDesc =
            stringResource(R.string.normetra_managed_permit_in_progress_desc)
    }

    // The newline joins the two parts only when an expiry line exists; an empty expiry part leaves
    // the number text unchanged.
    permitNumberDesc =
        if (permitValidForDesc.isNotEmpty()) {
            "$permitNumberDesc\n$permitValidForDesc"
        } else {
            permitNumberDesc
        }


    // Headline sits outside the section group, with its own small horizontal padding.
    LocationNameHeadline(modifier = Modifier.padding(horizontal = SsTheme.spacing.s), uiState = uiState)


    SectionViewGroup(
        modifier = Modifier,
        title = stringResource(id = R.string.permit_details_section_title)
    ) {
        // A null agency or agency title formats the permit title with an empty string instead of
        // failing.
        RowComponent(title = {
            RowTitle(
                stringResource(
                    R.string.agency_permit_title,
                    uiState.agency?.title?.let {
                        stringResource(it)
                    } ?: "",
                )
            )
        },
            description = permitNumberDesc)
        // Placed inside the section so the link text sits directly under the permit row.
        NormeTraManagedPermitFAQLinkText()
    }

}

/**
 * Renders the managed-permit description with the FAQ phrase turned into a tappable link. The span
 * position is found by searching for the FAQ string inside the description string. Both resources
 * must therefore agree, with the FAQ text appearing verbatim within the description.
 */
@Composable
fun NormeTraManagedPermitFAQLinkText() {


    // Must be an exact substring of the description below, or the computed span will not cover the
    // intended words.
    val permitFAQ = stringResource(R.string.normetra_managed_permit_desc_FAQ)
    val normeTraManagedPermitDesc = stringResource(R.string.normetra_managed_permit_desc)

    val annotatedString = buildAnnotatedString {
        append(normeTraManagedPermitDesc)
        // A fixed help-article address and two campaign values go to UrlUtils, and its result
        // becomes the link target.
        val normeTraManagedPermitDescLink = UrlUtils.getFormattedCampaignUrl(
            "https://support.alarm-vendor.example/articles/monitoring/managed-permits",
            "App%20Help%20Support",
            "Permit",
        )
        // A LinkAnnotation.Url span opens its address through the platform URI handler when
        // tapped, so no click handler is needed here.
        val link = LinkAnnotation.Url(normeTraManagedPermitDescLink)
        // Indices are character offsets within the already-appended description, so the
        // description must be appended before this lookup.
        val startIndex = normeTraManagedPermitDesc.indexOf(permitFAQ)
        val endIndex = startIndex + permitFAQ.length

        addLink(link, startIndex, endIndex)

        // The link annotation gets no style of its own, so the colour and underline are added as a
        // separate span over the same range.
        addStyle(style = SpanStyle(color = SsTheme.colors.linkDefault,
            textDecoration = TextDecoration.Underline),
            start = startIndex,
            end = endIndex)
        addStringAnnotation("permit_faq", "",
            start = startIndex,
            end = endIndex)
    }
    // Full width with medium padding on all sides; this composable has no modifier parameter, so
    // callers cannot adjust it.
    BodyLargeText(annotatedString,
        modifier = Modifier
            .fillMaxWidth()
            .padding(SsTheme.spacing.m)

    )
}

/**
 * The formatted resource is parsed as HTML so markup inside the string resource renders as styling
 * around the inserted agency and location.
 */
@Composable
fun LocationNameHeadline(modifier: Modifier = Modifier, uiState: PermitFormUiState) {
    // Missing agency or location name becomes an empty string, so formatting never sees null.
    val agency = uiState.agency?.titleLowerCase ?: ""
    val locationName = uiState.locationName ?: ""
    // FROM_HTML_MODE_LEGACY gives the older block spacing; the result is a Spanned that
    // BodyLargeText receives directly.
    val permitText =
        Html.fromHtml(
            stringResource(
                R.string.permit_details_title_with_location_name,
                agency,
                locationName,
            ),
            Html.FROM_HTML_MODE_LEGACY,
        )

    // Uses the caller's modifier, so padding differs between the managed view and the customer
    // form.
    BodyLargeText(
        permitText,
        modifier = modifier.fillMaxWidth()
    )

}

/**
 * Editable form for customer-managed permits. A scrollable body takes all remaining height, and
 * the save and cancel buttons stay pinned beneath it. Save is enabled only after the local
 * electronic-communication checkbox is ticked.
 */
@Composable
fun CustomerManagedPermitDetails(
    viewModel: PermittingFormViewModel,
    uiState: PermitFormUiState,
    onCancel: () -> Unit
) {
    // Converted to String because Button takes plain text here, while the checkbox strings below
    // are passed unconverted.
    val saveBtnText = contentfulString(R.string.contentful_QG7nsoi8bUdwozCNF80Hm).toString()
    val cancelBtnText = contentfulString(R.string.contentful_1y5ZkBD4yAWo681oS0Bcbo).toString()
    val electronicCommunicationCheckboxTitle =
        contentfulString(R.string.contentful_4UBkD6I90uujaWdMijHif7)

    val electronicCommunicationCheckboxDesc =
        contentfulString(R.string.contentful_3KssPpQO0CWkkVbzuJom5q)
    val noPermitNeededCheckboxText = stringResource(R.string.no_permit_needed_checkbox)

    // Held only in composition and never sent to the view model; it resets to unchecked whenever
    // this composable leaves composition, which disables Save again.
    val electronicCommunicationChecked = remember { mutableStateOf(false) }

    // Shared by the fading edge and the scroll modifier so the fade tracks the scroll position.
    val scrollState = rememberScrollState()

    Column(
        modifier = Modifier
            .fillMaxSize(),
    ) {

        // weight(1f) makes the body take the height left over after ButtonGroup, keeping the
        // buttons on screen; the fade is applied before verticalScroll so it draws over the
        // visible viewport.
        Column(
            modifier = Modifier
                .padding(horizontal = SsTheme.spacing.m)
                .fillMaxWidth()
                .verticalFadingEdge(scrollState,72.dp, color = SsTheme.colors.bgSurface)
                .verticalScroll(scrollState)
                .weight(1f),
        ) {

            LocationNameHeadline(uiState = uiState)

            // Null is treated as false, hiding the initial-permit note.
            if (uiState.normeTraObtainsOnlyInitialPermit == true) {
                BodyLargeText(
                    contentfulString(R.string.contentful_1f4eB8NcPpHbh0ecKQ2Me8), modifier =
                    Modifier.padding(
                        top = SsTheme.spacing.m,
                    ),
                )
            }

            // Loading and error dialogs are driven purely by state flags, so they show or hide as
            // the view model updates those flags.
            if (uiState.showLoadingDialog) {
                LoadingDialog(text = stringResource(id = com.normetra.mobile.compose_ui.R.string.loading_text))
            }

            // Retry maps to the dialog's positive button; dismissing and cancelling stay separate
            // callbacks.
            if (uiState.showError) {
                ErrorDialog(
                    permitOperationType = uiState.permitOperationType,
                    onErrorDismissed = viewModel::onErrorDismissed,
                    onErrorCancelled = viewModel::onErrorCancelled,
                    onPositiveButtonClick = viewModel::retry,
                )
            }

            // The no-permit-needed checkbox appears only together with a banner message; without
            // bannerMsg neither is shown.
            uiState.bannerInfo?.bannerMsg?.let {
                Banner(
                    description = contentfulString(it).toString(),
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(
                            top = SsTheme.spacing.m,
                        ),
                    type = BannerType.Info,
                )

                // Checked state comes from the view model, so the box shows whatever the setter
                // produces, not the raw tap.
                CheckboxItem(modifier = Modifier.padding(
                    top = SsTheme.spacing.m,
                    end = SsTheme.spacing.s,
                ),
                    checked = uiState.noPermitNeeded,
                    onCheckedChange = { noPermitNeeded ->
                        viewModel.setNoPermitNeeded(noPermitNeeded)
                    },
                    enabled = true,
                    label = noPermitNeededCheckboxText,
                    description = null)

            }

            // Ticking no-permit-needed removes the whole number and expiry form from the layout.
            if (!uiState.noPermitNeeded) {
                // Permit form
                PermitForm(
                    viewModel = viewModel,
                    uiState = uiState
                )
            }

            // Checkbox for electronic communication
            CheckboxItem(
                modifier = Modifier.padding(
                    top = SsTheme.spacing.xs,
                    end = SsTheme.spacing.s,
                    bottom = SsTheme.spacing.m
                ),
                checked = electronicCommunicationChecked.value,
                onCheckedChange = { checked ->
                    electronicCommunicationChecked.value = checked
                },
                label = electronicCommunicationCheckboxTitle,
                enabled = true,
                description = electronicCommunicationCheckboxDesc
            )
        }

        // Outside the scrolling column, so it stays visible however long the form grows.
        ButtonGroup {
            // Save only notifies the view model; the screen reacts when the loading, error or
            // event state changes.
            Button(
                text = saveBtnText,
                onClick = {
                    viewModel.onSavePressed()
                },
                enabled = electronicCommunicationChecked.value,
            )
            // Cancel goes through the onCancel supplied by PermitFormScreen, which notifies the
            // view model and then navigates back.
            Button(
                text = cancelBtnText,
                onClick = onCancel,
                hierarchy = Button.Hierarchy.Secondary,
            )
        }
    }
}


/**
 * A null title resource still yields a toolbar, with the agency part formatted as an empty string.
 */
@Composable
fun PermitTopBar(@StringRes title: Int?, onBackPressed: () -> Unit) {
    val agencyTitle = title?.let {
        stringResource(id = it)
    }


    // The same title resource as the section row in the managed view, so both read alike.
    PageTemplateLayoutToolbar(title = stringResource(
        R.string.agency_permit_title,
        agencyTitle ?: "",
    ), hasNavigationIcon = true, onNavigationIconClick = onBackPressed)
}

/**
 * Number and expiry inputs for a customer-managed permit. Each control reads its value from
 * uiState and writes changes back through a view model setter. Only calendar visibility is kept
 * locally.
 */
@Composable
fun PermitForm(
    viewModel: PermittingFormViewModel,
    uiState: PermitFormUiState
) {

    val noPermitNumberCheckboxText =
        contentfulString(R.string.contentful_6PzR9CpzyqIXXt5ZlmgwPH)

    val permitNeverExpiresCheckboxText =
        contentfulString(R.string.contentful_7v4Jsalv1qHoDb9hlUR9mN)


    // Toggled by tapping the expiry area and by the dialog's dismiss path; since dismiss flips it,
    // it relies on being true while the dialog is open.
    val calendarCardVisible = remember { mutableStateOf(false) }
    val selectedDate = remember { mutableStateOf(LocalDate.now()) }

    // Null and empty numbers both become an empty string, so the input and helper text treat them
    // alike.
    val permitNumber = if (uiState.permitNumberInfo?.permitNumber.isNullOrEmpty()) {
        ""
    } else {
        uiState.permitNumberInfo?.permitNumber ?: ""
    }

    // Despite its name, this is true unless the permit is eternal, and it gates the expiry input
    // and date picker, not the never-expires checkbox, which always shows.
    val permitNeverExpiresCheckBoxVisibility = uiState.permitExpiryInfo?.isPermitEternal != true


    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = SsTheme.spacing.m,
            ),
    ) {
        // Permit number input field
        if (uiState.permitNumberInfo?.isPermitNotNumbered != true) TextInput(
            modifier = Modifier.fillMaxWidth(),
            placeHolder = contentfulString(R.string.contentful_1KwoHhBWZcdGuKzLWzYc8I).toString(),
            text = permitNumber,
            label = uiState.permitNumberInfo?.permitHelperText?.let { contentfulString(it).toString() },
            maxCharacterCount = uiState.permitNumberCharLimit,
            keyboardOptions = KeyboardOptions.Default.copy(
                capitalization = KeyboardCapitalization.None,
                keyboardType = KeyboardType.Text,
                imeAction = ImeAction.Done,
            ),
            helperText = if (permitNumber.isEmpty()) contentfulString(R.string.contentful_5uKkvkpJA3dk8xh2oXPMRf).toString() else permitNumber,
            isError = uiState.permitNumberInfo?.permitNumberInfoError == true,
            onValueChange = { value ->
                viewModel.setPermitNumber(value)
            },
        )


        // Checkbox for permit not numbered
        CheckboxItem(
            modifier = Modifier.padding(
                top = SsTheme.spacing.s,
                end = SsTheme.spacing.s,
            ),
            checked = uiState.permitNumberInfo?.isPermitNotNumbered == true,
            onCheckedChange = { noNumbered ->
                viewModel.setPermitNotNumbered(noNumbered)
            },
            enabled = true,
            label = noPermitNumberCheckboxText,
            description = null,
        )

        // Permit expiry input field
        Box(contentAlignment = Alignment.TopStart) {

            // Read inside the Box so the string lookup sits with the only input that uses it.
            val permitExpiryPlaceHolderText =
                contentfulString(R.string.contentful_4epCxhRqxBoaBvcSUVbf58).toString()


            // Typed text reaches the view model only when the whole string parses as MM/dd/uuuu,
            // meaning two-digit month and day and a year of four or more digits. Other text is
            // dropped silently. Under the default smart resolver, a day past month end such as
            // 04/31 becomes the month's last day.
            if (permitNeverExpiresCheckBoxVisibility) TextInput(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(
                        top = SsTheme.spacing.m,
                    ),
                placeHolder = permitExpiryPlaceHolderText,
                text = uiState.permitExpiryInfo?.expirationDate ?: "",
                helperText = uiState.permitExpiryInfo?.expirationDate?.let { expirationDate ->
                    if (expirationDate.isEmpty()) {
                        // An empty stored date shows a hint as helper text; a null date yields no
                        // helper text at all.
                        contentfulString(R.string.contentful_48eJ4pmzlGBejQ9RUpCI1L).toString()
                    } else {
                        // A non-empty date is echoed as the helper text.
                        expirationDate
                    }
                },
                isError = uiState.permitExpiryInfo?.permitExpiryInfoError == true,
                label = uiState.permitExpiryInfo?.permitExpiryErrorText?.let { it -> contentfulString(it).toString() },
                icon = {
                    PermittingDrawable.DrawableResource(
                        drawableId = R.drawable.ic_calendar,
                        modifier = Modifier.padding(
                            all = SsTheme.spacing.xs,
                        ),
                        contentDescription = stringResource(R.string.select_date),
                    )
                },
                onValueChange = { value ->
                    runCatching { LocalDate.parse(value, DateTimeFormatter.ofPattern("MM/dd/uuuu")) }
                        .getOrNull()?.let { viewModel.setExpiryDate(it) }
                },
            )
            // An invisible overlay matching the Box bounds, declared after the input so it sits on
            // top and takes taps that open or close the calendar.
            Box(
                modifier = Modifier
                    .matchParentSize() // Fill the entire component
                    .alpha(0f) // Make the Box completely transparent
                    .clickable {
                        // Handle the click event here and show the date picker
                        calendarCardVisible.value = !calendarCardVisible.value
                    },
            )
            // Date picker
            if (calendarCardVisible.value && permitNeverExpiresCheckBoxVisibility) {
                // Hidden again for eternal permits even if the flag is still set. onDateSelected
                // stores the date locally, while DatePicker itself writes it to the view model.
                DatePicker(onDateSelected = {
                    selectedDate.value = it
                },
                    onDismissRequest = {
                        calendarCardVisible.value = !calendarCardVisible.value
                    },
                    viewModel = viewModel)
            }
        }


        // Checkbox for permit never expires
        CheckboxItem(
            modifier = Modifier.padding(
                top = SsTheme.spacing.s,
                end = SsTheme.spacing.s,
                bottom = SsTheme.spacing.l,
            ),
            checked = uiState.permitExpiryInfo?.isPermitEternal == true,
            onCheckedChange = { neverExpires ->
                viewModel.setNeverExpires(neverExpires)
            },
            enabled = true,
            label = permitNeverExpiresCheckboxText,
            description = null,
        )
    }
}


/**
 * Modal date chooser. Its own state starts at today, the header shows that state, and calendar
 * taps update it. OK commits the value to the callback and the view model, then dismisses. Cancel,
 * back and outside taps only dismiss. Pressing OK without touching the calendar commits today's
 * date.
 */
@Composable
fun DatePicker(
    onDateSelected: (date: LocalDate) -> Unit,
    onDismissRequest: () -> Unit,
    viewModel: PermittingFormViewModel
) {
    // Fresh each time the dialog enters composition, since PermitForm removes it when hidden; it
    // ignores any stored expiry date.
    val calendarSelectedDateState = remember { mutableStateOf(LocalDate.now()) }

    // Back press and outside taps both route to onDismissRequest, the same path as Cancel.
    Dialog(
        onDismissRequest = onDismissRequest,
        properties = DialogProperties(
            dismissOnBackPress = true,
            dismissOnClickOutside = true,
        ),
    ) {
        Column(
            modifier =
            Modifier
                .wrapContentSize()
                .background(SsTheme.colors.bgSurface, RoundedCornerShape(SsTheme.spacing.s)),
        ) {
            Column(
                modifier = Modifier
                    .defaultMinSize(minHeight = SsTheme.spacing.xxl)
                    .fillMaxWidth()
                    .padding(SsTheme.spacing.s),

                ) {

                TitleSmallText(
                    stringResource(R.string.select_date),
                    modifier = Modifier
                        .padding(
                            bottom = SsTheme.spacing.m,
                        ),
                )
                // Same pattern as the text input's parser, so a committed date displays in the
                // form it would be typed.
                TitleLargeText(calendarSelectedDateState.value.format(
                    DateTimeFormatter.ofPattern(
                        "MM/dd/uuuu",
                    ),
                ),
                    modifier = Modifier
                        .padding(
                            bottom = SsTheme.spacing.m,
                        ))
            }

            // The view reports every day tap, so the header updates immediately.
            CustomCalendarView { date ->
                calendarSelectedDateState.value = date
            }

            // Gap between the calendar and the button row.
            Spacer(Modifier.size(SsTheme.spacing.xs))

            // Buttons Row
            Row(
                modifier = Modifier
                    .align(Alignment.End)
                    .padding(
                        end = SsTheme.spacing.s,
                        bottom = SsTheme.spacing.s,
                    ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // Cancel only dismisses and leaves the stored expiry untouched.
                Button(stringResource(R.string.cancel),
                    modifier = Modifier.wrapContentWidth(),
                    hierarchy = Button.Hierarchy.Tertiary,
                    use = Button.Use.Action,
                    wrapContent = true,
                    onClick = onDismissRequest)
                // Order matters: local callback, then view model, then dismiss, so the value is
                // committed before the dialog's state is dropped.
                Button(stringResource(R.string.ok),
                    modifier = Modifier.wrapContentWidth(),
                    hierarchy = Button.Hierarchy.Tertiary,
                    use = Button.Use.Action,
                    wrapContent = true,
                    onClick = {
                        onDateSelected(calendarSelectedDateState.value)
                        viewModel.setExpiryDate(calendarSelectedDateState.value)
                        onDismissRequest()
                    })
            }
        }
    }
}


/**
 * Hosts a framework CalendarView, built once with a themed context.
 */
@Composable
fun CustomCalendarView(onDateSelected: (LocalDate) -> Unit) {
    // The update block sets the minimum date to the current instant, so days before today cannot
    // be chosen.
    AndroidView(
        factory = { context ->
            CalendarView(ContextThemeWrapper(context, R.style.calenderViewCustom))
        },
        modifier = Modifier.wrapContentSize(),
        update = {
            it.minDate = Instant.now().toEpochMilli()
            it.setDateTextAppearance(R.style.calenderViewDateText)
            it.setWeekDayTextAppearance(R.style.calenderViewWeekDayText)
            it.setOnDateChangeListener { _: CalendarView, year: Int, month: Int, day: Int ->
                val selectedDate = LocalDate.now().withMonth(Integer.valueOf(month + 1))
                    .withYear(Integer.valueOf(year))
                    .withDayOfMonth(Integer.valueOf(day))
                // The listener's month is zero-based, hence +1. Day is set last so clamping by
                // withMonth or withYear cannot leak into the result. Example: on the 31st,
                // choosing the 15th of a 30-day month clamps to the 30th in withMonth, then
                // withDayOfMonth sets the 15th.
                onDateSelected(selectedDate)
            }
        },
    )
}

/**
 * Error dialog for a failed save. The body text depends on whether the permit was being updated or
 * created, and is null for Loading. The primary button retries, the secondary cancels, and
 * dismissing the dialog uses a third callback.
 */
@Composable
fun ErrorDialog(
    permitOperationType: PermitOperationType,
    onErrorDismissed: () -> Unit,
    onErrorCancelled: () -> Unit,
    onPositiveButtonClick: () -> Unit,
) {
    // The same headline is used for both operation types.
    val title = contentfulString(com.normetra.mobile.R.string.contentful_1UM6pag1IzGeTFFzUQjCMD).toString()
    val updateDesc = if(permitOperationType == PermitOperationType.UpdateExistingPermit){
        contentfulString(com.normetra.mobile.R.string.contentful_7rM5OzLMb2s87PmbBy7ei5).toString()
    } else if(permitOperationType == PermitOperationType.CreateNewPermit){
        contentfulString(com.normetra.mobile.R.string.contentful_5Jq9g5HePQxwyiKSlNeiYA).toString()
    } else null

    // Button text is passed unconverted here, unlike the save and cancel buttons in the form.
    InfoDialog(
        headline = title,
        body = updateDesc,
        onDismissRequest = onErrorDismissed,
        buttons = {
            Button(
                text = contentfulString(com.normetra.mobile.R.string.contentful_4nkn9zfH5Igle9GFPfCab0),
                onClick = onPositiveButtonClick,
            )

            Button(
                text = contentfulString(com.normetra.mobile.R.string.contentful_4bdlQEPFSsQFTWpL1dokX2),
                onClick = onErrorCancelled,
                hierarchy = Button.Hierarchy.Secondary,

                )
        },
    )

}
