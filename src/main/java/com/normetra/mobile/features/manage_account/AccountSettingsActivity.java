/*
 * Runs the account settings screen: it loads the user's login info from the backend, shows it on a
 * details page, and lets the user change their password or forum username through dialogs, set up
 * MFA, start account deletion and manage logged-in devices. onCreate builds the layout, registers
 * this activity as listener for both pages, creates the shared blocker dialog and then fetches
 * login info, which moves the screen to the details page. The login info from that fetch is cached
 * in loginInfo, and the username dialog and save callbacks read it. Device management clears the
 * devices page, fetches the device list and hands it to the page, then switches screens once the
 * page calls back through onPageInitialized. Device removals go through one delete call that runs
 * a success action passed in by the caller.
 */
package com.normetra.mobile.features.manage_account;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.Button;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.arch.core.util.Function;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.config.RemoteConfigRepository;
import com.normetra.mobile.core.SSSettingsBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.core.extensions.DiaglogExtensionsKt;
import com.normetra.mobile.data.models.extensions.LoggedInDeviceExtKt;
import com.normetra.mobile.databinding.ActivityAccountSettingsBinding;
import com.normetra.mobile.databinding.LayoutTextInputDialogSupportLibraryBinding;
import com.normetra.mobile.databinding.TextInputChangePasswordViewBinding;
import com.normetra.mobile.features.manage_account.delete_account.DeleteAccountResultContract;
import com.normetra.mobile.features.mfa.MfaSetupActivity;
import com.normetra.mobile.network.yodaservice.NormeTraRestService;
import com.normetra.mobile.network.yodaservice.requests.DeleteLoggedInDeviceBody;
import com.normetra.mobile.network.yodaservice.requests.LoginInfoRequestBody;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS2;
import com.normetra.mobile.network.yodaservice.responses.LoggedInDevice;
import com.normetra.mobile.network.yodaservice.responses.LoggedInDevicesResponse;
import com.normetra.mobile.network.yodaservice.responses.LoginInfoResponse;
import com.normetra.mobile.ui_library.custom.ToolbarActionButton;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.ui_library.dsm.text_input.view.TextInputView;
import com.normetra.mobile.utils.KoinScopeUtilsKt;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ValidationUtils;
import com.normetra.mobile.utils.braze.BrazeExtKt;
import com.normetra.mobile.utils.ui.DialogUtils;

import kotlin.Unit;

import org.koin.java.KoinJavaComponent;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

/**
 * Receives callbacks from both the details page and the devices page and answers them with
 * dialogs, network calls and screen changes. It also overrides onClickDelete, which it pairs with
 * the DELETE toolbar item set up in onCreate, to clear all other devices.
 */
public class AccountSettingsActivity extends SSSettingsBaseActivity implements AccountSettingsDetailsPage.OnAccountSettingsDetailsListener, ManageDevicesPage.Listener {
    /**
     * Passed to setMaxCharacterCount in the username dialog to cap the forum username length.
     */
    private static final int MAX_USERNAME_LENGTH = 60;
    /**
     * REST client used for every request in this screen, all enqueued asynchronously with Retrofit
     * callbacks.
     */
    private NormeTraRestService client = KoinScopeUtilsKt.getYodaRestService();
    private ActivityAccountSettingsBinding mBinding;
    /**
     * Null until the first getLoginInfo call succeeds; the username dialog compares input against
     * its username, and a successful username save updates it.
     */
    private LoginInfoResponse.LoginInfo loginInfo;
    /**
     * Modal dialog shared by all requests; it is shown before a call is enqueued and dismissed or
     * hidden in that call's callbacks.
     */
    private AlertDialog blockerDialog;

    /**
     * Only used in onCreate to decide whether the details page offers account deletion.
     */
    private final RemoteConfigRepository remoteConfigRepository = KoinJavaComponent.get(RemoteConfigRepository.class);

    // Close settings when the account was deleted
    private final ActivityResultLauncher<Void> deleteAccountLauncher = registerForActivityResult(new DeleteAccountResultContract(), result -> {
        // Only the CLOSED result finishes this activity; any other result leaves the user on the
        // settings screen.
        if (result == DeleteAccountResultContract.CLOSED) {
            finish();
        }
    });

    /**
     * Builds the explicit intent callers use to open this screen.
     */
    public static Intent create(SSSimpleBaseActivity activity) {
        return new Intent(activity, AccountSettingsActivity.class);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.toolbar_title_account_settings);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The binding must be inflated before the listener setup and the network callbacks below,
        // because they all reach the pages through mBinding.
        mBinding = ActivityAccountSettingsBinding.inflate(getLayoutInflater());
        setContentView(mBinding.getRoot());

        // Registering this activity lets the pages call back into the dialog, navigation and
        // network methods below.
        mBinding.accountSettingsDetailsPage.initListener(this);
        mBinding.manageDevicesPage.initListener(this);

        // Sets up the DELETE toolbar item but keeps it hidden; setClearAllButtonEnabled later
        // makes it visible for the devices page.
        displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.DELETE, false);
        setToolbarActionButtonVisibility(false);

        // Must be created before initAccountSettingsRows, which shows this dialog right away.
        blockerDialog = DialogUtils.createBlockerDialog(this);
        initAccountSettingsRows(remoteConfigRepository.isDeleteAccountEnabled());
        BrazeExtKt.initBraze(this, "onAccountSettings");
    }

    @Override
    public void onBackPressed() {
        // The base class handles the navigation first, so getCurrentScreen below already returns
        // the screen being returned to.
        super.onBackPressed();

        // Restore the details page toolbar when returning to it
        if (getCurrentScreen() == mBinding.accountSettingsDetailsPage) {
            setToolbarTitle(getString(R.string.toolbar_title_account_settings));
            setToolbarActionButtonVisibility(false);
        }
    }

    /**
     * Perform a network call to get the login info and then populate the details page
     */
    public void initAccountSettingsRows(boolean isDeleteAccountEnabled) {
        // Blocks the UI until the login info arrives; the details page is not shown before then.
        blockerDialog.show();
        client.getLoginInfo(getLoggedUserID()).enqueue(new Callback<LoginInfoResponse>() {
            @Override
            public void onResponse(Call<LoginInfoResponse> call, Response<LoginInfoResponse> response) {
                // Dismissed before the body is checked, so the blocker closes on every HTTP
                // outcome.
                blockerDialog.dismiss();
                if (response.isSuccessful() && response.body() != null) {
                    final LoginInfoResponse.LoginInfo loginInfo = response.body().getLoginInfo();
                    // Cached for the username dialog; the local variable of the same name shadows
                    // the field, hence the explicit outer reference.
                    AccountSettingsActivity.this.loginInfo = loginInfo;

                    mBinding.accountSettingsDetailsPage.initialize(loginInfo, isDeleteAccountEnabled);

                    // Goes through this class's setCurrentScreen override, so the details page
                    // view is also logged to analytics.
                    setCurrentScreen(mBinding.accountSettingsDetailsPage);
                } else {
                    // Broken/no data
                    Toast.makeText(AccountSettingsActivity.this, getString(R.string.call_normetra_error), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<LoginInfoResponse> call, Throwable t) {
                blockerDialog.dismiss();
                showToast(R.string.server_communication_error);
            }
        });
    }


    // Launch a dialog allowing user to edit their password
    private void launchEditPasswordDialog(@Nullable String currentError, @Nullable String newError, @Nullable String confirmNewError) {
        // Each call inflates a fresh binding, so a dialog reopened after a server error starts
        // with empty fields and only the error text passed in.
        final TextInputChangePasswordViewBinding viewBinding = TextInputChangePasswordViewBinding.inflate(LayoutInflater.from(this));

        // The positive button gets a null listener here and a real one after show(), because
        // AlertDialog only exposes its buttons once shown, and a listener set that way does not
        // dismiss the dialog on its own.
        AlertDialog dialog = new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.dialog_title_enter_password)
                .setMessage(R.string.dialog_message_enter_password)
                .setView(viewBinding.getRoot())
                .setPositiveButton(R.string.save_changes, null)
                .setNegativeButton(R.string.button_text_cancel, null)
                .create();

        DiaglogExtensionsKt.setViewTreeOwners(dialog);
        dialog.show();
        DiaglogExtensionsKt.setSoftInputMode(dialog);

        viewBinding.currentPassword.setLabelText(getString(R.string.settings_label_current_password));
        viewBinding.currentPassword.setPlaceHolder(getString(R.string.settings_hint_current_password));
        // Each of the three fields is switched to masked password input the same way.
        viewBinding.currentPassword.updateFieldInputType(true);
        viewBinding.currentPassword.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        viewBinding.currentPassword.setImeAction(EditorInfo.IME_ACTION_NEXT);
        // The keyboard Next action moves focus to the following field, so the user can go through
        // the three fields in order.
        viewBinding.currentPassword.setOnKeyboardActionClicked(() -> {
            viewBinding.newPassword.requestTextInputFocus();
            return Unit.INSTANCE;
        });

        viewBinding.newPassword.setLabelText(getString(R.string.settings_label_new_password));
        viewBinding.newPassword.setPlaceHolder(getString(R.string.settings_hint_new_password));
        viewBinding.newPassword.updateFieldInputType(true);
        viewBinding.newPassword.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        viewBinding.newPassword.setImeAction(EditorInfo.IME_ACTION_NEXT);
        viewBinding.newPassword.setOnKeyboardActionClicked(() -> {
            viewBinding.confirmNewPassword.requestTextInputFocus();
            return Unit.INSTANCE;
        });

        viewBinding.confirmNewPassword.setLabelText(getString(R.string.settings_label_confirm_new_password));
        viewBinding.confirmNewPassword.setPlaceHolder(getString(R.string.settings_hint_confirm_new_password));
        viewBinding.confirmNewPassword.updateFieldInputType(true);
        viewBinding.confirmNewPassword.setInputType(android.text.InputType.TYPE_CLASS_TEXT | android.text.InputType.TYPE_TEXT_VARIATION_PASSWORD);
        // The last field uses Done but gets no keyboard handler, so saving only happens through
        // the Save button.
        viewBinding.confirmNewPassword.setImeAction(EditorInfo.IME_ACTION_DONE);

        // Errors passed in, such as the wrong-current-password message from savePassword, are
        // shown as soon as the dialog opens.
        if (currentError != null) {
            viewBinding.currentPassword.setError(currentError);
        }
        if (newError != null) {
            viewBinding.newPassword.setError(newError);
        }
        if (confirmNewError != null) {
            viewBinding.confirmNewPassword.setError(confirmNewError);
        }

        // Each change writes the value back to the field and then re-checks all three fields
        // together, so editing one field can clear or raise errors on the others.
        viewBinding.currentPassword.setOnValueChange(currentPassword -> {
            viewBinding.currentPassword.setText(currentPassword);
            passwordValidator(viewBinding, dialog);
            return Unit.INSTANCE;
        });

        viewBinding.newPassword.setOnValueChange(newPassword -> {
            viewBinding.newPassword.setText(newPassword);
            passwordValidator(viewBinding, dialog);
            return Unit.INSTANCE;
        });

        viewBinding.confirmNewPassword.setOnValueChange(confirmPassword -> {
            viewBinding.confirmNewPassword.setText(confirmPassword);
            passwordValidator(viewBinding, dialog);
            return Unit.INSTANCE;
        });

        Button saveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        // Only the current and new passwords are sent; the confirmation field is checked only by
        // passwordValidator. The dialog closes before the request result is known.
        saveButton.setOnClickListener(v -> {
            String origPass = viewBinding.currentPassword.getText();
            String newPass = viewBinding.newPassword.getText();
            savePassword(origPass, newPass);
            dialog.dismiss();
        });

        // Save starts disabled and dimmed, and only passwordValidator can enable it.
        saveButton.setEnabled(false);
        saveButton.setAlpha(0.5f);
    }

    /**
     * Sets or clears the errors on the new and confirmation fields on every call and enables Save
     * only if all checks pass. For example, current "abc123", new "abc123" and confirm "abc124"
     * gives the cannot-match error on the new field, the must-match error on the confirmation
     * field, and a disabled Save at half opacity.
     */
    private void passwordValidator(TextInputChangePasswordViewBinding viewBinding, AlertDialog dialog) {
        String currentPassword = viewBinding.currentPassword.getText();
        String newPassword = viewBinding.newPassword.getText();
        String confirmNewPassword = viewBinding.confirmNewPassword.getText();
        boolean isValidPassword = true;

        String newPasswordError = null;
        if (!ValidationUtils.validatePassword(newPassword)) {
            newPasswordError = getString(R.string.create_account_error_invalid_password);
            isValidPassword = false;
        }

        // Checked after the strength rule, so when both fail the cannot-match message replaces the
        // invalid-password message on the new field.
        if (currentPassword.equals(newPassword)) {
            newPasswordError = getString(R.string.settings_passwords_cannot_match);
            isValidPassword = false;
        }
        viewBinding.newPassword.setError(newPasswordError);

        String confirmPassError = null;
        if (!newPassword.equals(confirmNewPassword)) {
            confirmPassError = getString(R.string.settings_password_confirmation_must_match);
            isValidPassword = false;
        }
        // Passing null clears any earlier error, so fixed fields lose their message on the next
        // keystroke.
        viewBinding.confirmNewPassword.setError(confirmPassError);

        Button saveButton = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        saveButton.setEnabled(isValidPassword);
        saveButton.setAlpha(isValidPassword ? 1f : 0.5f);
    }

    // Launch dialogue allowing user to edit their username
    private void launchEditForumUsernameDialog(@NonNull String currentUsername,
                                               @Nullable String usernameError) {
        // Opens a username editor prefilled with currentUsername, and with usernameError shown if
        // it is not null; savePassword's sibling saveForumUsername reopens it this way after a
        // rejected name.
        final LayoutTextInputDialogSupportLibraryBinding viewBinding = LayoutTextInputDialogSupportLibraryBinding.inflate(LayoutInflater.from(this));

        AlertDialog dialog = new MaterialAlertDialogBuilder(AccountSettingsActivity.this)
                .setTitle(R.string.dialog_title_enter_username)
                .setMessage(R.string.forum_username_dialog_message)
                .setView(viewBinding.getRoot())
                .setPositiveButton(R.string.button_text_save, null)
                .setNegativeButton(R.string.button_text_cancel, null)
                .create();

        DiaglogExtensionsKt.setViewTreeOwners(dialog);
        dialog.show();
        DiaglogExtensionsKt.setSoftInputMode(dialog);

        final TextInputView textInput = viewBinding.textInput;
        textInput.setText(currentUsername);

        textInput.setInputType(InputType.TYPE_CLASS_TEXT);
        textInput.setImeAction(EditorInfo.IME_ACTION_DONE);
        textInput.setMaxCharacterCount(MAX_USERNAME_LENGTH);
        // Save is enabled only when the trimmed input is non-empty and differs from the cached
        // username. For example, with "alice" cached, typing " alice " trims to "alice" and keeps
        // Save disabled. Every edit also clears any shown error.
        textInput.setOnValueChange(proposedUsername -> {

            if (proposedUsername.trim().isEmpty() ||
                    proposedUsername.trim().contentEquals(loginInfo.getUsername())) {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
            } else {
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
            }


            textInput.setError(null);
            textInput.setText(proposedUsername);
            return Unit.INSTANCE;
        });

        // Shared by the keyboard Done action and the Save button so both apply the same checks. It
        // compares the text as typed, without trimming, against the cached username.
        Function<Void, Void> attemptToSaveUsername = unused -> {
            String proposedUsername = textInput.getText();

            // A blank username is never saved, matching the disabled Save button
            if (proposedUsername.trim().isEmpty()) {
                return null;
            }

            // Make sure the new username is not the same as the old
            if (proposedUsername.contentEquals(loginInfo.getUsername())) {
                Analytics.logEvent(AnalyticsEvent.Username_In_Use);
                textInput.setError(getString(R.string.settings_username_already_in_use));
            } else {
                saveForumUsername(proposedUsername);
                dialog.dismiss();
            }
            return null;
        };

        textInput.setOnKeyboardActionClicked(() -> {
            attemptToSaveUsername.apply(null);
            return Unit.INSTANCE;
        });

        // Positive button attempts to save the username
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(v -> attemptToSaveUsername.apply(null));

        // If there is an error, display it
        if (usernameError != null) {
            // Set after the value-change listener is attached, so the setText above does not clear
            // this error through that listener.
            textInput.setError(usernameError);
        }

        // Save starts disabled even when reopened with a rejected name, so the user must edit the
        // text before Save is enabled again.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
    }


    // Perform a save password call
    private void savePassword(String currentPassword, String newPassword) {
        // The password request fills only the last two constructor arguments; saveForumUsername
        // fills only the first.
        LoginInfoRequestBody requestBody = new LoginInfoRequestBody(null, null, currentPassword, newPassword);
        Call<Void> saveDataCall = client.postLoginInfo(getLoggedUserID(), requestBody);
        blockerDialog.show();
        saveDataCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                blockerDialog.hide();
                if (response.isSuccessful()) {
                    showToast(R.string.general_settings_save_success);
                    Analytics.logEvent(AnalyticsEvent.Account_Password_Changed);
                } else {
                    String errorReason;
                    // Look at the error body to see if the current password was wrong or it
                    // simply didn't meet the password requirements
                    BackendErrorSS2 errorResponse = NetworkErrorHandlerUtility.extractSS2ErrorObject(response);
                    // A wrong current password reopens the dialog with the error on the
                    // current-password field, and the user must re-enter all three values.
                    if (errorResponse.getErrorType() == BackendErrorSS2.ErrorType.CURRENT_PASSWORD_WRONG) {
                        //user entered wrong original password
                        launchEditPasswordDialog(getString(R.string.settings_incorrect_password), null, null);
                        errorReason = "wrongOrigPass";
                    } else if (errorResponse.getErrorType() == BackendErrorSS2.ErrorType.BAD_PASSWORD) {
                        //user entered password that is too weak
                        errorReason = "invalidNewPass";
                    } else {
                        // Unexpected error. Just instruct user to contact SS for support.
                        Toast.makeText(AccountSettingsActivity.this, getString(R.string.call_normetra_error), Toast.LENGTH_LONG).show();
                        errorReason = "other";
                    }

                    // Logs the HTTP code and error body for every non-successful response,
                    // whichever error branch ran.
                    Timber.tag("SavePassword").d("Failed with code: %d\n%s", response.code(), response.errorBody().toString());
                    // Every failed response sends exactly one failure event, with the reason
                    // chosen above.
                    savePasswordFailedAnalytics(errorReason);
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                blockerDialog.hide();
                showToast(R.string.server_communication_error);
                t.printStackTrace();
                // Transport failures such as no connection are counted under the same "other"
                // reason as unexpected backend errors.
                savePasswordFailedAnalytics("other");
            }
        });
    }

    private void savePasswordFailedAnalytics(String reason) {
        // The failure event carries its reason under the single key "Reason".
        Bundle bundle = new Bundle();
        bundle.putString("Reason", reason);
        Analytics.logEvent(AnalyticsEvent.Account_Password_Change_Failed, bundle);
    }

    private void saveForumUsername(final String forumUsername) {
        // Logged before the request is sent, so this event is recorded even when the save later
        // fails.
        Analytics.logEvent(AnalyticsEvent.Forum_Username_Changed);

        // Save changes to backend
        LoginInfoRequestBody requestBody = new LoginInfoRequestBody(forumUsername, null, null, null);
        Call<Void> saveDataCall = client.postLoginInfo(getLoggedUserID(), requestBody);
        blockerDialog.show();
        saveDataCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                blockerDialog.hide();
                if (response.isSuccessful()) {
                    // Update our local data and page item
                    loginInfo.setUsername(forumUsername);
                    mBinding.accountSettingsDetailsPage.updateUsername(forumUsername);
                    showToast(R.string.general_settings_save_success);
                } else {
                    BackendErrorSS2 errorResponse = NetworkErrorHandlerUtility.extractSS2ErrorObject(response);
                    // A taken name reopens the dialog with the rejected name and the in-use error,
                    // so the user can edit it and retry.
                    if (errorResponse.getErrorType() == BackendErrorSS2.ErrorType.USERNAME_ALREADY_EXISTS) {
                        // Username is taken! Alert user and let them retry
                        Analytics.logEvent(AnalyticsEvent.Username_In_Use);
                        launchEditForumUsernameDialog(
                                forumUsername,
                                getString(R.string.settings_username_already_in_use));
                    } else {
                        // Unexpected error. Just instruct user to contact SS for support.
                        Toast.makeText(AccountSettingsActivity.this, getString(R.string.call_normetra_error), Toast.LENGTH_LONG).show();
                    }
                    Timber.tag("SaveUsername").d("Failed with code: %d\n%s", response.code(), response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                blockerDialog.hide();
                showToast(R.string.server_communication_error);
                t.printStackTrace();
            }
        });
    }

    /**
     * On success the blocker is left showing and the list goes to the devices page;
     * onPageInitialized dismisses it. On failure or an empty body it is dismissed here with an
     * error toast.
     */
    private void getLoggedInDevices(String userId) {
        blockerDialog.show();
        client.getLoggedInDevices(userId).enqueue(new Callback<LoggedInDevicesResponse>() {
            @Override
            public void onResponse(Call<LoggedInDevicesResponse> call, Response<LoggedInDevicesResponse> response) {
                if (response.isSuccessful() && response.body() != null) {
                    LoggedInDevicesResponse devicesResponse = response.body();
                    mBinding.manageDevicesPage.initialize(devicesResponse);
                } else {
                    showToast(R.string.server_communication_error);
                    blockerDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<LoggedInDevicesResponse> call, Throwable t) {
                blockerDialog.dismiss();
                showToast(R.string.server_communication_error);
            }
        });
    }

    /**
     * Shows no blocker. A successful response runs successAction, a non-successful response shows
     * nothing, and a transport failure shows a toast. The caller decides which ids are in body.
     */
    private void deleteLoggedInDevices(DeleteLoggedInDeviceBody body, Runnable successAction) {
        client.deleteLoggedInDevice(getLoggedUserID(), body).enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {
                    successAction.run();
                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {
                showToast(R.string.server_communication_error);
            }
        });
    }

    @Override
    public void launchEditPasswordDialog() {
        // Page entry point that opens the password dialog with no preset errors.
        launchEditPasswordDialog(null, null, null);
    }

    @Override
    public void launchEditForumUsernameDialog() {
        // Reads the cached loginInfo, so it depends on initAccountSettingsRows having succeeded
        // first.
        launchEditForumUsernameDialog(loginInfo.getUsername(), null);
    }

    @Override
    public void onClickManageDevices() {
        // Clears the page before the fetch so rows from an earlier visit are not mixed with the
        // new list.
        mBinding.manageDevicesPage.clearThisDevice();
        mBinding.manageDevicesPage.clearSection();
        getLoggedInDevices(getLoggedUserID());
    }

    @Override
    public void launchMFASetUpActivity() {
        startActivity(MfaSetupActivity.create(this));
    }

    @Override
    public void launchAccountDelete() {
        Timber.d("Launching Delete Account flow");
        // The contract takes no input, so null is passed for the Void parameter.
        deleteAccountLauncher.launch(null);
    }

    /**
     * Short-duration toast helper; the unexpected-error paths build their own long toasts instead.
     */
    private void showToast(@StringRes int msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onRemoveDevice(@NonNull LoggedInDevice device, @NonNull RowComponent rowComponent) {
        // Asks for confirmation with the formatted device details. On confirm, only this device's
        // id is sent, and the row is removed, logged and toasted only after a successful response.
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.remove_logged_in_device_confirmation_title)
                .setMessage(LoggedInDeviceExtKt.getFormattedLoggedInDevice(device, this))
                .setPositiveButton(R.string.remove_logged_in_device_confirmation_positive_button,
                        (DialogInterface dialogInterface, int i) -> {
                            DeleteLoggedInDeviceBody body = new DeleteLoggedInDeviceBody();
                            body.addDeviceId(device.getDeviceId());
                            deleteLoggedInDevices(body, () -> {
                                mBinding.manageDevicesPage.removeDevice(rowComponent);
                                Analytics.logEvent(AnalyticsEvent.LoggedInDeviceRemoved);
                                showToast(R.string.device_removed_successfully);
                            });
                        })
                .setNegativeButton(R.string.button_text_cancel, null);

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }

    @Override
    public void setClearAllButtonEnabled(boolean isEnabled) {
        // Every call makes the toolbar action visible, and isEnabled only switches it between
        // enabled and disabled; onBackPressed hides it again on the details page.
        setToolbarActionButtonVisibility(true);
        setToolbarActionButtonEnabled(isEnabled);
    }

    @Override
    public void onPageInitialized() {
        // Switches to the devices page, then closes the blocker left open by getLoggedInDevices;
        // the isShowing check keeps it from being dismissed twice.
        transitionToManageDevicesPage();

        if (blockerDialog.isShowing()) {
            blockerDialog.dismiss();
        }
    }

    @Override
    public void onUpdatePassword() {
        launchEditPasswordDialog();
    }


    private void transitionToManageDevicesPage() {
        // The title is set here because the devices page has its own title, which onBackPressed
        // replaces when returning to the details page.
        setToolbarTitle(getString(R.string.toolbar_title_manage_devices));
        goForwardToScreen(mBinding.manageDevicesPage);
    }

    @Override
    protected void setCurrentScreen(View screen) {
        // Every screen change made through this method also sends the matching viewed event.
        super.setCurrentScreen(screen);

        logScreenViewedEvent(screen);
    }

    @Override
    protected void logScreenViewedEvent(View screen) {
        // Screen analytics
        if (screen == mBinding.accountSettingsDetailsPage) {
            Analytics.logEvent(AnalyticsEvent.AccountSettingsViewed);
        } else if (screen == mBinding.manageDevicesPage) {
            Analytics.logEvent(AnalyticsEvent.ManageLoggedInDevicesViewed);
        }
    }

    @Override
    protected void onClickDelete() {
        // Asks for confirmation, then deletes every listed device except the one whose id matches
        // this phone's Android id. For example, with devices A, B and C and this phone as B, the
        // body holds A and C. On success the page's removeAll runs and the clear event is logged.
        MaterialAlertDialogBuilder dialogBuilder = new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.clear_logged_in_devices_confirmation_title)
                .setMessage(R.string.clear_logged_in_devices_confirmation_body)
                .setPositiveButton(R.string.clear_logged_in_devices_confirmation_positive_button,
                        (DialogInterface dialogInterface, int i) -> {
                            String deviceId = Utility.getAndroidId(this);
                            DeleteLoggedInDeviceBody body = new DeleteLoggedInDeviceBody();

                            // Remove every device except this one
                            for (LoggedInDevice device : mBinding.manageDevicesPage.getDevicesResponse().getDevices()) {
                                // This comparison keeps the current device out of the request, so
                                // the user stays logged in here.
                                if (!device.getDeviceId().equals(deviceId)) {
                                    body.addDeviceId(device.getDeviceId());
                                }
                            }
                            deleteLoggedInDevices(body, () -> {
                                mBinding.manageDevicesPage.removeAll();
                                Analytics.logEvent(AnalyticsEvent.LoggedInDevicesCleared);
                            });
                        })
                .setNegativeButton(R.string.button_text_cancel, null);

        AlertDialog dialog = dialogBuilder.create();
        dialog.show();
    }
}
