/*
 * Runs the screen that pairs an entry sensor with a smart lock, or unpairs the one already paired.
 * Serials and names come from intent extras. An empty entry sensor name sends the screen straight
 * into scan mode; otherwise the current sensor is shown with an unsync button. Commands go out
 * through LockSyncDevicePresenter, which reports back through the listener callbacks here, while
 * socket link events from the view model confirm the actual sync or unsync. A Handler timeout
 * started after a command shows a failure dialog unless one of those events cancels it first.
 */
package com.normetra.mobile.features.settings.devices.lock_sync_devices;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;

import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSFlowTemplateBaseActivity;
import com.normetra.mobile.data.models.local.enums.EventType;
import com.normetra.mobile.data_structure.LiveEvent;
import com.normetra.mobile.databinding.ActivityLockEntrySensorBinding;
import com.normetra.mobile.network.yodaservice.enums.DoorLockCommand;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import org.koin.android.compat.ViewModelCompat;

import retrofit2.Response;

public class LockEntrySensorActivity extends SSFlowTemplateBaseActivity implements LockSyncDevicePresenter.LockSyncDeviceListener {
    private ActivityLockEntrySensorBinding binding;
    /**
     * Created while the activity is constructed on the main thread, so delayed timeouts run on the
     * UI thread; removeCallbacksAndMessages(null) drops every pending one at once.
     */
    private final Handler handler = new Handler();
    /**
     * 1000 * 60 * 2 = 120,000 ms, the time listening mode waits for a socket link event before the
     * sync counts as failed.
     */
    private final long TWO_MINUTES = 1000 * 60 * 2;
    /**
     * 1000 * 30 = 30,000 ms, the time allowed after the unsync command for a SENSOR_UNSYNCED
     * event.
     */
    private final long THIRTY_SECONDS = 1000 * 30;
    /**
     * Blocker shown while a scan or off-state request is pending; dismissConnectingToBSDialog uses
     * whether it is showing to decide whether to finish.
     */
    private AlertDialog loadingDialog;
    private LockSyncDevicePresenter presenter;
    private String smartLockName;
    private String smartLockSerialNumber;
    private String entrySensorName;
    private String entrySensorSN;
    /**
     * Set only by a SENSOR_SYNCED event; once true, back, close and the off-state callback all
     * finish with RESULT_OK.
     */
    private boolean entrySensorSynced = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLockEntrySensorBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        smartLockSerialNumber = getIntent().getStringExtra(getString(R.string.EXTRA_SERIAL));
        smartLockName = getIntent().getStringExtra(getString(R.string.EXTRA_SENSOR_NAME));
        entrySensorName = getIntent().getStringExtra(getString(R.string.EXTRA_ENTRY_SENSOR_NAME));
        entrySensorSN = getIntent().getStringExtra(getString(R.string.EXTRA_ENTRY_SENSOR_SERIAL_NUMBER));
        // The activity is passed as the presenter's listener, so every presenter outcome comes
        // back through the overridden callbacks below.
        presenter = new LockSyncDevicePresenter(this, this, smartLockSerialNumber);
        binding.doneButton.setOnClickListener(view -> finishSyncDevice());
        binding.unsyncDeviceBtn.setOnClickListener(view -> showUnsyncDeviceDialog());
        // Must follow reading the extras, because the choice between showing the current sensor
        // and scanning depends on entrySensorName.
        initView();
        LockEntrySensorViewModel viewModel = ViewModelCompat.getViewModel(this, LockEntrySensorViewModel.class);
        // Registered after initView; onSocketLinkEvent ignores events whose content is null.
        viewModel.getSocketLinkEventsLiveData().observe(this, this::onSocketLinkEvent);
    }

    private void initView() {
        // A null or empty name means no sensor is paired, so scanning starts at once with no
        // prompt.
        if (!TextUtils.isEmpty(entrySensorName)) {
            displayCurrentEntrySensor();
        } else {
            startScanMode();
        }
    }

    /**
     * Display UI that tells user that an entry sensor has already been synced.
     */
    private void displayCurrentEntrySensor() {
        binding.unsyncDeviceBtn.setVisibility(View.VISIBLE);
        binding.entrySensorSyncInstructionIcon.setImageDrawable(UiUtils.getCompatVectorDrawable(this, R.drawable.ic_entry_sensor));
        binding.entrySensorSyncInstructionIcon.setVisibility(View.VISIBLE);
        binding.entrySensorSyncInstructionText.setText(entrySensorName);
        binding.entrySensorSyncInstructionText.setVisibility(View.VISIBLE);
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
        // Drops any pending timeout so no failure dialog or off-state request fires for a
        // destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void connectedToBaseStation() {
        // Null-checked because loadingDialog exists only after showConnectingToBaseStationDialog
        // has run.
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }
        showListeningModeUI();
        // Starts the 120,000 ms timeout. A socket link event removes it in onSocketLinkEvent;
        // otherwise entrySensorNotSyncedDialog posts the off state and offers a retry.
        handler.postDelayed(this::entrySensorNotSyncedDialog, TWO_MINUTES);
    }

    @Override
    public void failedToConnectToBaseStation(Response<Void> response) {
        if (loadingDialog != null) {
            loadingDialog.dismiss();
        }

        // A missing response is treated as an unknown error, which then splits on network
        // availability.
        if (response == null) {
            showUnknownErrorDialog();
        } else {
            showFailedToConnectToBaseStation(response);
        }

    }

    @Override
    public void unsyncedCommandPostedSuccessfully() {
        // The unsync counts as done only when a SENSOR_UNSYNCED event arrives; if none comes
        // within 30,000 ms, the retry dialog appears.
        handler.postDelayed(this::showRetryDialogToUnsyncEntrySensor, THIRTY_SECONDS);
    }

    @Override
    public void failedToUnsyncDevice() {
        showRetryDialogToUnsyncEntrySensor();
    }

    /**
     * The entry sensor has already been removed.
     */
    @Override
    public void sensorAlreadyRemoved() {
        finishSyncDevice();
    }

    @Override
    public void dismissConnectingToBSDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // a showing loadingDialog means we are still waiting on the off state request
            if (entrySensorSynced || !TextUtils.isEmpty(entrySensorName)) {
                finishSyncDevice();
            } else {
                finishThis();
            }
        }
    }

    /**
     * Cancel delayed retry if we receive a sync response from socket link.
     *
     * @param event returned event from socket link.
     */
    private void onSocketLinkEvent(LiveEvent<Event> event) {
        Event content = event.getContent();
        if (content == null) {
            return;
        }

        // Any event with content clears every pending timeout, even an event type not handled
        // below.
        handler.removeCallbacksAndMessages(null);
        EventType eventType = content.getEventType();
        if (eventType == EventType.SENSOR_UNSYNCED) {
            entrySensorUnsyncedSuccessfully();
        } else if (eventType == EventType.SENSOR_SYNCED) {
            entrySensorSynced = true;
            // The name shown comes from the event, not from the intent extras.
            showEntrySensorSyncedSuccessfully(content.getSensorName());
        }
    }

    /**
     * Sets the activity result along with the smart lock serial number.
     *
     * @param code finish code for this activity.
     */
    private void setResultCode(int code) {
        // RESULT_OK and RESULT_CANCELED alike carry the lock serial under EXTRA_SERIAL.
        Intent intent = new Intent(this, LockEntrySensorActivity.class);
        intent.putExtra(getString(R.string.EXTRA_SERIAL), smartLockSerialNumber);
        setResult(code, intent);
    }

    /**
     * Shows the SS3 error dialog for the response, or a retry dialog if there is none.
     *
     * @param response is the raw network response.
     */
    private void showFailedToConnectToBaseStation(Response<Void> response) {
        AlertDialog dialog = NetworkErrorHandlerUtility.getSS3ErrorDialog(
                this,
                NetworkErrorHandlerUtility.extractSS3ErrorObject(response),
                (dialogInterface, i) -> finishThis(),
                dialogInterface -> finishThis());
        // When getSS3ErrorDialog returns null, the generic retry dialog is shown instead.
        showDialog(dialog != null ? dialog : createRetryDialog());
    }

    private void showUnknownErrorDialog() {
        // With the network available, the failure is offered as a retry; without it, the
        // no-network dialog's listeners both just finish the screen.
        AlertDialog dialog = Utility.isNetworkAvailable(getBaseContext())
                ? createRetryDialog()
                : DialogUtils.createNoNetworkConnectionDialog(
                this,
                (dialogInterface, i) -> finishThis(),
                dialogInterface -> finishThis());
        showDialog(dialog);
    }

    private void entrySensorUnsyncedSuccessfully() {
        finishSyncDevice();
    }

    /**
     * Let user know that their entry sensor was not synced.
     */
    private void entrySensorNotSyncedDialog() {
        // The off-state request goes out before the dialog, whichever button is chosen next. Retry
        // runs startScanMode again, which shows a new blocker and sends SCAN; Cancel finishes with
        // RESULT_CANCELED.
        presenter.postSS3OFFState();
        showDialog(new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.entry_sensor_not_synced)
                .setMessage(R.string.unable_to_sync_entry_sensor)
                .setIcon(R.drawable.ic_alert_triangle_red)
                .setPositiveButton(R.string.retry, (dialogInterface, i) -> startScanMode())
                .setNegativeButton(R.string.button_text_cancel, (dialogInterface, i) -> { setResultCode(RESULT_CANCELED); finishThis(); })
                .create());
    }

    private void startScanMode() {
        // The blocker comes first so that connectedToBaseStation or failedToConnectToBaseStation
        // has a dialog to dismiss.
        showConnectingToBaseStationDialog();
        presenter.setScanMode(DoorLockCommand.SCAN);
    }

    /**
     * Return message to caller once an entry sensor has been synced.
     */
    private void finishSyncDevice() {
        // Clears timeouts so that no pending failure dialog or off-state request runs while
        // finishing.
        handler.removeCallbacksAndMessages(null);
        setResultCode(RESULT_OK);
        finishThis();
    }

    /**
     * Will be called by showUnknownErrorDialog and showFailedToConnectToBaseStation.
     *
     * @return a dialog telling the user that we couldn't connect them to the base station.
     */
    private AlertDialog createRetryDialog() {
        // Not cancelable, so the user must pick Retry or Later; Later closes without setting a
        // result here.
        return new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.request_failed_text)
                .setMessage(R.string.connecting_to_bs_failed)
                .setIcon(R.drawable.ic_alert_triangle_red)
                .setPositiveButton(R.string.retry, (dialogInterface, i) -> {
                    // Retry repeats the action that fits the state: the unsync command when a
                    // sensor was already paired, otherwise a new scan.
                    if (!TextUtils.isEmpty(entrySensorName)) {
                        presenter.unsyncEntrySensor();
                        return;
                    }
                    startScanMode();
                })
                .setNegativeButton(R.string.button_text_later, (dialogInterface, i) -> finishThis())
                .setCancelable(false)
                .create();
    }

    /**
     * Return message that something went wrong and that the user needs to retry.
     */
    private void showRetryDialogToUnsyncEntrySensor() {
        // Retry asks the presenter to refresh data for the entry sensor serial; if the presenter
        // then reports sensorAlreadyRemoved, the screen finishes with RESULT_OK.
        showDialog(new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.request_failed_text)
                .setMessage(R.string.device_unsync_failed_desc)
                .setIcon(R.drawable.ic_alert_triangle_red)
                .setPositiveButton(R.string.retry, (dialogInterface, i) -> presenter.getSensorsRefreshedData(entrySensorSN))
                .setNegativeButton(R.string.button_text_later, (dialogInterface, i) -> finishThis())
                .create());
    }

    /**
     * The user cancelled entry sensor syncing either before or after syncing an entry sensor.
     */
    private void cancelDeviceSyncing() {
        handler.removeCallbacksAndMessages(null);
        // Three cases. A sensor synced now finishes OK. An already paired sensor just closes. A
        // scan in progress shows the blocker, sets RESULT_CANCELED and posts the off state,
        // leaving the finish to dismissConnectingToBSDialog.
        if (entrySensorSynced) {
            finishSyncDevice();
        } else if (!TextUtils.isEmpty(entrySensorName)) {
            finishThis();
        } else {
            showConnectingToBaseStationDialog();
            setResultCode(RESULT_CANCELED);
            presenter.postSS3OFFState();
        }
    }

    private void showUnsyncDeviceDialog() {
        String device = getString(R.string.entry_sensor_text);
        showDialog(new MaterialAlertDialogBuilder(this)
                .setMessage(getString(R.string.unsync_prompt_desc, device))
                .setPositiveButton(R.string.yes_iam_sure, (dialogInterface, i) -> startUnsyncingProcess())
                .setNegativeButton(R.string.button_text_cancel, null)
                .create());
    }

    private void startUnsyncingProcess() {
        // Hiding the unsync button keeps a second unsync from starting while one is pending.
        binding.unsyncDeviceBtn.setVisibility(View.GONE);
        binding.syncingProgressLayout.setVisibility(View.VISIBLE);
        binding.progressLayoutText.setText(R.string.unsyncing);
        presenter.unsyncEntrySensor();
    }

    private void showConnectingToBaseStationDialog() {
        loadingDialog = DialogUtils.createBlockerDialog(
                this,
                getString(R.string.connecting_to_bs),
                getString(R.string.long_request_warning));
        // Each call creates a new dialog and replaces the field, so only the latest blocker can be
        // dismissed through it.
        loadingDialog.show();
    }

    /**
     * Entry sensor got synced, so show the success view with a done button.
     *
     * @param sensorName the name of the newly synced sensor.
     */
    private void showEntrySensorSyncedSuccessfully(String sensorName) {
        binding.entrySensorSyncInstructionIcon.setImageDrawable(UiUtils.getCompatVectorDrawable(this, R.drawable.ic_check_icon_blue));
        String entrySyncedText = getString(R.string.entry_sensor_synced_text, sensorName, smartLockName);
        binding.entrySensorSyncInstructionText.setText(entrySyncedText);
        binding.syncingProgressLayout.setVisibility(View.GONE);
        // The done button ends through finishSyncDevice with RESULT_OK.
        binding.doneButton.setVisibility(View.VISIBLE);
    }

    private void showListeningModeUI() {
        binding.entrySensorSyncInstructionIcon.setImageDrawable(UiUtils.getCompatVectorDrawable(this, R.drawable.il_entry_sensor_sync));
        binding.entrySensorSyncInstructionIcon.setVisibility(View.VISIBLE);
        binding.entrySensorSyncInstructionText.setText(R.string.sync_entry_sensor_instructions_text);
        binding.entrySensorSyncInstructionText.setVisibility(View.VISIBLE);
        binding.syncingProgressLayout.setVisibility(View.VISIBLE);
    }

    /**
     * show given message if possible.
     *
     * @param dialog message
     */
    private void showDialog(AlertDialog dialog) {
        // Delayed timeouts and presenter callbacks can arrive after finishThis has started
        // finishing; no dialog is shown then.
        if (!isFinishing()) {
            dialog.show();
        }
    }
}
