/*
 * Hosts two screens inside one activity: an account details page and a logged-in devices page.
 * Both send their requests through one shared REST service. On create it binds the views, sets
 * this activity as the listener for both pages and fetches the login info, which is cached in
 * loginInfo and fills the details page. Password and forum username edits go through dialogs that
 * validate input and post the change; on a known backend error the dialog reopens with that error
 * shown. The devices page is filled from a fetch and then reports back through onPageInitialized,
 * which moves forward to it, while removing one or all devices goes through a confirmed delete
 * call.
 */
package com.normetra.mobile.views.activities;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import android.widget.EditText;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.core.SSSettingsBaseActivity;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.NormeTraRestService;
import com.normetra.mobile.models.network.requests.DeleteLoggedInDeviceBody;
import com.normetra.mobile.network.yodaservice.requests.LoginInfoRequestBody;
import com.normetra.mobile.models.network.responses.BackendErrorSS2;
import com.normetra.mobile.models.network.responses.LoggedInDevice;
import com.normetra.mobile.models.network.responses.LoggedInDevicesResponse;
import com.normetra.mobile.network.yodaservice.responses.LoginInfoResponse;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ValidationUtils;
import com.normetra.mobile.utils.Vars;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.ToolbarActionButton;
import com.normetra.mobile.views.account_access.mfa.MfaSetupActivity;
import com.normetra.mobile.views.applock.AppLockConfigurePinActivity;
import com.normetra.mobile.views.settings.account_settings.AccountSettingsDetailsPage;
import com.normetra.mobile.views.settings.account_settings.ManageDevicesPage;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows account settings
 */

public class AccountSettingsActivity extends SSSettingsBaseActivity implements AccountSettingsDetailsPage.OnAccountSettingsDetailsListener, ManageDevicesPage.Listener {

    /**
     * Both pages are assigned when ButterKnife.bind runs in onCreate, so they are null before that
     * call.
     */
    @BindView(R.id.account_settings_details) protected AccountSettingsDetailsPage accountSettingsDetailsPage;
    @BindView(R.id.manage_devices_page) protected ManageDevicesPage manageDevicesPage;

    /**
     * Created once in onCreate and shared by the requests below. Each path that shows it ends it
     * in its own callback, except a successful devices fetch, which leaves that to
     * onPageInitialized.
     */
    private AlertDialog blockerDialog;
    /**
     * Taken at construction; every request in this class goes through this one handle.
     */
    private NormeTraRestService client = NormeTraRestClient.getService();
    /**
     * Cached result of the login info fetch and null until that fetch succeeds. saveForumUsername
     * keeps it in step after a rename, and the username dialog compares its input against it.
     */
    private LoginInfoResponse.LoginInfo loginInfo;

    /**
     * Builds a plain intent with no extras, since the activity loads its own data in onCreate.
     */
    @NonNull
    public static Intent create(@NonNull SSSimpleBaseActivity parent) {
        return new Intent(parent, AccountSettingsActivity.class);
    }

    /**
     * Initial title only; transitionToManageDevicesPage replaces it and onBackPressed restores it.
     */
    @NonNull
    @Override
    protected String getToolbarTitle() {
        return getString(R.string.toolbar_title_account_settings);
    }

    public AccountSettingsActivity() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_settings);
        // Binding must follow setContentView, because it looks up both page views inside that
        // layout.
        ButterKnife.bind(this);
        // From here on, each page calls back into this activity through the listener methods
        // below.
        accountSettingsDetailsPage.initListener(this);
        manageDevicesPage.initListener(this);
        // The toolbar action is set to delete but kept hidden; setClearAllButtonEnabled shows it
        // once the devices page reports in.
        displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.DELETE, false);
        setToolbarActionButtonVisibility(false);
        // The blocker must exist before initAccountSettingsRows shows it on the next line.
        blockerDialog = UiUtils.createBlockerDialog(this);
        initAccountSettingsRows();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();

        // super runs first, so getCurrentScreen already gives the screen being returned to. When
        // that is the details page, the devices-page title and toolbar action are undone.
        View currentScreen = getCurrentScreen();
        if (currentScreen == accountSettingsDetailsPage) {
            setToolbarTitle(getString(R.string.toolbar_title_account_settings));
            setToolbarActionButtonVisibility(false);
        }
    }

    /**
     * Fetches the logged-in user's login info behind the blocker. On success it caches the result,
     * fills the details page and makes that page current; on any failure only a toast is shown and
     * no screen is set.
     */
    public void initAccountSettingsRows(){
        blockerDialog.show();

        Call<LoginInfoResponse> call = client.getLoginInfo(getLoggedUserID());
        call.enqueue(new Callback<LoginInfoResponse>() {
            @Override
            public void onResponse(
                @NonNull Call<LoginInfoResponse> call, @NonNull Response<LoginInfoResponse> response) {
                blockerDialog.dismiss();

                // A successful status with an empty body is handled like an error status.
                if (response.isSuccessful() && response.body() != null) {
                    LoginInfoResponse.LoginInfo loginInfo = response.body().getLoginInfo();
                    AccountSettingsActivity.this.loginInfo = loginInfo;
                    accountSettingsDetailsPage.initialize(loginInfo);
                    setCurrentScreen(accountSettingsDetailsPage);
                } else {
                    // The generic error text is formatted with the support phone number and shown
                    // as a long toast.
                    Toast.makeText(AccountSettingsActivity.this, getString(R.string.call_normetra_error, Vars.CUSTOMER_SUPPORT_PHONE_NUMBER), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(@NonNull Call<LoginInfoResponse> call, @NonNull Throwable t) {
                blockerDialog.dismiss();
                showToast(R.string.server_communication_error);
            }
        });
    }

    /**
     * Builds the change-password dialog. Any non-null error argument appears on its field when the
     * dialog opens, as savePassword does after a wrong current password.
     */
    private void launchEditPasswordDialog(String currentPasswordError, String newPasswordError, String confirmNewPasswordError) {
        AlertDialog.Builder builder = UiUtils.getDialogBuilder(this);
        builder.setTitle(R.string.dialog_title_enter_password);
        builder.setView(R.layout.text_input_change_password_view);
        // With null listeners the buttons still exist after show; save gets its own click listener
        // below.
        builder.setPositiveButton(R.string.button_text_save, null);
        builder.setNegativeButton(R.string.button_text_cancel, null);

        final AlertDialog dialog = builder.create();
        // Fields and buttons are looked up only after show, once the dialog has built its content
        // view.
        dialog.show();

        TextInputEditText currentPasswordField = (TextInputEditText)dialog.findViewById(R.id.dialog_edittext_current_password);
        TextInputEditText passwordField = (TextInputEditText)dialog.findViewById(R.id.dialog_edittext_new_password);
        TextInputEditText confirmNewPasswordField = (TextInputEditText)dialog.findViewById(R.id.dialog_edittext_confirm_new_password);

        if (currentPasswordError != null) {
            TextInputLayout textInputLayout = (TextInputLayout)dialog.findViewById(R.id.dialog_layout_current_password);
            textInputLayout.setError(currentPasswordError);
        }

        if (newPasswordError != null) {
            TextInputLayout textInputLayout = (TextInputLayout)dialog.findViewById(R.id.dialog_layout_new_password);
            textInputLayout.setError(newPasswordError);
        }

        if (confirmNewPasswordError != null) {
            TextInputLayout textInputLayout = (TextInputLayout)dialog.findViewById(R.id.dialog_layout_confirm_new_password);
            textInputLayout.setError(confirmNewPasswordError);
        }

        // One watcher is shared by all three fields, so any edit re-checks the whole form. It
        // rewrites the errors on the new and confirm fields, but never touches an error set on the
        // current-password field at open.
        TextWatcher textWatcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {}

            @Override
            public void afterTextChanged(Editable s) {
                String currentPassword = currentPasswordField.getText().toString();
                String newPassword = passwordField.getText().toString();
                String confirmNewPassword = confirmNewPasswordField.getText().toString();
                boolean enableSaveButton = true;

                TextInputLayout layoutNewPassword = (TextInputLayout)dialog.findViewById(R.id.dialog_layout_new_password);

                String newPasswordError = null;

                // The match check below runs second. If the new password both fails validation and
                // equals the current one, the cannot-match message is the one shown.
                if (!ValidationUtils.validatePassword(newPassword)) {
                    newPasswordError = getString(R.string.create_account_error_invalid_password);
                    enableSaveButton = false;
                }

                if (currentPassword.equals(newPassword)) {
                    newPasswordError = getString(R.string.settings_passwords_cannot_match);
                    enableSaveButton = false;
                }

                layoutNewPassword.setError(newPasswordError);
                layoutNewPassword.setError(newPasswordError);

                TextInputLayout layoutConfirmNewPassword = (TextInputLayout)dialog.findViewById(R.id.dialog_layout_confirm_new_password);

                String confirmPasswordError = null;

                // Exact comparison, so an extra trailing space in only one field keeps save
                // disabled.
                if (!newPassword.equals(confirmNewPassword)) {
                    confirmPasswordError = getString(R.string.settings_password_confirmation_must_match);
                    enableSaveButton = false;
                }

                layoutConfirmNewPassword.setError(confirmPasswordError);

                Button saveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
                saveButton.setEnabled(enableSaveButton);
                // A disabled save button is also dimmed to half opacity, and fully opaque when
                // enabled.
                saveButton.setAlpha(enableSaveButton ? 1f : 0.5f);
            }
        };

        currentPasswordField.addTextChangedListener(textWatcher);
        passwordField.addTextChangedListener(textWatcher);
        confirmNewPasswordField.addTextChangedListener(textWatcher);

        Button saveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // Setting the button's own listener replaces its default click handling, so the dialog
        // closes only through the dismiss call here.
        saveButton.setOnClickListener(v -> {
            // Only the current and new passwords are sent; the confirmation is checked by the
            // watcher and never sent.
            savePassword(currentPasswordField.getText().toString(), passwordField.getText().toString());
            dialog.dismiss();
        });

        // Save starts disabled and dimmed because the watcher runs only after the first edit. This
        // also holds when the dialog is reopened with an error.
        Button nullSaveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        nullSaveButton.setEnabled(false);
        nullSaveButton.setAlpha(0.5f);
    }

    /**
     * Username dialog, prefilled with the given name and the cursor at its end. A non-null error
     * is shown on the field when it opens.
     */
    private void launchEditForumUsernameDialog(String username, CharSequence error) {
        AlertDialog.Builder builder = UiUtils.getDialogBuilder(this);
        builder.setTitle(R.string.dialog_title_enter_username);
        builder.setView(R.layout.layout_text_input_dialog_support_library);
        builder.setPositiveButton(R.string.button_text_save, null);
        builder.setNegativeButton(R.string.button_text_cancel, null);

        final AlertDialog dialog = builder.create();
        dialog.show();

        EditText editText = (EditText) dialog.findViewById(R.id.dialog_edittext);
        // The text is set before the watcher is attached, so prefilling does not run the enable
        // check.
        editText.setText(username);
        editText.setSelection(editText.getText().length());
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Save is enabled only when the trimmed text is non-empty and differs from the
                // cached username. For example, "bob " against a cached "bob" trims to "bob" and
                // keeps save disabled. This reads loginInfo, so it relies on a completed login
                // info fetch.
                if (s.toString().trim().length() == 0 || s.toString().trim().contentEquals(loginInfo.getUsername())) {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(false);
                } else {
                    dialog.getButton(DialogInterface.BUTTON_POSITIVE).setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        TextInputLayout layout = (TextInputLayout)dialog.findViewById(R.id.dialog_layout);
        layout.setHint(getString(R.string.forum_username_text));

        Button saveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        // The click check compares the untrimmed text, and that untrimmed value is what gets
        // saved.
        saveButton.setOnClickListener(v -> {
            String username1 = editText.getText().toString();
            if (username1.contentEquals(loginInfo.getUsername())) {
                layout.setError(getString(R.string.settings_username_already_in_use));
            } else {
                saveForumUsername(username1);
                dialog.dismiss();
            }
        });

        if (error != null) {
            layout.setError(error);
        }

        // Save starts disabled until an edit lets the watcher enable it, even when the dialog is
        // reopened after a rejected name.
        Button nullSaveButton = dialog.getButton(DialogInterface.BUTTON_POSITIVE);
        nullSaveButton.setEnabled(false);
    }

    /**
     * Posts only the current and new passwords, leaving the first two body fields null. A wrong
     * current password reopens the dialog with that error, other backend errors give a long toast,
     * and transport failures give a short toast.
     */
    private void savePassword(String currentPassword, String newPassword) {

        final LoginInfoRequestBody loginInfoRequestBody = new LoginInfoRequestBody(null, null, currentPassword, newPassword);
        final Call<Void> call = client.postLoginInfo(getLoggedUserID(), loginInfoRequestBody);
        // Begin async call
        blockerDialog.show();

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                blockerDialog.hide();
                if (response.isSuccessful()) {
                    // Toot a toast to get their attention
                    showToast(R.string.general_settings_save_success);

                } else {
                    // Handle the error
                    String errorStringToShow = getString(R.string.call_normetra_error, Vars.CUSTOMER_SUPPORT_PHONE_NUMBER);

                    // The error body is parsed into a typed error so that the wrong-password case
                    // can be told apart from the rest.
                    BackendErrorSS2 errorSS2 = NetworkErrorHandlerUtility.extractSS2ErrorObject(response);

                    if (errorSS2.getErrorType() == BackendErrorSS2.ErrorType.CURRENT_PASSWORD_WRONG) {
                        errorStringToShow = getString(R.string.settings_incorrect_password);
                        // The reopened dialog starts with empty fields, so all three must be typed
                        // again.
                        launchEditPasswordDialog(errorStringToShow, null, null);

                    } else {
                        // Handle generic errors
                        Toast.makeText(AccountSettingsActivity.this, errorStringToShow, Toast.LENGTH_LONG).show();
                    }

                    // Log the error
                    Log.d("SavePassword", "Failed with code: " + response.code() + "\n" + response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                blockerDialog.hide();
                showToast(R.string.server_communication_error);
                t.printStackTrace();
            }
        });
    }

    /**
     * On success it updates both the cached loginInfo and the details page, so later dialogs
     * compare against the new name. A taken name reopens the dialog holding the rejected name and
     * the in-use error.
     */
    private void saveForumUsername(final String username) {
        LoginInfoRequestBody loginInfoRequestBody = new LoginInfoRequestBody(username, null, null, null);
        Call<Void> call = client.postLoginInfo(getLoggedUserID(), loginInfoRequestBody);
        // Begin async call
        blockerDialog.show();

        call.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                blockerDialog.hide();
                if (response.isSuccessful()) {
                    // Without this update, the enable check and the click check would still
                    // compare against the old name.
                    loginInfo.setUsername(username);
                    accountSettingsDetailsPage.updateUsername(username);
                    showToast(R.string.general_settings_save_success);

                } else {
                    // Handle the error
                    BackendErrorSS2 errorSS2 = NetworkErrorHandlerUtility.extractSS2ErrorObject(response);
                    String errorStringToShow = getString(R.string.call_normetra_error, Vars.CUSTOMER_SUPPORT_PHONE_NUMBER);

                    if (errorSS2.getErrorType() == BackendErrorSS2.ErrorType.USERNAME_ALREADY_EXISTS) {
                        errorStringToShow = getString(R.string.settings_username_already_in_use);
                        launchEditForumUsernameDialog(username, errorStringToShow);

                    } else {
                        // Handle generic errors
                        Toast.makeText(AccountSettingsActivity.this, errorStringToShow, Toast.LENGTH_LONG).show();
                    }
                    // Log the error
                    Log.d("SaveUsername", "Failed with code: " + response.code() + "\n" + response.errorBody().toString());
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                blockerDialog.hide();
                showToast(R.string.server_communication_error);
                t.printStackTrace();
            }
        });
    }

    /**
     * On success the blocker stays up and the page is initialized with the response; the page's
     * onPageInitialized callback then dismisses the blocker and moves forward. Error statuses and
     * failures dismiss the blocker and show a toast.
     */
    private void getLoggedInDevices(String userId) {
        blockerDialog.show();
        Call<LoggedInDevicesResponse> devicesRequest = client.getLoggedInDevices(userId);
        devicesRequest.enqueue(new Callback<LoggedInDevicesResponse>() {
            @Override
            public void onResponse(
                @NonNull Call<LoggedInDevicesResponse> call,
                @NonNull Response<LoggedInDevicesResponse> response) {

                if (response.isSuccessful() && response.body() != null) {
                    LoggedInDevicesResponse responseBody = response.body();
                    manageDevicesPage.initialize(responseBody);
                } else {
                    showToast(R.string.server_communication_error);
                    blockerDialog.dismiss();
                }
            }

            @Override
            public void onFailure(@NonNull Call<LoggedInDevicesResponse> call, @NonNull Throwable t) {
                blockerDialog.dismiss();
                showToast(R.string.server_communication_error);
            }
        });
    }

    /**
     * Runs successAction only on a successful status. An error status shows nothing, a transport
     * failure shows a toast, and no blocker is shown here.
     */
    private void deleteLoggedInDevices(DeleteLoggedInDeviceBody body, Runnable successAction) {
        Call<Void> deleteRequest = client.deleteLoggedInDevice(getLoggedUserID(), body);
        deleteRequest.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(@NonNull Call<Void> call, @NonNull Response<Void> response) {
                if (response.isSuccessful()) {
                    successAction.run();
                }
            }

            @Override
            public void onFailure(@NonNull Call<Void> call, @NonNull Throwable t) {
                showToast(R.string.server_communication_error);
            }
        });
    }

    /**
     * Listener entry from the details page: opens the password dialog with no errors.
     */
    @Override
    public void launchEditPasswordDialog() {
        launchEditPasswordDialog(null, null, null);
    }

    @Override
    public void launchEditForumUsernameDialog() {
        // Prefills with the cached name; loginInfo is set only after a successful fetch in
        // initAccountSettingsRows.
        launchEditForumUsernameDialog(loginInfo.getUsername(), null);
    }

    @Override
    public void onClickManageDevices() {
        // Go to manage devices page
        manageDevicesPage.clearThisDevice();
        // Both parts of the devices page are emptied before the fetch, so a repeat visit starts
        // from an empty list.
        manageDevicesPage.clearSection();
        getLoggedInDevices(getLoggedUserID());
    }

    @Override
    public void launchMFASetUpActivity() {
        startActivity(MfaSetupActivity.create(this));
    }

    @Override
    public void launchAppLock() {
        startActivity(new Intent(getApplicationContext(), AppLockConfigurePinActivity.class));
    }

    /**
     * Short toast by resource id, unlike the long toasts used for formatted error text.
     */
    private void showToast(int id) {
        Toast.makeText(this, id, Toast.LENGTH_SHORT).show();
    }

    /**
     * Confirms using the device's formatted description. On confirm it sends a delete body with
     * this one device id, and only after success removes the given row, logs the event and shows a
     * toast.
     */
    @Override
    public void onRemoveDevice(LoggedInDevice deviceToRemove, RowComponent rowComponent) {
        UiUtils.showAndStyleDialog(UiUtils.getDialogBuilder(this)
            .setTitle(R.string.remove_logged_in_device_confirmation_title)
            .setMessage(deviceToRemove.getFormattedLoggedInDevice(this))
            .setPositiveButton(R.string.remove_logged_in_device_confirmation_positive_button, (dialog, which) -> {
                // Delete the device
                DeleteLoggedInDeviceBody body = new DeleteLoggedInDeviceBody();
                body.addDeviceId(deviceToRemove.getDeviceId());
                deleteLoggedInDevices(body, () -> {
                    // Remove the ui component
                    manageDevicesPage.removeDevice(rowComponent);

                    // Log the removal and show the toast
                    Analytics.logEvent(AnalyticsEvent.LoggedInDeviceRemoved);
                    showToast(R.string.device_removed_successfully);
                });
            })
            .setNegativeButton(R.string.button_text_cancel, null)
            .create());
    }

    /**
     * Called by the devices page. The toolbar action is made visible whatever the argument is;
     * enabled only decides whether it can be tapped.
     */
    @Override
    public void setClearAllButtonEnabled(boolean enabled) {
        setToolbarActionButtonVisibility(true);
        setToolbarActionButtonEnabled(enabled);
    }

    @Override
    public void onPageInitialized() {
        transitionToManageDevicesPage();
        // Guarded so that it does nothing when no fetch left the blocker up.
        if (blockerDialog.isShowing()) {
            blockerDialog.dismiss();
        }
    }

    private void transitionToManageDevicesPage() {
        setToolbarTitle(getString(R.string.toolbar_title_manage_devices));
        // Moves forward to the devices page, so the back press in onBackPressed returns to the
        // details page.
        goForwardToScreen(manageDevicesPage);
    }

    /**
     * Ignores its argument and checks the current screen instead; screens other than these two log
     * nothing.
     */
    @Override
    protected void logScreenViewedEvent(View screen) {
        View currentScreen = getCurrentScreen();
        if (currentScreen == accountSettingsDetailsPage) {
            Analytics.logEvent(AnalyticsEvent.AccountSettingsViewed);
        } else if (currentScreen == manageDevicesPage) {
            Analytics.logEvent(AnalyticsEvent.ManageLoggedInDevicesViewed);
        }
    }

    /**
     * Clear-all: builds one body with every listed device id except this device's own. For
     * example, listed ids A, B and C, with C as this device, give a body of A and B.
     */
    @Override
    protected void onClickDelete() {
        UiUtils.showAndStyleDialog(UiUtils.getDialogBuilder(this)
            .setTitle(R.string.clear_logged_in_devices_confirmation_title)
            .setMessage(R.string.clear_logged_in_devices_confirmation_body)
            .setPositiveButton(R.string.remove_logged_in_device_confirmation_positive_button, (dialog, which) -> {
                DeleteLoggedInDeviceBody body = new DeleteLoggedInDeviceBody();
                // Reads the list the devices page holds from its last initialize call.
                for (LoggedInDevice loggedInDevice : manageDevicesPage.getDevicesResponse().getDevices()) {
                    if (!(loggedInDevice.getDeviceId().equals(Utility.getDeviceId(this)))) {
                        body.addDeviceId(loggedInDevice.getDeviceId());
                    }
                }

                deleteLoggedInDevices(body, () -> {
                    // The page is cleared and the event logged only after the server accepts the
                    // delete.
                    manageDevicesPage.removeAll();
                    Analytics.logEvent(AnalyticsEvent.LoggedInDevicesCleared);
                });
            })
            .setNegativeButton(R.string.button_text_cancel, null)
            .create());
    }
}
