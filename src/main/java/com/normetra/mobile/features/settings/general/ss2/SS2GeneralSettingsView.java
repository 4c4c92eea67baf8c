/*
 * A settings screen for one location's base station, built as a LinearLayout that plays the View
 * role in SS2GeneralSettingsContract. setPresenter stores the presenter and at once calls its
 * init(), after which the presenter drives the display* methods. Each row is built once, then has
 * its value refreshed on later calls, and is added to the general, home or away section only if it
 * is not there yet. Row switches, seekbars and steppers send user edits straight back to presenter
 * setters. Failure paths open dialogs whose buttons call presenter.getCurrentSettings(false) or
 * presenter.saveGeneralSettings(), and two reusable blocker dialogs cover in-flight requests.
 */
package com.normetra.mobile.features.settings.general.ss2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
import com.normetra.mobile.data.models.extensions.LocationDetailsExtKt;
import com.normetra.mobile.databinding.GeneralSettingsViewBinding;
import com.normetra.mobile.features.activation.WebActivationActivity;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS2;
import com.normetra.mobile.network.yodaservice.responses.BackendErrorSS3;
import com.normetra.mobile.network.yodaservice.responses.LocationDetails;
import com.normetra.mobile.ui_library.dsm.SwitchWithLabel;
import com.normetra.mobile.ui_library.dsm.row_item.RowComponent;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

public class SS2GeneralSettingsView extends LinearLayout implements SS2GeneralSettingsContract.View {

    /**
     * Inflated with this view as the parent, so the layout's children attach directly under this
     * LinearLayout and the sections below are reached through the binding.
     */
    private GeneralSettingsViewBinding mBinding;

    private SS2GeneralSettingsContract.Presenter presenter;

    /**
     * Both dialogs are made once in init and reused by the display methods. savingDialog comes
     * from the context-only overload, while blocker gets a title and the long-request warning
     * text.
     */
    private AlertDialog savingDialog;
    private AlertDialog blocker;

    /**
     * Each row field stays null until its display method first runs. Keeping the instance lets
     * later calls update the same row instead of building a second one.
     */
    private RowComponent basestationLightRow;
    private RowComponent alarmSirenDurationRow;
    private RowComponent homeEntryDelayRow;

    private RowComponent systemVolumeRow;
    private RowComponent doorChimeSwitchRow;
    private RowComponent voicePromptSwitchRow;
    private RowComponent alarmSirenVolumeRow;

    private RowComponent awayExitDelayRow;
    private RowComponent awayEntryDelayRow;

    /**
     * One-way latch: set to true the first time the content group is shown, and never reset. After
     * that, displayUninitializedMessage does nothing.
     */
    private boolean initialized = false;

    /**
     * All three constructors call init() after the super call, so inflation and dialog setup
     * happen however the view is created, from XML or from code.
     */
    public SS2GeneralSettingsView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    public SS2GeneralSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SS2GeneralSettingsView(Context context) {
        super(context);
        init();
    }

    private void init() {
        // Inflating into this before setOrientation is safe, since orientation only affects
        // layout, which happens later.
        mBinding = GeneralSettingsViewBinding.inflate(LayoutInflater.from(getContext()), this);
        setOrientation(VERTICAL);

        savingDialog = DialogUtils.createBlockerDialog(getContext());
        blocker = DialogUtils.createBlockerDialog(getContext(), getContext().getString(R.string.general_settings_blocker_dialog_title), getContext().getString(R.string.long_request_warning));

        // The button starts in the layout's own visibility state; displayReplaceBaseStationButton
        // is the only code here that changes it.
        mBinding.replaceBaseStationButton.setOnClickListener((v) -> onReplaceBaseStationClicked());
    }

    @Override
    public void setPresenter(SS2GeneralSettingsContract.Presenter presenter) {
        // The field is assigned before init() because init may call display methods right away.
        // Those methods build row callbacks and dialog buttons that read this field when the user
        // acts.
        this.presenter = presenter;
        presenter.init();
    }

    @Override
    public void initLocationRow(LocationDetails location, OnClickListener onSyncClickListener) {
        // The second line shows the location's street2 value, or a blank from the extension helper
        // when there is none.
        mBinding.generalSettingsTopBar.setLocationView(
                location.getLocation().getName(),
                LocationDetailsExtKt.getBlankOrStreet2(location)
        );
        mBinding.generalSettingsTopBar.setSyncClickListener(onSyncClickListener);
    }

    @Override
    public void displaySyncAnimation(boolean shouldShowAnimation) {
        if (shouldShowAnimation) {
            mBinding.generalSettingsTopBar.startSyncAnimation();
        } else {
            mBinding.generalSettingsTopBar.stopSyncAnimation();
        }
    }

    @Override
    public void displaySavingDialog(boolean shouldShow) {
        // Showing is unconditional. Dismissal is guarded by isShowing, so a hide request that
        // arrives when nothing is shown is a no-op.
        if (shouldShow) {
            savingDialog.show();
        } else {
            if (savingDialog.isShowing()) {
                savingDialog.dismiss();
            }
        }
    }

    @Override
    public void displaySaveSuccess() {
        UiUtils.showSnackbar(getContext(), this, R.string.general_settings_save_success, null, null, -1);
    }

    @Override
    public void displayLoadingBlockerDialog(boolean show) {
        // Same show/guarded-dismiss pattern as the saving dialog, applied to the titled blocker.
        if (show) {
            blocker.show();
        } else {
            if (blocker.isShowing()) {
                blocker.dismiss();
            }
        }
    }

    @Override
    public void displayLastSyncDate(long dateInMillis) {
        mBinding.generalSettingsTopBar.setLastSyncTime(dateInMillis);
    }

    @Override
    public void displayBasestationLightRow(boolean enabledState) {
        // The title, detail text and switch listener are set up only when the row is first
        // created. The checked state passed here is also applied just below, so every later call
        // reflects the new value.
        if (basestationLightRow == null) {
            basestationLightRow = new RowComponent(getContext());
            basestationLightRow.initTitleTextView(R.string.base_station_light);
            basestationLightRow.initDetailTextView(R.string.helper_text_base_station);
            // The listener is attached once, and it forwards each toggle to the presenter as soon
            // as it happens.
            basestationLightRow.initSwitch(SwitchWithLabel.SwitchType.ON_OFF, enabledState, enabled -> presenter.setBasestationLightEnabled(enabled));
        }
        basestationLightRow.setSwitchChecked(enabledState);

        // Without this check, a repeated display call would append the same row to the section
        // again.
        if (!mBinding.generalSettingsSection.containsInSection(basestationLightRow)) {
            mBinding.generalSettingsSection.addSectionRow(basestationLightRow);
        }
    }

    @Override
    public void displayAlarmSirenVolumeRow(String[] labels, int progress) {
        if (alarmSirenVolumeRow == null) {
            // The siren volume seekbar gets four icons, starting with volume-off. The system
            // volume row further down uses three and has no off icon.
            int[] iconResources = {
                    R.drawable.ic_volume_off_20dp,
                    R.drawable.ic_volume_low_20dp,
                    R.drawable.ic_volume_med_20dp,
                    R.drawable.ic_volume_high_20dp
            };

            alarmSirenVolumeRow = new RowComponent(getContext());
            alarmSirenVolumeRow.initTitleTextView(R.string.siren_volume);
            alarmSirenVolumeRow.initDetailTextView(R.string.helper_text_alarm_siren_volume);
            // Both null arguments are passed through to initLabeledSeekbar unchanged. The listener
            // sends the raw seekbar progress to the presenter.
            alarmSirenVolumeRow.initLabeledSeekbar(labels, progress, null, iconResources, null, p -> presenter.setAlarmSirenVolume(p));
        }
        // Progress is applied on every call, so a refreshed value from the presenter moves the
        // existing seekbar.
        alarmSirenVolumeRow.setSeekbarProgress(progress);

        if (!mBinding.generalSettingsSection.containsInSection(alarmSirenVolumeRow)) {
            mBinding.generalSettingsSection.addSectionRow(alarmSirenVolumeRow);
        }
    }

    @Override
    public void displayAlarmSirenDurationRow(int minValSec, int maxValSec, int stepSec, int currentValSec) {
        if (alarmSirenDurationRow == null) {
            alarmSirenDurationRow = new RowComponent(getContext());
            alarmSirenDurationRow.initTitleTextView(R.string.siren_duration);
            alarmSirenDurationRow.initDetailTextView(R.string.siren_duration_instructions);
        }
        // Unlike the switch and seekbar rows, the stepping view is fully re-initialised on every
        // call. This applies new min, max and step bounds along with the current value, and
        // installs a fresh callback each time.
        alarmSirenDurationRow.initSteppingTimeValueView(minValSec, maxValSec, stepSec, currentValSec, valueSec -> presenter.setAlarmSirenDuration(valueSec));

        if (!mBinding.generalSettingsSection.containsInSection(alarmSirenDurationRow)) {
            mBinding.generalSettingsSection.addSectionRow(alarmSirenDurationRow);
        }
    }

    @Override
    public void displayHomeEntryDurationRow(int minValSec, int maxValSec, int stepSec, int currentValSec) {
        if (homeEntryDelayRow == null) {
            homeEntryDelayRow = new RowComponent(getContext());
            homeEntryDelayRow.initTitleTextView(R.string.entry_delay);
            homeEntryDelayRow.initDetailTextView(R.string.entry_delay_instructions);
        }
        // The home entry delay goes into the home section, separate from the general section used
        // by the siren and volume rows.
        homeEntryDelayRow.initSteppingTimeValueView(minValSec, maxValSec, stepSec, currentValSec, valueSec -> presenter.setHomeEntryDelay(valueSec));

        if (!mBinding.generalSettingsHomeSection.containsInSection(homeEntryDelayRow)) {
            mBinding.generalSettingsHomeSection.addSectionRow(homeEntryDelayRow);
        }
    }

    @Override
    public void displayAwayExitDurationRow(int minValSec, int maxValSec, int stepSec, int currentValSec) {
        if (awayExitDelayRow == null) {
            awayExitDelayRow = new RowComponent(getContext());
            awayExitDelayRow.initTitleTextView(R.string.exit_delay);
            awayExitDelayRow.initDetailTextView(R.string.exit_delay_instructions);
        }
        // The away exit and entry delays both go into the away section, each guarded against being
        // added twice.
        awayExitDelayRow.initSteppingTimeValueView(minValSec, maxValSec, stepSec, currentValSec, valueSec -> presenter.setAwayExitDelay(valueSec));

        if (!mBinding.generalSettingsAwaySection.containsInSection(awayExitDelayRow)) {
            mBinding.generalSettingsAwaySection.addSectionRow(awayExitDelayRow);
        }
    }

    @Override
    public void displayAwayEntryDurationRow(int minValSec, int maxValSec, int stepSec, int currentValSec) {
        if (awayEntryDelayRow == null) {
            awayEntryDelayRow = new RowComponent(getContext());
            // These are the same title and detail strings as the home entry delay row. Only the
            // section the row lands in tells them apart.
            awayEntryDelayRow.initTitleTextView(R.string.entry_delay);
            awayEntryDelayRow.initDetailTextView(R.string.entry_delay_instructions);
        }
        awayEntryDelayRow.initSteppingTimeValueView(minValSec, maxValSec, stepSec, currentValSec, valueSec -> presenter.setAwayEntryDelay(valueSec));

        if (!mBinding.generalSettingsAwaySection.containsInSection(awayEntryDelayRow)) {
            mBinding.generalSettingsAwaySection.addSectionRow(awayEntryDelayRow);
        }
    }

    @Override
    public void displayErrorDialog(Object backendError, boolean isFromSettingsGetCall) {
        // BackendErrorSS3 is checked before BackendErrorSS2. A null argument fails both instanceof
        // tests, and so does any other type or a null dialog from the helper; all of these fall
        // back to the generic retry dialog.
        AlertDialog dialog = null;
        if (backendError instanceof BackendErrorSS3) {
            dialog = NetworkErrorHandlerUtility.getSS3ErrorDialog(getContext(), (BackendErrorSS3) backendError, null, null);
        } else if (backendError instanceof BackendErrorSS2) {
            dialog = NetworkErrorHandlerUtility.getSS2ErrorDialog(getContext(), (BackendErrorSS2) backendError, null, null);
        }
        if (dialog != null) {
            dialog.show();
        } else {
            // isFromSettingsGetCall decides which request the retry repeats: fetching the current
            // settings or saving them.
            displayRetryDialog(isFromSettingsGetCall);
        }
    }

    @Override
    public void displayRefreshDialog(long lastSyncDateInMillis) {
        // A lastSyncDateInMillis of 0 is treated as never synced and uses the no-date message. Any
        // other value is formatted into the date-and-time copy.
        new MaterialAlertDialogBuilder(getContext())
                .setMessage(lastSyncDateInMillis == 0L
                        ? getContext().getString(R.string.refresh_dialog_no_date)
                        : getContext().getString(R.string.refresh_dialog_copy_strfmt, TimeUtility.getDateNumbersOnlyFullTimeString(lastSyncDateInMillis, getContext()))
                )
                .setPositiveButton(R.string.refresh_dialog_positive, (d, w) -> presenter.getCurrentSettings(false))
                .setNegativeButton(R.string.refresh_dialog_negative, null)
                .setCancelable(false)
                .create()
                .show();
    }

    @Override
    public void displayNetworkError(Throwable throwable, boolean isFromGet) {
        // If a network is available, the failure is treated as a request error and the user is
        // offered a retry. Otherwise the no-connection dialog is shown, which has no retry action.
        if (Utility.isNetworkAvailable(getContext())) {
            displayRetryDialog(isFromGet);
        } else {
            DialogUtils.createNoNetworkConnectionDialog(getContext(), null, null).show();
        }
        // The throwable is recorded in both branches, after the dialog has been shown.
        logNetworkFailure(throwable);
    }

    private void logNetworkFailure(Throwable throwable) {
        FirebaseCrashlytics.getInstance().recordException(throwable);
    }

    @Override
    public void displayRetryDialog(boolean isGetFailure) {
        AlertDialog dialog;
        // Example: after a failed save, isGetFailure is false, so the send-failure message appears
        // and "try again" calls saveGeneralSettings(). After a failed fetch, it calls
        // getCurrentSettings(false) instead.
        if (isGetFailure) {
            dialog = new MaterialAlertDialogBuilder(getContext())
                    .setMessage(R.string.base_station_get_failure)
                    .setPositiveButton(R.string.try_again_button_text, (d, w) -> presenter.getCurrentSettings(false))
                    .setNegativeButton(R.string.button_text_cancel, null)
                    .create();
        } else {
            dialog = new MaterialAlertDialogBuilder(getContext())
                    .setMessage(R.string.base_station_send_failure)
                    .setPositiveButton(R.string.try_again_button_text, (d, w) -> presenter.saveGeneralSettings())
                    .setNegativeButton(R.string.button_text_cancel, null)
                    .create();
        }

        dialog.show();
    }

    @Override
    public void displayUninitializedMessage(boolean displayUninitializedMessage) {
        // Example trace: a call with true shows the message and error icon and hides the content,
        // leaving the latch false. A later call with false reverses that and sets the latch. Any
        // call after that, even with true, is ignored.
        if (!initialized) {
            mBinding.textViewGeneralSettingsUninitialized.setVisibility(displayUninitializedMessage ? View.VISIBLE : View.GONE);
            mBinding.imageviewErrorTriangle.setVisibility(displayUninitializedMessage ? View.VISIBLE : View.GONE);
            mBinding.generalSettingsContentGroup.setVisibility(displayUninitializedMessage ? View.GONE : View.VISIBLE);

            if (!displayUninitializedMessage) {
                initialized = true;
            }
        }
    }

    @Override
    public void displayReplaceBaseStationButton() {
        // The button is only ever made visible here; nothing in this class hides it again.
        mBinding.replaceBaseStationButton.setVisibility(View.VISIBLE);
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void displayDoorChimeSwitchRow(boolean enabledState) {
        // Same lazy create, refresh checked state, add-once pattern as the base station light row,
        // placed in the general section.
        if (doorChimeSwitchRow == null) {
            doorChimeSwitchRow = new RowComponent(getContext());
            doorChimeSwitchRow.initTitleTextView(R.string.door_chime);
            doorChimeSwitchRow.initDetailTextView(R.string.helper_text_door_chime_ss2);
            doorChimeSwitchRow.initSwitch(SwitchWithLabel.SwitchType.ON_OFF, enabledState, enabled -> presenter.setDoorChimeEnabled(enabled));
        }
        doorChimeSwitchRow.setSwitchChecked(enabledState);

        if (!mBinding.generalSettingsSection.containsInSection(doorChimeSwitchRow)) {
            mBinding.generalSettingsSection.addSectionRow(doorChimeSwitchRow);
        }
    }

    @Override
    public void displayVoicePromptSwitchRow(boolean enabledState) {
        // Voice prompts follow the same pattern, with their own presenter setter and detail text.
        if (voicePromptSwitchRow == null) {
            voicePromptSwitchRow = new RowComponent(getContext());
            voicePromptSwitchRow.initTitleTextView(R.string.voice_prompts);
            voicePromptSwitchRow.initDetailTextView(R.string.helper_text_voice_prompts_ss2);
            voicePromptSwitchRow.initSwitch(SwitchWithLabel.SwitchType.ON_OFF, enabledState, enabled -> presenter.setVoicePromptEnabled(enabled));
        }
        voicePromptSwitchRow.setSwitchChecked(enabledState);

        if (!mBinding.generalSettingsSection.containsInSection(voicePromptSwitchRow)) {
            mBinding.generalSettingsSection.addSectionRow(voicePromptSwitchRow);
        }
    }

    @Override
    public void displaySystemVolumeRow(String[] labels, int progress) {
        if (systemVolumeRow == null) {
            // The three icons here have no volume-off icon, unlike the four-icon siren volume row
            // above.
            int[] iconResources = {
                    R.drawable.ic_volume_low_20dp,
                    R.drawable.ic_volume_med_20dp,
                    R.drawable.ic_volume_high_20dp
            };

            systemVolumeRow = new RowComponent(getContext());
            systemVolumeRow.initTitleTextView(R.string.system_volume);
            systemVolumeRow.initDetailTextView(R.string.helper_text_voice_and_chime_ss2);
            // Seekbar progress is forwarded to presenter.setSystemVolume as-is, with no conversion
            // in this view.
            systemVolumeRow.initLabeledSeekbar(labels, progress, null, iconResources, null, p -> presenter.setSystemVolume(p));
        }
        systemVolumeRow.setSeekbarProgress(progress);

        if (!mBinding.generalSettingsSection.containsInSection(systemVolumeRow)) {
            mBinding.generalSettingsSection.addSectionRow(systemVolumeRow);
        }
    }

    /**
     * Launches the web activation flow for replacing the base station. It passes the location sid
     * currently stored in shared preferences and a fixed source tag string.
     */
    private void onReplaceBaseStationClicked() {
        getContext().startActivity(
                WebActivationActivity.createForBaseStationReplacement(
                        getContext(),
                        SharedPrefUtils.getCurrentLocationSid(
                                getContext()),
                        "GeneralSettingsReplacement"

                )
        );
    }

    /**
     * Exposes the button view to callers outside this class, for example to anchor other UI to it.
     */
    public View getReplaceBaseStationButtonView() {
        return mBinding.replaceBaseStationButton;
    }

    /**
     * Returns the away section container built by the layout; the away exit and entry delay rows
     * are added into it.
     */
    public View getGeneralSettinsAwaySection() {
        return mBinding.generalSettingsAwaySection;
    }
}
