/*
 * Runs a three-screen device settings flow: a sensor list, one sensor's details, and a
 * troubleshooting screen. It switches between them through the base class's screen history.
 * Subclasses supply how settings are loaded and saved and how rows are found and named. This class
 * calls those hooks from the refresh button, the Save action, back navigation and the stale-data
 * check. Pending sensor changes are never stored; getSummaryOfChanges rebuilds them each time from
 * the row items in the list's sections. Local settings such as name or volume are checked and
 * saved separately through the details view.
 */
package com.normetra.mobile.views.activities;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSettingsBaseActivity;
import com.normetra.mobile.data.retrofit.NormeTraRestClient;
import com.normetra.mobile.data.retrofit.NormeTraRestService;
import com.normetra.mobile.models.SS3Sensor;
import com.normetra.mobile.models.enums.SensorType;
import com.normetra.mobile.ui_library.custom.SensorRowItem;
import com.normetra.mobile.ui_library.dsm.SectionViewGroup;
import com.normetra.mobile.utils.TimeUtility;
import com.normetra.mobile.utils.ui.UiUtils;
import com.normetra.mobile.views.ToolbarActionButton;
import com.normetra.mobile.views.device_settings_screens.DeviceSettingsDetails;
import com.normetra.mobile.views.device_settings_screens.DeviceSettingsList;
import com.normetra.mobile.views.device_settings_screens.DeviceTroubleshoot;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/**
 * Represents the Device Settings activity, which has these screens:
 * 1. List of devices
 * 2. Details of selected device
 * 3. Troubleshooting of selected device
 */

public abstract class DeviceSettingsBaseActivity extends SSSettingsBaseActivity {

    private final String TAG = getClass().getSimpleName();
    /**
     * Replaced wholesale by setSensorsList; the getter turns a null list into a new empty one.
     */
    private List<SS3Sensor> sensorsList = new ArrayList<>();
    /**
     * serial and sensorType come from the launch intent, are read by checkIfGoToSensorDetails, and
     * are cleared by onBackPressed.
     */
    private String serial = null;
    private SensorType sensorType;

    @BindView(R.id.device_settings_list_view)
    protected DeviceSettingsList settingsListView;

    @BindView(R.id.device_settings_details_view)
    protected DeviceSettingsDetails settingsDetailsView;

    @BindView(R.id.device_troubleshoot_view)
    protected DeviceTroubleshoot troubleshootView;

    /**
     * Each showUiBlockerDialog call replaces this reference, so hideUiBlockerDialog can only
     * dismiss the most recent blocker.
     */
    protected ProgressDialog progressDialog;

    /**
     * Assigned in onCreate, so subclasses can use it only after super.onCreate has run.
     */
    protected NormeTraRestService restClient;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_device_settings);
        // Binding must follow setContentView because the three screen fields are looked up in that
        // layout; before this they are null.
        ButterKnife.bind(this);
        restClient = NormeTraRestClient.getService();

        // The top-bar button reloads at once when there are no pending sensor changes; otherwise
        // it asks first, because reloading would replace the edited rows.
        settingsListView.initTopBar(getCurrentSid(), getSsUser(), view -> {
            // getSummaryOfChanges walks every section on each call; an empty string means no row
            // is marked for delete, add or edit.
            if (getSummaryOfChanges() == null || getSummaryOfChanges().isEmpty()) {
                getDeviceSettings(false);
            } else {
                AlertDialog alertDialog = UiUtils.getDialogBuilder(this)
                    .setMessage(R.string.settings_unsaved_refresh_attempt)
                    .setPositiveButton(R.string.refresh_text, (dialog, which) -> getDeviceSettings(false))
                    .setNegativeButton(R.string.continue_editing_text, null).create();
                UiUtils.showAndStyleDialog(alertDialog);
            }
        });

        Intent newIntent = getIntent();
        if (newIntent != null) {
            if (newIntent.hasExtra(getString(R.string.EXTRA_SERIAL))) {
                serial = newIntent.getStringExtra(getString(R.string.EXTRA_SERIAL));
            }
            if (newIntent.hasExtra(getString(R.string.EXTRA_SENSOR_TYPE_ID))) {
                // A missing id falls back to -1, which is passed to SensorType.findById unchanged.
                int id = newIntent.getIntExtra(getString(R.string.EXTRA_SENSOR_TYPE_ID), -1);
                sensorType = SensorType.findById(id);
            }
        }

        // true marks the initial load; every other caller in this class passes false.
        getDeviceSettings(true);

        //start on the details screen when requested by the caller
        if (newIntent.hasExtra(getString(R.string.EXTRA_EXIT_DEVICE_SETTINGS)) &&
            newIntent.getBooleanExtra(getString(R.string.EXTRA_EXIT_DEVICE_SETTINGS), false)) {
            setCurrentScreen(settingsDetailsView);
        } else {
            setCurrentScreen(settingsListView);
        }

        // Save starts hidden and disabled; enableSaveButton turns it on once something changes.
        displayToolbarActionItem(ToolbarActionButton.ToolbarActionItem.SAVE, false);
        setToolbarActionButtonEnabled(false);
    }

    /**
     * Loads the settings; firstSetup is true only from onCreate, and false from the refresh
     * button, its confirm dialog and the refresh popup.
     */
    abstract void getDeviceSettings(boolean firstSetup);

    @Override
    protected void onClickSave() {
        // When no sensor rows changed, only local settings are saved, with no confirmation;
        // otherwise the summary dialog asks first, with exitMode true.
        if (getSummaryOfChanges() == null || getSummaryOfChanges().isEmpty()) {
            handleSaveDevicesLocalSettings();
        } else {
            showSummaryDialog(true, isHistoryEmpty());
        }
    }

    /*
     * save Name/Volume/Brightness/etc changes
     */
    private void handleSaveDevicesLocalSettings() {
        settingsDetailsView.saveDeviceLocalSettings(settingsListView);
        setToolbarActionButtonEnabled(false);
        UiUtils.showSnackbar(this, settingsListView, R.string.general_settings_save_success, null, null, -1);
        // Saving from a deeper screen steps back to the list; showDeviceList pops through the base
        // class, so no unsaved-changes prompt appears.
        if (getCurrentScreen() != settingsListView) {
            showDeviceList();
        }
    }

    /**
     * Called only from the summary dialog's Send button, with the two flags given to
     * showSummaryDialog.
     */
    abstract void saveDeviceSettings(final boolean exitMode, final boolean isHistEmpty);

    /**
     * May return null; checkIfGoToSensorDetails then stays on the list.
     */
    protected abstract SensorRowItem getSensorRowItem(SensorType type, String serialNumber);

    abstract String getSensorName(SensorRowItem row);

    abstract String getSensorTypeName(SensorRowItem row);

    public abstract void onAddDeviceClicked();

    /*
     * *************************** ACTIVITY LIFECYCLE HANDLING ***************************
     */

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.toolbar_title_device_settings);
    }

    @Override
    public void onDetachedFromWindow() {
        // The blocker is dismissed before the window goes away so no progress dialog is left
        // showing.
        hideUiBlockerDialog();
        super.onDetachedFromWindow();
    }

    @Override
    public void onBackPressed() {
        // Clearing these stops a later checkIfGoToSensorDetails from opening the sensor passed in
        // the launch intent again.
        serial = null;
        sensorType = null;
        // An empty history means the first screen, where back leaves the activity. Both checks are
        // needed because local settings are not part of the sensor summary.
        if (isHistoryEmpty()) {
            if ((getSummaryOfChanges() != null && !getSummaryOfChanges().isEmpty()) || settingsDetailsView.hasLocalSettingsChanged()) {
                // Leave calls the base onBackPressed directly, so this check does not run again.
                AlertDialog alertDialog = UiUtils.getDialogBuilder(this)
                    .setMessage(R.string.settings_unsaved_exit_attempt)
                    .setPositiveButton(R.string.leave_button_text,
                        (dialog, which) -> super.onBackPressed())
                    .setNegativeButton(R.string.stay_button_text, null).create();
                UiUtils.showAndStyleDialog(alertDialog);
            } else {
                //no changes made, just exit
                super.onBackPressed();
            }
            return;
        }

        // On a deeper screen, back steps one level up instead of leaving.
        if (getCurrentScreen() == settingsDetailsView) {
            showDeviceList();
        } else if (getCurrentScreen() == troubleshootView) {
            dismissTroubleshoot();
        } else {
            super.onBackPressed();
        }
    }

    protected void checkIfGoToSensorDetails() {
        // A null or UNKNOWN type does nothing; a known type with no serial only scrolls the list
        // to that type.
        if (sensorType != null && sensorType != SensorType.UNKNOWN) {
            settingsListView.scrollTo(sensorType);
            if (serial != null) {
                SensorRowItem temp = getSensorRowItem(sensorType, serial);
                if (temp != null) {
                    showDeviceDetails(temp);
                }
            }
        }
    }

    /*
     * Offer a refresh when the settings are outdated
     */
    protected void checkIfNeedsRefresh(Long lastRefresh) {
        //check if more than 24 hours have passed
        if ((System.currentTimeMillis() - lastRefresh) > TimeUnit.DAYS.toMillis(1)) {
            // Example: a refresh 25 hours ago gives 90,000,000 ms, which is more than 86,400,000,
            // so the popup shows; exactly 24 hours does not. A lastRefresh of 0 always passes.
            showRefreshPopup(lastRefresh);
        }
    }

    /*
     * ******************************   SWITCHING BETWEEN SCREENS   ******************************
     */

    /*
     * Show refresh popup
     */
    public void showRefreshPopup(long lastRefresh) {
        AlertDialog.Builder alertDialogBuilder = UiUtils.getDialogBuilder(this);
        // 0 stands for no known refresh time, so the undated text is used instead of a formatted
        // date.
        alertDialogBuilder.setMessage((lastRefresh == 0) ? getResources().getString(
            R.string.refresh_dialog_no_date)
            : getResources().getString(R.string.refresh_dialog_copy_strfmt,
                TimeUtility.getDateNumbersOnlyFullTimeString(lastRefresh, this)));
        alertDialogBuilder.setPositiveButton(R.string.refresh_dialog_positive,
            (dialog, which) -> getDeviceSettings(false));
        alertDialogBuilder.setNegativeButton(R.string.refresh_dialog_negative, null);
        // Not cancelable, so the user must pick Refresh or the negative button.
        alertDialogBuilder.setCancelable(false);
        UiUtils.showAndStyleDialog(alertDialogBuilder.create());
    }

    public void showDeviceList() {
        setToolbarTitle(getString(R.string.toolbar_title_device_settings));
        // The details view is scrolled back to the top so the next sensor opened starts there.
        settingsDetailsView.fullScroll(View.FOCUS_UP);
        // Calls the base class directly, skipping this class's onBackPressed and its
        // unsaved-changes prompt.
        super.onBackPressed();
    }

    public void showDeviceDetails(final SensorRowItem sensor) {
        setToolbarTitle(getString(R.string.toolbar_title_device_setting_sensor_details,
            getSensorTypeName(sensor)));
        // Content is filled in before the screen is pushed, so it appears already populated.
        settingsDetailsView.setContentAndShow(sensor);
        goForwardToScreen(settingsDetailsView);
    }

    public void showTroubleshoot(DeviceTroubleshoot.TroubleshootType type) {
        setToolbarTitle(getString(R.string.toolbar_title_troubleshoot));
        troubleshootView.show(type);
        goForwardToScreen(troubleshootView);
    }

    public void dismissTroubleshoot() {
        //go back to the device details
        setToolbarTitle(getString(R.string.toolbar_title_device_setting_sensor_details,
            getSensorTypeName(settingsDetailsView.getSensorRowItem())));
        // Same direct base-class pop as showDeviceList; the title is set first from the sensor
        // still held by the details view.
        super.onBackPressed();
    }

    public AlertDialog getEditDialog(int titleId, int messageId, int viewId) {
        return getEditDialog(getString(titleId), getString(messageId), viewId);
    }

    public AlertDialog getEditDialog(int titleId, int viewId) {
        return getEditDialog(getString(titleId), null, viewId);
    }

    /**
     * A null or empty message leaves the dialog with only a title and the inflated layout. Neither
     * button has a listener here, so each one just dismisses the dialog.
     */
    public AlertDialog getEditDialog(String titleText, String messageText, int viewId) {
        AlertDialog.Builder alertDialogBuilder = UiUtils.getDialogBuilder(this);
        alertDialogBuilder.setTitle(titleText);
        if (null != messageText && !messageText.isEmpty()) {
            alertDialogBuilder.setMessage(messageText);
        }
        alertDialogBuilder.setView(viewId);
        alertDialogBuilder.setPositiveButton(R.string.ok, null);
        alertDialogBuilder.setNegativeButton(R.string.button_text_cancel, null);
        return alertDialogBuilder.create();
    }

    public void enableSaveButton() {
        setToolbarActionButtonEnabled(true);
    }

    public void disableSaveButton() {
        setToolbarActionButtonEnabled(false);
    }

    public void checkToDisableSaveButton() {
        // Only ever disables; the summary covers sensor rows, not local settings.
        if (getSummaryOfChanges().isEmpty()) {
            setToolbarActionButtonEnabled(false);
        }
    }

    /*
     * ******************************   DIALOGS   ******************************
     */

    protected DialogInterface.OnClickListener saveDialogDismissListener =
        (dialog, which) -> {
            // After a save dialog closes, Save is turned back on only if sensor changes are still
            // pending; this listener and the next one share that rule.
            if (getSummaryOfChanges() != null && !getSummaryOfChanges().isEmpty()) {
                enableSaveButton();
            }
        };

    protected DialogInterface.OnCancelListener saveDialogOnCancelListener =
        dialog -> {
            if (getSummaryOfChanges() != null && !getSummaryOfChanges().isEmpty()) {
                enableSaveButton();
            }
        };

    public void showSummaryDialog(final boolean exitMode, final boolean isHistoryEmpty) {
        AlertDialog.Builder alertDialogBuilder = UiUtils.getDialogBuilder(this);
        alertDialogBuilder.setTitle(R.string.settings_summary_confirmation_title);
        // The whole summary text is placed into the warning message format.
        alertDialogBuilder.setMessage(
            getString(R.string.settings_save_warning_message, getSummaryOfChanges()));
        //set send button
        alertDialogBuilder.setPositiveButton(R.string.send_text, (dialog, which) -> {
            //save device changes
            saveDeviceSettings(exitMode, isHistoryEmpty);
            //save local changes, if any
            if (settingsDetailsView.hasLocalSettingsChanged()) {
                // Local settings are saved after saveDeviceSettings is called, and only if the
                // details view reports changes.
                settingsDetailsView.saveDeviceLocalSettings(settingsListView);
            }
        });
        //set continue editing button
        alertDialogBuilder.setNegativeButton(R.string.continue_editing_text,
            (dialog, which) -> enableSaveButton());
        alertDialogBuilder.setOnCancelListener(dialog -> enableSaveButton());
        UiUtils.showAndStyleDialog(alertDialogBuilder.create());
    }

    protected void showUiBlockerDialog(String title, String message) {
        progressDialog = new ProgressDialog(this, R.style.ssDialogTheme);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setIndeterminate(true);
        // The user cannot dismiss it; only hideUiBlockerDialog removes it.
        progressDialog.setCancelable(false);

        if (title != null) {
            progressDialog.setTitle(title);
        }
        if (message != null) {
            progressDialog.setMessage(message);
        }
        progressDialog.show();
    }

    protected void hideUiBlockerDialog() {
        if (progressDialog != null && progressDialog.isShowing()) {
            progressDialog.dismiss();
        }
    }

    /*
     * ******************************   GETTERS/SETTERS   ******************************
     */

    public String getSummaryOfChanges() {
        // Each row is counted once, with remove taking precedence over add and add over edit; a
        // row both added and marked to delete is listed only under removing. The result holds the
        // removing, adding and edits sections in that order, skips empty ones, and is "" when
        // nothing changed.
        SensorType[] types = SensorType.values();
        String message = "";
        String summaryRemove = "";
        String summaryAdd = "";
        String summaryEdit = "";

        for (SensorType type : types) {
            // Types with no section in the list are skipped.
            SectionViewGroup sectionView = settingsListView.getSensorSectionView(type);
            if (sectionView != null) {
                List<SensorRowItem> sensorRowItems = getSensorRowItemsFromSection(sectionView);
                for (SensorRowItem row : sensorRowItems) {
                    if (row.isToDelete()) {
                        summaryRemove += getString(R.string.summary_sensor_row_text,
                            getSensorName(row), getSensorTypeName(row));
                    } else if (row.isAdded()) {
                        summaryAdd += getString(R.string.summary_sensor_row_text, getSensorName(row),
                            getSensorTypeName(row));
                    } else if (row.isEdited()) {
                        summaryEdit += getString(R.string.summary_sensor_row_text,
                            getSensorName(row), getSensorTypeName(row));
                    }
                }
            }
        }

        if (summaryRemove.length() > 0) {
            message += getString(R.string.summary_section_removing_text, summaryRemove);
        }
        if (!summaryAdd.isEmpty()) {
            message += getString(R.string.summary_section_adding_text, summaryAdd);
        }
        if (summaryEdit.length() > 0) {
            message += getString(R.string.summary_section_edits_to_text, summaryEdit);
        }

        return message;
    }

    public List<SensorRowItem> getSensorRowItemsFromSection(SectionViewGroup section) {
        List<SensorRowItem> temp = new ArrayList<>();
        // Rows that are not SensorRowItem views are left out.
        for (View rowView : section.getRowsInSection()) {
            if (rowView instanceof SensorRowItem) {
                temp.add((SensorRowItem) rowView);
            }
        }
        return temp;
    }

    /**
     * When the field is null the caller gets a fresh list, so additions to it are not kept.
     */
    public List<SS3Sensor> getSensorsList() { return sensorsList == null ? new ArrayList<>() : sensorsList; }

    public void setSensorsList(List<SS3Sensor> sensorsList) { this.sensorsList = sensorsList; }
}
