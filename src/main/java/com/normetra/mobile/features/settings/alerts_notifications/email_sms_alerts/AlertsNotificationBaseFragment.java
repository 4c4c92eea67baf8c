/*
 * Base for the email and SMS alert-settings screens: it reads the recipient id from the arguments,
 * binds the shared view models, handles save, back and remove, and leaves screen details to
 * subclasses through abstract hooks. The order in onViewCreated matters because initView runs last
 * and can rely on every field set before it. A non-empty accountUserId marks an existing recipient
 * and gates both menu handling and the save button. Removal runs through a confirmation sheet, a
 * blocking progress dialog and the LiveData from viewModel.removeAlert, whose result either pops
 * the screen or shows an error.
 */
package com.normetra.mobile.features.settings.alerts_notifications.email_sms_alerts;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.navigation.NavController;
import androidx.navigation.Navigation;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.compose_ui.blueprint.buttons_links.Button;
import com.normetra.mobile.compose_ui.blueprint.buttons_links.ButtonView;
import com.normetra.mobile.core.NavComponentBaseFragment;
import com.normetra.mobile.data.models.local.APICallState;
import com.normetra.mobile.data.models.local.enums.NotificationType;
import com.normetra.mobile.features.settings.alerts_notifications.NotificationSettingUnsavedDialogKt;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import kotlin.Unit;

import org.koin.android.compat.SharedViewModelCompat;

public abstract class AlertsNotificationBaseFragment extends NavComponentBaseFragment {

    @NonNull
    NavController navController;

    @NonNull
    RowComponent systemStatusRow;
    @NonNull
    RowComponent systemHealthRow;
    @NonNull
    RowComponent indoorAlarmsRow;

    protected AlertsNotificationViewModel viewModel;
    protected EmailAlertSettingViewModel emailAlertSettingViewModel;

    private AlertDialog removeItemDialog;

    /**
     * The container passed to onCreateView, kept for subclasses; it can be null when the fragment
     * has no parent view.
     */
    ViewGroup viewGroup;
    /**
     * Only the latest blocker dialog is kept, so a second showUiBlockerDialog before hiding
     * replaces the reference and the earlier dialog can no longer be dismissed through it.
     */
    private AlertDialog progressDialog;
    protected String sid;
    /**
     * Read from the arguments; stays null when no arguments or no such key, which the isEmpty
     * checks treat as having no recipient.
     */
    protected String accountUserId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewGroup = container;
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        if (getArguments() != null) {
            // The bundle key is the text of a string resource, so the caller must use that same
            // resource text as the key.
            accountUserId = getArguments().getString(getString(R.string.EXTRA_ACCOUNT_USER_ID));
        }

        // Both view models come from Koin's shared lookup, so other screens on the same owner get
        // these same instances, including the cached SMS list and last failure state.
        emailAlertSettingViewModel = SharedViewModelCompat.getSharedViewModel(this, EmailAlertSettingViewModel.class);
        sid = SharedPrefUtils.getCurrentLocationSid(requireContext());
        navController = Navigation.findNavController(view);
        viewModel = SharedViewModelCompat.getSharedViewModel(this, AlertsNotificationViewModel.class);
        // initView runs only when a context is attached, after navController, sid, accountUserId
        // and both view models are set.
        if (getContext() != null) {
            initView();
        }
    }

    @Override
    public void onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        // Subclass UI visibility is adjusted only for an existing recipient and while attached to
        // an activity.
        if (!TextUtils.isEmpty(accountUserId) && getActivity() != null) {
            handleUIVisibility();
        }
    }

    protected abstract void handleUIVisibility();

    protected abstract void initView();

    @Override
    protected void onSaveClick() {
        // The base only shows the saving blocker; overrides must call hideUiBlockerDialog when
        // their save result arrives.
        showUiBlockerDialog(getString(R.string.saving_alert));
    }

    @Override
    protected boolean onBackPressClick() {
        // When hasSettingChanged returns false, the unsaved-settings dialog is shown and leaving
        // waits for its confirm callback; when true, it navigates up at once. Returning true marks
        // the press as handled either way.
        if (!hasSettingChanged()) {
            showUnsavedSettingsDialog();
        } else {
            navController.navigateUp();
        }
        return true;
    }

    protected abstract boolean hasSettingChanged();

    private void showUnsavedSettingsDialog() {
        // The Kotlin callback must return Unit, so the lambda ends with Unit.INSTANCE.
        NotificationSettingUnsavedDialogKt.showUnsavedSettingsDialog(requireContext(), () -> {
            navController.navigateUp();
            logAbandonedUnsavedChanged();
            return Unit.INSTANCE;
        });
    }

    protected abstract void logAbandonedUnsavedChanged();

    protected void showUiBlockerDialog(String message) {
        progressDialog = DialogUtils.createBlockerDialog(requireContext(), null, message);
        progressDialog.show();
    }

    /**
     * Safe to call when no blocker was ever shown or it was already dismissed.
     */
    public void hideUiBlockerDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    void onSettingsChanged() {
        if (!TextUtils.isEmpty(accountUserId) && saveAction != null) {
            // Save is enabled exactly when hasSettingChanged returns false, the same condition
            // that brings up the unsaved dialog on back.
            saveAction.setEnabled(!hasSettingChanged());
        }
    }

    abstract protected NotificationType getType();

    /**
     * Called with the value from removeAlert. On true the screen pops and removal is logged; on
     * false an error toast shows, and only SMS failures get the Crashlytics detail here.
     */
    private void onRemoveAlert(Boolean isRemoved) {
        hideUiBlockerDialog();
        if (isRemoved.equals(true)) {
            navController.navigateUp();
            logAlertRemoved();
        } else {
            UiUtils.showErrorToasts(getContext());
            if (getType().equals(NotificationType.SMS)) {
                logAlertRemovedFailureAnalytics();
            }
        }
    }

    private void logAlertRemovedFailureAnalytics() {
        // Reads whatever failure state the view model holds at this moment; a Failure is logged
        // with its message and a NetworkUnavailable with its throwable, if any.
        APICallState apiCallState = viewModel.getApiCallState();
        if (apiCallState instanceof APICallState.Failure) {
            FirebaseCrashlytics.getInstance().log(
                    "Remove Alert failed. Response is not successful. Code " +
                            ((APICallState.Failure) apiCallState).getMessage()
            );
        } else if (apiCallState instanceof APICallState.NetworkUnavailable) {
            Throwable throwable = ((APICallState.NetworkUnavailable) apiCallState).getThrowable();
            if (throwable != null) {
                FirebaseCrashlytics.getInstance().recordException(throwable);
            }
        }
    }

    abstract protected void logAlertRemoved();

    void onRemoveItemClicked() {
        // Builds the bottom confirmation sheet by hand: headline, body, a destructive primary
        // button and a cancel button, with horizontal padding around all.
        PageTemplateLayout customView = new PageTemplateLayout(requireContext());

        ButtonView buttonPrimary = new ButtonView(requireContext());
        buttonPrimary.init(getString(R.string.delete_button_text), Button.Hierarchy.Primary, Button.Use.Destructive, true, false, null, (s) -> {
            showUiBlockerDialog(getString(R.string.removing_alert));
            // The observer is tied to this fragment's view lifecycle, so the result is not
            // delivered once the view goes away.
            viewModel
                    .removeAlert(accountUserId, getType())
                    .observe(getViewLifecycleOwner(), this::onRemoveAlert);

            // The sheet is hidden right after the request is started. The blocker stays until
            // onRemoveAlert calls hideUiBlockerDialog when the result arrives.
            hideRemoveAlert();
        });

        ButtonView buttonSecondary = new ButtonView(requireContext());
        buttonSecondary.init(getString(R.string.cancel), Button.Hierarchy.Secondary, Button.Use.Destructive, true, false, null, (s) -> {
            hideRemoveAlert();
        });

        customView.initHeadlineView(R.string.delete_recipient_dialog_text);
        customView.initBodyView(R.string.alerts_remove_confirmation_message);
        int paddingBottom = (int) getResources().getDimension(com.normetra.mobile.compose_ui.R.dimen.spacing_s);
        // Bottom padding on the primary button sets the gap above the cancel button.
        buttonPrimary.setPadding(0, 0, 0, paddingBottom);

        customView.addView(buttonPrimary);
        customView.addView(buttonSecondary);
        customView.setPadding(
                (int) getResources().getDimension(com.normetra.mobile.compose_ui.R.dimen.spacing_m),
                0,
                (int) getResources().getDimension(com.normetra.mobile.compose_ui.R.dimen.spacing_m),
                0
        );

        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(requireContext());
        dialogBuilder.setView(customView);
        // Stored so hideRemoveAlert can dismiss it; each call builds and stores a new dialog.
        removeItemDialog = dialogBuilder.create();

        DialogUtils.showBottomAnchoredDialog(removeItemDialog);
    }

    /**
     * Only reached from the sheet's buttons, so removeItemDialog is already set when this runs.
     */
    private void hideRemoveAlert() {
        removeItemDialog.dismiss();
    }

}
