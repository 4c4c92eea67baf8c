/*
 * A vertical LinearLayout serves as the passive view for a general-settings presenter.
 * setPresenter stores the presenter and immediately calls its init, and the presenter then calls
 * the display methods to build the screen. Each settings row is created lazily on its first
 * display call and cached in a field. It is added to its section only when the section does not
 * already contain it, so repeated calls refresh values without duplicating rows. User edits flow
 * back through row listeners to the presenter's setters, and failures end in retry dialogs that
 * either refetch settings or resend them.
 */
package com.normetra.mobile.features.settings.general.ss3;

import android.content.Context;
import android.content.DialogInterface;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.databinding.DialogEnterWifiCredentialsBinding;
import com.normetra.mobile.databinding.GeneralSettingsViewBinding;
import com.normetra.mobile.features.activation.WebActivationActivity;
import com.normetra.mobile.features.wifi_networks_setup.WifiNetworksSetupActivity;
import com.normetra.mobile.network.yodaservice.common.SsSubscription;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS2;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3;
import com.normetra.mobile.ui_library.dsm.SwitchWithLabel;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

/**
 * Implements the contract's View side; it holds no settings state of its own beyond the cached
 * rows, the two blocker dialogs and the one-way initialized latch.
 */
public class SS3GeneralSettingsView extends LinearLayout implements SS3GeneralSettingsContract.View {

    /**
     * Inflated in init with this layout as the parent, so every bound child, including the
     * sections the rows are added to, lives inside this view.
     */
    private GeneralSettingsViewBinding mBinding;

    /**
     * Created once in init with DialogUtils' default blocker content; it is shown and hidden
     * through displaySavingDialog.
     */
    private AlertDialog savingDialog;
    /**
     * A second blocker built in init with the general-settings title and the long-request warning
     * text; it is toggled only by displayLoadingBlockerDialog.
     */
    private AlertDialog blocker;

    /**
     * Stays null until setPresenter runs; every row listener and dialog button reads this field
     * when it fires, so setPresenter must be called before any user interaction.
     */
    private SS3GeneralSettingsContract.Presenter presenter;

    /**
     * One-way latch for displayUninitializedMessage; it becomes true the first time the screen is
     * shown as initialized and never resets.
     */
    private boolean initialized = false;

    /**
     * All three constructors funnel into init, so inflation and dialog creation happen the same
     * way however the view is built, from code or from XML.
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
     * Every row field below starts null and is filled by its display method on first use; a null
     * field therefore means that row has never been shown.
     */
    private RowComponent wifiRow;
    private RowComponent doorChimeVolumeRow;
    private RowComponent voicePromptVolumeRow;
    private RowComponent basestationLightRow;
    private RowComponent alarmSirenVolumeRow;
    private RowComponent alarmSirenDurationRow;

    /**
     * The home delay rows go into the home section of the binding rather than the general section.
     */
    private RowComponent homeExitDelayRow;
    private RowComponent homeEntryDelayRow;

    /**
     * The away delay rows go into the away section; they reuse the home rows' title and
     * instruction strings, so only the section tells them apart.
     */
    private RowComponent awayExitDelayRow;
    private RowComponent awayEntryDelayRow;

    /**
     * Runs from each constructor before any presenter exists, so it only builds views and dialogs
     * and never touches the presenter.
     */
    private void init() {
        mBinding = GeneralSettingsViewBinding.inflate(LayoutInflater.from(getContext()), this);

        // Orientation is set after inflation; the inflated children are laid out top to bottom
        // either way, since LinearLayout applies orientation at layout time.
        setOrientation(LinearLayout.VERTICAL);

        savingDialog = DialogUtils.createBlockerDialog(getContext());
        blocker = DialogUtils.createBlockerDialog(getContext(), getContext().getString(R.string.general_settings_blocker_dialog_title), getContext().getString(R.string.long_request_warning));

        // The button's visibility is handled separately by displayReplaceBaseStationButton; the
        // listener is attached here regardless.
        mBinding.replaceBaseStationButton.setOnClickListener(view -> onReplaceBaseStationClicked());

    }

    @Override
    public void setPresenter(SS3GeneralSettingsContract.Presenter presenter) {
        // The field is assigned before init is called, so any display calls that init triggers
        // build rows whose listeners already see this presenter.
        this.presenter = presenter;
        this.presenter.init();
    }

    @Override
    public void initLocationRow(SsSubscription subscription, View.OnClickListener listener) {
        mBinding.generalSettingsTopBar.setLocationView(subscription.getLocation().getLocationNameOrStreet1(), subscription.getLocation().getBlankOrStreet2());
        // The sync listener comes from the presenter, so tapping sync is handled entirely by the
        // caller.
        mBinding.generalSettingsTopBar.setSyncClickListener(listener);
    }

    @Override
    public void displaySyncAnimation(boolean display) {
        // Starts or stops the top bar's animation; repeated calls with the same flag are just
        // passed through to the top bar.
        if (display) {
            mBinding.generalSettingsTopBar.startSyncAnimation();
        } else {
            mBinding.generalSettingsTopBar.stopSyncAnimation();
        }

    }

    @Override
    public void displaySavingDialog(boolean show) {
        // Showing is unconditional, while hiding is guarded by isShowing, so a hide request for a
        // dialog that is not up does nothing.
        if (show) {
            savingDialog.show();
        } else if (savingDialog.isShowing()) {
            savingDialog.dismiss();
        }
    }

    @Override
    public void displaySaveSuccess() {
        UiUtils.showSnackbar(getContext(), this, R.string.general_settings_save_success, null, null, -1);
    }

    @Override
    public void displayLoadingBlockerDialog(boolean show) {
        // Same show and guarded-hide pattern as the saving dialog, applied to the long-request
        // blocker.
        if (show) {
            blocker.show();
        } else if (blocker.isShowing()) {
            blocker.dismiss();
        }
    }

    @Override
    public void displayLastSyncDate(long sentBaseStationAtMillis) {
        // The timestamp is in milliseconds and is passed straight to the top bar to format.
        mBinding.generalSettingsTopBar.setLastSyncTime(sentBaseStationAtMillis);
    }

    @Override
    public void displayWifiRow(String ssid, String password, boolean useWifiSetupFlow) {
        // The wifi row is built only on the first call, so useWifiSetupFlow takes effect only
        // then; later calls keep whichever click behaviour was chosen first and only refresh the
        // SSID text.
        if (wifiRow == null) {
            // In setup-flow mode the row gets a navigation icon and opens the setup activity;
            // otherwise tapping it opens the inline credentials dialog.
            if (useWifiSetupFlow) {
                wifiRow = new RowComponent(getContext());
                wifiRow.initActionImage(RowComponent.ActionIcon.NAVIGATION);
                wifiRow.setOnClickListener(v -> launchWifiSetupFlow());
            } else {
                wifiRow = new RowComponent(getContext());
                wifiRow.setOnClickListener(v -> displayWifiDialog());
            }

            wifiRow.initTitleTextView(getContext().getString(R.string.wifi_network));

        }
        // Runs on every call, so a new SSID from the presenter replaces the text on the existing
        // row.
        wifiRow.initValueTextView(ssid);

        // This guard keeps repeated display calls from adding the same row to the section twice;
        // the same pattern is used for every row below.
        if (!mBinding.generalSettingsSection.containsInSection(wifiRow)) {
            mBinding.generalSettingsSection.addSectionRow(wifiRow);
        }
    }

    @Override
    public void displayWifiDialog() {

        // A fresh binding is inflated for each dialog, so the fields start empty apart from the
        // SSID prefill below.
        DialogEnterWifiCredentialsBinding mWifiCredentialsBinding = DialogEnterWifiCredentialsBinding.inflate(LayoutInflater.from(getContext()));

        // The positive button is created without a listener here and is given one after the dialog
        // is shown, so that the listener can read this dialog's own binding.
        AlertDialog dialog = new MaterialAlertDialogBuilder(getContext())
                .setView(mWifiCredentialsBinding.getRoot())
                .setPositiveButton(R.string.okay_button_text_lowercase, null)
                .setNegativeButton(R.string.button_text_cancel, null)
                .create();

        dialog.show();

        // The prefill and the positive listener are only set up when the shown dialog has a
        // window; without one the dialog stays up with no action on OK.
        if (dialog.getWindow() != null) {

            // Prefills the SSID from the presenter so the user usually only needs to type the
            // password.
            mWifiCredentialsBinding.editTextWifiName.setText(presenter.getWifiSsid());

            dialog.setButton(DialogInterface.BUTTON_POSITIVE, getContext().getString(R.string.okay_button_text_lowercase), (dialogInterface, i) -> {

                Editable ssid = mWifiCredentialsBinding.editTextWifiName.getText();
                Editable password = mWifiCredentialsBinding.editTextWifiPassword.getText();

                // Only the positive button forwards credentials, and only when both getText
                // results are non-null; empty strings still pass through to the presenter
                // unchanged.
                if (i == DialogInterface.BUTTON_POSITIVE && ssid != null && password != null) {
                    presenter.setWifiCredentials(ssid.toString(), password.toString());
                }
            });

        }
    }

    @Override
    public void updateWifiRow(String ssid) {
        // Does nothing if the wifi row has never been displayed, so it cannot create the row by
        // itself.
        if (wifiRow != null) {
            wifiRow.initValueTextView(ssid);
        }
    }

    @Override
    public void displayDoorChimeVolumeRow(String[] volumeLabels, int doorChimeVolume) {
        // The row and its seekbar are configured only once, so the labels, icons and listener from
        // the first call stick; later calls only move the progress.
        if (doorChimeVolumeRow == null) {

            // The four icons run from muted to high and are handed to the seekbar together with
            // the presenter-supplied labels.
            final int[] volumeIcons = new int[]{
                    R.drawable.ic_volume_off_20dp,
                    R.drawable.ic_volume_low_20dp,
                    R.drawable.ic_volume_med_20dp,
                    R.drawable.ic_volume_high_20dp
            };

            doorChimeVolumeRow = new RowComponent(getContext());
            doorChimeVolumeRow.initTitleTextView(R.string.door_chime);
            doorChimeVolumeRow.initDetailTextView(R.string.helper_text_door_chime_ss3);
            doorChimeVolumeRow.initLabeledSeekbar(
                    volumeLabels,
                    doorChimeVolume,
                    null,
                    volumeIcons,
                    null,
                    i -> presenter.setDoorChimeVolume(i)
            );
        }

        // Applied on every call, including the first, so a later refresh such as a call with 3
        // after 2 moves the same seekbar to 3 without rebuilding the row.
        doorChimeVolumeRow.setSeekbarProgress(doorChimeVolume);

        if (!mBinding.generalSettingsSection.containsInSection(doorChimeVolumeRow)) {
            mBinding.generalSettingsSection.addSectionRow(doorChimeVolumeRow);
        }
    }

    @Override
    public void displayVoicePromptVolumeRow(String[] voicePromptVolumeLabels, int voicePromptVolume) {
        // Same create-once, update-progress pattern as the door chime row, with its own title,
        // helper text and presenter setter.
        if (voicePromptVolumeRow == null) {

            final int[] volumeIcons = new int[]{
                    R.drawable.ic_volume_off_20dp,
                    R.drawable.ic_volume_low_20dp,
                    R.drawable.ic_volume_med_20dp,
                    R.drawable.ic_volume_high_20dp
            };

            voicePromptVolumeRow = new RowComponent(getContext());
            voicePromptVolumeRow.initTitleTextView(R.string.voice_prompts);
            voicePromptVolumeRow.initDetailTextView(R.string.helper_text_voice_prompts_ss3);
            voicePromptVolumeRow.initLabeledSeekbar(
                    voicePromptVolumeLabels,
                    voicePromptVolume,
                    null,
                    volumeIcons,
                    null,
                    i -> presenter.setVoicePromptVolume(i)
            );
        }

        voicePromptVolumeRow.setSeekbarProgress(voicePromptVolume);

        if (!mBinding.generalSettingsSection.containsInSection(voicePromptVolumeRow)) {
            mBinding.generalSettingsSection.addSectionRow(voicePromptVolumeRow);

        }
    }

    private void launchWifiSetupFlow() {

        // The setup activity is started only when this view's context is an SSSimpleBaseActivity,
        // and its result is delivered to that activity under request code 6464; in any other
        // context a tap does nothing.
        if (getContext() instanceof SSSimpleBaseActivity) {
            ((SSSimpleBaseActivity) getContext()).startActivityForResult(WifiNetworksSetupActivity.createForBaseStation(getContext()),
                    6464);

        }

    }

    @Override
    public void displayBasestationLightRow(boolean basestationLightEnabled) {

        // The switch and its listener are set up once; later calls only set the checked state,
        // which lets a refresh from the presenter overwrite what is shown.
        if (basestationLightRow == null) {
            basestationLightRow = new RowComponent(getContext());
            basestationLightRow.initTitleTextView(R.string.base_station_light);
            basestationLightRow.initDetailTextView(R.string.helper_text_base_station);
            basestationLightRow.initSwitch(SwitchWithLabel.SwitchType.ON_OFF, basestationLightEnabled,
                    isChecked -> presenter.setBasestationLightEnabled(isChecked));

        }

        basestationLightRow.setSwitchChecked(basestationLightEnabled);

        if (!mBinding.generalSettingsSection.containsInSection(basestationLightRow)) {
            mBinding.generalSettingsSection.addSectionRow(basestationLightRow);
        }
    }

    @Override
    public void displayAlarmSirenVolumeRow(String[] volumeLabels, int alarmSirenVolume) {
        // Follows the same seekbar pattern as the other volume rows, with the presenter's siren
        // volume setter as its listener.
        if (alarmSirenVolumeRow == null) {

            final int[] volumeIcons = new int[]{
                    R.drawable.ic_volume_off_20dp,
                    R.drawable.ic_volume_low_20dp,
                    R.drawable.ic_volume_med_20dp,
                    R.drawable.ic_volume_high_20dp
            };

            alarmSirenVolumeRow = new RowComponent(getContext());
            alarmSirenVolumeRow.initTitleTextView(R.string.siren_volume);
            alarmSirenVolumeRow.initDetailTextView(R.string.helper_text_alarm_siren_volume);
            alarmSirenVolumeRow.initLabeledSeekbar(
                    volumeLabels,
                    alarmSirenVolume,
                    null,
                    volumeIcons,
                    null,
                    i -> presenter.setAlarmSirenVolume(i)
            );
        }

        alarmSirenVolumeRow.setSeekbarProgress(alarmSirenVolume);

        if (!mBinding.generalSettingsSection.containsInSection(alarmSirenVolumeRow)) {
            mBinding.generalSettingsSection.addSectionRow(alarmSirenVolumeRow);
        }
    }

    @Override
    public void displayAlarmSirenDurationRow(int alarmSirenDurationMin, int alarmSirenDurationMax, int alarmSirenDurationStep,
                                             int alarmSirenDuration) {

        // Unlike the seekbar rows, only the title and detail are set once; the stepping view below
        // is re-initialised on every call.
        if (alarmSirenDurationRow == null) {
            alarmSirenDurationRow = new RowComponent(getContext());
            alarmSirenDurationRow.initTitleTextView(R.string.siren_duration);
            alarmSirenDurationRow.initDetailTextView(R.string.siren_duration_instructions);
        }

        // Calling this each time means new bounds, step, current value and listener from the
        // presenter fully replace the previous ones on the cached row.
        alarmSirenDurationRow.initSteppingTimeValueView(
                alarmSirenDurationMin,
                alarmSirenDurationMax,
                alarmSirenDurationStep,
                alarmSirenDuration,
                i -> presenter.setAlarmSirenDuration(i)
        );

        if (!mBinding.generalSettingsSection.containsInSection(alarmSirenDurationRow)) {
            mBinding.generalSettingsSection.addSectionRow(alarmSirenDurationRow);

        }
    }

    @Override
    public void displayHomeExitDurationRow(int homeDelayMin, int homeDelayMax, int homeDelayStep,
                                           int homeExitDelay) {

        // Built the same way as the siren duration row, but placed in the home section and
        // reporting changes through setHomeExitDelay.
        if (homeExitDelayRow == null) {
            homeExitDelayRow = new RowComponent(getContext());
            homeExitDelayRow.initTitleTextView(R.string.exit_delay);
            homeExitDelayRow.initDetailTextView(R.string.exit_delay_instructions);
        }

        homeExitDelayRow.initSteppingTimeValueView(
                homeDelayMin,
                homeDelayMax,
                homeDelayStep,
                homeExitDelay,
                i -> presenter.setHomeExitDelay(i));

        if (!mBinding.generalSettingsHomeSection.containsInSection(homeExitDelayRow)) {
            mBinding.generalSettingsHomeSection.addSectionRow(homeExitDelayRow);

        }
    }

    @Override
    public void displayHomeEntryDurationRow(int homeDelayMin, int homeDelayMax, int homeDelayStep,
                                            int homeEntryDelay) {
        // Same as the home exit row but for the entry delay, reporting through setHomeEntryDelay.
        if (homeEntryDelayRow == null) {
            homeEntryDelayRow = new RowComponent(getContext());
            homeEntryDelayRow.initTitleTextView(R.string.entry_delay);
            homeEntryDelayRow.initDetailTextView(R.string.entry_delay_instructions);
        }

        homeEntryDelayRow.initSteppingTimeValueView(
                homeDelayMin,
                homeDelayMax,
                homeDelayStep,
                homeEntryDelay,
                i -> presenter.setHomeEntryDelay(i));

        if (!mBinding.generalSettingsHomeSection.containsInSection(homeEntryDelayRow)) {
            mBinding.generalSettingsHomeSection.addSectionRow(homeEntryDelayRow);

        }
    }


    @Override
    public void displayAwayExitDurationRow(int awayDelayMin, int awayDelayMax, int awayDelayStep, int awayExitDelay) {

        // Same stepping-row pattern in the away section, reporting through setAwayExitDelay.
        if (awayExitDelayRow == null) {
            awayExitDelayRow = new RowComponent(getContext());
            awayExitDelayRow.initTitleTextView(R.string.exit_delay);
            awayExitDelayRow.initDetailTextView(R.string.exit_delay_instructions);
        }

        awayExitDelayRow.initSteppingTimeValueView(
                awayDelayMin,
                awayDelayMax,
                awayDelayStep,
                awayExitDelay,
                i -> presenter.setAwayExitDelay(i));

        if (!mBinding.generalSettingsAwaySection.containsInSection(awayExitDelayRow)) {
            mBinding.generalSettingsAwaySection.addSectionRow(awayExitDelayRow);


        }
    }

    @Override
    public void displayAwayEntryDurationRow(int awayDelayMin, int awayDelayMax, int awayDelayStep, int awayEntryDelay) {

        // Same stepping-row pattern in the away section, reporting through setAwayEntryDelay.
        if (awayEntryDelayRow == null) {
            awayEntryDelayRow = new RowComponent(getContext());
            awayEntryDelayRow.initTitleTextView(R.string.entry_delay);
            awayEntryDelayRow.initDetailTextView(R.string.entry_delay_instructions);
        }

        awayEntryDelayRow.initSteppingTimeValueView(
                awayDelayMin,
                awayDelayMax,
                awayDelayStep,
                awayEntryDelay,
                i -> presenter.setAwayEntryDelay(i));

        if (!mBinding.generalSettingsAwaySection.containsInSection(awayEntryDelayRow)) {
            mBinding.generalSettingsAwaySection.addSectionRow(awayEntryDelayRow);
        }
    }

    /**
     * Display the correct error dialog. IF the {@code backendError} type is unrecognized then
     * display a generic error asking the user to try again.
     *
     * @param backendError   An SS3 or SS2 backend error indicating the error dialog to display
     * @param isServerToApp true if this is an error from the server to the app, or false if
     *                      the error is from the app to the server
     */
    @Override
    public void displayErrorDialog(Object backendError, boolean isServerToApp) {
        // Stays null for null input, for any type other than the two backend error classes, and
        // whenever the helper returns no dialog; all of those cases fall back to the retry dialog.
        AlertDialog errorDialog = null;

        if (backendError instanceof BackendErrorSS3) {
            errorDialog = NetworkErrorHandlerUtility.getSS3ErrorDialog(getContext(), (BackendErrorSS3) backendError, null, null);
        } else if (backendError instanceof BackendErrorSS2) {
            errorDialog = NetworkErrorHandlerUtility.getSS2ErrorDialog(getContext(), (BackendErrorSS2) backendError, null, null);
        }

        if (errorDialog != null) {
            errorDialog.show();
        } else {
            // isServerToApp is passed on as the fetching flag, so server-to-app errors offer a
            // refetch and app-to-server errors offer a resend.
            displayRetryDialog(isServerToApp);

        }
    }

    @Override
    public void displayRefreshDialog(long lastRefreshMillis) {
        // A value of 0 means no refresh has been recorded and selects the undated message; any
        // other value is formatted as a date and time into the copy. The dialog cannot be
        // cancelled, so only its two buttons close it.
        AlertDialog refreshDialog = new MaterialAlertDialogBuilder(getContext())
                .setMessage(
                        (lastRefreshMillis == 0) ?
                                getContext().getString(R.string.refresh_dialog_no_date) :
                                getContext().getString(R.string.refresh_dialog_copy_strfmt,
                                        TimeUtility.getDateNumbersOnlyFullTimeString(lastRefreshMillis, getContext())
                                )
                )
                .setPositiveButton(R.string.refresh_dialog_positive, (dialog, which) ->
                        presenter.getCurrentSettings(false)
                )
                .setNegativeButton(R.string.refresh_dialog_negative, null)
                .setCancelable(false)
                .create();

        refreshDialog.show();
    }

    @Override
    public void displayNetworkError(Throwable error, boolean fetchingSettings) {
        // With connectivity present the failure is treated as retryable; without it a no-network
        // dialog is shown instead. The exception is recorded in both cases.
        if (Utility.isNetworkAvailable(getContext())) {
            displayRetryDialog(fetchingSettings);
        } else {
            AlertDialog noNetworkDialog = DialogUtils.createNoNetworkConnectionDialog(getContext(), null, null);
            noNetworkDialog.show();
        }

        logNetworkFailure(error);
    }

    private void logNetworkFailure(Throwable error) {
        // Sends the throwable to Crashlytics as a non-fatal report.
        FirebaseCrashlytics.getInstance().recordException(error);
    }

    @Override
    public void displayRetryDialog(boolean isFetching) {

        final AlertDialog retryDialog;

        // Fetch failures show the get-failure message and retry by refetching settings, while send
        // failures show the send-failure message and retry with saveGeneralSettings. Cancel only
        // closes the dialog.
        if (isFetching) {
            retryDialog = new MaterialAlertDialogBuilder(getContext())
                    .setMessage(R.string.base_station_get_failure)
                    .setPositiveButton(R.string.try_again_button_text, (dialog, which) ->
                            presenter.getCurrentSettings(false)
                    )
                    .setNegativeButton(R.string.button_text_cancel, null)
                    .create();
        } else {
            retryDialog = new MaterialAlertDialogBuilder(getContext())
                    .setMessage(R.string.base_station_send_failure)
                    .setPositiveButton(R.string.try_again_button_text, (dialog, which) ->
                            presenter.saveGeneralSettings()
                    )
                    .setNegativeButton(R.string.button_text_cancel, null)
                    .create();
        }

        retryDialog.show();
    }

    @Override
    public void displayUninitializedMessage(boolean isUninitialized) {
        // only set the uninitialized state on or off the first time we display the screen
        if (!initialized) {
            mBinding.textViewGeneralSettingsUninitialized.setVisibility(isUninitialized ? VISIBLE : GONE);
            mBinding.imageviewErrorTriangle.setVisibility(isUninitialized ? VISIBLE : GONE);
            mBinding.generalSettingsContentGroup.setVisibility(isUninitialized ? GONE : VISIBLE);

            // The latch is set only on an initialized call, so calls with true keep showing the
            // warning until a false call arrives; for example true, true, false, true leaves the
            // warning shown, shown, hidden and then still hidden.
            if (!isUninitialized) {
                initialized = true;
            }
        }
    }

    @Override
    public void displayReplaceBaseStationButton() {
        // Nothing in this view hides the button again once it has been shown.
        mBinding.replaceBaseStationButton.setVisibility(VISIBLE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    private void onReplaceBaseStationClicked() {
        // Opens the replacement web flow for the location id read from shared preferences, passing
        // the literal source tag as given.
        getContext().startActivity(WebActivationActivity.createForBaseStationReplacement(
                getContext(), SharedPrefUtils.getCurrentLocationSid(getContext()), "GeneralSettingsReplacement"
        ));
    }

    /**
     * Exposes the bound button so callers outside this view can reach it directly.
     */
    public MaterialButton getReplaceBaseStationButtonView() {
        return mBinding.replaceBaseStationButton;
    }
}
