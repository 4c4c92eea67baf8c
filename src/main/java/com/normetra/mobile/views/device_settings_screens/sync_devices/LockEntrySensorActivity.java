/*
 * Drives the screen for pairing or removing the entry sensor attached to a smart lock. If the
 * launching intent carries an entry sensor name, the current sensor is shown with an unsync
 * button; otherwise the screen enters scan mode through LockSyncDevicePresenter and shows a
 * blocking dialog until a LockSyncDeviceListener callback reports the connection result. Sync and
 * unsync outcomes then arrive as events in handleEvent. A single Handler holds the timeouts that
 * show failure dialogs when no event comes, and the exit paths and every matching event clear it.
 * When a result is set, it carries the lock serial with RESULT_OK or RESULT_CANCELED.
 */
package com.normetra.mobile.views.device_settings_screens.sync_devices;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.normetra.mobile.R;
import com.normetra.mobile.core.SSFlowTemplateBaseActivity;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.models.EventType;
import com.normetra.mobile.models.enums.DoorLockCommand;
import com.normetra.mobile.models.enums.SensorType;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

import retrofit2.Response;

/**
 * Implements the presenter's listener so connection, unsync and removal outcomes come back into
 * this activity.
 */
public class LockEntrySensorActivity extends SSFlowTemplateBaseActivity implements LockSyncDevicePresenter.LockSyncDeviceListener {

    @BindView(R.id.done_button)
    protected Button doneBtn;
    @BindView(R.id.syncing_progress_layout)
    protected LinearLayout progressLayout;
    @BindView(R.id.progress_layout_text)
    protected TextView progressLayoutText;
    @BindView(R.id.unsync_device_btn)
    protected Button unsyncDeviceBtn;
    @BindView(R.id.entry_sensor_sync_instruction_icon)
    protected ImageView syncInstructionIcon;
    @BindView(R.id.entry_sensor_sync_instruction_text)
    protected TextView syncInstructionText;

    private String smartLockSerialNumber;
    private String smartLockName;
    private String entrySensorName;
    private String entrySensorSN;
    private ProgressDialog loadingDialog;
    private LockSyncDevicePresenter presenter;

    /**
     * Shared by every timeout on this screen; removeCallbacksAndMessages(null) drops all pending
     * posts at once, so an event or an exit cancels whichever timeout is outstanding.
     */
    private final Handler handler = new Handler();
    /**
     * 120000 ms is two minutes of listening for a SENSOR_SYNCED event; the 30000 ms below is the
     * wait for a SENSOR_UNSYNCED event.
     */
    private final long TWO_MINUTES = 120000;
    private final long THIRTY_SECONDS = 30000;

    /**
     * Set only by a SENSOR_SYNCED event; once true, back or close finishes with RESULT_OK instead
     * of turning scan mode off.
     */
    private boolean entrySensorSynced = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_entry_sensor);
        ButterKnife.bind(this);
        // The extras are read before the presenter is built because the presenter takes the lock
        // serial; whether entrySensorName is set later chooses between the unsync and pairing
        // flows.
        smartLockSerialNumber = getIntent().getStringExtra(getString(R.string.EXTRA_SERIAL));
        smartLockName = getIntent().getStringExtra(getString(R.string.EXTRA_SENSOR_NAME));
        entrySensorName = getIntent().getStringExtra(getString(R.string.EXTRA_ENTRY_SENSOR_NAME));
        entrySensorSN = getIntent().getStringExtra(getString(R.string.EXTRA_ENTRY_SENSOR_SERIAL_NUMBER));
        presenter = new LockSyncDevicePresenter(this, this, smartLockSerialNumber);
        doneBtn.setOnClickListener(view -> finishSyncDevice());
        unsyncDeviceBtn.setOnClickListener(view -> showUnsyncDeviceDialog());
        initView();
    }

    private void initView() {
        // Null and empty both count as no sensor, so a missing extra starts pairing.
        if (!TextUtils.isEmpty(entrySensorName)) {
            displayCurrentEntrySensor();
        } else {
            startScanMode();
        }
    }

    private void displayCurrentEntrySensor() {
        unsyncDeviceBtn.setVisibility(View.VISIBLE);
        syncInstructionIcon.setImageDrawable(UiUtils.getCompatVectorDrawable(this, R.drawable.ic_entry_sensor));
        syncInstructionIcon.setVisibility(View.VISIBLE);
        syncInstructionText.setText(entrySensorName);
        syncInstructionText.setVisibility(View.VISIBLE);
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.toolbar_title_lock_entry_sensor);
    }

    @Override
    protected void onClickX() {
        cancelDeviceSyncing();
    }

    @Override
    public void onBackPressed() {
        cancelDeviceSyncing();
    }

    @Override
    protected void onDestroy() {
        // Drops pending timeout posts so their dialogs cannot fire after the activity is
        // destroyed.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void handleEvent(Event event) {
        // Negative event ids are ignored, and only entry-sensor events for the location stored in
        // shared preferences are handled; events for other sensors or locations leave any timeout
        // running.
        if (event.getEventId() >= 0) {
            EventType eventType = event.getEventType();
            String currentLocationSid = SharedPrefUtils.getCurrentLocationSid(this);
            SensorType sensorType = SensorType.findById(event.getSensorType());
            if (event.getSid().equals(currentLocationSid) && sensorType == SensorType.ENTRY_SENSOR) {
                // Any matching event cancels the pending timeout, whether it was the sync or the
                // unsync one, before the UI reacts.
                handler.removeCallbacksAndMessages(null);
                if (eventType == EventType.SENSOR_UNSYNCED) {
                    // UI work goes through runOnUiThread because handleEvent is not assumed to run
                    // on the main thread.
                    runOnUiThread(this::entrySensorUnsyncedSuccessfully);
                } else if (eventType == EventType.SENSOR_SYNCED) {
                    runOnUiThread(() -> {
                        // The flag is set on the UI thread together with the success view, so
                        // cancelDeviceSyncing sees the flag and the view in step.
                        entrySensorSynced = true;
                        handler.removeCallbacksAndMessages(null);
                        showEntrySensorSyncedSuccessfully(event.getSensorName());
                    });
                }
            }
        }
    }

    @Override
    public void connectedToBaseStation() {
        // The dialog exists only if scan mode or cancel created it, hence the null check.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showListeningModeUI();
        // Give up if no sync event arrives within the timeout
        handler.postDelayed(this::entrySensorNotSyncedDialog, TWO_MINUTES);
    }

    @Override
    public void failedToConnectToBaseStation(Response<Void> response) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        // A null response leaves no HTTP error to decode, so connectivity decides between the
        // retry dialog and the phone-offline dialog.
        if (response == null) {
            showUnknownErrorDialog();
        } else {
            showFailedToConnectToBaseStation(response);
        }
    }

    private void startScanMode() {
        showConnectingToBaseStationDialog();
        // The blocking dialog is shown first; connectedToBaseStation and
        // failedToConnectToBaseStation both dismiss it.
        presenter.setScanMode(DoorLockCommand.SCAN);
    }

    @Override
    public void unsyncedCommandPostedSuccessfully() {
        // If no SENSOR_UNSYNCED event arrives within 30 seconds the retry dialog appears;
        // handleEvent removes this post when the event comes.
        handler.postDelayed(this::showRetryDialogToUnsyncEntrySensor, THIRTY_SECONDS);
    }

    @Override
    public void failedToUnsyncDevice() {
        showRetryDialogToUnsyncEntrySensor();
    }

    @Override
    public void sensorAlreadyRemoved() {
        finishSyncDevice();
    }


    @Override
    public void dismissConnectingToBSDialog() {
        // Acts only while the loading dialog is visible, so a repeated call does nothing. A newly
        // synced sensor, or one that existed on entry, finishes with RESULT_OK; otherwise the
        // screen closes with whatever result was set before, such as RESULT_CANCELED from
        // cancelDeviceSyncing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            if (entrySensorSynced || !TextUtils.isEmpty(entrySensorName)) {
                finishSyncDevice();
            } else {
                finishThis();
            }
        }
    }

    private void setResultCode(int resultCode) {
        // The result data holds only the lock serial under EXTRA_SERIAL, whatever the result code.
        Intent intent = new Intent(this, LockEntrySensorActivity.class);
        intent.putExtra(getString(R.string.EXTRA_SERIAL), smartLockSerialNumber);
        setResult(resultCode, intent);
    }

    private void showUnknownErrorDialog() {
        // With a network present the failure is treated as a base-station problem and retry is
        // offered; without one, both dialog actions close the screen.
        if (Utility.isNetworkAvailable(getBaseContext())) {
            showRetryDialog();
        } else {
            NetworkErrorHandlerUtility.showPhoneConnectionErrorDialog(this,
                    (dialogInterface, i) -> finishThis(),
                    dialog -> finishThis());
        }
    }

    private void entrySensorUnsyncedSuccessfully() {
        finishSyncDevice();
    }

    private void cancelDeviceSyncing() {
        // Timeouts are cleared first so a pending failure dialog cannot appear during the exit.
        handler.removeCallbacksAndMessages(null);
        if (entrySensorSynced) {
            finishSyncDevice();
        } else {
            // While still pairing, scan mode is switched off with the blocking dialog shown and
            // RESULT_CANCELED already set; this path does not close the screen itself,
            // dismissConnectingToBSDialog does. With an existing sensor nothing was started, so
            // the screen just closes.
            if (TextUtils.isEmpty(entrySensorName)) {
                showConnectingToBaseStationDialog();
                setResultCode(Activity.RESULT_CANCELED);
                presenter.postSS3OFFState();
            } else {
                finishThis();
            }
        }
    }

    private void finishSyncDevice() {
        // Every success path goes through here, so each one clears timeouts and reports RESULT_OK
        // the same way.
        handler.removeCallbacksAndMessages(null);
        setResultCode(Activity.RESULT_OK);
        finishThis();
    }

    private void showEntrySensorSyncedSuccessfully(String entrySensorName) {
        syncInstructionIcon.setImageDrawable(UiUtils.getCompatVectorDrawable(this, R.drawable.ic_check_icon_blue));
        // Uses the sensor name from the event, not the one from the intent, with the lock name
        // from the intent.
        syncInstructionText.setText(getString(R.string.entry_sensor_synced_text, entrySensorName, smartLockName));
        progressLayout.setVisibility(View.GONE);
        doneBtn.setVisibility(View.VISIBLE);
    }

    private void showListeningModeUI() {
        syncInstructionIcon.setImageDrawable(UiUtils.getCompatVectorDrawable(this, R.drawable.sync_entry_sensor));
        syncInstructionIcon.setVisibility(View.VISIBLE);
        syncInstructionText.setText(R.string.sync_entry_sensor_instructions_text);
        syncInstructionText.setVisibility(View.VISIBLE);
        progressLayout.setVisibility(View.VISIBLE);
    }

    private void showConnectingToBaseStationDialog() {
        // A new non-cancelable dialog is created on each call and replaces the field, so only the
        // latest one can be dismissed by the callbacks.
        loadingDialog = new ProgressDialog(this, R.style.ssDialogTheme);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setIndeterminate(true);
        loadingDialog.setCancelable(false);
        loadingDialog.setTitle(R.string.connecting_to_bs);
        loadingDialog.setMessage(getString(R.string.long_request_warning));
        loadingDialog.show();
    }

    private void startUnsyncingProcess() {
        // Hiding the button while the request is in progress stops a second unsync being started
        // from it.
        unsyncDeviceBtn.setVisibility(View.GONE);
        progressLayout.setVisibility(View.VISIBLE);
        progressLayoutText.setText(R.string.unsyncing);
        presenter.unsyncEntrySensor();
    }

    // SHOW DIALOGS ----------------------------------------------------------------------------------------------------

    private void showFailedToConnectToBaseStation(Response<Void> response) {
        AlertDialog ss3ErrorRequestDialog = NetworkErrorHandlerUtility.getSS3ErrorDialog(
                this,
                NetworkErrorHandlerUtility.extractSS3ErrorObject(response),
                (dialog, which) -> finishThis(),
                dialog -> finishThis());
        // When no SS3 error dialog is built for the response, the generic retry dialog is shown
        // instead.
        if (ss3ErrorRequestDialog == null) {
            showRetryDialog();
        } else {
            showDialog(ss3ErrorRequestDialog);
        }
    }

    private void entrySensorNotSyncedDialog() {
        // Reached when the two-minute wait ends with no sync event, so scan mode is switched off
        // before asking; retry re-enters scan mode, while cancel finishes with RESULT_OK.
        presenter.postSS3OFFState();
        AlertDialog.Builder dialogBuilder = UiUtils.getDialogBuilder(this);
        showDialog(dialogBuilder
                .setTitle(R.string.entry_sensor_not_synced)
                .setMessage(R.string.unable_to_sync_entry_sensor)
                .setIcon(R.drawable.error_triangle_red_medium)
                .setPositiveButton(R.string.retry, (dialog, which) -> startScanMode())
                .setNegativeButton(R.string.button_text_cancel, (dialog, which) -> finishSyncDevice())
                .create());
    }

    private void showRetryDialog() {
        AlertDialog.Builder dialogBuilder = UiUtils.getDialogBuilder(this);
        showDialog(dialogBuilder
                .setTitle(R.string.request_failed_text)
                .setMessage(R.string.connecting_to_bs_failed)
                .setIcon(R.drawable.error_triangle_red_medium)
                .setPositiveButton(R.string.retry, (dialog, which) -> {
                    // One dialog serves both flows: with a known sensor, retry repeats the unsync
                    // request, otherwise it restarts scanning.
                    if (!TextUtils.isEmpty(entrySensorName)) {
                        presenter.unsyncEntrySensor();
                    } else {
                        startScanMode();
                    }
                })
                .setNegativeButton(R.string.button_text_later, (dialog, which) -> finishThis())
                .setCancelable(false)
                .create());
    }

    private void showRetryDialogToUnsyncEntrySensor() {
        AlertDialog.Builder dialogBuilder = UiUtils.getDialogBuilder(this);
        showDialog(dialogBuilder
                .setTitle(R.string.request_failed_text)
                .setMessage(R.string.device_unsync_failed_desc)
                .setIcon(R.drawable.error_triangle_red_medium)
                .setPositiveButton(R.string.retry, (dialog, which) -> presenter.getSensorsRefreshedData(entrySensorSN))
                .setNegativeButton(R.string.button_text_later, (dialog, which) -> finishThis())
                .create());
    }

    private void showUnsyncDeviceDialog() {
        AlertDialog.Builder dialogBuilder = UiUtils.getDialogBuilder(this);
        // Unsyncing starts only after this confirmation; the cancel button just dismisses the
        // dialog.
        showDialog(dialogBuilder
                .setMessage(getString(R.string.unsync_prompt_desc, getString(R.string.entry_sensor_text)))
                .setPositiveButton(R.string.yes_iam_sure, (dialog, which) -> startUnsyncingProcess())
                .setNegativeButton(R.string.button_text_cancel, null)
                .create());
    }

    private void showDialog(AlertDialog dialog) {
        // Skips dialogs once the activity is finishing, so late callbacks cannot open one on a
        // closing screen.
        if (!isFinishing()) {
            UiUtils.showAndStyleDialog(dialog);
        }
    }
}
