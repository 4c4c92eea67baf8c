/*
 * Shows an SS3 base station's general settings as rows in three sections (general, away, home) and
 * passes user edits to a presenter through the contract interface. Construction inflates the
 * layout, binds views and builds the reusable dialogs, and setPresenter then starts the presenter.
 * The presenter drives the screen by calling the display and update methods. Each row method
 * creates its RowComponent on the first call, refreshes the shown value on every call, and adds
 * the row to its section only if the row is not already there, so repeated calls update the row in
 * place. Error and retry dialogs send the user back to the presenter, either to fetch the settings
 * again or to save them again.
 */
package com.normetra.mobile.views.general_settings.ss3;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.textfield.TextInputEditText;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.data.model.SsSubscription;
import com.normetra.mobile.models.network.responses.BackendErrorSS2;
import com.normetra.mobile.models.network.responses.BackendErrorSS3;
import com.normetra.mobile.ui_library.custom.SettingsTopBar;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.SwitchWithLabel;
import com.normetra.mobile.views.general_settings.wifi_networks_setup.WifiNetworksSetupActivity;

public class SS3GeneralSettingsView extends LinearLayout implements SS3GeneralSettingsContract.View {

    /**
     * These views are injected by ButterKnife.bind in init(). They stay null in the layout editor
     * preview, because binding is skipped in edit mode.
     */
    @BindView(R.id.general_settings_top_bar)
    protected SettingsTopBar topBar;
    @BindView(R.id.imageview_error_triangle)
    protected ImageView errorImage;
    @BindView(R.id.text_view_general_settings_uninitialized)
    protected TextView errorMessage;
    @BindView(R.id.general_settings_content_group)
    protected LinearLayout generalSettingsContentGroup;

    @BindView(R.id.general_settings_section)
    protected SectionViewGroup generalSettingsSection;
    @BindView(R.id.general_settings_away_section)
    protected SectionViewGroup awaySection;
    @BindView(R.id.general_settings_home_section)
    protected SectionViewGroup homeSection;

    /**
     * Each row field stays null until its display method first runs. That method builds the row,
     * and later calls reuse the same instance.
     */
    private RowComponent basestationLightRow;

    private RowComponent homeEntryDelayRow;
    private RowComponent homeExitDelayRow;
    private RowComponent awayEntryDelayRow;
    private RowComponent awayExitDelayRow;
    private RowComponent alarmSirenVolumeRow;
    private RowComponent alarmSirenDurationRow;
    private RowComponent doorChimeVolumeRow;
    private RowComponent voicePromptVolumeRow;
    /**
     * The click behaviour of this row is fixed on its first creation by the isNavigation value
     * passed at that time.
     */
    private RowComponent wifiRow;

    private SS3GeneralSettingsContract.Presenter presenter;
    /**
     * Both dialogs are created once in init() and are shown and dismissed repeatedly. Outside edit
     * mode they are never null.
     */
    private AlertDialog savingDialog;
    private ProgressDialog blocker;

    /**
     * This flag latches to true once the content has been revealed. After that,
     * displayUninitializedMessage does nothing.
     */
    private boolean initialized = false;

    /**
     * Every constructor funnels into init(), so each inflation path gets the same layout, bindings
     * and dialogs.
     */
    public SS3GeneralSettingsView(Context context) {
        super(context);
        init();
    }

    public SS3GeneralSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SS3GeneralSettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Inflates the layout into this view. In the layout editor the ButterKnife binding and the
     * dialog creation are skipped, so the bound fields and both dialogs stay null there.
     */
    private void init() {
        inflate(getContext(), R.layout.general_settings_view, this);
        if (!isInEditMode()) {
            ButterKnife.bind(this);
            setOrientation(VERTICAL);

            savingDialog = UiUtils.createBlockerDialog(getContext());
            blocker = UiUtils.createBlockerDialog(getContext(), getContext().getString(R.string.general_settings_blocker_dialog_title), getContext().getString(R.string.long_request_warning));
            // Because the blocker cannot be cancelled, the back button cannot remove it. Only
            // displayLoadingBlockerDialog(false) dismisses it.
            blocker.setCancelable(false);
        }
    }

    /**
     * Attaching a presenter also starts it through init(). Each call to setPresenter runs init()
     * again on the new presenter.
     */
    @Override
    public void setPresenter(SS3GeneralSettingsContract.Presenter presenter) {
        this.presenter = presenter;
        this.presenter.init();
    }

    @Override
    public void initLocationRow(SsSubscription subscription, OnClickListener locationClickListener) {
        topBar.setLocationView(subscription);
        topBar.setSyncClickListener(locationClickListener);
    }

    @Override
    public void displaySyncAnimation(boolean start) {
        if (start) {
            topBar.startSyncAnimation();
        } else {
            topBar.stopSyncAnimation();
        }
    }

    @Override
    public void displaySavingDialog(boolean show) {
        if (show) {
            UiUtils.showAndStyleDialog(savingDialog);
        } else {
            // The dialog is dismissed only when it is currently showing, so a hide request with
            // nothing on screen has no effect.
            if (savingDialog.isShowing()) {
                savingDialog.dismiss();
            }
        }
    }

    @Override
    public void displaySaveSuccess() {
        UiUtils.showSnackbar(getContext(),
                this,
                R.string.general_settings_save_success,
                null,
                null,
                -1);
    }

    @Override
    public void displayLoadingBlockerDialog(boolean show) {
        if (show) {
            blocker.show();
        } else {
            if (blocker.isShowing()) {
                blocker.dismiss();
            }
        }
    }

    @Override
    public void displayLastSyncDate(long date) {
        topBar.setLastSyncTime(date);
    }

    /**
     * In navigation mode a tap opens WifiNetworksSetupActivity; otherwise it opens the inline
     * credentials dialog. For example, a first call with isNavigation true followed by a call with
     * false leaves the row still navigating. Only the SSID text changes.
     */
    @Override
    public void displayWifiRow(String wifiSsid, String wifiPass, boolean isNavigation) {
        if (wifiRow == null) {
            if (isNavigation) {
                wifiRow = new RowComponent(getContext());
                wifiRow.initActionImage(RowComponent.ActionIcon.NAVIGATION);
                wifiRow.setOnClickListener(v -> launchWifiSetupFlow());

            } else {
                wifiRow = new RowComponent(getContext());
                wifiRow.setOnClickListener(v -> displayWifiDialog());
            }
            wifiRow.initTitleTextView(getContext().getString(R.string.wifi_network));
        }
        wifiRow.initValueTextView(wifiSsid);

        // The containment check keeps repeated display calls from adding a second copy of the row.
        if (!generalSettingsSection.containsInSection(wifiRow)) {
            generalSettingsSection.addSectionRow(wifiRow);
        }

    }

    /**
     * The dialog is created with a null positive listener and shown first. Its edit texts can then
     * be looked up from its window, and the positive button is replaced with one that reads them.
     */
    @Override
    public void displayWifiDialog() {
        AlertDialog dialog = UiUtils.getDialogBuilder(getContext())
                .setView(R.layout.dialog_enter_wifi_credentials)
                .setPositiveButton(R.string.okay_button_text_lowercase, null)
                .setNegativeButton(R.string.button_text_cancel, null)
                .create();

        UiUtils.showAndStyleDialog(dialog);

        Window dialogWindow = dialog.getWindow();
        if (dialogWindow != null) {
            TextInputEditText editTextWifiName = dialogWindow.findViewById(R.id.editText_wifi_name);
            TextInputEditText editTextWifiPassword = dialogWindow.findViewById(R.id.editText_wifi_password);

            // Only the SSID is prefilled from the presenter. The password field starts empty.
            editTextWifiName.setText(presenter.getWifiSsid());

            dialog.setButton(DialogInterface.BUTTON_POSITIVE,
                    getContext().getString(R.string.okay_button_text_lowercase),
                    (dialog1, which) -> {
                        if (which == DialogInterface.BUTTON_POSITIVE) {
                            Editable wifiNameEditable = editTextWifiName.getText();
                            Editable wifiPasswordEditable = editTextWifiPassword.getText();
                            // Credentials are forwarded only when both Editables are non-null.
                            // Empty strings still pass through to the presenter.
                            if (wifiNameEditable != null && wifiPasswordEditable != null) {
                                presenter.setWifiCredentials(wifiNameEditable.toString(), wifiPasswordEditable.toString());
                            }
                        }
                    });
        }
    }

    @Override
    public void updateWifiRow(String wifiSsid) {
        if (wifiRow != null) {
            wifiRow.initValueTextView(wifiSsid);
        }
    }

    /**
     * initLabeledSeekbar runs only when the row is first built, so the labels and the listener are
     * fixed at that point. The setSeekbarProgress call below pushes the new volume on every call.
     */
    @Override
    public void displayDoorChimeVolumeRow(String[] labels, int currentVolume) {
        if (doorChimeVolumeRow == null) {
            // There are four icons, from off to high. These are shown with the caller's labels.
            int[] icons = {R.drawable.ic_volume_off_20dp,
                    R.drawable.ic_volume_low_20dp,
                    R.drawable.ic_volume_med_20dp,
                    R.drawable.ic_volume_high_20dp};

            doorChimeVolumeRow = new RowComponent(getContext());
            doorChimeVolumeRow.initTitleTextView(R.string.door_chime);
            doorChimeVolumeRow.initDetailTextView(R.string.helper_text_door_chime_ss3);
            doorChimeVolumeRow.initLabeledSeekbar(labels,
                    currentVolume,
                    null,
                    icons,
                    null,
                    newVolume -> presenter.setDoorChimeVolume(newVolume));
        }
        doorChimeVolumeRow.setSeekbarProgress(currentVolume);
        if (!generalSettingsSection.containsInSection(doorChimeVolumeRow)) {
            generalSettingsSection.addSectionRow(doorChimeVolumeRow);
        }
    }

    @Override
    public void displayVoicePromptVolumeRow(String[] labels, int currentVolume) {
        if (voicePromptVolumeRow == null) {
            int[] icons = {R.drawable.ic_volume_off_20dp,
                    R.drawable.ic_volume_low_20dp,
                    R.drawable.ic_volume_med_20dp,
                    R.drawable.ic_volume_high_20dp};

            voicePromptVolumeRow = new RowComponent(getContext());
            voicePromptVolumeRow.initTitleTextView(R.string.voice_prompts);
            voicePromptVolumeRow.initDetailTextView(R.string.helper_text_voice_prompts_ss3);
            voicePromptVolumeRow.initLabeledSeekbar(labels,
                    currentVolume,
                    null,
                    icons,
                    null,
                    newVolume -> presenter.setVoicePromptVolume(newVolume));
        }
        voicePromptVolumeRow.setSeekbarProgress(currentVolume);
        if (!generalSettingsSection.containsInSection(voicePromptVolumeRow)) {
            generalSettingsSection.addSectionRow(voicePromptVolumeRow);
        }
    }

    /**
     * The setup screen opens only when the hosting context is an SSSimpleBaseActivity. Any other
     * context makes the tap do nothing. The result comes back to that activity under request code
     * 6464.
     */
    private void launchWifiSetupFlow() {
        if (getContext() instanceof SSSimpleBaseActivity) {
            SSSimpleBaseActivity ctx = ((SSSimpleBaseActivity) getContext());
            ctx.startActivityForResult(WifiNetworksSetupActivity.create(ctx), 6464);
        }
    }

    /**
     * The switch listener reads the row's current switch state rather than the captured isChecked.
     * The presenter therefore receives the toggled value.
     */
    @Override
    public void displayBasestationLightRow(boolean isChecked) {
        if (basestationLightRow == null) {
            basestationLightRow = new RowComponent(getContext());
            basestationLightRow.initTitleTextView(R.string.base_station_light);
            basestationLightRow.initDetailTextView(R.string.helper_text_base_station);
            basestationLightRow.initSwitch(SwitchWithLabel.SwitchType.ON_OFF,
                    isChecked,
                    () -> presenter.setBasestationLightEnabled(basestationLightRow.isSwitchChecked()));
        }
        // The switch state is reapplied on every call, because initSwitch runs only when the row
        // is first built.
        basestationLightRow.setSwitchChecked(isChecked);
        if (!generalSettingsSection.containsInSection(basestationLightRow)) {
            generalSettingsSection.addSectionRow(basestationLightRow);
        }
    }

    @Override
    public void displayAlarmSirenVolumeRow(String[] labels, int currentVolume) {
        if (alarmSirenVolumeRow == null) {
            int[] icons = {R.drawable.ic_volume_off_20dp, R.drawable.ic_volume_low_20dp, R.drawable.ic_volume_med_20dp, R.drawable.ic_volume_high_20dp};
            alarmSirenVolumeRow = new RowComponent(getContext());
            alarmSirenVolumeRow.initTitleTextView(R.string.siren_volume);
            alarmSirenVolumeRow.initDetailTextView(R.string.helper_text_alarm_siren_volume);
            alarmSirenVolumeRow.initLabeledSeekbar(labels,
                    currentVolume,
                    null,
                    icons,
                    null,
                    newVolume -> presenter.setAlarmSirenVolume(newVolume));
        }
        alarmSirenVolumeRow.setSeekbarProgress(currentVolume);
        if (!generalSettingsSection.containsInSection(alarmSirenVolumeRow)) {
            generalSettingsSection.addSectionRow(alarmSirenVolumeRow);
        }
    }

    /**
     * Unlike the seekbar rows, the stepping view is set up again on every call. The range, step,
     * current value and listener therefore all follow the latest arguments.
     */
    @Override
    public void displayAlarmSirenDurationRow(int minimum, int maximum, int interval, int currentDuration) {
        if (alarmSirenDurationRow == null) {
            alarmSirenDurationRow = new RowComponent(getContext());
            alarmSirenDurationRow.initTitleTextView(R.string.siren_duration);
            alarmSirenDurationRow.initDetailTextView(R.string.siren_duration_instructions);
        }

        alarmSirenDurationRow.initSteppingTimeValueView(
                minimum,
                maximum,
                interval,
                currentDuration,
                newDuration -> presenter.setAlarmSirenDuration(newDuration));

        if (!generalSettingsSection.containsInSection(alarmSirenDurationRow)) {
            generalSettingsSection.addSectionRow(alarmSirenDurationRow);
        }
    }

    /**
     * The home and away delay rows use the same titles and helper text, but sit in separate
     * sections and report to separate presenter setters.
     */
    @Override
    public void displayHomeExitDurationRow(int minimum, int maximum, int interval, int currentDuration) {
        if (homeExitDelayRow == null) {
            homeExitDelayRow = new RowComponent(getContext());
            homeExitDelayRow.initTitleTextView(R.string.exit_delay);
            homeExitDelayRow.initDetailTextView(R.string.exit_delay_instructions);
        }

        homeExitDelayRow.initSteppingTimeValueView(
                minimum,
                maximum,
                interval,
                currentDuration,
                newDuration -> presenter.setHomeExitDelay(newDuration));

        if (!homeSection.containsInSection(homeExitDelayRow)) {
            homeSection.addSectionRow(homeExitDelayRow);
        }
    }

    @Override
    public void displayHomeEntryDurationRow(int minimum, int maximum, int interval, int currentDuration) {
        if (homeEntryDelayRow == null) {
            homeEntryDelayRow = new RowComponent(getContext());
            homeEntryDelayRow.initTitleTextView(R.string.entry_delay);
            homeEntryDelayRow.initDetailTextView(R.string.entry_delay_instructions);
        }

        homeEntryDelayRow.initSteppingTimeValueView(
                minimum,
                maximum,
                interval,
                currentDuration,
                newDuration -> presenter.setHomeEntryDelay(newDuration));

        if (!homeSection.containsInSection(homeEntryDelayRow)) {
            homeSection.addSectionRow(homeEntryDelayRow);
        }
    }

    @Override
    public void displayAwayExitDurationRow(int minimum, int maximum, int interval, int currentDuration) {
        if (awayExitDelayRow == null) {
            awayExitDelayRow = new RowComponent(getContext());
            awayExitDelayRow.initTitleTextView(R.string.exit_delay);
            awayExitDelayRow.initDetailTextView(R.string.exit_delay_instructions);
        }

        awayExitDelayRow.initSteppingTimeValueView(
                minimum,
                maximum,
                interval,
                currentDuration,
                newDuration -> presenter.setAwayExitDelay(newDuration));

        if (!awaySection.containsInSection(awayExitDelayRow)) {
            awaySection.addSectionRow(awayExitDelayRow);
        }
    }

    @Override
    public void displayAwayEntryDurationRow(int minimum, int maximum, int interval, int currentDuration) {
        if (awayEntryDelayRow == null) {
            awayEntryDelayRow = new RowComponent(getContext());
            awayEntryDelayRow.initTitleTextView(R.string.entry_delay);
            awayEntryDelayRow.initDetailTextView(R.string.entry_delay_instructions);
        }

        awayEntryDelayRow.initSteppingTimeValueView(
                minimum,
                maximum,
                interval,
                currentDuration,
                newDuration -> presenter.setAwayEntryDelay(newDuration));

        if (!awaySection.containsInSection(awayEntryDelayRow)) {
            awaySection.addSectionRow(awayEntryDelayRow);
        }
    }

    /**
     * A BackendErrorSS3 gets the SS3 error dialog and a BackendErrorSS2 gets the SS2 one. Any
     * other object, null included, falls back to the retry dialog, using the same getFailed flag.
     */
    @Override
    public void displayErrorDialog(Object errorObj, boolean getFailed) {
        AlertDialog alertDialog = null;
        if (errorObj instanceof BackendErrorSS3) {
            alertDialog = NetworkErrorHandlerUtility.getSS3ErrorDialog(
                    getContext(),
                    (BackendErrorSS3) errorObj,
                    null, null);

        } else if (errorObj instanceof BackendErrorSS2) {
            alertDialog = NetworkErrorHandlerUtility.getSS2ErrorDialog(
                    getContext(),
                    (BackendErrorSS2) errorObj,
                    null, null);
        }

        if (alertDialog != null) {
            UiUtils.showAndStyleDialog(alertDialog);
        } else {
            displayRetryDialog(getFailed);
        }
    }


    /**
     * A date of 0 selects the message without a date; any other value is formatted into the
     * message. The dialog cannot be cancelled, so the user must choose refresh or dismiss.
     */
    @Override
    public void displayRefreshDialog(long date) {
        UiUtils.showAndStyleDialog(UiUtils.getDialogBuilder(getContext())
                .setMessage(date == 0 ?
                        getContext().getString(R.string.refresh_dialog_no_date) :
                        (getContext().getString(R.string.refresh_dialog_copy_strfmt,
                                TimeUtility.getDateNumbersOnlyFullTimeString(date, getContext()))))
                .setPositiveButton(R.string.refresh_dialog_positive, (dialog, which) -> {
                    // Refresh asks the presenter for the current settings again, passing false.
                    presenter.getCurrentSettings(false);
                })
                .setNegativeButton(R.string.refresh_dialog_negative, null)
                .setCancelable(false)
                .create());
    }

    /**
     * With a connection present, the failure is treated as retryable. Without one, the
     * phone-connection error dialog is shown instead. In both cases the throwable is then
     * recorded.
     */
    @Override
    public void displayNetworkError(Throwable throwable, boolean getFailed) {
        boolean isNetworkAvailable = Utility.isNetworkAvailable(getContext());
        if (isNetworkAvailable) {
            displayRetryDialog(getFailed);
        } else {
            NetworkErrorHandlerUtility.showPhoneConnectionErrorDialog(getContext(), null, null);
        }

        logNetworkFailure(throwable);
    }

    /**
     * Sends the throwable to Crashlytics as a non-fatal exception.
     */
    private void logNetworkFailure(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    /**
     * When getFailed is true, "try again" fetches the settings again. When it is false, "try
     * again" resends the save through saveGeneralSettings.
     */
    @Override
    public void displayRetryDialog(boolean getFailed) {
        AlertDialog alertDialog;
        if (getFailed) {
            alertDialog = UiUtils.getDialogBuilder(getContext())
                    .setMessage(R.string.base_station_get_failure)
                    .setPositiveButton(R.string.try_again_button_text,
                            (dialog, which) -> presenter.getCurrentSettings(false))
                    .setNegativeButton(R.string.button_text_cancel, (dialog, which) -> dialog.dismiss())
                    .create();
        } else {
            alertDialog = UiUtils.getDialogBuilder(getContext())
                    .setMessage(R.string.base_station_send_failure)
                    .setPositiveButton(R.string.try_again_button_text,
                            (dialog, which) -> presenter.saveGeneralSettings())
                    .setNegativeButton(R.string.button_text_cancel, (dialog, which) -> dialog.dismiss())
                    .create();
        }
        UiUtils.showAndStyleDialog(alertDialog);
    }

    /**
     * For example, a call with true shows the error image and message, hides the content, and
     * leaves initialized false. A later call with false reveals the content and latches
     * initialized. Any call after that, even with true, is ignored.
     */
    @Override
    public void displayUninitializedMessage(boolean shouldDisplay) {
        if (!initialized) {
            errorMessage.setVisibility(shouldDisplay ? View.VISIBLE : View.GONE);
            errorImage.setVisibility(shouldDisplay ? View.VISIBLE : View.GONE);
            generalSettingsContentGroup.setVisibility(shouldDisplay ? View.GONE : View.VISIBLE);
            if (!shouldDisplay) {
                initialized = true;
            }
        }
    }

    /**
     * Passes the value straight to LinearLayout with no extra handling.
     */
    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }
}
