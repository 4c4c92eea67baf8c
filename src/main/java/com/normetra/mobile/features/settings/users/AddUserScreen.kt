/*
 * Builds the add-user form screen. AddUserRoute reads AddUserViewModel's uiState and its name,
 * email and emailConfirm text, and hands them with the view model's update methods to the
 * stateless AddUserScreen. AddUserScreen nests Scaffold, AddUserScreenContent and MainContent.
 * Field edits travel up through the callbacks into the view model, and the state it exposes comes
 * back down as field errors, the checkbox value, button enablement, the location name and a list
 * of one-shot events. The route takes the first pending event, reacts to it with analytics,
 * navigation or a toast, and then reports it back to the view model through eventHandled.
 */
package com.normetra.mobile.features.settings.users

import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.testTagsAsResourceId
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.KeyboardType
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.normetra.mobile.R
import com.normetra.mobile.analytics.MultiUserAnalytics
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button
import com.normetra.mobile.compose_ui.blueprint.controls.CheckboxItem
import com.normetra.mobile.compose_ui.blueprint.headers.PageHeadline
import com.normetra.mobile.compose_ui.blueprint.inputs.TextInput
import com.normetra.mobile.compose_ui.dsm.page_template.PageTemplateLayoutToolbar
import com.normetra.mobile.compose_ui.extension.value
import com.normetra.mobile.compose_ui.theme.SsTheme
import com.normetra.mobile.compose_ui.theme.ThemePreviews
import com.normetra.mobile.compose_ui.theme.SsTheme.colors
import com.normetra.mobile.compose_ui.theme.SsTheme.spacing
import com.normetra.mobile.network.locationauthorization.common.AuthorizationRole
import org.koin.compose.koinInject
import org.koin.compose.viewmodel.koinViewModel

/**
 * Wires the view model and analytics to the screen. Each view-model method reference is wrapped in
 * remember keyed on viewModel, so the same callback instance is passed on every recomposition
 * until the view model itself changes.
 */
@Composable
fun AddUserRoute(
    modifier: Modifier = Modifier,
    viewModel: AddUserViewModel = koinViewModel(),
    analytics: MultiUserAnalytics = koinInject(),
    onUserAdded: (name: String, role: AuthorizationRole) -> Unit,
    onNavigateBack: () -> Unit,
    onClose: () -> Unit,
) {
    val context = LocalContext.current
    // By default, collectAsStateWithLifecycle only collects while the lifecycle is at least
    // STARTED, so state emitted in the background shows up when the screen becomes visible again.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    // The arguments are positional, so their order must match AddUserScreen's parameters exactly:
    // modifier, state, the three field texts, the five form callbacks, then back and close. The
    // field texts come straight from the view model properties, not from state.
    AddUserScreen(
        modifier,

        state,

        viewModel.name,
        viewModel.email,
        viewModel.emailConfirm,

        remember(viewModel) { viewModel::updateName },
        remember(viewModel) { viewModel::updateEmail },
        remember(viewModel) { viewModel::updateEmailConfirmation },
        remember(viewModel) { viewModel::updateIsDisclosureAccepted },
        remember(viewModel) { viewModel::validate },

        remember(analytics, onNavigateBack) {
            {
                // The back analytics event is sent before navigation runs. This lambda is
                // remembered with analytics and onNavigateBack as keys, so a new navigation
                // callback from the caller replaces it.
                analytics.sendUsersAddUserScreenButtonClicked("Back")
                onNavigateBack()
            }
        },
        onClose,
    )
    // Only the first queued event is handled in a composition. Because the LaunchedEffect is keyed
    // on that event, it starts once per distinct event and is skipped entirely while the list is
    // empty.
    state.events.firstOrNull()?.let { event ->
        LaunchedEffect(event) {
            // A UserAdded event carries the name and role that the caller receives. An error event
            // shows only a generic long toast and keeps the user on the form.
            when (event) {
                is AddUserUiEvent.UserAdded -> {
                    analytics.sendUsersUserAdded()
                    onUserAdded(event.name, event.role)
                }
                is AddUserUiEvent.UserAddError ->
                    Toast.makeText(context, R.string.something_went_wrong, Toast.LENGTH_LONG).show()
            }
            // Runs after either branch, so every event that reaches this effect is passed back to
            // the view model once its side effect has started.
            viewModel.eventHandled(event)
        }
    }
    // Keyed on Unit, so the screen-viewed analytics fires once each time the route enters
    // composition, not on each recomposition.
    LaunchedEffect(Unit) {
        analytics.sendUsersAddUserInfoScreenViewed()
    }
}

/**
 * Holds no state of its own: everything comes in as parameters, which lets the preview drive it
 * with fixed values. The toolbar wires its back icon to onNavigateBack and its close icon to
 * onClose.
 */
@Composable
private fun AddUserScreen(
    modifier: Modifier = Modifier,
    state: AddUserUiState,

    name: String,
    email: String,
    emailConfirm: String,

    onNameChanged: (name: String) -> Unit,
    onEmailChanged: (email: String) -> Unit,
    onEmailConfirmChanged: (emailConfirm: String) -> Unit,
    onDisclosureAcceptedChange: (isAccepted: Boolean) -> Unit,

    onButtonClicked: () -> Unit,

    onNavigateBack: () -> Unit,
    onClose: () -> Unit,
) = Scaffold(
    modifier = modifier.semantics { testTagsAsResourceId = true },
    topBar = {
        PageTemplateLayoutToolbar(
            title = state.toolbarTitle.value.toString(),
            hasNavigationIcon = true,
            hasCloseIcon = true,

            onNavigationIconClick = onNavigateBack,
            onCloseIconClick = onClose,
        )
    },
    containerColor = colors.bgPageVar,
) { paddings ->
    AddUserScreenContent(
        modifier = Modifier.padding(paddings),

        state = state,

        name = name,
        email = email,
        emailConfirm = emailConfirm,

        onNameChanged = onNameChanged,
        onEmailChanged = onEmailChanged,
        onEmailConfirmChanged = onEmailConfirmChanged,
        onDisclosureAcceptedChange = onDisclosureAcceptedChange,

        onButtonClicked = onButtonClicked,
    )
}

/**
 * Stacks the location row, a headline built from the location name, and the form. The form takes
 * the remaining width minus horizontal padding.
 */
@Composable
private fun AddUserScreenContent(
    modifier: Modifier = Modifier,
    state: AddUserUiState,

    name: String,
    email: String,
    emailConfirm: String,

    onNameChanged: (name: String) -> Unit,
    onEmailChanged: (email: String) -> Unit,
    onEmailConfirmChanged: (emailConfirm: String) -> Unit,
    onDisclosureAcceptedChange: (isAccepted: Boolean) -> Unit,

    onButtonClicked: () -> Unit,
) = Column(
    modifier = modifier.fillMaxSize(),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    LocationRow(
        locationName = state.locationName,
        modifier = Modifier.padding(
            horizontal = spacing.m,
            vertical = spacing.s,
        ),
    )

    // The location name fills the headline string's format argument, so the headline changes
    // whenever state.locationName does.
    PageHeadline(
        headline = stringResource(R.string.add_user_headline, state.locationName)
    )

    MainContent(
        modifier = Modifier
            .padding(
                horizontal = spacing.m,
            )
            .fillMaxWidth(),

        state = state,

        name = name,
        email = email,
        emailConfirm = emailConfirm,

        onNameChanged = onNameChanged,
        onEmailChanged = onEmailChanged,
        onEmailConfirmChanged = onEmailConfirmChanged,
        onDisclosureAcceptedChange = onDisclosureAcceptedChange,

        onButtonClicked = onButtonClicked,
    )
}

/**
 * A vertically scrolling column that holds the three text inputs, the disclosure checkbox and the
 * submit button. The test tags on the inputs and the checkbox are exposed as resource ids because
 * the Scaffold sets testTagsAsResourceId.
 */
@Composable
private fun MainContent(
    modifier: Modifier = Modifier,
    state: AddUserUiState,

    name: String,
    email: String,
    emailConfirm: String,

    onNameChanged: (name: String) -> Unit,
    onEmailChanged: (email: String) -> Unit,
    onEmailConfirmChanged: (emailConfirm: String) -> Unit,
    onDisclosureAcceptedChange: (isAccepted: Boolean) -> Unit,

    onButtonClicked: () -> Unit,
) = Column(
    modifier = modifier.verticalScroll(rememberScrollState()),
    verticalArrangement = Arrangement.Top,
    horizontalAlignment = Alignment.Start,
) {
    // nameError is a string resource id. While it is null, the field has no helper text and is not
    // marked as an error.
    TextInput(
        modifier = Modifier
            .fillMaxWidth()
            .testTag("name_entry"),
        text = name,
        placeHolder = stringResource(R.string.add_user_entry_name_placeholder),
        label = stringResource(R.string.add_user_entry_name_label),
        helperText = state.nameError?.let { stringResource(it) },
        isError = state.nameError != null,
        keyboardOptions = KeyboardOptions.Default.copy(
            capitalization = KeyboardCapitalization.Words,
            keyboardType = KeyboardType.Text,
            imeAction = ImeAction.Next,
        ),
        onValueChange = onNameChanged,
    )

    // Unlike the other fields, the email field always shows helper text. It shows the error string
    // when emailError is set and otherwise the fixed helper text, while isError follows emailError
    // alone.
    TextInput(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = spacing.s,
            )
            .testTag("email_entry"),
        text = email,
        placeHolder = stringResource(R.string.add_user_entry_email_placeholder),
        label = stringResource(R.string.add_user_entry_email_label),
        helperText = state.emailError?.let { stringResource(it) }
            ?: stringResource(R.string.add_user_entry_email_helper_text),
        isError = state.emailError != null,
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Next,
        ),
        onValueChange = onEmailChanged,
    )

    // Confirmation is the last text field, so its keyboard action is Done rather than Next.
    TextInput(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = spacing.s,
            )
            .testTag("confirm_email_entry"),
        text = emailConfirm,
        placeHolder = stringResource(R.string.add_user_entry_email_confirm_placeholder),
        label = stringResource(R.string.add_user_entry_email_confirm_label),
        helperText = state.emailConfirmError?.let { stringResource(it) },
        isError = state.emailConfirmError != null,
        keyboardOptions = KeyboardOptions.Default.copy(
            keyboardType = KeyboardType.Email,
            imeAction = ImeAction.Done,
        ),
        onValueChange = onEmailConfirmChanged,
    )

    // The checked value comes from state rather than local state, so a toggle only shows once the
    // view model updates isDisclosureAccepted.
    CheckboxItem(
        label = stringResource(R.string.add_user_checkbox_title),
        description = stringResource(R.string.add_user_checkbox_details),
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                top = spacing.m,
            )
            .testTag("disclosure_checkbox"),
        checked = state.isDisclosureAccepted,
        onCheckedChange = onDisclosureAcceptedChange,
    )

    Spacer(modifier = Modifier.weight(1f))

    // Clickability follows state.isButtonEnabled. In the route, a click calls the view model's
    // validate method.
    Button(
        text = stringResource(R.string.add_user_button),
        modifier = Modifier.padding(
            vertical = spacing.s,
        ),
        enabled = state.isButtonEnabled,
        onClick = onButtonClicked,
    )
}

/**
 * Renders the screen with all three fields in error, two mismatching emails, an unchecked
 * disclosure and an enabled button. Every callback is a no-op.
 */
@ThemePreviews
@Composable
private fun PreviewAddUserScreen() = SsTheme {
    AddUserScreen(
        state = AddUserUiState(
            nameError = R.string.add_user_error_message_blank,
            emailError = R.string.add_user_error_message_blank,
            emailConfirmError = R.string.add_user_error_message_does_not_match,
            isButtonEnabled = true,
            locationName = "100 Sample Rd\nExampletown, State 00000",
            isDisclosureAccepted = false,
        ),
        name = "",
        email = "user@example.com",
        emailConfirm = "user@mail.example",
        onNameChanged = {},
        onEmailChanged = {},
        onEmailConfirmChanged = {},
        onDisclosureAcceptedChange = {},
        onButtonClicked = {},
        onNavigateBack = {},
        onClose = {},
    )
}
