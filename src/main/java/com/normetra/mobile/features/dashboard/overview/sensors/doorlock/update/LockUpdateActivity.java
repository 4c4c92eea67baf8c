/*
 * Runs a Bluetooth firmware update for one door lock and then leads into lock calibration. The
 * view model supplies the lock's server record and the available firmware, and this activity turns
 * them into a screen choice and a DFU command. Once the phone passes its checks, the activity
 * scans for the lock in application mode, gets certificates, connects, writes the DFU command, and
 * rescans in DFU mode. It then works through a queue of download, upload and apply steps from that
 * command. The steps advance on view-model download events and on upload and apply callbacks from
 * the shared LockCommunicationUtility singleton. When the queue is empty, the new versions are
 * posted to the REST service and the completion screen is shown.
 */
package com.normetra.mobile.features.dashboard.overview.sensors.doorlock.update;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.os.BatteryManager;
import android.os.Bundle;
import android.os.Handler;
import android.provider.Settings;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;

import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.analytics.Analytics;
import com.normetra.mobile.analytics.AnalyticsEvent;
import com.normetra.mobile.bluetooth.lock.LockCommunicationUtility;
import com.normetra.mobile.bluetooth.permission.BleSdkVersionInterfaceKt;
import com.normetra.mobile.utils.BluetoothPermissionManager;
import com.normetra.mobile.core.SSFlowTemplateBaseActivity;
import com.normetra.mobile.data.models.bluetooth.BluetoothDeviceModel;
import com.normetra.mobile.data.models.extensions.IgnoredLockFirmwareVersionsExtKt;
import com.normetra.mobile.data.models.local.enums.LockBLCommand;
import com.normetra.mobile.data.models.local.enums.LockScanMode;
import com.normetra.mobile.data.models.local.enums.LockUpdateStep;
import com.normetra.mobile.databinding.ActivityLockUpdateBinding;
import com.normetra.mobile.features.lock_calibration.LockCalibrationActivity;
import com.normetra.mobile.features.lock_calibration.keypad_calibration.KeypadLockCalibrationActivity;
import com.normetra.mobile.interfaces.ResultHandler;
import com.normetra.mobile.network.apphubservice.responses.DoorLockFirmware;
import com.normetra.mobile.network.apphubservice.responses.Version;
import com.normetra.mobile.network.yodaservice.NormeTraRestService;
import com.normetra.mobile.network.yodaservice.requests.PostLockFirmwareVersionBody;
import com.normetra.mobile.network.yodaservice.responses.DoorLockCertificateResponse;
import com.normetra.mobile.network.yodaservice.responses.PostLockFirmwareVersionResponse;
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse;
import com.normetra.mobile.ui_library.utils.ComponentUtility;
import com.normetra.mobile.utils.KoinScopeUtilsKt;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.Vars;
import com.normetra.mobile.utils.feature_flags.DebugFlagUtils;
import com.normetra.mobile.utils.feature_flags.RemoteConfigUtils;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.SpannableStringBuilder;

import java.io.File;
import java.util.Arrays;
import java.util.LinkedList;
import java.util.List;
import java.util.Objects;
import java.util.Queue;
import java.util.concurrent.TimeUnit;

import org.koin.android.compat.ViewModelCompat;
import org.koin.core.parameter.ParametersHolderKt;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import timber.log.Timber;

@SuppressLint("MissingPermission")
public class LockUpdateActivity
                              extends SSFlowTemplateBaseActivity
                              implements LockCommunicationUtility.DeviceScanListener,
                                         LockCommunicationUtility.UpdateProgressListener,
                                         LockUpdateViewActionsListener {

    /**
     * Taken from Koin in onCreate and used only by updateLockVersion, after the last apply step
     * reports its versions.
     */
    private NormeTraRestService restClient;

    /**
     * Cleared only by restartActivityWithNewLockUpdate, which calls cleanUp itself before starting
     * the next instance. The old instance's onDestroy usually runs after the new instance's
     * onCreate has called setUp on the same singleton, so cleaning up again here would undo that
     * setup.
     */
    private boolean shouldCleanUpOnDestroy = true;

    /**
     * Non-null exactly while the blocker dialog is showing, so repeated loading states reuse one
     * dialog instead of stacking new ones.
     */
    private @Nullable AlertDialog updateBSKPLoadingDialog;

    //binding
    private ActivityLockUpdateBinding binding;

    //view model
    private LockUpdateViewModel viewModel;

    // DFU command sent to the lock (expected values: APP only, BL only, APP and BL)
    private LockBLCommand dfuMessageCommand;

    /**
     * The step now being performed. It is null before the first poll and null again once the queue
     * runs dry, which onApplyDone treats as the end of the update.
     */
    private LockUpdateStep currentStep;
    /**
     * Filled from the command's step list in writeDFUMessage and drained one element per nextStep
     * call. Because it is rebuilt on every DFU write, a retry starts again from the first step.
     */
    private Queue<LockUpdateStep> remainingSteps;

    /**
     * Request code for the system Settings screen opened by osNotSupportedAction. onActivityResult
     * matches it so that returning from Settings reruns checkForRequirements.
     */
    private final int REQUEST_SOFTWARE_UPDATE = 3459;
    /**
     * Compared with the integer percent computed in isPowerConditionSufficient. A charging or full
     * battery passes even below this value.
     */
    private final int MINIMUM_PHONE_BATTERY_REQUIRED = 30; // 30%

    /**
     * Every delayed action goes through this handler (the 500 ms DFU write, the 1 s download start
     * and the retry scans), so the single removeCallbacksAndMessages(null) in onDestroy cancels
     * them all.
     */
    private Handler delayHandler = new Handler();
    /**
     * Indexes timeoutDelays for DFU-mode retries. startUpdate resets it to 0, and
     * onSeriesOfEmptyScanResults increments it after each DFU retry it schedules.
     */
    private int timeoutDelayIndex = 0;
    /**
     * Wait times before successive DFU rescans. The first empty series waits 30 s, the second 1
     * min and the third 2 min; a fourth finds the index at 3, equal to the length, and shows the
     * out-of-range error.
     */
    private final long[] timeoutDelays = {
            TimeUnit.SECONDS.toMillis(30),
            TimeUnit.MINUTES.toMillis(1),
            TimeUnit.MINUTES.toMillis(2)
    };

    // Bluetooth and location permission manager
    private final BluetoothPermissionManager mBluetoothPermissionManager = new BluetoothPermissionManager(
            this,
            BleSdkVersionInterfaceKt.getBleSdkVersionInterface()
    );

    /**
     * Registered as a field initializer so registration happens before the activity starts, which
     * the Activity Result API requires. It receives the result of whichever calibration screen
     * updateCompletedAction launched.
     */
    private final ActivityResultLauncher<Intent> lockCalibrationResultLauncher =
            registerForActivityResult(
                    new ActivityResultContracts.StartActivityForResult(),
                    (result) -> {
                        // Only RESULT_OK reaches the view model; a cancelled or failed calibration
                        // is ignored here.
                        if(result.getResultCode() == Activity.RESULT_OK)
                            viewModel.onLockRecalibrated();
                    }
            );

    /**
     * Builds the launch intent for this activity. Both extra keys come from string resources, so
     * every reader must look them up with the same ids through getString.
     */
    public static Intent create(final Context context,
                                final String doorlockSerial,
                                final boolean isFirstLockBeingUpdated) {
        final Intent intent = new Intent(context, LockUpdateActivity.class);
        intent.putExtra(context.getString(R.string.EXTRA_SERIAL), doorlockSerial);
        intent.putExtra(context.getString(R.string.EXTRA_FIRST_LOCK_BEING_UPDATED),
                isFirstLockBeingUpdated);
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityLockUpdateBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // Fetched before any network call can happen; updateLockVersion depends on it being set.
        restClient = KoinScopeUtilsKt.getYodaRestService();

        // The serial may be absent from the intent, and the view model receives whatever value is
        // there.
        String serial = getIntent().getStringExtra(getString(R.string.EXTRA_SERIAL));
        // Koin builds the view model with two parameters: the serial and a file named firmware.zip
        // in the app cache directory.
        viewModel = ViewModelCompat.getViewModel(
                this, LockUpdateViewModel.class, null, null,
                () -> ParametersHolderKt.parametersOf(serial, new File(getApplicationContext().getCacheDir(), "firmware.zip")));
        // This observer picks the first screen. It detaches itself after the first state that has
        // both firmware and lock data, so later emissions do not reset the flow.
        viewModel.getDoorLockState()
                .observe(this, this::onDoorLockStateChanged);
        // UI state carries the loading flag and queued one-shot events, both handled in
        // onUiStateChanged.
        viewModel.getUiState().observe(this, this::onUiStateChanged);

        // Registers this activity for scan, progress and log callbacks before any scan can start.
        initializeLockCommunicationUtility();
    }

    @Override
    protected void onDestroy() {
        // Stops the battery listener held by the state view, which backs its low-battery screen.
        binding.updateStateView.unregisterBatteryStateReceiver();
        // Drops pending delayed scans, DFU writes and download starts so none of them run against
        // a finished activity.
        delayHandler.removeCallbacksAndMessages(null);

        if (shouldCleanUpOnDestroy) {
            /*  Disconnect from BLE and unregister listeners */
            LockCommunicationUtility.getInstance().cleanUp(this);
        }

        super.onDestroy();
    }

    @Override
    protected void onClickX() {
        // The toolbar close button and the back button both go through the same confirmation path.
        showExitConfirmationDialog();
    }

    @Override
    public void onBackPressed() {
        showExitConfirmationDialog();
    }

    /**
     * Shown when the BS or KP firmware needs updating before the lock. Back navigation is disabled
     * on this screen. The primary button asks the view model to recheck, and the answer arrives as
     * a FirmwareUpToDateDone event.
     */
    private void initUpdateBSKPBeforeLockScreen() {
        setToolbarBackEnabled(false);
        setCurrentScreen(binding.updateBsKpBeforeLockView);

        // requireNonNull fails fast here if the custom view has no body text view, instead of
        // failing later inside the span builder.
        TextView tvBeforeLockViewBody = Objects.requireNonNull(binding.updateBsKpBeforeLockView.getBodyView());
        // The body text gets a tappable highlighted phrase that opens a help article in the
        // browser, plus a leading margin for numbered steps.
        tvBeforeLockViewBody.setText(
                new SpannableStringBuilder(
                        this,
                        R.string.update_bs_kp_before_lock_body
                ).addLinkedText(tvBeforeLockViewBody,
                                R.string.update_bs_kp_before_lock_body_highlighted,
                                v -> Utility.openUrlInBrowser(
                                        "https://support.vendor.example/articles/set-up-wifi",
                                        this
                                )
                )
                .addNumberedStepsLeadingMargin(tvBeforeLockViewBody)
                .build()
        );

        // The first listener is the primary action (recheck); the second opens a help article
        // about updating the system and devices.
        binding.updateBsKpBeforeLockView.setActionButtonClickListeners(
                v -> viewModel.onSystemUpdated(),
                v -> Utility.openUrlInBrowser(
                        "https://support.vendor.example/articles/update-system-and-devices",
                        this
                )
        );
    }

    /**
     * The loading flag only shows or hides one blocker dialog. Pending events are dispatched on
     * every emission, whether or not the state is loading.
     */
    private void onUiStateChanged(@NonNull LockUpdateUiState uiState) {
        if (uiState.isLoading()) {
            if (updateBSKPLoadingDialog == null) {
                updateBSKPLoadingDialog = DialogUtils.createBlockerDialog(
                        this,
                        null,
                        getString(R.string.please_wait)
                );
                updateBSKPLoadingDialog.show();
            }
        } else {
            if (updateBSKPLoadingDialog != null) {
                updateBSKPLoadingDialog.dismiss();
                updateBSKPLoadingDialog = null;
            }
        }

        // Events are handled against the view model's current lock record, which nextStep uses for
        // the display name in progress text.
        onLockUpdateUiEvent(
                uiState.getPendingEvents(),
                viewModel.doorLockResponse()
        );
    }

    /**
     * A null state is skipped. A state missing either the firmware or the lock record ends the
     * activity.
     */
    private void onDoorLockStateChanged(@Nullable DoorLockState doorLockState) {
        if (doorLockState == null)
            return;

        if ((doorLockState.getDoorLockFirmware() == null) ||
            (doorLockState.getDoorLockResponse() == null)) {
            Timber.e("LockUpate finish, DoorlockResponse and Firmware are null");
            finish();
        }

        if (doorLockState.getDoorLockFirmware() != null &&
            doorLockState.getDoorLockResponse() != null) {
            Timber.i("Doorlock: %s", doorLockState.getDoorLockResponse().toString());
            // The activity is passed twice: once as the context and once as the
            // LockUpdateViewActionsListener that receives the state view's button actions.
            binding.updateStateView.initialize(
                    this,
                    this,
                    doorLockState.getDoorLockResponse()
            );
            binding.updateStateView.setupCallNormeTraLink();
            Timber.i("Firmware: %s", doorLockState.getDoorLockFirmware().toString());
            onDoorLockFirmwareChanged(
                    doorLockState.getDoorLockFirmware(),
                    doorLockState.getDoorLockResponse()
            );
            // Detaching here means the screen choice below runs only once for this activity
            // instance.
            viewModel.getDoorLockState().removeObservers(this);
        }
    }

    private void onDoorLockFirmwareChanged(@NonNull DoorLockFirmware doorLockFirmware,
                                           @NonNull SsDoorLockResponse doorLockResponse) {
        // This must run before any screen can start the update, because it sets dfuMessageCommand,
        // which writeDFUMessage and every progress call read.
        initUpdateInfo(
                doorLockFirmware,
                doorLockResponse
        );
        // If BS or KP needs an update, the user must handle it first. Otherwise the lock prepare
        // screen is shown directly, without forward navigation.
        if (doorLockFirmware.isBSUpdateRequired() || doorLockFirmware.isKPUpdateRequired()) {
            initUpdateBSKPBeforeLockScreen();
        } else {
            initLockPrepareToUpdateView();
            setCurrentScreen(binding.lockPrepareToUpdateView);
        }
    }

    /**
     * Each handled event is acknowledged through onUiEventHandled so the next UI state does not
     * deliver it again. Unknown events skip that call through continue and stay pending.
     */
    private void onLockUpdateUiEvent(@NonNull List<LockUpdateUiEvent> uiEvents,
                                     @NonNull SsDoorLockResponse doorLockResponse) {
        for (LockUpdateUiEvent uiEvent : uiEvents) {
            if (uiEvent instanceof LockUpdateUiEvent.FirmwareUpToDateDone) {
                // true means BS and KP are now current, so the flow moves on to the lock; false
                // keeps the user on the before-lock screen with an explanatory dialog.
                if (((LockUpdateUiEvent.FirmwareUpToDateDone) uiEvent).getUpToDate()) {
                    onBSAndKPUpToDate();
                } else {
                    showBSKPUpdateRequiredDialog();
                }
            } else if (uiEvent instanceof LockUpdateUiEvent.FirmwareDownloadStarted) {
                // Do nothing
            } else if (uiEvent instanceof LockUpdateUiEvent.FirmwareDownloadProgressUpdated) {
                // Download progress is reported against currentStep, which
                // scanInDFUAndStartDownload or onPackageUpdateCompleted set to a download step.
                updateViewProgress(
                        dfuMessageCommand,
                        currentStep,
                        ((LockUpdateUiEvent.FirmwareDownloadProgressUpdated) uiEvent).getProgress()
                );
            } else if (uiEvent instanceof LockUpdateUiEvent.FirmwareDownloadCompleted) {
                // The queue moves past the download step before the upload starts, so upload
                // progress and the title refer to the next queued step.
                currentStep = nextStep(doorLockResponse,
                        dfuMessageCommand);
                LockCommunicationUtility
                        .getInstance()
                        .startUploadToLock(
                                this,
                                ((LockUpdateUiEvent.FirmwareDownloadCompleted) uiEvent).getFile()
                        );
            } else if (uiEvent instanceof LockUpdateUiEvent.FirmwareDownloadFailed) {
                // Analytics separate a failed download from no connectivity, but the user sees the
                // NO_INTERNET error either way.
                if (Utility.isNetworkAvailable(getApplicationContext())) {
                    Analytics.logEvent(AnalyticsEvent.Lock_Update_Download_Failed);
                } else {
                    Analytics.logEvent(AnalyticsEvent.Lock_Update_Error, "type", "NO_INTERNET");
                }
                binding.updateStateView.showErrorUI(LockUpdateErrorState.NO_INTERNET);
            } else if (uiEvent instanceof LockUpdateUiEvent.NoMoreLocksRequireFWUpdate) {
                finish();
            } else if (uiEvent instanceof LockUpdateUiEvent.OneMoreLockRequiresFWUpdate) {
                // With exactly one lock left, the activity restarts for it without asking the
                // user.
                restartActivityWithNewLockUpdate(
                        ((LockUpdateUiEvent.OneMoreLockRequiresFWUpdate) uiEvent).getLock().getSerial()
                );
            } else if (uiEvent instanceof LockUpdateUiEvent.MoreThanOneLockRequiresFWUpdate) {
                // With several locks left, the user picks one from a radio list before the
                // restart.
                final List<SsDoorLockResponse> doorLockResponses = ((LockUpdateUiEvent.MoreThanOneLockRequiresFWUpdate) uiEvent).getLocks();
                initSelectLockToUpdateView(doorLockResponses);
                goForwardToScreen(binding.selectLockToUpdateView);
            } else {
                Timber.w("Unknown LockUpdateUiEvent %s", uiEvent);
                continue;
            }

            viewModel.onUiEventHandled(uiEvent);
        }
    }

    private void onBSAndKPUpToDate() {
        initLockPrepareToUpdateView();
        goForwardToScreen(binding.lockPrepareToUpdateView);
    }

    /**
     * The headline uses the first-lock wording unless the intent's first-lock flag is false.
     * getExtras is read without a null check, which relies on create always adding extras.
     */
    private void initLockPrepareToUpdateView() {
        setToolbarBackEnabled(true);

        String headlineText = getString(R.string.lock_prepare_to_update_first_headline, viewModel.doorLockResponse().getDisplayName());
        if (!getIntent().getExtras().getBoolean(getString(R.string.EXTRA_FIRST_LOCK_BEING_UPDATED))) {
            headlineText = getString(
                    R.string.lock_prepare_to_update_next_headline,
                    viewModel.doorLockResponse().getDisplayName()
            );
        }

        binding.lockPrepareToUpdateView.initHeadlineView(headlineText);
        binding.lockPrepareToUpdateView.initBodyView(R.string.lock_prepare_to_update_body);
        binding.lockPrepareToUpdateView.setActionButtonClickListeners(
                v -> {
                    // The checks choose which UI the state view shows (an error, a permission
                    // prompt, or the connecting state), and that view is then brought forward
                    // whatever the result.
                    checkForRequirements();

                    goForwardToScreen(binding.updateStateView);
                },
                null
        );
    }

    private void showBSKPUpdateRequiredDialog() {
        new MaterialAlertDialogBuilder(this)
                .setTitle(R.string.update_bs_kp_before_lock_update_not_done_title)
                .setMessage(R.string.update_bs_kp_before_lock_update_not_done_description)
                .setNeutralButton(R.string.ok, null)
                .create()
                .show();
    }

    /**
     * Once an error screen is up there is nothing left to interrupt, so leaving skips the
     * confirmation. Stay just dismisses the dialog, and Leave finishes the activity.
     */
    private void showExitConfirmationDialog() {
        if (!binding.updateStateView.isErrorUIDisplayed()) {
            new MaterialAlertDialogBuilder(this)
                    .setTitle(R.string.are_you_sure_you_want_to_exit)
                    .setMessage(R.string.lock_stop_update_dialog_msg)
                    .setPositiveButton(R.string.stay_button_text, null)
                    .setNegativeButton(R.string.leave_button_text, (dialog, which) -> finish())
                    .create()
                    .show();
        } else {
            finish();
        }
    }

    /**
     * This method checks for these requirements:
     * - bluetooth is supported
     * - power requirement
     * - Bluetooth permission request
     * - location service enabled
     * - Bluetooth service enabled
     */
    private void checkForRequirements() {
        // The three service flags are read once, up front. The permission is checked only when the
        // chain reaches it.
        final boolean isBluetoothSupportedByDevice = mBluetoothPermissionManager.isBluetoothSupportedByDevice();
        final boolean shouldRequestLocationServiceEnabling = mBluetoothPermissionManager.shouldRequestLocationServiceEnabling();
        final boolean isBluetoothServiceEnabled = mBluetoothPermissionManager.isBluetoothServiceEnabled();

        // Bluetooth is not supported by device
        if (!isBluetoothSupportedByDevice) {
            binding.updateStateView.showBluetoothNotSupportedUI();
        }
        // Phone battery is too low and not charging
        else if (!isPowerConditionSufficient()) {
            /* showLowBatteryUI is called in isPowerConditionSufficient */
        }
        // Bluetooth permission has not been granted
        else if (!mBluetoothPermissionManager.isPermissionGranted()) {
            requestPermissions();
        }
        // Location service and Bluetooth service are disabled
        else if (shouldRequestLocationServiceEnabling && !isBluetoothServiceEnabled) {
            binding.updateStateView.showLocationAndBluetoothServicesNeededUI();
        }
        // Location service is disabled
        else if (shouldRequestLocationServiceEnabling) {
            binding.updateStateView.showLocationServiceNeededUI();
        }
        // Bluetooth service is disabled
        else if (!isBluetoothServiceEnabled) {
            binding.updateStateView.showBluetoohServiceNeededUI();
        }
        // All the requirements are met, we can start the update
        else {
            startUpdate();
        }
    }

    /**
     * Calling registerReceiver with a null receiver returns the sticky ACTION_BATTERY_CHANGED
     * intent without registering anything. This method shows the low-battery UI itself, which is
     * why checkForRequirements has an empty branch for it.
     */
    private boolean isPowerConditionSufficient() {
        IntentFilter ifilter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);

        Intent batteryStatus = registerReceiver(null, ifilter);

        int batteryLevel = batteryStatus.getIntExtra(BatteryManager.EXTRA_LEVEL, -1);
        int batteryScale = batteryStatus.getIntExtra(BatteryManager.EXTRA_SCALE, -1);
        // Integer division truncates the percent. For example, level 59 with scale 200 gives 5900
        // / 200 = 29, which fails the 30% threshold unless the phone is charging.
        int batteryPercent = batteryLevel * 100 / batteryScale;
        int status = batteryStatus.getIntExtra(BatteryManager.EXTRA_STATUS, -1);
        // A battery reported as full counts as charging, so a full phone on a charger always
        // passes.
        boolean charging = status == BatteryManager.BATTERY_STATUS_CHARGING ||
                           status == BatteryManager.BATTERY_STATUS_FULL;

        boolean sufficientPowerToUpdate = batteryPercent >= MINIMUM_PHONE_BATTERY_REQUIRED || charging;

        if (!sufficientPowerToUpdate) {
            binding.updateStateView.showLowBatteryUI(batteryPercent);
        }

        return sufficientPowerToUpdate;
    }

    /**
     * Requests the Bluetooth permissions, showing a rationale first when needed.
     * The permissions callback will lead to either starting update, or fail UI
     */
    private void requestPermissions() {
        // The rationale dialog asks for permission only when the user taps OK; dismissing it in
        // any other way leaves the request unsent. Either way, the outcome comes back through
        // onRequestPermissionsResult.
        Timber.i("Bluetooth permission has NOT been granted. Requesting permission.");

        // Permission has not been granted yet. Request it directly.
        // Provide an additional rationale to the user if the permission was not granted
        // and the user would benefit from additional context for the use of the permission.
        if (mBluetoothPermissionManager.shouldShowRequestPermissionRationale()) {
            Timber.i("Displaying bluetooth permission rationale to provide additional context.");
            final int rationaleTitleRes;
            final int rationaleMessageRes;

            // The rationale text talks about location when the manager says location is needed,
            // and about Bluetooth otherwise.
            if (mBluetoothPermissionManager.isLocationServiceNeeded()) {
                rationaleTitleRes = R.string.lock_update_location_permission_request_rationale_title;
                rationaleMessageRes = R.string.lock_update_location_permission_request_rationale;
            } else {
                rationaleTitleRes = R.string.lock_update_bluetooth_permission_request_rationale_title;
                rationaleMessageRes = R.string.lock_update_bluetooth_permission_request_rationale;
            }

            new MaterialAlertDialogBuilder(this)
                    .setTitle(rationaleTitleRes)
                    .setMessage(rationaleMessageRes)
                    .setPositiveButton(
                            R.string.ok,
                            (dialog, which) -> mBluetoothPermissionManager.requestPermissions()
                    ).create()
                    .show();

        } else {
            mBluetoothPermissionManager.requestPermissions();
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        // PERMISSION_BLUETOOTH_SCANNING_CONNECTING is the permission request, and only the first
        // grant result decides the outcome. A grant runs all the checks again, because location
        // and Bluetooth services may still be off.
        if (requestCode == Vars.PERMISSION_BLUETOOTH_SCANNING_CONNECTING) {
            // Request for the permissions needed by the update.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) { // Permission has been granted.
                checkForRequirements();
            } else { // Permission request was denied.
                binding.updateStateView.showLocationPermissionNeededUI();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from the location settings, Bluetooth enabling, the permission screen or
        // system Settings always reruns the checks, whatever the result code. A user who changed
        // nothing sees the same requirement screen again.
        if ((requestCode == Vars.REQUEST_LOCATION_SERVICES) ||
            (requestCode == Vars.REQUEST_BLUETOOTH_SERVICES) ||
            (requestCode == Vars.PERMISSION_BLUETOOTH_SCANNING_CONNECTING) ||
            (requestCode == REQUEST_SOFTWARE_UPDATE)) {
            checkForRequirements();
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void initUpdateInfo(@NonNull DoorLockFirmware doorLockFirmware,
                                @NonNull SsDoorLockResponse doorLockResponse) {
        // a lock running an ignored firmware version always needs an application update
        boolean ignoreFirmwareUpdate = IgnoredLockFirmwareVersionsExtKt.shouldIgnore(
                RemoteConfigUtils.getIgnoredLockVersions(),
                doorLockResponse.getFirmwareVersion().getVersionString()
        );
        // compareTo > 0 means the available version ranks above the lock's version. A lock running
        // an ignored version needs an app update even when the versions compare equal.
        boolean isApplicationUpdateRequired = ignoreFirmwareUpdate || doorLockFirmware.getFirmwareVersion()
                                                                                      .compareTo(doorLockResponse.getFirmwareVersion()) > 0;
        boolean isBootloaderUpdateRequired = doorLockFirmware.getBootVersion()
                                                             .compareTo(doorLockResponse.getBootVersion()) > 0;

        // The debug flag forces both updates even when neither version is behind. Without the
        // flag, the command is assigned only when at least one update is required. For example, a
        // newer app with an equal boot version gives EXPECT_APP_ONLY, and only a newer boot
        // version gives EXPECT_BL_ONLY.
        if (DebugFlagUtils.isForceShowSmartLockFWUpdate()) {
            dfuMessageCommand = LockBLCommand.EXPECT_APP_AND_BL;
        } else if (isApplicationUpdateRequired || isBootloaderUpdateRequired) {
            if (isApplicationUpdateRequired) {
                //App needs to be updated; check if boot also needs to be updated.
                dfuMessageCommand = LockBLCommand.EXPECT_APP_ONLY;
                if (isBootloaderUpdateRequired) {
                    dfuMessageCommand = LockBLCommand.EXPECT_APP_AND_BL;
                }
            } else {
                //The app does not need to be updated; just the bootloader.
                dfuMessageCommand = LockBLCommand.EXPECT_BL_ONLY;
            }

            Timber.v("DFU_COMMAND for package: %s", dfuMessageCommand);
        }
    }

    /**
     * cleanUp drops these registrations, so retryUpdateAction calls this again before restarting
     * the scan.
     */
    private void initializeLockCommunicationUtility() {
        LockCommunicationUtility.getInstance().setUp(this);
        LockCommunicationUtility.getInstance().registerLogListener(this);
        LockCommunicationUtility.getInstance().setDeviceScanListener(this);
        LockCommunicationUtility.getInstance().setUpdateProgressListener(this);
    }

    private void startUpdate() {
        // Resets the retry schedule for each new attempt. Application-mode retries call this
        // method again, so only DFU retries move through the delay table.
        timeoutDelayIndex = 0;

        binding.updateStateView.showConnectingUI();

        Timber.v("Start scan for Lock in Application");

        Analytics.logEvent(AnalyticsEvent.Lock_Update_Started);
        // The lock is matched in onScanResultFound, which goes through certificates and then
        // connectToLock. The 500 ms delay before the DFU write is scheduled on the handler so
        // onDestroy can cancel it.
        LockCommunicationUtility.getInstance().scanForLocks(
                LockScanMode.APPLICATION,
                true,
                scanResult -> {
                    Timber.v("Connected to Lock in Application.");

                    //After we are connected, delay writing the Doorlock BLE Message
                    delayHandler.postDelayed(this::writeDFUMessage, 500);
                }
        );
    }

    private void writeDFUMessage() {
        // The queue is rebuilt from the command's full step list here, so every DFU write starts
        // the step sequence from the beginning.
        remainingSteps = new LinkedList<>(dfuMessageCommand.getSteps());
        Timber.v("Attempting to write DFU command %s(%s) to lock",
                                dfuMessageCommand,
                                Arrays.toString(dfuMessageCommand.getCommand()));
        // A successful write puts the lock into its bootloader, so the next scan looks for it in
        // DFU mode. A failed write stops the flow at the connection-failed error.
        if (LockCommunicationUtility.getInstance().writeDFUCommand(dfuMessageCommand)) {
            Timber.v("Write DFU Command successful");
            scanInDFUAndStartDownload();
        } else {
            Analytics.logEvent(AnalyticsEvent.Lock_Update_Error, "type", "CONNECTION_FAILED");
            binding.updateStateView.showErrorUI(LockUpdateErrorState.CONNECTION_FAILED);
        }
    }

    private void scanInDFUAndStartDownload() {
        Timber.v("Start scan for Lock in Bootloader");
        // After the DFU connection, the connected UI shows first, and 1 s later the first step is
        // polled. Only a DOWNLOAD_BL or DOWNLOAD_FW first step starts a download here; the upload
        // begins when the view model reports FirmwareDownloadCompleted.
        LockCommunicationUtility.getInstance().scanForLocks(
                LockScanMode.DFU,
                false,
                scanResult -> {
                    Timber.v("Connected to Lock in Bootloader");

                    binding.updateStateView.showConnectedUI();

                    delayHandler.postDelayed(
                            () -> {
                                binding.updateStateView.showUpdatingUI();
                                currentStep = nextStep(viewModel.doorLockResponse(),
                                        dfuMessageCommand);

                                if (currentStep == LockUpdateStep.DOWNLOAD_BL) {
                                    viewModel.downloadFirmwareFromBoot();
                                } else if (currentStep == LockUpdateStep.DOWNLOAD_FW) {
                                    viewModel.downloadFirmware();
                                }
                            },
                            1000
                    );
                }
        );
    }

    /**
     * Polls the next step and updates the title and description. It returns null with no UI change
     * once the queue is empty. Every call consumes a step, so callers must call it exactly once
     * per finished stage.
     */
    private LockUpdateStep nextStep(@NonNull SsDoorLockResponse doorLockResponse,
                                    @NonNull LockBLCommand lockBLCommand) {
        final LockUpdateStep nextStep = remainingSteps.poll();
        if (nextStep != null) {
            //Step # / # Steps
            String title = getString(
                    R.string.lock_update_step_format,
                    lockBLCommand.getSteps().indexOf(nextStep) + 1,
                    lockBLCommand.getSteps().size()
            );
            //Progress Message
            String progressMessage;
            switch (nextStep) {
                case DOWNLOAD_BL:
                    progressMessage = getString(R.string.lock_update_downloading_description);
                    // Bootloader download and upload are marked part 1 of 2 only for the combined
                    // command.
                    if (lockBLCommand == LockBLCommand.EXPECT_APP_AND_BL) {
                        progressMessage += getString(R.string.lock_update_part_1_of_2_desc);
                    }
                    break;
                case UPLOAD_BL:
                    progressMessage = getString(
                            R.string.lock_update_send_update_description,
                            doorLockResponse.getDisplayName()
                    );
                    if (lockBLCommand == LockBLCommand.EXPECT_APP_AND_BL) {
                        progressMessage += getString(R.string.lock_update_part_1_of_2_desc);
                    }
                    break;
                case APPLY_BL:
                    progressMessage = getString(
                            R.string.lock_update_applying_description,
                            doorLockResponse.getDisplayName()
                    );
                    // Apply steps also get a part marker for a bootloader-only command, unlike the
                    // download and upload steps.
                    if (lockBLCommand == LockBLCommand.EXPECT_APP_AND_BL ||
                        lockBLCommand == LockBLCommand.EXPECT_BL_ONLY) {
                        progressMessage += getString(R.string.lock_update_part_1_of_2_desc);
                    }
                    break;
                case DOWNLOAD_FW:
                    progressMessage = getString(R.string.lock_update_downloading_description);
                    if (lockBLCommand == LockBLCommand.EXPECT_APP_AND_BL) {
                        progressMessage += getString(R.string.lock_update_part_2_of_2_desc);
                    }
                    break;
                case UPLOAD_FW:
                    progressMessage = getString(
                            R.string.lock_update_send_update_description,
                            doorLockResponse.getDisplayName()
                    );
                    if (lockBLCommand == LockBLCommand.EXPECT_APP_AND_BL) {
                        progressMessage += getString(R.string.lock_update_part_2_of_2_desc);
                    }
                    break;
                case APPLY_FW:
                    progressMessage = getString(
                            R.string.lock_update_applying_description,
                            doorLockResponse.getDisplayName()
                    );
                    if (lockBLCommand == LockBLCommand.EXPECT_APP_AND_BL ||
                        lockBLCommand == LockBLCommand.EXPECT_BL_ONLY) {
                        progressMessage += getString(R.string.lock_update_part_2_of_2_desc);
                    }
                    break;
                default:
                    // Reached only if the command lists a step these cases do not cover.
                    throw new IllegalStateException("Unexpected value: " + currentStep);
            }
            binding.updateStateView.showUpdatingDescriptionUI(title, progressMessage);
        }
        return nextStep;
    }

    /**
     * The percentage comes from the command, which weights this step's raw progress. The step
     * number for the log is total minus remaining; for example, six steps with four still queued
     * logs step 2. The view update is posted through runOnUiThread.
     */
    private void updateViewProgress(LockBLCommand dfuMessage, LockUpdateStep step, int progress) {
        runOnUiThread(
                () -> {
                    double currentProgress = dfuMessage.getPercentageCompletion(step, progress);
                    int totalSteps = dfuMessage.getSteps().size();
                    int currentStep = totalSteps - remainingSteps.size();
                    Timber.v("Command: %s, Step %d/%d: %s Progress: %d Total: %f",
                                            dfuMessage,
                                            currentStep,
                                            totalSteps,
                                            step,
                                            progress,
                                            currentProgress);

                    binding.updateStateView.showUpdatingProgress(currentProgress);
                }
        );
    }

    @Override
    public void onScanResultFound(LockScanMode scanMode, BluetoothDeviceModel recognizedLock) {
        Timber.i("LockScanMode: %s DoorlockBT: %s", scanMode, recognizedLock);
        // In application mode, every recognized lock is added to the utility's device list, not
        // only the one being updated.
        if (scanMode == LockScanMode.APPLICATION) {
            LockCommunicationUtility.getInstance().mBluetoothDeviceList.add(recognizedLock);
            // Only the target lock stops the scan. Application mode needs a certificate exchange
            // for the lock's location before connectToLock, and any certificate failure shows the
            // generic error.
            if (recognizedLock.getSerial().equals(viewModel.getDoorLockSerial())) {
                Timber.v("Found the lock we are looking for in APP");
                LockCommunicationUtility.getInstance().stopScan();
                if (viewModel.doorLockResponse() != null) {
                    LockCommunicationUtility.getInstance().generateCSRAndStoreSignedCerts(
                            this,
                            viewModel.doorLockResponse().getLocationSid(),
                            recognizedLock,
                            new ResultHandler<DoorLockCertificateResponse>() {
                                @Override
                                public void onSuccess(DoorLockCertificateResponse result) {
                                    Timber.v("Certificate requirements met. Connect to the lock.");
                                    LockCommunicationUtility.getInstance().connectToLock(recognizedLock);
                                }

                                @Override
                                public void onFailure(Integer code, Exception exception) {
                                    Timber.v("Certificate post failed.");
                                    binding.updateStateView.showErrorUI(LockUpdateErrorState.UNKNOWN);
                                }
                            }
                    );
                } else {
                    Timber.w("Door lock response is null while connecting; cannot generate CSR.");
                    binding.updateStateView.showErrorUI(LockUpdateErrorState.UNKNOWN);
                }
            }
        } else if (scanMode == LockScanMode.DFU) {
            // In DFU mode the lock is already authorized by the DFU command, so a serial match
            // connects directly.
            if (recognizedLock.getSerial().equals(viewModel.getDoorLockSerial())) {
                Timber.v("Found the lock we are looking for in BL");
                LockCommunicationUtility.getInstance().stopScan();
                LockCommunicationUtility.getInstance().connectToLock(recognizedLock);
            }
        }
    }

    @Override
    public void onScanTimeout(LockScanMode scanMode) {
        // The timeout gets no retry, unlike a series of empty results, which may schedule another
        // scan.
        binding.updateStateView.showErrorUI(LockUpdateErrorState.OUT_OF_RANGE);
        Analytics.logEvent(AnalyticsEvent.Lock_Update_Error, "type", "OUT_OF_RANGE");
    }

    @Override
    public void onSeriesOfEmptyScanResults(LockScanMode scanMode) {
        Timber.e("Series of empty scan results on scan %s", scanMode);
        Timber.v("timeoutDelayIndex:%s", timeoutDelayIndex);
        // While delays remain, DFU mode rescans after the next delay. Application mode restarts
        // the whole update, which also resets the index to 0. After three DFU retries, the
        // out-of-range error is final.
        if (timeoutDelayIndex < timeoutDelays.length) {
            if (scanMode == LockScanMode.DFU) {
                long delay = timeoutDelays[timeoutDelayIndex++];
                Timber.i("Scan in DFU after %dms", delay);
                delayHandler.postDelayed(
                        this::scanInDFUAndStartDownload,
                        delay
                );
            } else {
                startUpdate();
            }
        } else {
            binding.updateStateView.showErrorUI(LockUpdateErrorState.OUT_OF_RANGE);
            Analytics.logEvent(AnalyticsEvent.Lock_Update_Error, "type", "OUT_OF_RANGE");
        }
    }

    @Override
    public void onConnectionFailed() {
        Timber.v("Upload Package: Connection Failed");
        Analytics.logEvent(AnalyticsEvent.Lock_Update_Error, "type", "CONNECTION_FAILED");
        // Analytics log the failure type, and the error screen is set through runOnUiThread.
        runOnUiThread(() -> binding.updateStateView.showErrorUI(LockUpdateErrorState.CONNECTION_FAILED));
    }

    @Override
    public void onUploadStarted() {
        Timber.v("Upload Package: Started");
    }

    @Override
    public void onUploadProgressChanged(int progress) {
        // Upload progress is reported against the step polled when the download completed.
        updateViewProgress(
                dfuMessageCommand,
                currentStep,
                progress
        );
    }

    @Override
    public void onUploadDeviceDisconnected(int progress) {
        // A disconnect during upload is only logged here; a failure is expected to arrive through
        // onUploadError or onConnectionFailed.
        Timber.v("Upload Package: Disconnected at %d", progress);
    }

    @Override
    public void onUploadCompleted() {
        Timber.v("Upload Package: Completed");
        // Moves the queue to the step after the upload, so apply progress and the title refer to
        // it.
        currentStep = nextStep(
                viewModel.doorLockResponse(),
                dfuMessageCommand
        );
    }

    @Override
    public void onUploadError() {
        Timber.e("Upload Package: Error!");
        Analytics.logEvent(AnalyticsEvent.Lock_Update_Error, "type", "UPLOAD_FAILED");
        runOnUiThread(() -> binding.updateStateView.showErrorUI(LockUpdateErrorState.UPLOAD_FAILED));
    }

    @Override
    public void onApplyProgressChanged(int progress) {
        // Apply progress uses the step polled in onUploadCompleted.
        updateViewProgress(dfuMessageCommand, currentStep, progress);
    }

    @Override
    public void onApplyDone(Version bootVersion, Version appVersion) {
        Timber.v("Done Message received with BL:v%s APP:v%s",
                            bootVersion.getVersionString(),
                            appVersion.getVersionString());
        //Advance to next step
        runOnUiThread(
                () -> {
                    // Polling runs on the UI thread because it updates the step views. A null step
                    // means every queued step has finished, so the reported versions are final.
                    currentStep = nextStep(
                            viewModel.doorLockResponse(),
                            dfuMessageCommand
                    );
                    if (currentStep == null) {
                        //All steps have completed. We have updated to a new version.
                        updateCompleted(bootVersion, appVersion);
                        return;
                    }

                    // The utility is told to parse lock messages once the flow reaches APPLY_FW.
                    if (currentStep == LockUpdateStep.APPLY_FW) {
                        LockCommunicationUtility.getInstance().setAppShouldParseLockMessages(true);
                    }
                }
        );
    }

    @Override
    public void onApplyError() {
        Analytics.logEvent(AnalyticsEvent.Lock_Update_Error, "type", "UNKNOWN");
        runOnUiThread(() -> binding.updateStateView.showErrorUI(LockUpdateErrorState.UNKNOWN));
    }

    @Override
    public void onPackageUpdateCompleted() {
        Timber.v("Package Update Completed");
        // What happens after a package finishes depends on the step already polled. APPLY_FW
        // reconnects in DFU mode to receive the app apply messages. DOWNLOAD_FW reconnects and
        // then downloads the app firmware after a bootloader-only phase. Any other step does
        // nothing here.
        if (currentStep != null) {
            if (currentStep == LockUpdateStep.APPLY_FW) {
                //Reconnect in DFU mode to receive the APP package apply messages.
                LockCommunicationUtility
                        .getInstance()
                        .scanForLocks(
                                LockScanMode.DFU,
                                false,
                                scanResult -> Timber.v("Handshake completed after reconnecting for APP Package apply messages.")
                        );
            } else if (currentStep == LockUpdateStep.DOWNLOAD_FW) {
                //Now download the application firmware
                LockCommunicationUtility
                        .getInstance()
                        .scanForLocks(LockScanMode.DFU, false,
                                scanResult -> viewModel.downloadFirmware()
                        );
            }
        }
    }

    private void updateCompleted(Version bootVersion, Version appVersion) {
        // If either reported version is invalid, an error is logged and the method stops, so the
        // completion screen is not shown.
        if (!bootVersion.isValid() || !appVersion.isValid()) {
            Analytics.logEvent(AnalyticsEvent.Lock_Update_Error, "type", "UNKNOWN");
            return;
        }
        Timber.v("Update Completed with BL v%s APP v%s", bootVersion.getVersionString(), appVersion.getVersionString());

        updateLockVersion(bootVersion.getVersionString(), appVersion.getVersionString());
        Analytics.logEvent(AnalyticsEvent.Lock_Update_Success);
    }

    /**
     * The view model adopts the versions echoed back in a successful body. The completion screen
     * appears on success, on an error response and on a network failure alike, so a failed post
     * never blocks the user.
     */
    private void updateLockVersion(String blVersion, String appVersion) {
        restClient.postDoorlockFirmwareVersion(viewModel.getDoorLockSerial(), new PostLockFirmwareVersionBody(blVersion, appVersion))
                  .enqueue(new Callback<PostLockFirmwareVersionResponse>() {
                      @Override
                      public void onResponse(@NonNull Call<PostLockFirmwareVersionResponse> call,
                                             @NonNull Response<PostLockFirmwareVersionResponse> response) {
                          if (response.isSuccessful()) {
                              PostLockFirmwareVersionResponse body = response.body();
                              if (body != null) {
                                  viewModel.setBootVersion(body.getUpdatedBlVersion());
                                  viewModel.setFirmwareVersion(body.getUpdatedAppVersion());
                              }
                          }
                          binding.updateStateView.showUpdateCompleteUI();
                      }

                      @Override
                      public void onFailure(@NonNull Call<PostLockFirmwareVersionResponse> call, @NonNull Throwable t) {
                          binding.updateStateView.showUpdateCompleteUI();
                      }
                  });
    }

    @Override
    public void osNotSupportedAction() {
        // Opens the system Settings screen so the user can update the phone OS; returning reruns
        // the requirement checks.
        startActivityForResult(new Intent(Settings.ACTION_SETTINGS), REQUEST_SOFTWARE_UPDATE);
    }

    @Override
    public void batteryLevelSufficientAction() {
        // Called from the state view's low-battery screen, which restarts the whole chain from the
        // Bluetooth support check.
        checkForRequirements();
    }

    @Override
    public void updateCompletedAction() {
        // Clearing the navigation icon removes the toolbar exit once the update has finished.
        toolbar.setNavigationIcon(null);

        // getValue is used without a null check, relying on the UI state having been set by now.
        // The flag picks the remote calibration screen or the keypad calibration screen, and both
        // report back through the shared launcher.
        final boolean isRemoteCalibrationSupported = viewModel.getUiState()
                .getValue()
                .isRemoteCalibrationSupported();
        if (isRemoteCalibrationSupported) {
            lockCalibrationResultLauncher.launch(LockCalibrationActivity.create(this, viewModel.getDoorLockSerial()));
        } else {
            lockCalibrationResultLauncher.launch(KeypadLockCalibrationActivity.create(this));
        }
    }

    /**
     * Adds a divider before the first lock and after each one, so the group's children alternate
     * between divider and radio button. All buttons share one LayoutParams instance with a
     * spacing_s margin on every side. The primary button stays disabled until any button is
     * checked.
     */
    private void initSelectLockToUpdateView(@NonNull List<SsDoorLockResponse> allLocks) {
        binding.selectLockToUpdateView.enablePrimaryActionButton(false);

        final int defaultMarginOffset = getResources().getDimensionPixelSize(com.normetra.mobile.compose_ui.R.dimen.spacing_s);
        final RadioGroup.LayoutParams layoutParams = new RadioGroup.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
        );
        layoutParams.setMargins(
                defaultMarginOffset, defaultMarginOffset,
                defaultMarginOffset, defaultMarginOffset
        );
        View.inflate(this, R.layout.settings_list_item_divider, binding.selectLockToUpdateRg);
        for (SsDoorLockResponse lock : allLocks) {
            final RadioButton radioButton = ComponentUtility.getNewRadioButton(
                    this,
                    binding.selectLockToUpdateRg,
                    lock.getDisplayName(),
                    null
            );
            radioButton.setLayoutParams(layoutParams);
            binding.selectLockToUpdateRg.addView(radioButton);
            View.inflate(this, R.layout.settings_list_item_divider, binding.selectLockToUpdateRg);
        }

        binding.selectLockToUpdateRg.setOnCheckedChangeListener(
                (group, checkedId) -> binding.selectLockToUpdateView.enablePrimaryActionButton(true)
        );

        binding.selectLockToUpdateView.enablePrimaryActionButton(false);
        binding.selectLockToUpdateView.setActionButtonClickListeners(
                v -> restartActivityWithNewLockUpdate(
                        allLocks.get(getSelectedLockRadioButtonIndex()).getSerial()
                ),
                null
        );

        // The view is made visible here because goForwardToScreen is called only after this setup
        // returns.
        binding.selectLockToUpdateView.setVisibility(View.VISIBLE);
    }

    /**
     * Counts only RadioButton children, so dividers do not shift the index. For example, with
     * children divider, A, divider, B, divider and B checked, i reaches 3 while index is 1.
     * Returns -1 when nothing is checked.
     */
    private int getSelectedLockRadioButtonIndex() {
        for (int i = 0, index = 0; i < binding.selectLockToUpdateRg.getChildCount(); i++) {
            if (binding.selectLockToUpdateRg.getChildAt(i) instanceof RadioButton) {
                boolean buttonChecked = ((RadioButton) binding.selectLockToUpdateRg.getChildAt(i)).isChecked();
                if (buttonChecked)
                    return index;

                index++;
            }
        }
        return -1;
    }

    private void restartActivityWithNewLockUpdate(@NonNull String serialToUpdate) {
        // This instance cleans up the singleton now and tells onDestroy to skip its own cleanup,
        // which would otherwise run after the next instance's setup.
        shouldCleanUpOnDestroy = false;
        LockCommunicationUtility.getInstance().cleanUp(this);

        // Only a screen opened without a lock (the pick-a-lock list) passes the first-lock flag on;
        // after a lock was updated here, the next one is not the first.
        startActivity(create(this, serialToUpdate,
                        getIntent().getExtras().getBoolean(getString(R.string.EXTRA_FIRST_LOCK_BEING_UPDATED))
                                && getIntent().getStringExtra(getString(R.string.EXTRA_SERIAL)) == null
        ));
        // Finishing after startActivity replaces this screen, so back does not return to the
        // previous lock's flow.
        finish();
    }

    @Override
    public void retryUpdateAction() {
        // A retry fully resets the singleton and registers this activity's listeners again, then
        // scans from the start. The DFU command decided earlier is kept.
        LockCommunicationUtility.getInstance().cleanUp(this);
        initializeLockCommunicationUtility();
        startUpdate();
    }

    @Override
    public void enableLocationPermissionAction() {
        // The permission, location service and Bluetooth service actions each hand off to the
        // permission manager. Their results come back through onActivityResult, which reruns the
        // checks.
        mBluetoothPermissionManager.launchAppPermissionsManager();
    }

    @Override
    public void enableLocationServiceAction() {
        mBluetoothPermissionManager.launchLocationServicesManager();
    }

    @Override
    public void enableBluetoothServiceAction() {
        mBluetoothPermissionManager.requestBluetoothService();
    }

    @Override
    public void callNormeTraAction() {
        // Dials the customer support number from the error screens' call link.
        Utility.callServiceNumber(this, Utility.PhoneNumber.CUSTOMER_SUPPORT);
    }
}
