/*
 * Lets the user pair a PIN pad with a smart lock through the base station, or remove a PIN pad
 * that is already paired. A PIN pad name in the starting intent selects the unsync screen;
 * otherwise the sync button leads, after an armed-system warning, to a PAIR_PINPAD command sent by
 * LockSyncDevicePresenter. Once the presenter reports success, the screen shows listening mode and
 * starts a 30 second timeout. A matching PAIRING event cancels that timeout and shows success.
 * Leaving during listening posts the alarm OFF state and waits for the presenter's
 * dismissConnectingToBSDialog callback before finishing. The result intent always carries the lock
 * serial, with RESULT_OK or RESULT_CANCELED.
 */
package com.normetra.mobile.views.device_settings_screens.sync_devices;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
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
 * This activity handles syncing and unsyncing a PIN Pad with a Smart Lock.
 */
public class LockPINPadActivity extends SSFlowTemplateBaseActivity implements LockSyncDevicePresenter.LockSyncDeviceListener {

    /**
     * These fields are filled by ButterKnife.bind in onCreate and stay null until then, so no view
     * may be touched before that call.
     */
    @BindView(R.id.sync_button) protected MaterialButton syncButton;
    @BindView(R.id.pin_pad_synced) protected TextView pinPadSyncedTV;
    @BindView(R.id.done_button) protected Button doneBtn;
    @BindView(R.id.unsync_device_btn) protected Button unsyncBtn;
    @BindView(R.id.progress_bar) protected ProgressBar syncProgressBar;
    @BindView(R.id.pin_pad_sync_instruction_text) protected TextView syncInstructionTV;
    @BindView(R.id.pinpad_sync_instruction_image) protected ImageView syncInstructionImage;
    @BindView(R.id.syncing_progress_layout) protected LinearLayout syncLayout;
    @BindView(R.id.unsyncing_progress_layout) protected LinearLayout unsyncingProgressLayout;

    /**
     * Holds only the listening timeout, so removeCallbacksAndMessages(null) cancels just that
     * pending pinPadNotSyncedDialog call.
     */
    private final Handler handler = new Handler();
    /**
     * 30000 ms, i.e. 30 seconds: how long listening mode waits for a pairing event before the
     * not-synced dialog appears.
     */
    private final long THIRTY_SECONDS = 30000;

    private String smartLockSerialNumber;
    private String smartLockName;
    private String pinPadName;
    private String pinPadSerialNumber;

    /**
     * Set only by handleEvent; decides whether leaving the screen reports RESULT_OK or goes
     * through the cancel path.
     */
    private boolean pinPadSynced = false;
    /**
     * Set once the base station accepts the scan command and never cleared here; from then on,
     * leaving without a pairing must post the OFF state.
     */
    private boolean syncingStarted = false;

    /**
     * Replaced by a new dialog on each showConnectingToBaseStationDialog call, and null until the
     * first one.
     */
    private ProgressDialog loadingDialog;
    private LockSyncDevicePresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_lock_pinpad);
        ButterKnife.bind(this);

        // The extras are read under keys taken from string resources; a missing extra leaves the
        // field null.
        smartLockSerialNumber = getIntent().getStringExtra(getString(R.string.EXTRA_SERIAL));
        smartLockName = getIntent().getStringExtra(getString(R.string.EXTRA_SENSOR_NAME));
        pinPadName = getIntent().getStringExtra(getString(R.string.EXTRA_PIN_PAD_NAME));
        pinPadSerialNumber = getIntent().getStringExtra(getString(R.string.EXTRA_PIN_PAD_SERIAL_NUMBER));

        // The presenter reads the current location sid when it is built, so it targets the
        // location that is current at this point.
        presenter = new LockSyncDevicePresenter(this, this, smartLockSerialNumber);

        syncButton.setOnClickListener(view -> showPromptToStartScanMode());
        unsyncBtn.setOnClickListener(view -> showUnsyncDeviceDialog());
        doneBtn.setOnClickListener(view -> finishSyncDevice());

        initView();
    }

    /**
     * This function will initialize the view.
     */
    private void initView() {
        // TextUtils.isEmpty is true for both null and "", so a missing name and an empty name both
        // keep the sync UI.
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
    public void handleEvent(final Event event) {
        // Events with a negative id are ignored.
        if (event.getEventId() >= 0) {
            final EventType eventType = event.getEventType();
            final String currentLocationSid = SharedPrefUtils.getCurrentLocationSid(LockPINPadActivity.this);
            final SensorType type = SensorType.findById(event.getSensorType());
            // All three must hold: the event is for the current location, it is a PAIRING event,
            // and it reports a PIN_PAD sensor type.
            if (event.getSid().equals(currentLocationSid) && eventType == EventType.PAIRING && type == SensorType.PIN_PAD) {
                runOnUiThread(() -> {
                    pinPadSynced = true;
                    // Cancels the pending 30 second timeout, so a success is not followed later by
                    // the not-synced dialog.
                    handler.removeCallbacksAndMessages(null);
                    showPINPadSyncedSuccessfully(event.getSensorName());
                });
            }
        }
    }

    @Override
    public void connectedToBaseStation() {
        // Set before the timer is posted, so a back press at any point during listening goes
        // through the OFF-state path.
        syncingStarted = true;
        loadingDialog.dismiss();
        showListeningModeUI();
        // If no pairing event arrives within 30 seconds, pinPadNotSyncedDialog posts the OFF state
        // and offers a retry.
        handler.postDelayed(this::pinPadNotSyncedDialog, THIRTY_SECONDS);
    }

    @Override
    public void failedToConnectToBaseStation(Response<Void> response) {
        loadingDialog.dismiss();
        // The presenter passes null only from onFailure, meaning no HTTP response arrived at all.
        if (response == null) {
            showUnknownErrorDialog();
        } else {
            showFailedToConnectToBaseStation(response);
        }
    }

    @Override
    public void unsyncedCommandPostedSuccessfully() {
        finishSyncDevice();
    }

    @Override
    public void failedToUnsyncDevice() {
        showRetryDialogToRemovePINPad();
    }

    /**
     * The presenter calls this only from its sensor refresh lookup, and nothing in this activity
     * starts that lookup.
     */
    @Override
    public void sensorAlreadyRemoved() {
        // this case will not happen
        throw new UnsupportedOperationException();
    }

    @Override
    public void dismissConnectingToBSDialog() {
        // The dialog is still showing only when cancelDeviceSyncing opened it; after a timeout it
        // was already dismissed in connectedToBaseStation, so the not-synced dialog stays on
        // screen instead of the activity closing.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
            if (pinPadSynced) {
                finishSyncDevice();
            } else {
                finishThis();
            }
        }
    }

    private void showUnknownErrorDialog() {
        // With a network, the failure is offered as a scan retry; without one, both the button and
        // dismissing the phone-connection dialog finish the screen.
        if (Utility.isNetworkAvailable(getBaseContext())) {
            showRetryDialog();
        } else {
            NetworkErrorHandlerUtility.showPhoneConnectionErrorDialog(this,
                    (dialogInterface, i) -> finishThis(), dialogInterface -> finishThis());
        }
    }

    private void displayCurrentPINPad() {
        setToolbarTitle(getString(R.string.toolbar_title_synced_lock_pin_pad, pinPadName));
        unsyncBtn.setVisibility(View.VISIBLE);
        syncLayout.setVisibility(View.GONE);
        syncButton.setVisibility(View.GONE);
        syncInstructionTV.setVisibility(View.GONE);
    }

    /**
     * Three cases: already paired finishes with RESULT_OK; listening posts the OFF state and waits
     * for its callback; otherwise the screen simply finishes.
     */
    private void cancelDeviceSyncing() {
        if (pinPadSynced) {
            finishSyncDevice();
            return;
        }

        if (syncingStarted) {
            showConnectingToBaseStationDialog();
            // RESULT_CANCELED is set before the OFF post; dismissConnectingToBSDialog then calls
            // finishThis, which keeps this result.
            setResultCode(RESULT_CANCELED);
            presenter.postSS3OFFState();
            handler.removeCallbacksAndMessages(null);
        } else {
            finishThis();
        }
    }

    private void finishSyncDevice() {
        setResultCode(RESULT_OK);
        finishThis();
    }

    private void setResultCode(int resultCode) {
        // The intent exists only to return the smart lock serial to the caller.
        final Intent intent = new Intent(this, LockPINPadActivity.class);
        intent.putExtra(getString(R.string.EXTRA_SERIAL), smartLockSerialNumber);
        setResult(resultCode, intent);
    }

    /**
     * This function starts scan mode (listening) for the door lock.
     */
    private void startScanMode() {
        // The dialog must exist before the request, because connectedToBaseStation and
        // failedToConnectToBaseStation both dismiss it.
        showConnectingToBaseStationDialog();
        presenter.setScanMode(DoorLockCommand.PAIR_PINPAD);
    }

    private void startUnsyncingProcess() {
        // Hiding the unsync button stops a second removal request while one is in flight; a
        // failure offers a retry through showRetryDialogToRemovePINPad.
        unsyncingProgressLayout.setVisibility(View.VISIBLE);
        unsyncBtn.setVisibility(View.GONE);
        presenter.removePINPad(pinPadSerialNumber, pinPadName);
    }

    /**
     * This function will show the UI of listening mode.
     */
    private void showListeningModeUI() {
        // INVISIBLE rather than GONE keeps the button's space, so the layout does not shift.
        syncButton.setVisibility(View.INVISIBLE);
        syncLayout.setVisibility(View.VISIBLE);
        syncInstructionImage.setImageDrawable(UiUtils.getCompatVectorDrawable(this, R.drawable.ic_pin_pad_sync));
        syncInstructionTV.setText(R.string.sync_pinpad_instruction_2);
    }

    private void showPINPadSyncedSuccessfully(String sensorName) {
        syncInstructionTV.setVisibility(View.GONE);
        // The PIN pad name comes from the pairing event, not from the intent.
        pinPadSyncedTV.setText(getString(R.string.pinpad_synced_successfully, sensorName, smartLockName));
        syncLayout.setVisibility(View.GONE);
        doneBtn.setVisibility(View.VISIBLE);
        syncInstructionImage.setImageDrawable(UiUtils.getCompatVectorDrawable(this, R.drawable.ic_pin_pad));
        pinPadSyncedTV.setVisibility(View.VISIBLE);
    }

    private void showConnectingToBaseStationDialog() {
        loadingDialog = new ProgressDialog(this, R.style.ssDialogTheme);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setIndeterminate(true);
        // Not cancelable, so only the presenter callbacks or the leave path can close it.
        loadingDialog.setCancelable(false);
        loadingDialog.setTitle(R.string.connecting_to_base_station);
        loadingDialog.setMessage(getString(R.string.long_request_warning));
        loadingDialog.show();
    }

    private void showFailedToConnectToBaseStation(Response<Void> response) {
        // The helper builds a dialog from the error parsed out of the response; when it returns
        // null, the generic retry dialog is used instead.
        final AlertDialog dialog = NetworkErrorHandlerUtility.getSS3ErrorDialog(
                this, NetworkErrorHandlerUtility.extractSS3ErrorObject(response),
                (dialogInterface, i) -> finishThis(), dialogInterface -> finishThis());

        if (dialog == null) {
            showRetryDialog();
        } else {
            showDialog(dialog);
        }
    }

    private void showRetryDialog() {
        // A retry re-runs the whole scan request, including a fresh connecting dialog.
        AlertDialog dialog = UiUtils.getDialogBuilder(this)
                .setTitle(R.string.request_failed_text)
                .setMessage(R.string.connecting_to_bs_failed)
                .setIcon(R.drawable.error_triangle_red_medium)
                .setPositiveButton(R.string.retry, (dialogInterface, i) -> startScanMode())
                .setNegativeButton(R.string.button_text_later, (dialogInterface, i) -> finishThis()).create();
        showDialog(dialog);
    }

    private void showPromptToStartScanMode() {
        // A null negative listener just closes the warning, and scan mode is not started.
        AlertDialog dialog = UiUtils.getDialogBuilder(this)
                .setTitle(R.string.system_armed)
                .setMessage(R.string.sync_device_system_armed_warning_message)
                .setPositiveButton(R.string.ok, (dialog1, which) -> startScanMode())
                .setNegativeButton(R.string.button_text_cancel, null)
                .create();
        showDialog(dialog);
    }

    private void pinPadNotSyncedDialog() {
        // The OFF state is posted first to end listening mode; its callback has no effect here,
        // because the loading dialog was already dismissed.
        presenter.postSS3OFFState();
        AlertDialog dialog = UiUtils.getDialogBuilder(this)
                .setTitle(R.string.pinpad_not_synced)
                .setMessage(R.string.unable_to_sync_pinpad)
                .setIcon(R.drawable.error_triangle_red_medium)
                .setPositiveButton(R.string.retry, (dialogInterface, i) -> startScanMode())
                .setNegativeButton(R.string.button_text_cancel, (dialogInterface, i) -> finishSyncDevice())
                .create();
        showDialog(dialog);
    }

    private void showUnsyncDeviceDialog() {
        // "Yes" hides the unsync button and posts the PIN pad deletion.
        AlertDialog dialog = UiUtils.getDialogBuilder(this)
                .setMessage(getString(R.string.unsync_prompt_desc, getString(R.string.pin_pad_text)))
                .setPositiveButton(R.string.yes_iam_sure, ((dialog1, which) -> startUnsyncingProcess()))
                .setNegativeButton(R.string.button_text_cancel, null)
                .create();
        showDialog(dialog);
    }

    private void showRetryDialogToRemovePINPad() {
        AlertDialog dialog = UiUtils.getDialogBuilder(this)
                .setTitle(R.string.request_failed_text)
                .setMessage(R.string.remove_pinpad_failed_desc)
                .setIcon(R.drawable.error_triangle_red_medium)
                .setPositiveButton(R.string.retry, (dialog1, which) -> startUnsyncingProcess())
                .setNegativeButton(R.string.button_text_later, (dialogInterface, i) -> finishThis())
                .create();
        showDialog(dialog);
    }

    private void showDialog(AlertDialog dialog) {
        // Skips showing a dialog once the activity is finishing, since its window may already be
        // on the way out.
        if (!isFinishing()) {
            UiUtils.showAndStyleDialog(dialog);
        }
    }
}
