/*
 * Renders one smart lock's row on the dashboard overview from a per-serial DoorLockUiState
 * LiveData supplied by the shared OverviewViewModel. The row observes that LiveData only while
 * attached to a window. On each update it sets the name, then handles the pending UI events in
 * list order and reports each one back to the view model as handled. Last, it lays the
 * firmware-update notice over whatever the events left. The state icon (lockStateView), one info
 * line (lockStateInfo) and one error action button are shared by all the state setters, so the
 * last setter to run decides what shows, and each setter resets only the parts it touches. Taps go
 * to the view model tagged with the row's index in its container.
 */
package com.normetra.mobile.features.dashboard.overview.sensors.doorlock.controls;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.databinding.DashboardLockCardBinding;
import com.normetra.mobile.databinding.DoorlockFirmwareUpdateModalViewBinding;
import com.normetra.mobile.features.dashboard.overview.DoorLockUiEvent;
import com.normetra.mobile.features.dashboard.overview.DoorLockUiState;
import com.normetra.mobile.features.dashboard.overview.OverviewViewModel;
import com.normetra.mobile.features.dashboard.overview.sensors.doorlock.update.LockUpdateActivity;
import com.normetra.mobile.features.lock_calibration.LockCalibrationActivity;
import com.normetra.mobile.features.lock_calibration.keypad_calibration.KeypadLockCalibrationActivity;
import com.normetra.mobile.interfaces.PointOfInterestInterface;
import com.normetra.mobile.network.yodaservice.enums.LockJamState;
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockStatus;
import com.normetra.mobile.ui_library.dsm.BottomPanelContentView;
import com.normetra.mobile.ui_library.dsm.PageTemplateLayout;
import com.normetra.mobile.ui_library.enums.SsButtonStyle;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.DialogUtils;
import com.normetra.mobile.utils.ui.SpannableStringBuilder;
import com.normetra.mobile.utils.ui.UiUtils;

import org.koin.android.compat.ViewModelCompat;

import timber.log.Timber;

public class DoorLockRowView extends LinearLayout {
    private LiveData<DoorLockUiState> mDoorLockLiveData;

    private SSSimpleBaseActivity mContext;
    private OverviewViewModel viewModel;
    /**
     * Held in a final field so observe and removeObserver receive the same instance; a fresh
     * method reference at each call would not match on removal and the old observer would stay
     * registered.
     */
    private final Observer<DoorLockUiState> mDoorLockObserver = this::onDoorLockUiUpdate;

    private PointOfInterestInterface containerView;
    /**
     * -1 marks a row with no position in its container; updateIsAvailable checks for it before
     * touching the point-of-interest flag.
     */
    private int indexInContainerView = -1;

    private CharSequence updateAvailableLabel;
    /**
     * Captured straight after inflation, before any state recolours the text, so the delay and
     * update-available states can restore the layout's original colours after red or yellow
     * notices.
     */
    private ColorStateList defaultInfoTextColors;
    private String lockSerial;
    private DashboardLockCardBinding binding;

    public DoorLockRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public DoorLockRowView(SSSimpleBaseActivity context, PointOfInterestInterface containerView, int indexInContainerView, String serial) {
        super(context);
        // mContext must be assigned before init(), because init resolves the view model against
        // it; the index and container are only read later, so setting them after init is fine.
        mContext = context;
        lockSerial = serial;
        init();
        this.indexInContainerView = indexInContainerView;
        this.containerView = containerView;
    }

    private void init() {
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        this.binding = DashboardLockCardBinding.inflate(inflater, this, true);
        defaultInfoTextColors = binding.lockStateInfo.getTextColors();
        // Looked up against the hosting activity, so rows created with the same activity share one
        // view model and its per-serial state.
        viewModel = ViewModelCompat.getViewModel(mContext, OverviewViewModel.class);
        updateAvailableLabel = getContext().getString(R.string.doorlock_update_available_link_text);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Fetched again on every attach; a null result leaves the row without updates until it is
        // attached again.
        mDoorLockLiveData = viewModel.getDoorLock(lockSerial);
        if (mDoorLockLiveData != null) {
            // The activity is the lifecycle owner, so delivery also pauses while the activity is
            // stopped; the explicit removal on detach covers a row leaving the window while the
            // activity lives on.
            mDoorLockLiveData.observe(mContext, mDoorLockObserver);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mDoorLockLiveData != null) {
            mDoorLockLiveData.removeObserver(mDoorLockObserver);
            // Cleared so the next attach fetches a fresh LiveData and a repeated detach has
            // nothing to remove.
            mDoorLockLiveData = null;
        }
    }

    private void onDoorLockUiUpdate(DoorLockUiState uiState) {
        String sourceNameStr = uiState.getName();
        // An empty name falls back to the source_format_type_name format filled with the
        // smart-lock label and the serial; the name is set before the events because the delay
        // event reads it back from the view.
        if (!sourceNameStr.isEmpty()) {
            binding.lockName.setText(sourceNameStr);
        } else {
            String defaultSourceName = String.format(getResources().getString(R.string.source_format_type_name), getResources().getString(R.string.smart_lock_text), uiState.getSerial());
            binding.lockName.setText(defaultSourceName);
        }

        // Events run in list order, so a later event can overwrite what an earlier one drew; for
        // example, an active event followed by a delay event ends with the delay text showing.
        for (DoorLockUiEvent event : uiState.getPendingEvents()) {
            if (event instanceof DoorLockUiEvent.DoorLockActive) {
                // show either the lock active state or the offline state
                final DoorLockUiEvent.DoorLockActive updateUiEvent = (DoorLockUiEvent.DoorLockActive) event;
                if (updateUiEvent.isOffline()) {
                    setDoorLockOffline();
                } else {
                    // The tap listener is set first because the locking, unlocking, unknown
                    // and refreshing states clear it.
                    binding.lockStateView.setOnClickListener(v -> viewModel.changeDoorLockState(indexInContainerView));
                    setDoorLockState(updateUiEvent.getStatus(), updateUiEvent.getStaleCalibration());
                }
            } else if (event instanceof DoorLockUiEvent.DoorLockLoading) {
                DoorLockUiEvent.DoorLockLoading loadingEvent = (DoorLockUiEvent.DoorLockLoading) event;
                // show either locking, unlocking states or door open warning
                switch (loadingEvent.getInProgress()) {
                    case LOCKING:
                        setDoorLocking();
                        break;
                    case UNLOCKING:
                        setDoorUnlocking();
                        break;
                    case OPEN:
                        setDoorOpen();
                        break;
                }
            } else if (event instanceof DoorLockUiEvent.DoorLockDelay) {
                DoorLockUiEvent.DoorLockDelay doorLockDelay = (DoorLockUiEvent.DoorLockDelay) event;
                // The lock name is taken from the label set above, so a delay message names the
                // lock the same way the row does, including the serial-based fallback.
                onLockStateInfoUpdated(doorLockDelay.getDelayInfo().getResId(), doorLockDelay.getDelayInfo().getActionResId(), binding.lockName.getText().toString());
            } else if (event instanceof DoorLockUiEvent.DoorLockRecalibrate) {
                final DoorLockUiEvent.DoorLockRecalibrate doorLockRecalibrate = (DoorLockUiEvent.DoorLockRecalibrate) event;
                final Context c = getContext();
                // Locks that support calibration open the serial-specific calibration screen; the
                // others open the keypad calibration screen, which takes no serial.
                if (doorLockRecalibrate.getSupportsLockCalibration()) {
                    c.startActivity(LockCalibrationActivity.create(c, uiState.getSerial()));
                } else {
                    c.startActivity(KeypadLockCalibrationActivity.create(c));
                }
            }
            // Reached for every event, including types none of the branches match, so the view
            // model is told each pending event was handled.
            viewModel.onUiEventHandled(indexInContainerView, event);
        }
        // Runs after all events; when firmware is available its notice replaces any info line the
        // events set, and when it is not, only a previous update notice is removed.
        updateIsAvailable(uiState);
    }

    /**
     * Only lock_state_info is formatted with arguments (the action text and the lock name); any
     * other resource is shown as plain text. Colour and icon are reset because an earlier state
     * may have left red or yellow text with an alert icon.
     */
    public void onLockStateInfoUpdated(Integer resId, Integer actionResId, String name) {
        String lockStateInfo;
        if (resId == R.string.lock_state_info) {
            lockStateInfo = mContext.getString(resId, mContext.getString(actionResId), name);
        } else {
            lockStateInfo = mContext.getString(resId);
        }
        binding.lockStateInfo.setText(lockStateInfo);
        binding.lockStateInfo.setTextColor(defaultInfoTextColors);
        binding.lockStateInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        showLockStateInfo(null);
    }

    private void updateIsAvailable(final DoorLockUiState sensor) {
        // A non-null firmware value is the only signal that an update is available.
        boolean firmwareUpdateAvailable = sensor.getFirmware() != null;
        if (firmwareUpdateAvailable) {
            showUpdateAvailable(sensor);
        } else {
            hideUpdateAvailable();
        }
        // The index check excludes only the default -1, so a row without a position in the
        // container never updates the point-of-interest flag.
        if (containerView != null && indexInContainerView >= 0) {
            containerView.setHasInfoPOI(firmwareUpdateAvailable);
        }
    }

    private void showFirmwareUpdateAvailableDialog(final DoorLockUiState lockSource) {
        DoorlockFirmwareUpdateModalViewBinding firmwareUpdateModalViewBinding = DoorlockFirmwareUpdateModalViewBinding.inflate(LayoutInflater.from(mContext));
        // The dialog is shown before its buttons are wired; the first listener dismisses it and
        // opens the update screen for this lock's serial, and the second only dismisses it.
        final AlertDialog doorLockUpdateDialog = new MaterialAlertDialogBuilder(mContext).setView(firmwareUpdateModalViewBinding.getRoot()).create();
        doorLockUpdateDialog.show();
        firmwareUpdateModalViewBinding.doorLockUpdateView.setActionButtonClickListeners(v -> {
            doorLockUpdateDialog.dismiss();
            final Intent lockUpdateIntent = LockUpdateActivity.create(mContext, lockSource.getSerial(), true);
            mContext.startActivity(lockUpdateIntent);
        }, v -> doorLockUpdateDialog.dismiss());

    }

    private void setDoorLockState(SsDoorLockStatus status, boolean doorLockStaleCalibration) {
        // Jam states are checked first and return early, so a jammed lock shows only the jam
        // notice and skips the lock state, battery and calibration checks below.
        if (status.getLockJamState() == LockJamState.JAMMED_LOCKING) {
            setLockJammedLocking();
            return;
        } else if (status.getLockJamState() == LockJamState.JAMMED_UNLOCKING) {
            setLockJammedUnlocking();
            return;
        }

        switch (status.getLockState()) {
            case LOCKED:
                setDoorLocked();
                break;
            case UNLOCKED:
                setDoorUnlocked();
                break;
            case UNCALIBRATED:
                setDoorLockUncalibrated();
                break;
            case UNKNOWN:
                setDoorLockStateUnknown();
                break;
            default:
                // An unmatched state is only logged, and the icon and info line keep whatever the
                // previous update left.
                Timber.e("Error: Undefined state, Can't set the lock state");
        }

        // Only one notice fits the info line, so the checks run in priority order: both batteries
        // low, then the lock, then the pin pad, then stale calibration. A lock with a low battery
        // and stale calibration shows only the battery warning. These notices overwrite the text
        // set by the state branch; for example, UNCALIBRATED with a low lock battery shows the
        // battery text while the calibrate button stays visible.
        if (status.getLockLowBattery() && status.getPinPadLowBattery()) {
            setDoorLockLowBattery(R.string.smart_lock_and_pin_pad);
        } else if (status.getLockLowBattery()) {
            setDoorLockLowBattery(R.string.smart_lock);
        } else if (status.getPinPadLowBattery()) {
            setDoorLockLowBattery(R.string.pin_pad);
        } else if (doorLockStaleCalibration) {
            setDoorLockStaleCalibration();
        }
    }

    /**
     * Locked and unlocked keep the tap listener set just before setDoorLockState, so tapping the
     * icon requests a state change.
     */
    private void setDoorLocked() {
        binding.lockStateView.setLocked();
        binding.lockStateView.setVisibility(View.VISIBLE);
        hideLockStateInfo();
    }

    private void setDoorUnlocked() {
        binding.lockStateView.setUnlocked();
        binding.lockStateView.setVisibility(View.VISIBLE);
        hideLockStateInfo();
    }

    private void setDoorLockStateUnknown() {
        binding.lockStateView.setUnknown();
        binding.lockStateView.setVisibility(View.VISIBLE);
        binding.lockStateView.setOnClickListener(null);
        hideLockStateInfo();
    }

    private void setDoorLocking() {
        binding.lockStateView.setLocking();
        binding.lockStateView.setVisibility(View.VISIBLE);
        binding.lockStateView.setOnClickListener(null);
        hideLockStateInfo();
    }

    private void setDoorUnlocking() {
        binding.lockStateView.setUnlocking();
        binding.lockStateView.setVisibility(View.VISIBLE);
        binding.lockStateView.setOnClickListener(null);
        hideLockStateInfo();
    }

    /**
     * The icon's tap listener is left in place and the action button hidden; the alert text asks
     * the user to adjust the lock.
     */
    private void setLockJammedLocking() {
        binding.lockStateView.setJammedLocking();
        binding.lockStateView.setVisibility(View.VISIBLE);
        binding.lockStateInfo.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getCompatVectorDrawable(mContext, R.drawable.ic_poi_icon_alert_18dp), null, null, null);
        binding.lockStateInfo.setText(mContext.getString(R.string.adjust_door_lock_txt));
        showLockStateInfo(null);
        binding.lockErrorActionButton.setVisibility(View.GONE);
    }

    private void setLockJammedUnlocking() {
        binding.lockStateView.setJammedUnlocking();
        binding.lockStateView.setVisibility(View.VISIBLE);
        binding.lockStateInfo.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getCompatVectorDrawable(mContext, R.drawable.ic_poi_icon_alert_18dp), null, null, null);
        binding.lockStateInfo.setText(mContext.getString(R.string.adjust_door_lock_txt));
        showLockStateInfo(null);
        binding.lockErrorActionButton.setVisibility(View.GONE);
    }

    private void setDoorLockUncalibrated() {
        // INVISIBLE rather than GONE keeps the icon's space in the layout, so the row does not
        // shift when calibration completes.
        binding.lockStateView.setVisibility(INVISIBLE);
        binding.lockStateInfo.setText(mContext.getString(R.string.not_calibrated_text));
        binding.lockStateInfo.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getCompatVectorDrawable(mContext, R.drawable.ic_poi_icon_warning_18dp), null, null, null);
        showLockStateInfo(null);
        binding.lockErrorActionButton.setVisibility(View.VISIBLE);
        binding.lockErrorActionButton.setText(R.string.door_lock_calibrate_text);
        // The calibrate button sends this row's index to the view model.
        binding.lockErrorActionButton.setOnClickListener(v -> viewModel.calibrateLock(indexInContainerView));
    }

    private void setDoorLockStaleCalibration() {
        binding.lockStateInfo.setText(mContext.getString(R.string.recalibration_needed_text));
        // Text colour set here is reset only by the delay and update-available states.
        binding.lockStateInfo.setTextColor(mContext.getColor(com.normetra.mobile.compose_ui.R.color.ss_red_base));
        binding.lockStateInfo.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getCompatVectorDrawable(mContext, R.drawable.ic_poi_icon_alert_18dp), null, null, null);
        // A non-null listener makes the notice tappable and bold, and tapping it starts
        // calibration the same way the calibrate button does.
        showLockStateInfo(v -> viewModel.calibrateLock(indexInContainerView));
    }

    /**
     * lowBatteryType is a string resource naming the device with the low battery; it is inserted
     * into the shared low-battery format.
     */
    private void setDoorLockLowBattery(int lowBatteryType) {
        binding.lockStateInfo.setText(mContext.getString(R.string.smart_lock_pin_pad_low_battery, mContext.getString(lowBatteryType)));
        binding.lockStateInfo.setTextColor(ContextCompat.getColor(getContext(), com.normetra.mobile.compose_ui.R.color.ss_yellow_base));
        binding.lockStateInfo.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getCompatVectorDrawable(mContext, R.drawable.ic_poi_icon_warning_18dp), null, null, null);
        showLockStateInfo(null);
    }

    private void setDoorLockOffline() {
        binding.lockStateView.setVisibility(INVISIBLE);
        final SpannableString offlineText = new SpannableString(mContext.getString(R.string.offline));
        // The span covers the whole text, from 0 to its length, so the word reads as a link to the
        // troubleshooting dialog opened on tap.
        offlineText.setSpan(new UnderlineSpan(), 0, offlineText.length(), 0);
        binding.lockStateInfo.setText(offlineText);
        binding.lockStateInfo.setTextColor(ContextCompat.getColor(getContext(), com.normetra.mobile.compose_ui.R.color.ss_red_base));
        binding.lockStateInfo.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getCompatVectorDrawable(mContext, R.drawable.ic_poi_icon_alert_18dp),
                null, null, null);
        showLockStateInfo(v -> showDoorLockOfflineTroubleshootDialog());
        binding.lockErrorActionButton.setVisibility(View.VISIBLE);
        binding.lockErrorActionButton.setText(R.string.door_lock_refresh_text);
        // The refresh button swaps in the refreshing spinner at once and then asks the view model
        // for fresh data; the next state update replaces the spinner.
        binding.lockErrorActionButton.setOnClickListener(v -> {
            showRefreshingView();
            viewModel.getSensorsRefreshedData(indexInContainerView);
        });
    }

    /**
     * Door open changes only the info line, so the icon keeps the locking or unlocking look from
     * earlier events and the text colour is not reset.
     */
    private void setDoorOpen() {
        binding.lockStateInfo.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getCompatVectorDrawable(mContext, R.drawable.ic_poi_icon_alert_18dp), null, null, null);
        binding.lockStateInfo.setText(R.string.make_sure_door_closed);
        showLockStateInfo(null);
    }

    /**
     * Public so callers outside the row can show the refreshing spinner; taps on the icon are
     * disabled while it shows.
     */
    public void showRefreshingView() {
        binding.lockStateView.setRefreshing();
        binding.lockStateView.setVisibility(View.VISIBLE);
        binding.lockStateView.setOnClickListener(null);
        hideLockStateInfo();
    }

    private void showUpdateAvailable(final DoorLockUiState lockSource) {
        binding.lockStateInfo.setText(updateAvailableLabel);
        binding.lockStateInfo.setTextColor(defaultInfoTextColors);
        binding.lockStateInfo.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_poi_icon_info_18dp),
                null, null, null);
        showLockStateInfo(v -> showFirmwareUpdateAvailableDialog(lockSource));
    }

    private void hideUpdateAvailable() {
        // Hidden only when visible and showing exactly the update label, so a notice an event put
        // there is never removed here.
        if (binding.lockStateInfo.getVisibility() == VISIBLE) {
            if (binding.lockStateInfo.getText().equals(updateAvailableLabel)) {
                hideLockStateInfo();
            }
        }
    }

    /**
     * Passing null makes the line non-tappable in normal weight; any listener makes it tappable
     * and bold, so bold marks actionable notices.
     */
    private void showLockStateInfo(View.OnClickListener onClickListener) {
        binding.lockStateInfo.setOnClickListener(onClickListener);
        binding.lockStateInfo.setTypeface(null, onClickListener != null ? Typeface.BOLD : Typeface.NORMAL);
        binding.lockStateInfo.setVisibility(VISIBLE);
    }

    private void hideLockStateInfo() {
        // The action button is hidden along with the info line, so states that do not set the
        // button never show a stale one.
        binding.lockErrorActionButton.setVisibility(View.GONE);
        binding.lockStateInfo.setVisibility(GONE);
    }

    /**
     * Builds a bottom-panel dialog with a headline, a list of troubleshooting bullets and a
     * secondary tertiary-style button. The button's empty label is then replaced with the help
     * text, whose contact part is a link that calls customer support. The hosting context is cast
     * to the base activity, which the support call needs.
     */
    private void showDoorLockOfflineTroubleshootDialog() {
        BottomPanelContentView bottomPanelContentView = new BottomPanelContentView(getContext());
        PageTemplateLayout pageTemplateLayout = new PageTemplateLayout(getContext());
        bottomPanelContentView.addView(pageTemplateLayout);
        pageTemplateLayout.initHeadlineView(R.string.why_the_smart_lock_is_offline);
        pageTemplateLayout.addViewToCenterSection(DoorLockOfflineTroubleshootDialogBulletsKt.DialogBullets(getContext()));
        final String regularString = getContext().getString(R.string.need_help_contact_us);
        final String linkedString = getContext().getString(R.string.contact_us);
        pageTemplateLayout.initSecondaryActionButton("", SsButtonStyle.TERTIARY);
        final SSSimpleBaseActivity activity = (SSSimpleBaseActivity) getContext();
        Dialog doorLockOffline = DialogUtils.createBottomPanelDialog(getContext(), bottomPanelContentView);
        // The linked label is applied only when the layout exposes a secondary button; without
        // one, the dialog shows without the contact link.
        if (pageTemplateLayout.getActionButtons() != null && pageTemplateLayout.getActionButtons().getSecondaryButton() != null) {
            MaterialButton contactButton = pageTemplateLayout.getActionButtons().getSecondaryButton();
            contactButton.setText(new SpannableStringBuilder(getContext(), regularString)
                    .addLinkedText(contactButton, linkedString, v ->
                            Utility.callServiceNumber(activity, Utility.PhoneNumber.CUSTOMER_SUPPORT)).build());
        }

        doorLockOffline.show();
    }
}
