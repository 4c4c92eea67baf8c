/*
 * Runs the screen that pairs a PIN pad with a smart lock, or removes the one already paired. If
 * the extras name a PIN pad, an unsync button is shown. Otherwise the user taps sync and confirms
 * a warning prompt, and the presenter is asked for PAIR_PINPAD scan mode. The presenter answers
 * through the listener callbacks here, and any socket link event from the view model counts as the
 * PIN pad being synced. A 30 second Handler timeout after connecting posts the off state and
 * offers a retry unless an event cancels it first, while two flags decide how back and close end
 * the screen.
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
import com.normetra.mobile.data_structure.LiveEvent;
import com.normetra.mobile.databinding.ActivityLockPinpadBinding;
import com.normetra.mobile.network.yodaservice.enums.DoorLockCommand;
import com.normetra.mobile.services.socketlink.Event;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.UiUtils;

import org.koin.android.compat.ViewModelCompat;

import retrofit2.Response;

public class LockPINPadActivity extends SSFlowTemplateBaseActivity implements LockSyncDevicePresenter.LockSyncDeviceListener {
    private ActivityLockPinpadBinding binding;
    /**
     * Created while the activity is constructed on the main thread, so the delayed timeout runs on
     * the UI thread.
     */
    private final Handler handler = new Handler();
    /**
     * 1000 * 30 = 30,000 ms, the time listening mode waits for a socket link event before the
     * pairing counts as failed.
     */
    private final long THIRTY_SECONDS = 1000 * 30;
    private AlertDialog loadingDialog;
    private LockSyncDevicePresenter presenter;
    private String smartLockName;
    private String smartLockSerialNumber;
    private String pinPadName;
    private String pinPadSerialNumber;
    /**
     * Set by the first socket link event with content; makes cancel and the off-state callback
     * finish with RESULT_OK.
     */
    private boolean pinPadSynced = false;
    /**
     * Set once the presenter reports a connection and never cleared; tells cancelDeviceSyncing
     * that the off state must be posted before leaving.
     */
    private boolean syncingStarted = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLockPinpadBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        smartLockSerialNumber = getIntent().getStringExtra(getString(R.string.EXTRA_SERIAL));
        smartLockName = getIntent().getStringExtra(getString(R.string.EXTRA_SENSOR_NAME));
        pinPadName = getIntent().getStringExtra(getString(R.string.EXTRA_PIN_PAD_NAME));
        pinPadSerialNumber = getIntent().getStringExtra(getString(R.string.EXTRA_PIN_PAD_SERIAL_NUMBER));
        // The activity is passed as the presenter's listener, so outcomes return through the
        // overridden callbacks below.
        presenter = new LockSyncDevicePresenter(this, this, smartLockSerialNumber);
        // Scanning starts only after the armed-system prompt is confirmed.
        binding.syncButton.setOnClickListener(view -> showPromptToStartScanMode());
        binding.unsyncDeviceBtn.setOnClickListener(view -> showUnsyncDeviceDialog());
        binding.doneButton.setOnClickListener(view -> finishSyncDevice());
        initView();
        LockPINPadViewModel viewModel = ViewModelCompat.getViewModel(this, LockPINPadViewModel.class);
        // Registered after initView; onSocketLinkEvent ignores events whose content is null.
        viewModel.getSocketLinkEventsLiveData().observe(this, this::onSocketLinkEvent);
    }

    private void initView() {
        // With no paired PIN pad, the default layout with the sync button stays as it is.
        if (!TextUtils.isEmpty(pinPadName)) {
            displayCurrentPINPad();
        }
    }

    @Override
    protected String getToolbarTitle() {
        return getString(R.string.toolbar_title_lock_pin_pad);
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
        // Drops the pending timeout so pinPadNotSyncedDialog cannot run for a destroyed activity.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    @Override
    public void connectedToBaseStation() {
        // Marks scan mode as active, so a later cancel posts the off state instead of just
        // closing.
        syncingStarted = true;
        // Depends on startScanMode having created loadingDialog before the presenter answers.
        loadingDialog.dismiss();
        showListeningModeUI();
        // After 30,000 ms pinPadNotSyncedDialog runs, unless onSocketLinkEvent or
        // cancelDeviceSyncing removes it first.
        handler.postDelayed(LockPINPadActivity.this::pinPadNotSyncedDialog, THIRTY_SECONDS);
    }

    @Override
    public void failedToConnectToBaseStation(Response<Void> response) {
        loadingDialog.dismiss();
        // A missing response is treated as an unknown error, which then splits on network
        // availability.
        if (response == null) {
            showUnknownErrorDialog();
        } else {
            showFailedToConnectToBaseStation(response);
        }
    }

    /**
     * The unsync command was posted, so close the screen.
     */
    @Override
    public void unsyncedCommandPostedSuccessfully() {
        // Finishes with RESULT_OK as soon as the command is posted; no socket link confirmation is
        // awaited.
        finishSyncDevice();
    }

    @Override
    public void failedToUnsyncDevice() {
        showRetryDialogToRemovePINPad();
    }

    /**
     * Not supported for pin pads.
     */
    @Override
    public void sensorAlreadyRemoved() {
        throw new UnsupportedOperationException();
    }

    @Override
    public void dismissConnectingToBSDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            // a showing loadingDialog means we are still waiting on the off state request
            if (pinPadSynced) {
                finishSyncDevice();
            } else {
                finishThis();
            }
        }
    }

    /**
     * Show the synced pin pad once socket link reports it.
     *
     * @param event socket link event.
     */
    private void onSocketLinkEvent(LiveEvent<Event> event) {
        Event content = event.getContent();
        if (content == null) {
            return;
        }
        // The event type is not checked: any event with content marks the PIN pad synced and
        // clears the pending timeout.
        pinPadSynced = true;
        handler.removeCallbacksAndMessages(null);
        showPINPadSyncedSuccessfully(content.getSensorName());
    }

    /**
     * Show a general error message.
     */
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

    private void displayCurrentPINPad() {
        // The toolbar title is formatted with the PIN pad name, and the sync controls are hidden
        // so only unsync is offered.
        String title = getString(R.string.toolbar_title_synced_lock_pin_pad, pinPadName);
        setToolbarTitle(title);
        binding.unsyncDeviceBtn.setVisibility(View.VISIBLE);
        binding.syncingProgressLayout.setVisibility(View.GONE);
        binding.syncButton.setVisibility(View.GONE);
        binding.pinPadSyncInstructionText.setVisibility(View.GONE);
    }

    /**
     * User cancelled out of the syncing screen either before or after syncing a pinpad.
     */
    private void cancelDeviceSyncing() {
        // Three cases. Synced finishes OK. Scan started shows the blocker, sets RESULT_CANCELED,
        // posts the off state and drops the timeout, leaving the finish to
        // dismissConnectingToBSDialog. Otherwise nothing was sent, so the screen just closes.
        if (pinPadSynced) {
            finishSyncDevice();
        } else if (syncingStarted) {
            showConnectingToBaseStationDialog();
            setResultCode(RESULT_CANCELED);
            presenter.postSS3OFFState();
            handler.removeCallbacksAndMessages(null);
        } else {
            finishThis();
        }
    }

    /**
     * Return message to caller once a pin pad has been synced.
     */
    private void finishSyncDevice() {
        // Pending timeouts are not cleared here; onDestroy removes them.
        setResultCode(RESULT_OK);
        finishThis();
    }

    private void setResultCode(int code) {
        // RESULT_OK and RESULT_CANCELED alike carry the lock serial under EXTRA_SERIAL.
        Intent intent = new Intent(this, LockPINPadActivity.class);
        intent.putExtra(getString(R.string.EXTRA_SERIAL), smartLockSerialNumber);
        setResult(code, intent);
    }

    private void startScanMode() {
        showConnectingToBaseStationDialog();
        // The blocker is shown before the PAIR_PINPAD request, so the connection callbacks have a
        // dialog to dismiss.
        presenter.setScanMode(DoorLockCommand.PAIR_PINPAD);
    }

    private void startUnsyncingProcess() {
        // Shows removal progress and hides the unsync button while the removal, addressed by both
        // serial and name, is pending.
        binding.unsyncingProgressLayout.setVisibility(View.VISIBLE);
        binding.unsyncDeviceBtn.setVisibility(View.GONE);
        presenter.removePINPad(pinPadSerialNumber, pinPadName);
    }

    private void showListeningModeUI() {
        // INVISIBLE rather than GONE keeps the button's space in the layout while listening.
        binding.syncButton.setVisibility(View.INVISIBLE);
        binding.syncingProgressLayout.setVisibility(View.VISIBLE);
        binding.pinpadSyncInstructionImage.setImageDrawable(UiUtils.getCompatVectorDrawable(this, R.drawable.il_pin_pad_sync));
        binding.pinPadSyncInstructionText.setText(R.string.sync_pinpad_instruction_2);
    }

    private void showPINPadSyncedSuccessfully(String sensorName) {
        String syncedSuccessfullyText = getString(R.string.pinpad_synced_successfully, sensorName, smartLockName);
        binding.pinPadSyncInstructionText.setVisibility(View.GONE);
        binding.pinPadSynced.setText(syncedSuccessfullyText);
        binding.syncingProgressLayout.setVisibility(View.GONE);
        // The done button ends through finishSyncDevice with RESULT_OK.
        binding.doneButton.setVisibility(View.VISIBLE);
        binding.pinpadSyncInstructionImage.setImageDrawable(UiUtils.getCompatVectorDrawable(this, R.drawable.il_pin_pad_synced));
        binding.pinPadSynced.setVisibility(View.VISIBLE);
    }

    private void showConnectingToBaseStationDialog() {
        // Each call creates a new dialog and replaces the field, so only the latest blocker can be
        // dismissed through it.
        loadingDialog = DialogUtils.createBlockerDialog(
                this,
                getString(R.string.connecting_to_base_station),
                getString(R.string.long_request_warning));
        loadingDialog.show();
    }

    /**
     * Shows the SS3 error dialog for the response, or a retry dialog if there is none.
     *
     * @param response the raw network response.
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

    /**
     * Will be called by showUnknownErrorDialog and showFailedToConnectToBaseStation.
     *
     * @return a dialog telling the user that we couldn't connect them to the base station.
     */
    private AlertDialog createRetryDialog() {
        // Retry restarts the scan through startScanMode; Later closes without setting a result
        // here.
        return new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.request_failed_text)
                .setMessage(R.string.connecting_to_bs_failed)
                .setIcon(R.drawable.ic_alert_triangle_red)
                .setPositiveButton(R.string.retry, (dialogInterface, i) -> startScanMode())
                .setNegativeButton(R.string.button_text_later, (dialogInterface, i) -> finishThis())
                .create();
    }

    private void showPromptToStartScanMode() {
        // Shown before each scan started from the sync button; Cancel has a null listener, so it
        // only dismisses the prompt.
        showDialog(new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.system_armed)
                .setMessage(R.string.sync_device_system_armed_warning_message)
                .setPositiveButton(R.string.ok, (dialogInterface, i) -> startScanMode())
                .setNegativeButton(R.string.button_text_cancel, null)
                .create());
    }

    private void pinPadNotSyncedDialog() {
        // The off-state request goes out before the dialog, whichever button is chosen next. Retry
        // sends PAIR_PINPAD again with a new blocker; Cancel finishes with RESULT_CANCELED.
        presenter.postSS3OFFState();
        showDialog(new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.pinpad_not_synced)
                .setMessage(R.string.unable_to_sync_pinpad)
                .setIcon(R.drawable.ic_alert_triangle_red)
                .setPositiveButton(R.string.retry, (dialogInterface, i) -> startScanMode())
                .setNegativeButton(R.string.button_text_cancel, (dialogInterface, i) -> { setResultCode(RESULT_CANCELED); finishThis(); })
                .create());
    }

    private void showUnsyncDeviceDialog() {
        String device = getString(R.string.pin_pad_text);
        // Only the positive button starts removal; Cancel leaves the screen unchanged.
        showDialog(new MaterialAlertDialogBuilder(this)
                .setMessage(getString(R.string.unsync_prompt_desc, device))
                .setPositiveButton(R.string.yes_iam_sure, (dialogInterface, i) -> startUnsyncingProcess())
                .setNegativeButton(R.string.button_text_cancel, null)
                .create());
    }

    private void showRetryDialogToRemovePINPad() {
        // Retry repeats removePINPad with the same serial and name; Later closes the screen.
        showDialog(new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.request_failed_text)
                .setMessage(R.string.remove_pinpad_failed_desc)
                .setIcon(R.drawable.ic_alert_triangle_red)
                .setPositiveButton(R.string.retry, (dialogInterface, i) -> presenter.removePINPad(pinPadSerialNumber, pinPadName))
                .setNegativeButton(R.string.button_text_later, (dialogInterface, i) -> finishThis())
                .create());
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
