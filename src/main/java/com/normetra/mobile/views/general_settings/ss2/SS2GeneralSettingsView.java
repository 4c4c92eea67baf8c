/*
 * Renders the SS2 general settings screen as a passive view: the presenter pushes values through
 * the display methods, and user edits go back through presenter setters. Each settings row is
 * built lazily on its first display call and kept in a field. Later calls update the same row, and
 * the row is added to its section only if it is not already there, so repeated refreshes never
 * duplicate rows. Retry and refresh dialogs call back into the presenter to fetch or save again.
 * The constructors inflate the layout and bind the views before setPresenter runs the presenter's
 * init.
 */
package com.normetra.mobile.views.general_settings.ss2;

import android.app.ProgressDialog;
import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.snackbar.Snackbar;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.normetra.mobile.R;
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

public class SS2GeneralSettingsView extends LinearLayout implements SS2GeneralSettingsContract.View {
    /**
     * Bound in init through ButterKnife; in the layout editor binding is skipped, so these fields
     * stay null there.
     */
    @BindView(R.id.general_settings_top_bar)
    protected SettingsTopBar  topBar;
    @BindView(R.id.imageview_error_triangle)
    protected ImageView       errorImage;
    @BindView(R.id.text_view_general_settings_uninitialized)
    protected TextView        errorMessage;
    @BindView(R.id.general_settings_content_group)
    protected LinearLayout    generalSettingsContentGroup;
    @BindView(R.id.general_settings_section)
    protected SectionViewGroup          generalSettingsSection;
    @BindView(R.id.general_settings_home_section)
    protected SectionViewGroup          homeSection;
    @BindView(R.id.general_settings_away_section)
    protected SectionViewGroup          awaySection;
    /**
     * Each row stays null until its display method first runs, then is reused for the life of the
     * view.
     */
    private   RowComponent    alarmSirenVolumeRow;
    private   RowComponent    alarmSirenDurationRow;
    private   RowComponent    homeEntryDelayRow;
    private   RowComponent    awayExitDelayRow;
    private   RowComponent    awayEntryDelayRow;
    private   RowComponent    basestationLightRow;
    private   RowComponent    doorChimeSwitchRow;
    private   RowComponent    voicePromptSwitchRow;
    private   RowComponent    systemVolumeRow;
    /**
     * Non-cancelable loading blocker with a title and a long-request warning; savingDialog is
     * built by the plain overload.
     */
    private   ProgressDialog  blocker;
    private   AlertDialog     savingDialog;

    private SS2GeneralSettingsContract.Presenter presenter;

    /**
     * Latches to true the first time content is shown, and never goes back to false.
     */
    private boolean initialized = false;

    public SS2GeneralSettingsView(Context context) {
        super(context);
        init();
    }

    public SS2GeneralSettingsView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SS2GeneralSettingsView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Inflation runs even in edit mode so the layout still previews, while binding and dialog
        // creation are skipped there.
        inflate(getContext(), R.layout.general_settings_view, this);

        if (!isInEditMode()) {
            ButterKnife.bind(this);
            this.setOrientation(VERTICAL);
            savingDialog= UiUtils.createBlockerDialog(getContext());
            blocker     = UiUtils.createBlockerDialog(
                    getContext(),
                    getContext().getString(R.string.general_settings_blocker_dialog_title),
                    getContext().getString(R.string.long_request_warning));
            // The back button cannot close the blocker; only displayLoadingBlockerDialog(false)
            // hides it.
            blocker.setCancelable(false);
        }
    }

    @Override
    public void setPresenter(SS2GeneralSettingsContract.Presenter presenter) {
        this.presenter = presenter;
        // init is invoked right away, so the presenter must be ready to drive this view as soon as
        // it is attached.
        this.presenter.init();
    }

    @Override
    public void initLocationRow(SsSubscription subscription, OnClickListener syncClickListener) {
        topBar.setLocationView(subscription);
        topBar.setSyncClickListener(syncClickListener);
    }

    @Override
    public void displaySyncAnimation(boolean shouldDisplay) {
        if (shouldDisplay) {
            topBar.startSyncAnimation();
        } else {
            topBar.stopSyncAnimation();
        }
    }

    @Override
    public void displaySavingDialog(boolean shouldDisplay) {
        if (shouldDisplay) {
            UiUtils.showAndStyleDialog(savingDialog);
        } else if(savingDialog.isShowing()) {
            savingDialog.dismiss();
        }
    }

    @Override
    public void displaySaveSuccess() {
        UiUtils.showSnackbar(getContext(),
                this,
                R.string.general_settings_save_success,
                null,
                null,
                Snackbar.LENGTH_SHORT
        );
    }

    @Override
    public void displayLoadingBlockerDialog(boolean shouldDisplay) {
        if (shouldDisplay) {
            blocker.show();
        } else if (blocker.isShowing()){
            blocker.dismiss();
        }
    }

    @Override
    public void displayLastSyncDate(long lastSyncTime) {
        topBar.setLastSyncTime(lastSyncTime);
    }

    @Override
    public void displayBasestationLightRow(boolean isOn) {
        // The row and its listener are created once; the listener reads the row's current switch
        // state, not the captured isOn, so each later toggle sends the new value.
        if (basestationLightRow == null) {
            basestationLightRow = new RowComponent(getContext());
            basestationLightRow.initTitleTextView(R.string.base_station_light);
            basestationLightRow.initDetailTextView(R.string.helper_text_base_station);

            basestationLightRow.initSwitch(
                    SwitchWithLabel.SwitchType.ON_OFF,
                    isOn,
                    () -> presenter.setBasestationLightEnabled(basestationLightRow.isSwitchChecked()));
        }
        // The checked state is set on every call, so a refresh from the presenter overwrites
        // whatever the row showed before.
        basestationLightRow.setSwitchChecked(isOn);
        // The containment check lets this method run any number of times while the row is added to
        // the section at most once.
        if (!generalSettingsSection.containsInSection(basestationLightRow)) {
            generalSettingsSection.addSectionRow(basestationLightRow);
        }
    }

    @Override
    public void displayAlarmSirenVolumeRow(String[] stopMarkers, int progress) {
        if (alarmSirenVolumeRow == null) {
            // Four icons starting at muted; the system volume row uses three, starting at low.
            int[] topIcons = new int[]{
                    R.drawable.ic_volume_off_20dp,
                    R.drawable.ic_volume_low_20dp,
                    R.drawable.ic_volume_med_20dp,
                    R.drawable.ic_volume_high_20dp
            };

            alarmSirenVolumeRow = new RowComponent(getContext());
            alarmSirenVolumeRow.initTitleTextView(R.string.siren_volume);
            alarmSirenVolumeRow.initDetailTextView(R.string.helper_text_alarm_siren_volume);

            alarmSirenVolumeRow.initLabeledSeekbar(
                    stopMarkers,
                    progress,
                    null,
                    topIcons,
                    null,
                    progress1 -> presenter.setAlarmSirenVolume(progress1)
            );

        }
        // On later calls only the progress changes; stopMarkers and icons passed after the first
        // call are ignored, because the seekbar is built once.
        alarmSirenVolumeRow.setSeekbarProgress(progress);
        if (!generalSettingsSection.containsInSection(alarmSirenVolumeRow)) {
            generalSettingsSection.addSectionRow(alarmSirenVolumeRow);
        }
    }

    @Override
    public void displayAlarmSirenDurationRow(int min, int max, int step, int current) {
        if (alarmSirenDurationRow == null) {
            alarmSirenDurationRow = new RowComponent(getContext());
            alarmSirenDurationRow.initTitleTextView(R.string.siren_duration);
            alarmSirenDurationRow.initDetailTextView(R.string.siren_duration_instructions);
        }

        // Unlike switches and seekbars, the stepping view is re-initialised on every call, so a
        // new min, max, step or current value always takes effect.
        alarmSirenDurationRow.initSteppingTimeValueView(min, max, step, current, value -> presenter.setAlarmSirenDuration(value));

        if (!generalSettingsSection.containsInSection(alarmSirenDurationRow)) {
            generalSettingsSection.addSectionRow(alarmSirenDurationRow);
        }
    }

    @Override
    public void displayHomeEntryDurationRow(int min, int max, int step, int current) {
        if (homeEntryDelayRow == null) {
            homeEntryDelayRow = new RowComponent(getContext());
            homeEntryDelayRow.initTitleTextView(R.string.entry_delay);
            homeEntryDelayRow.initDetailTextView(R.string.entry_delay_instructions);
        }

        // Home entry delay goes into homeSection, while the away delays below go into awaySection.
        homeEntryDelayRow.initSteppingTimeValueView(min, max, step, current, value -> presenter.setHomeEntryDelay(value));

        if (!homeSection.containsInSection(homeEntryDelayRow)) {
            homeSection.addSectionRow(homeEntryDelayRow);
        }
    }

    @Override
    public void displayAwayExitDurationRow(int min, int max, int step, int current) {
        if (awayExitDelayRow == null) {
            awayExitDelayRow = new RowComponent(getContext());
            awayExitDelayRow.initTitleTextView(R.string.exit_delay);
            awayExitDelayRow.initDetailTextView(R.string.exit_delay_instructions);
        }

        awayExitDelayRow.initSteppingTimeValueView(min, max, step, current, value -> presenter.setAwayExitDelay(value));

        if (!awaySection.containsInSection(awayExitDelayRow)) {
            awaySection.addSectionRow(awayExitDelayRow);
        }
    }

    @Override
    public void displayAwayEntryDurationRow(int min, int max, int step, int current) {
        if (awayEntryDelayRow == null) {
            awayEntryDelayRow = new RowComponent(getContext());
            // Uses the same title and help strings as the home entry delay; only the section it
            // sits in tells the two rows apart.
            awayEntryDelayRow.initTitleTextView(R.string.entry_delay);
            awayEntryDelayRow.initDetailTextView(R.string.entry_delay_instructions);
        }

        awayEntryDelayRow.initSteppingTimeValueView(min, max, step, current, value -> presenter.setAwayEntryDelay(value));

        if (!awaySection.containsInSection(awayEntryDelayRow)) {
            awaySection.addSectionRow(awayEntryDelayRow);
        }
    }

    @Override
    public void displayErrorDialog(Object backendError, boolean duringFetch) {
        AlertDialog dialog = null;
        // SS3 errors are checked before SS2. Any other type, including null (instanceof is false
        // for null), leaves dialog null and falls through to the retry dialog.
        if(backendError instanceof BackendErrorSS3) {
            dialog = NetworkErrorHandlerUtility.getSS3ErrorDialog(getContext(), (BackendErrorSS3)backendError, null, null);
        } else if (backendError instanceof BackendErrorSS2) {
            dialog = NetworkErrorHandlerUtility.getSS2ErrorDialog(getContext(), (BackendErrorSS2)backendError, null, null);
        }

        if (dialog != null) {
            UiUtils.showAndStyleDialog(dialog);
        } else {
            // For example, a null backendError with duringFetch true shows the fetch-failure retry
            // dialog.
            displayRetryDialog(duringFetch);
        }
    }

    @Override
    public void displayRefreshDialog(long lastSync) {
        UiUtils.showAndStyleDialog(UiUtils.getDialogBuilder(getContext())
                .setMessage(
                        (lastSync == 0) ? getContext().getString(R.string.refresh_dialog_no_date) : getContext().
                        getString(R.string.refresh_dialog_copy_strfmt,
                                TimeUtility.getDateNumbersOnlyFullTimeString(lastSync, getContext())))
                .setPositiveButton(R.string.refresh_dialog_positive, (dialogInterface, i) -> presenter.getCurrentSettings(false))
                .setNegativeButton(R.string.refresh_dialog_negative, null)
                .setCancelable(false)
                .create());
    }

    @Override
    public void displayNetworkError(Throwable exception, boolean isDuringFetch) {
        // With no network the phone-connection dialog replaces the retry dialog; in both cases the
        // exception is still recorded below.
        if(!Utility.isNetworkAvailable(getContext())){
            NetworkErrorHandlerUtility.showPhoneConnectionErrorDialog(getContext(), null, null);
        }else {
            displayRetryDialog(isDuringFetch);
        }
        logNetworkFailure(exception);
    }

    private void logNetworkFailure(Throwable exception) {
        FirebaseCrashlytics.getInstance().recordException(exception);
    }

    @Override
    public void displayRetryDialog(boolean isDuringFetch) {
        // isDuringFetch chooses the dialog: a fetch failure retries getCurrentSettings(false), a
        // send failure retries saveGeneralSettings. Cancel only dismisses either dialog.
        UiUtils.showAndStyleDialog(isDuringFetch
                ? UiUtils.getDialogBuilder(getContext())
                .setMessage(R.string.base_station_get_failure)
                .setPositiveButton(R.string.try_again_button_text, (dialogInterface, i) -> presenter.getCurrentSettings(false))
                .setNegativeButton(R.string.button_text_cancel, (dialog, which) -> dialog.dismiss())
                .create()
                : UiUtils.getDialogBuilder(getContext())
                .setMessage(R.string.base_station_send_failure)
                .setPositiveButton(R.string.try_again_button_text, (dialogInterface, i) -> presenter.saveGeneralSettings())
                .setNegativeButton(R.string.button_text_cancel, (dialog, which) -> dialog.dismiss())
                .create());
    }

    @Override
    public void displayUninitializedMessage(boolean shouldShowMessage) {
        // Once the content has been shown, the uninitialized message is never shown again
        if (!initialized) {
            // Before content is first shown, true shows the error and hides the content. The first
            // false shows the content and sets initialized, after which every call is ignored. For
            // example, the calls true, false, true end with the content visible.
            errorMessage.setVisibility(shouldShowMessage ? VISIBLE : GONE);
            errorImage.setVisibility(shouldShowMessage ? VISIBLE : GONE);
            generalSettingsContentGroup.setVisibility(shouldShowMessage ? GONE : VISIBLE);

            if (!shouldShowMessage) {
                initialized = true;
            }
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
    }

    @Override
    public void displayDoorChimeSwitchRow(boolean isOn) {
        if (doorChimeSwitchRow == null) {
            doorChimeSwitchRow = new RowComponent(getContext());
            doorChimeSwitchRow.initTitleTextView(R.string.door_chime);
            doorChimeSwitchRow.initDetailTextView(R.string.helper_text_door_chime_ss2);

            // As with the base station light, the listener reads the live switch state rather than
            // the isOn captured at creation.
            doorChimeSwitchRow.initSwitch(
                    SwitchWithLabel.SwitchType.ON_OFF,
                    isOn, () -> presenter.setDoorChimeEnabled(doorChimeSwitchRow.isSwitchChecked()));
        }
        doorChimeSwitchRow.setSwitchChecked(isOn);

        if (!generalSettingsSection.containsInSection(doorChimeSwitchRow)) {
            generalSettingsSection.addSectionRow(doorChimeSwitchRow);
        }
    }

    @Override
    public void displayVoicePromptSwitchRow(boolean isOn) {
        if (voicePromptSwitchRow == null) {
            voicePromptSwitchRow = new RowComponent(getContext());
            voicePromptSwitchRow.initTitleTextView(R.string.voice_prompts);
            voicePromptSwitchRow.initDetailTextView(R.string.helper_text_voice_prompts_ss2);

            // The presenter receives the switch's current state on each toggle.
            voicePromptSwitchRow.initSwitch(
                    SwitchWithLabel.SwitchType.ON_OFF,
                    isOn,
                    () -> presenter.setVoicePromptEnabled(voicePromptSwitchRow.isSwitchChecked()));
        }
        voicePromptSwitchRow.setSwitchChecked(isOn);
        if (!generalSettingsSection.containsInSection(voicePromptSwitchRow)) {
            generalSettingsSection.addSectionRow(voicePromptSwitchRow);
        }
    }

    @Override
    public void displaySystemVolumeRow(String[] stopMarkers, int progress) {
        if (systemVolumeRow == null) {
            int[] topIcons = new int[]{
                    R.drawable.ic_volume_low_20dp,
                    R.drawable.ic_volume_med_20dp,
                    R.drawable.ic_volume_high_20dp
            };

            systemVolumeRow = new RowComponent(getContext());
            systemVolumeRow.initTitleTextView(R.string.system_volume);
            systemVolumeRow.initDetailTextView(R.string.helper_text_voice_and_chime_ss2);

            // The seekbar callback forwards the chosen progress straight to the presenter's system
            // volume setter.
            systemVolumeRow.initLabeledSeekbar(
                    stopMarkers,
                    progress,
                    null,
                    topIcons,
                    null,
                    progress1 -> presenter.setSystemVolume(progress1)
            );
        }

        // As with siren volume, later calls update only the progress, and the row is added to the
        // general section at most once.
        systemVolumeRow.setSeekbarProgress(progress);
        if (!generalSettingsSection.containsInSection(systemVolumeRow)) {
            generalSettingsSection.addSectionRow(systemVolumeRow);
        }
    }
}
