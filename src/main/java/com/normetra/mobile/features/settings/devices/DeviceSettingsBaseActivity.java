/*
 * Shared base for device settings screens, which switch between a sensor list view, a sensor
 * details view and a troubleshooting view. Screens are pushed with goForwardToScreen and popped
 * through the base class's back handling. Subclasses load and send settings and supply row lookup
 * and names. Pending changes come from the delete, add and edit flags on SensorRowItem rows
 * gathered from every sensor section. Those flags drive the change summary, the Save button, the
 * send confirmation, and the prompts on refresh and exit. A serial and sensor type from the launch
 * intent let checkIfGoToSensorDetails open one sensor directly.
 */
package com.normetra.mobile.features.settings.devices;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.google.android.material.snackbar.Snackbar;
import com.normetra.mobile.R;
import com.normetra.mobile.views.device_settings_screens.DeviceTroubleshoot;
import com.normetra.mobile.core.SSSettingsBaseActivity;
import com.normetra.mobile.data.repositories.location.LocationDetailsRepository;
import com.normetra.mobile.databinding.ActivityDeviceSettingsBinding;
import com.normetra.mobile.network.yodaservice.NormeTraRestService;
import com.normetra.mobile.network.yodaservice.enums.SensorType;
import com.normetra.mobile.ui_library.custom.SensorRowItem;
import com.normetra.mobile.ui_library.custom.ToolbarActionButton;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.utils.KoinScopeUtilsKt;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.braze.BrazeExtKt;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import org.koin.java.KoinJavaComponent;

public abstract class DeviceSettingsBaseActivity extends SSSettingsBaseActivity {

    // Protected Variables
    protected ActivityDeviceSettingsBinding binding;
    /**
     * Obtained from the Koin scope in onCreate, so it is null before that.
     */
    protected NormeTraRestService restClient;
    /**
     * Holds only the most recent blocker dialog. Each showUiBlockerDialog call replaces it, so
     * hideUiBlockerDialog can reach only the latest one.
     */
    protected AlertDialog progressDialog;

    // Sensor to open directly, taken from the launch intent; cleared on back navigation
    private String serial = null;
    /**
     * Null when the intent has no sensor type extra. Together with serial, it decides whether
     * checkIfGoToSensorDetails opens a sensor.
     */
    private SensorType sensorType;

    // Listeners
    protected DialogInterface.OnClickListener saveDialogDismissListener = (dialog, which) -> {
        // Save dialogs that subclasses show can use these listeners. Closing or cancelling
        // re-enables Save only while the sensor summary still lists changes.
        if (getSummaryOfChanges() != null && !getSummaryOfChanges().isEmpty()) {
            enableSaveButton();
        }
    };
    /**
     * Same rule when the dialog is cancelled with back or an outside tap.
     */
    protected DialogInterface.OnCancelListener saveDialogOnCancelListener = dialog -> {
        if (getSummaryOfChanges() != null && !getSummaryOfChanges().isEmpty()) {
            enableSaveButton();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityDeviceSettingsBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Both the REST client and the location repository come from Koin, so Koin must be started
        // before this activity is created.
        restClient = KoinScopeUtilsKt.getYodaRestService();

        final LocationDetailsRepository locationDetailsRepository = KoinJavaComponent.get(LocationDetailsRepository.class);

        BrazeExtKt.initBraze(this, "onDeviceSettings");

        //init device settings list view
        binding.deviceSettingsListView.initTopBar(locationDetailsRepository.getCurrentLocation(),
                v -> {
                    // Only sensor row changes are checked before a refresh, not local settings.
                    // Refresh is confirmed when that summary is non-empty; continue-editing just
                    // closes the dialog.
                    if (getSummaryOfChanges() != null && !getSummaryOfChanges().isEmpty()) {
                        new MaterialAlertDialogBuilder(this)
                                .setMessage(R.string.settings_unsaved_refresh_attempt)
                                .setPositiveButton(R.string.refresh_text, (dialog, which) -> getDeviceSettings(false))
                                .setNegativeButton(R.string.continue_editing_text, null)
                                .create()
                                .show();
                    } else {
                        getDeviceSettings(false);
                    }
                });

        // Getting extra if there is one that this screen opens to also
        Intent i = getIntent();
        if (i != null) {
            // A missing serial or sensor type extra leaves that field null.
            if (i.hasExtra(getString(R.string.EXTRA_SERIAL)))
                serial = i.getStringExtra(getString(R.string.EXTRA_SERIAL));
            if (i.hasExtra(getString(R.string.EXTRA_SENSOR_TYPE_ID)))
                sensorType = SensorType.findById(i.getIntExtra(getString(R.string.EXTRA_SENSOR_TYPE_ID), -1));
        }

        // Making UI changes
        getDeviceSettings(true);

        // Showing Edit screen if necessary
        if (i.hasExtra(getString(R.string.EXTRA_EXIT_DEVICE_SETTINGS)) &&
                i.getBooleanExtra(getString(R.string.EXTRA_EXIT_DEVICE_SETTINGS), false)) {
            // The details view is the first screen only if the exit flag extra is present and
            // true. A present but false flag still starts on the list.
            setCurrentScreen(binding.deviceSettingsDetailsView);
        } else {
            setCurrentScreen(binding.deviceSettingsListView);
        }

        // Setup
        displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.SAVE, false);
        // Save is shown but disabled until something calls enableSaveButton.
        setToolbarActionButtonEnabled(false);
    }

    /**
     * Called with true only for the first load in onCreate. Every refresh path in this class (top
     * bar, refresh popup) passes false.
     */
    abstract void getDeviceSettings(boolean allowRestCall);

    @Override
    protected void onClickSave() {
        int changes = getNumberOfSensorsChanged();

        // For example, one deleted row and one edited row give changes = 2, which leads to
        // showSummaryDialog(true). With changes = 0, the summary dialog is skipped entirely.
        if (changes > 0) {
            showSummaryDialog(changes > 1);
        } else {
            // only local settings have changed
            handleSaveDevicesLocalSettings();
        }
    }

    /**
     * Saves the details view's local settings, disables Save and confirms with a snackbar on the
     * list view. It then pops one screen via showDeviceList, but only when the list is not already
     * the current screen.
     */
    private void handleSaveDevicesLocalSettings() {
        // Save local device settings
        binding.deviceSettingsDetailsView.saveDeviceLocalSettings(binding.deviceSettingsListView);

        setToolbarActionButtonEnabled(false);
        UiUtils.showSnackbar(this,
                binding.deviceSettingsListView,
                R.string.general_settings_save_success,
                null,
                null,
                Snackbar.LENGTH_SHORT);

        // only navigate back if we are not showing the full list of devices
        if (getCurrentScreen() != binding.deviceSettingsListView) {
            showDeviceList();
        }
    }

    /**
     * Receives showSummaryDialog's flag, which is true when more than one sensor row changed.
     */
    abstract void saveDeviceSettings(boolean isSummary);

    /**
     * Used by checkIfGoToSensorDetails to find the intent's sensor. Returning null means no
     * details screen is opened.
     */
    protected abstract SensorRowItem getSensorRowItem(SensorType type, String serial);

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.toolbar_title_device_settings);
    }

    @Override
    public void onDetachedFromWindow() {
        // Dismisses a still-showing blocker dialog before the window detaches.
        hideUiBlockerDialog();
        super.onDetachedFromWindow();
    }

    @Override
    public void onBackPressed() {
        // user has actually navigated back the stack, so clear out our sensor and serial values
        serial = null;
        sensorType = null;

        // If there is no screen history, leave (asking first when there are unsaved changes)
        if (isHistoryEmpty()) {
            // Unlike the refresh prompt, this check also counts unsaved local settings on the
            // details view. Because && binds tighter than ||, the test reads (summary non-empty)
            // or (local settings changed).
            if (getSummaryOfChanges() != null && !getSummaryOfChanges().isEmpty() || binding.deviceSettingsDetailsView.hasLocalSettingsChanged())
                new MaterialAlertDialogBuilder(this)
                        .setMessage(R.string.settings_unsaved_exit_attempt)
                        .setPositiveButton(R.string.leave_button_text, (dialog, which) -> super.onBackPressed())
                        .setNegativeButton(R.string.stay_button_text, null)
                        .create()
                        .show();
            else
                super.onBackPressed();
        } else if (getCurrentScreen() == binding.deviceSettingsDetailsView) {
            // Managing view
            showDeviceList();
        } else if (getCurrentScreen() == binding.deviceTroubleshootView) {
            // From troubleshooting, back restores the details title and pops one screen.
            dismissTroubleshoot();
        } else {
            // Screens other than details and troubleshooting, while history remains, use the base
            // behaviour.
            super.onBackPressed();
        }
    }

    /**
     * Scrolls the list to the intent's sensor type. It opens that sensor's details only if a
     * serial was given and a matching row exists. After the user has navigated back, onBackPressed
     * has cleared both fields, so a later call does nothing.
     */
    protected void checkIfGoToSensorDetails() {
        // go to sensor details if we have them
        if (sensorType != null && sensorType != SensorType.UNKNOWN) {
            binding.deviceSettingsListView.scrollTo(sensorType);

            if (serial != null) {
                SensorRowItem row = getSensorRowItem(sensorType, serial);

                if (row != null) {
                    showDeviceDetails(row);
                }
            }
        }
    }

    protected void checkIfNeedsRefresh(Long lastRefreshTime) {
        // lastRefreshTime is a boxed Long and is unboxed here. Example: a refresh 25 hours ago
        // gives 90,000,000 ms, which is more than 86,400,000 ms, so the popup shows. At exactly 24
        // hours it does not, because the test is strict. A value of 0 always exceeds a day.
        long timeSinceRefresh = System.currentTimeMillis() - lastRefreshTime;
        if (timeSinceRefresh > TimeUnit.DAYS.toMillis(1)) {
            showRefreshPopup(lastRefreshTime);
        }
    }

    public void showRefreshPopup(long lastUpdated) {
        // Zero stands for no known refresh time and selects the message without a date. Any other
        // value is formatted as a date and time into the message.
        String copy = lastUpdated == 0 ? getResources().getString(R.string.refresh_dialog_no_date) :
                getResources().getString(R.string.refresh_dialog_copy_strfmt, TimeUtility.getDateNumbersOnlyFullTimeString(lastUpdated, this));

        // Not cancelable, so back or an outside tap cannot close it. The user must pick a button,
        // and only the positive one reloads.
        new MaterialAlertDialogBuilder(this)
                .setMessage(copy)
                .setPositiveButton(R.string.refresh_dialog_positive, (dialog, which) -> getDeviceSettings(false))
                .setNegativeButton(R.string.refresh_dialog_negative, null)
                .setCancelable(false)
                .create()
                .show();
    }

    public abstract void onAddDeviceClicked();

    /**
     * Resets the title and scrolls the details view to the top for its next use. It then pops one
     * screen through the base class's back handling, bypassing this class's onBackPressed and its
     * unsaved-changes prompt.
     */
    public void showDeviceList() {
        setToolbarTitle(getString(R.string.toolbar_title_device_settings));
        binding.deviceSettingsDetailsView.fullScroll(View.FOCUS_UP);
        super.onBackPressed();
    }

    public void showDeviceDetails(SensorRowItem rowItem) {
        setToolbarTitle(getString(R.string.toolbar_title_device_setting_sensor_details, getSensorTypeName(rowItem)));
        // The details view is filled with the row before it is pushed onto the screen history.
        binding.deviceSettingsDetailsView.setContentAndShow(rowItem);
        goForwardToScreen(binding.deviceSettingsDetailsView);
    }

    public void showTroubleshoot(DeviceTroubleshoot.TroubleshootType type) {
        setToolbarTitle(getString(R.string.toolbar_title_troubleshoot));
        binding.deviceTroubleshootView.show(type);
        goForwardToScreen(binding.deviceTroubleshootView);
    }

    public void dismissTroubleshoot() {
        // The title is rebuilt from the row held by the details view, then one screen is popped
        // through the base class.
        setToolbarTitle(getString(R.string.toolbar_title_device_setting_sensor_details, getSensorTypeName(binding.deviceSettingsDetailsView.getSensorRowItem())));

        super.onBackPressed();
    }

    public AlertDialog getEditDialog(int title, int message, int layout) {
        // Overload that takes resource ids. The dialog is created but not shown, and both buttons
        // have null listeners, so they only dismiss it.
        return getEditDialog(getString(title), getString(message), layout);
    }

    public AlertDialog getEditDialog(String title, String message, int layout) {
        return new MaterialAlertDialogBuilder(this)
                .setTitle(title)
                .setMessage(message)
                .setView(layout)
                .setPositiveButton(R.string.ok, null)
                .setNegativeButton(R.string.button_text_cancel, null)
                .create();
    }

    /**
     * Supplies the per-row name used in summary lines.
     */
    abstract String getSensorName(SensorRowItem sensorRowItem);

    public void enableSaveButton() {
        setToolbarActionButtonEnabled(true);
    }

    public void disableSaveButton() {
        setToolbarActionButtonEnabled(false);
    }

    public void checkToDisableSaveButton() {
        // Only ever disables, once no row is deleted, added or edited; it never re-enables Save.
        if (getSummaryOfChanges().isEmpty()) {
            setToolbarActionButtonEnabled(false);
        }
    }

    public void showSummaryDialog(boolean isMultipleChanges) {
        // The message embeds the full change summary. Continue-editing and cancel both re-enable
        // Save.
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.settings_summary_confirmation_title)
                .setMessage(getString(R.string.settings_save_warning_message, getSummaryOfChanges()))
                .setPositiveButton(R.string.send_text, (dialog, which) -> {
                    // Sensor changes are sent first, then any changed local settings on the
                    // details view are saved in the same tap.
                    saveDeviceSettings(isMultipleChanges);
                    // also save local settings changed on the details view
                    if (binding.deviceSettingsDetailsView.hasLocalSettingsChanged()) {
                        binding.deviceSettingsDetailsView.saveDeviceLocalSettings(binding.deviceSettingsListView);
                    }
                })
                .setNegativeButton(R.string.continue_editing_text, (dialog, which) -> enableSaveButton())
                .setOnCancelListener(dialog -> enableSaveButton())
                .create()
                .show();
    }

    /**
     * Supplies the type name used in toolbar titles and summary lines.
     */
    abstract String getSensorTypeName(SensorRowItem rowItem);

    protected void showUiBlockerDialog(String title, String message) {
        progressDialog = DialogUtils.createBlockerDialog(this, title, message);
        progressDialog.show();
    }

    protected void hideUiBlockerDialog() {
        // Does nothing when no dialog exists or it is already closed.
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    public int getNumberOfSensorsChanged() {
        int count = 0;
        for (SensorRowItem sensor : getAllSensorRowItems()) {
            // A row counts once however many of its three flags are set.
            if (sensor.isToDelete() || sensor.isAdded() || sensor.isEdited()) {
                count++;
            }
        }
        return count;
    }

    public String getSummaryOfChanges() {
        String summary = "";
        String removedString = "";
        String addingString = "";
        String editedString = "";

        // Each row lands in one group only, checked in the order delete, add, edit. A row that is
        // both added and edited appears only under adding.
        for (SensorRowItem sensor : getAllSensorRowItems()) {
            if (sensor.isToDelete()) {
                removedString += getString(R.string.summary_sensor_row_text,
                        getSensorName(sensor),
                        getSensorTypeName(sensor));
            } else if (sensor.isAdded()) {
                addingString += getString(R.string.summary_sensor_row_text,
                        getSensorName(sensor),
                        getSensorTypeName(sensor));
            } else if (sensor.isEdited()) {
                editedString += getString(R.string.summary_sensor_row_text,
                        getSensorName(sensor),
                        getSensorTypeName(sensor));
            }
        }

        // Building summary string
        if (removedString.length() > 0) {
            summary += getString(R.string.summary_section_removing_text,
                    removedString);
        }

        if (!addingString.isEmpty()) {
            summary += getString(R.string.summary_section_adding_text,
                    addingString);
        }

        if (editedString.length() > 0) {
            summary += getString(R.string.summary_section_edits_to_text,
                    editedString);
        }

        return summary;
    }

    public List<SensorRowItem> getSensorRowItemsFromSection(SectionViewGroup sectionViewGroup) {
        List<SensorRowItem> sensorList = new ArrayList<>();
        for (View view : sectionViewGroup.getRowsInSection()) {
            // Only SensorRowItem children are kept; other row views in the section are skipped.
            if (view instanceof SensorRowItem)
                sensorList.add((SensorRowItem) view);
        }

        return sensorList;
    }

    protected Set<SensorRowItem> getAllSensorRowItems() {
        // collect the sensor rows of every sensor type section in the list view
        Set<SensorRowItem> sensorRowItemList = new LinkedHashSet<>();
        // Walks SensorType values in declaration order, so rows come out grouped by type. The
        // LinkedHashSet keeps that order and drops repeated rows.
        for (SensorType type : SensorType.values()) {
            // not every sensor type has a section
            SectionViewGroup sectionViewGroup = binding.deviceSettingsListView.getSensorSectionView(type);
            if (sectionViewGroup != null) {
                sensorRowItemList.addAll(getSensorRowItemsFromSection(sectionViewGroup));
            }
        }
        return sensorRowItemList;
    }
}
