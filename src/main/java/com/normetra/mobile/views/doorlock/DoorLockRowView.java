/*
 * Shows one smart door lock as a dashboard row with its name, a tappable lock-state control, an
 * info line and an error action button. The constructor builds a presenter from the lock and the
 * current location's connectivity type. Taps call presenter.postDoorLockState, and results come
 * back through the SsDashboardLockListener callbacks or through pushed events in
 * doorLockEventReceived. Most of these paths end in setDoorLockState, which picks one visual state
 * from mDoorLock. Once updateIsAvailable has stored a firmware, hideLockStateInfo(true) puts the
 * update link back after each redraw that clears the info line.
 */
package com.normetra.mobile.views.doorlock;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.core.SSSimpleBaseActivity;
import com.normetra.mobile.interfaces.PointOfInterestInterface;
import com.normetra.mobile.models.DoorLockFirmware;
import com.normetra.mobile.models.EventType;
import com.normetra.mobile.models.SsDoorLockStatus;
import com.normetra.mobile.models.enums.ConnType;
import com.normetra.mobile.models.enums.DoorLockAction;
import com.normetra.mobile.models.enums.LockJamState;
import com.normetra.mobile.models.enums.LockState;
import com.normetra.mobile.models.network.responses.BackendErrorSS3;
import com.normetra.mobile.models.network.responses.SsDoorLockResponse;
import com.normetra.mobile.ui_library.dsm.action_buttons.VerticalActionButtons;
import com.normetra.mobile.utils.NetworkErrorHandlerUtility;
import com.normetra.mobile.utils.SharedPrefUtils;
import com.normetra.mobile.utils.Utility;
import com.normetra.mobile.utils.ui.UiUtils;

import retrofit2.Response;

public class DoorLockRowView extends LinearLayout implements SsDashboardLockListener {

    /**
     * Exact, case-sensitive backend message that marks a refused command because the door is open;
     * a match routes the error to setDoorOpen instead of an error dialog.
     */
    private final String DOORLOCK_ERROR_MESSAGE_DOOR_OPEN = "Door Open";
    @BindView(R.id.lock_name)
    protected TextView lockName;

    @BindView(R.id.lock_state_view)
    protected LockStateView lockStateView;

    @BindView(R.id.lock_state_info)
    protected TextView lockStateInfo;

    @BindView(R.id.lock_error_action_button)
    protected MaterialButton doorlockErrorButton;

    /**
     * Kept as SSSimpleBaseActivity rather than Context because the row needs getSsUser,
     * runOnUiThread and isFinishing from it.
     */
    private SSSimpleBaseActivity mContext;
    /**
     * Cached lock that every redraw reads. doorLockEventReceived edits its status object in place,
     * and onDoorLockStateSuccessfullyChanged replaces it as a whole.
     */
    private SsDoorLockResponse mDoorLock;

    private final String TAG = getClass().getSimpleName();
    /**
     * Stays null until updateIsAvailable runs. While it is null, hideLockStateInfo(true) cannot
     * bring the update link back.
     */
    private DoorLockFirmware doorLockFirmware;
    private SsDashboardLockPresenter presenter;
    /**
     * -1 means the row was not given a position, and updateIsAvailable then leaves the container
     * alone.
     */
    private int indexInContainerView = -1;
    private PointOfInterestInterface containerView;

    /**
     * i is the row's position in containerView. updateIsAvailable only marks the container's info
     * point when this index is set (0 or more).
     */
    public DoorLockRowView(SSSimpleBaseActivity context, PointOfInterestInterface containerView, int i, SsDoorLockResponse doorLock) {
        super(context);
        mContext = context;
        // The connectivity type comes from the system of the location whose sid is stored in
        // shared preferences, so the presenter is tied to the location that was current when the
        // row was built.
        ConnType connectivityType = mContext.getSsUser().getLocationForSid(SharedPrefUtils.getCurrentLocationSid(mContext)).getSystem().getConnectivityType();
        presenter = new SsDashboardLockPresenter(context, this, doorLock, connectivityType);
        // init must run before initDoorLockView, because init inflates and binds the views that
        // initDoorLockView writes to.
        init();
        initDoorLockView(doorLock);
        indexInContainerView = i;
        this.containerView = containerView;
    }

    /**
     * Layout-inflation constructor: it only inflates and binds, so mContext, presenter and
     * mDoorLock stay null, and every state method reads them.
     */
    public DoorLockRowView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        inflate(getContext(), R.layout.dashboard_lock_card, this);
        // In the layout editor preview the binding step is skipped, so the bound fields stay null
        // there.
        if (!isInEditMode()) {
            ButterKnife.bind(this);
        }
    }

    private void initDoorLockView(SsDoorLockResponse doorLock) {
        mDoorLock = doorLock;
        lockName.setText(doorLock.getDisplayName());
        setDoorLockState(doorLock.getLockStatus());
        // The firmware check runs last, after the state is drawn, so a later updateIsAvailable can
        // place its link over the drawn state.
        checkIfUpdateRequired(doorLock);
    }

    @Override
    public void onDoorLockStateSuccessfullyChanged(SsDoorLockResponse doorLock) {
        // Replacing the cached lock means later redraws, refreshes and the update screen all use
        // the server's copy.
        mDoorLock = doorLock;
        setDoorLockState(doorLock.getLockStatus());
    }

    @Override
    public void failedToCommunicateWithBS(Response<?> response) {

        BackendErrorSS3 backendError = NetworkErrorHandlerUtility.extractSS3ErrorObject(response);

        // Only a SERVER_ERROR whose message equals the door-open text gets the inline hint. Any
        // other error first restores the last known state, which undoes the locking or unlocking
        // spinner set on tap, and then shows the mapped dialog.
        if (backendError.getErrorType() == BackendErrorSS3.ErrorType.SERVER_ERROR &&
                backendError.getMessage().equals(DOORLOCK_ERROR_MESSAGE_DOOR_OPEN)){

            setDoorOpen();

        } else {
            setDoorLockState(mDoorLock.getLockStatus());
            AlertDialog dialog = NetworkErrorHandlerUtility.getSS3ErrorDialog(mContext, backendError, null, null);
            // When no dialog is mapped for this backend error, a generic communication failure
            // dialog is shown instead.
            if (dialog == null) {
                UiUtils.showErrorDialog(mContext, R.string.bs_communication_failure);
            } else {
                UiUtils.showAndStyleDialog(dialog);
            }
        }

    }

    @Override
    public void failedToCommunicateWithBS() {
        // The tap already switched the control to a spinner with no click listener, so redrawing
        // the cached state makes the lock tappable again.
        setDoorLockState(mDoorLock.getLockStatus());
        // The network check chooses the message: with a connection the base station is blamed, and
        // without one the phone's connection is.
        if (Utility.isNetworkAvailable(mContext)){
            UiUtils.showErrorDialog(mContext, R.string.bs_communication_failure);
        } else {
            NetworkErrorHandlerUtility.showPhoneConnectionErrorDialog(mContext, null, null);
        }
    }

    @Override
    public void failedToCommunicateWithLock() {
        setDoorLockState(mDoorLock.getLockStatus());
        // With a connection the fault is put on the lock itself; without one the phone connection
        // dialog is shown, as for base station failures.
        if (Utility.isNetworkAvailable(mContext)){
            showFailedToCommunicateWithLockDialog();
        } else {
            NetworkErrorHandlerUtility.showPhoneConnectionErrorDialog(mContext, null, null);
        }
    }

    @Override
    public void onLockSlowResponse() {
        showLockSlowResponseDialog();
    }

    public void doorLockEventReceived(EventType eventType) {
        // The presenter's timer is cancelled for every event, including unknown ones, before any
        // state is applied.
        presenter.cancelTimer();
        switch (eventType) {
            case LOCK_UNLOCKED:
                // A lock or unlock event also resets the jam state. For example, a row showing
                // JAMMED_LOCKING that receives LOCK_LOCKED redraws as plain locked.
                mDoorLock.getLockStatus().setLockState(LockState.UNLOCKED);
                mDoorLock.getLockStatus().setLockJamState(LockJamState.NOT_JAMMED);
                break;
            case LOCK_LOCKED:
                mDoorLock.getLockStatus().setLockState(LockState.LOCKED);
                mDoorLock.getLockStatus().setLockJamState(LockJamState.NOT_JAMMED);
                break;
            case LOCK_JAMMED_LOCKING:
                // Jam events change only the jam state, and the lock state stays as it was. The
                // jam state still wins in setDoorLockState.
                mDoorLock.getLockStatus().setLockJamState(LockJamState.JAMMED_LOCKING);
                break;
            case LOCK_JAMMED_UNLOCKING:
                mDoorLock.getLockStatus().setLockJamState(LockJamState.JAMMED_UNLOCKING);
                break;
            case LOCK_DISABLED:
                // A disabled lock only opens a dialog and leaves the status as it was, but the
                // redraw below still runs.
                showLockDisabledDialog();
                break;
            default:
                // INFO: In case of unknown Event
                Log.e(TAG, "Error: Unknown LockState received, unable to set the lock state");
                break;
        }
        setDoorLockState(mDoorLock.getLockStatus());
    }

    @Override
    public void onLockStateInfoUpdated(final String action) {
        // runOnUiThread runs at once on the UI thread and posts otherwise, so the views are only
        // touched on the UI thread. The text is shown with no icon and no click listener, so it
        // appears in normal weight.
        mContext.runOnUiThread(() -> {
            lockStateInfo.setText(action);
            lockStateInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
            showLockStateInfo(null);
        });
    }

    @Override
    public void updateIsAvailable(DoorLockFirmware firmware) {
        // The firmware is stored so that later redraws through hideLockStateInfo(true) can show
        // the link again.
        this.doorLockFirmware = firmware;
        showUpdateAvailable(firmware);
        // Rows built without an index or container never set the container's info point.
        if(containerView != null && indexInContainerView >= 0) {
            containerView.setHasInfoPOI(true);
        }
    }

    private void checkIfUpdateRequired(SsDoorLockResponse doorLock) {
        // INFO: Do not check for the Update if the lock battery is low
        if (doorLock.getLockStatus().getLockLowBattery().equals(Boolean.TRUE)) {
            Log.i(TAG, "Smart Lock battery is low, can't check for firmware update");
        } else {
            presenter.checkIfUpdateAvailable(doorLock.getSerial());
        }
    }

    public void showFirmwareUpdateAvailableDialog(DoorLockFirmware firmware) {
        // Inflating against the row without attaching gives the modal view layout parameters but
        // does not add it to the row.
        View view = LayoutInflater.from(mContext).inflate(R.layout.doorlock_firmware_update_modal_view, this, false);

        AlertDialog.Builder dialogBuilder = UiUtils.getDialogBuilder(mContext);
        dialogBuilder.setView(view);
        AlertDialog dialog = dialogBuilder.create();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        // Without a window the dialog is neither placed at the bottom nor shown, and its buttons
        // are never wired.
        if (window != null) {
            window.getAttributes().gravity = Gravity.BOTTOM;
            dialog.show();

            TextView textView = view.findViewById(R.id.title_view);
            Drawable drawable = UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_poi_icon_info_18dp);
            textView.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);

            TextView versionTv = view.findViewById(R.id.lock_fw_available_version);
            versionTv.setText(mContext.getString(R.string.doorlock_version_format, firmware.getFirmwareVersion().getVersionString()));

            VerticalActionButtons buttons = view.findViewById(R.id.action_buttons);
            buttons.setSecondaryButtonOnClickListener(v -> dialog.dismiss());
            buttons.setPrimaryButtonOnClickListener(v -> {
                dialog.dismiss();
                // The update screen gets mDoorLock as it is when the button is tapped, together
                // with the firmware this dialog was opened for.
                Intent lockUpdateActivityIntent = LockUpdateActivity.create(mContext, mDoorLock, firmware);
                mContext.startActivity(lockUpdateActivityIntent);
            });
        }
    }

    public String getLockSerialNumber() {
        return mDoorLock.getSerial();
    }

    private void setDoorLockState(SsDoorLockStatus doorLockStatus) {
         // Precedence runs offline, then jammed while locking, then jammed while unlocking, then
         // the lock state. For example, a lock that is offline and also jammed shows the
         // not-connected view.
         if(mDoorLock.getLockFlags().isOffline()){
            setDoorLockNotConnected();
        } else if(doorLockStatus.getLockJamState() == LockJamState.JAMMED_LOCKING) {
                setLockJammedLocking();
        } else if(doorLockStatus.getLockJamState() == LockJamState.JAMMED_UNLOCKING) {
            setLockJammedUnlocking();
        } else {
            switch (doorLockStatus.getLockState()) {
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
                // Lock states not listed above leave the views as the last draw set them.
                default:
                    Log.e(TAG, "Error: Undefined state, Can't set the lock state");
            }
        }
    }

    private void setDoorLocked() {
        lockStateView.setLocked();
        lockStateView.setVisibility(VISIBLE);
        // The spinner is drawn before the request is posted, and it has no click listener, so a
        // second tap cannot send another command while the first is pending.
        lockStateView.setOnClickListener(view -> {
            setDoorUnlocking();
            presenter.postDoorLockState(DoorLockAction.UNLOCK);
        });
        // Passing true lets a known firmware update link reappear in place of the hidden info
        // line.
        hideLockStateInfo(true);
    }


    private void setDoorUnlocked() {
        lockStateView.setUnlocked();
        lockStateView.setVisibility(VISIBLE);
        lockStateView.setOnClickListener(view -> {
            setDoorLocking();
            presenter.postDoorLockState(DoorLockAction.LOCK);
        });
        hideLockStateInfo(true);
    }

    private void setDoorLockStateUnknown() {
        lockStateView.setUnknown();
        lockStateView.setVisibility(VISIBLE);
        // Unknown state removes the tap action, so no command can be sent until a known state
        // arrives.
        lockStateView.setOnClickListener(null);
        hideLockStateInfo(false);
    }


    private void setDoorLocking() {
        lockStateView.setLocking();
        lockStateView.setVisibility(VISIBLE);
        lockStateView.setOnClickListener(null);
        hideLockStateInfo(false);
    }


    private void setDoorUnlocking() {
        lockStateView.setUnlocking();
        lockStateView.setVisibility(VISIBLE);
        lockStateView.setOnClickListener(null);
        hideLockStateInfo(false);
    }

    private void setLockJammedLocking() {
        lockStateView.setJammedLocking();
        lockStateView.setVisibility(VISIBLE);
        // Tapping a lock that jammed while locking retries LOCK, the same direction that jammed.
        lockStateView.setOnClickListener( view -> {
            setDoorLocking();
            presenter.postDoorLockState(DoorLockAction.LOCK);
        });
        lockStateInfo.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getCompatVectorDrawable(mContext, R.drawable.ic_poi_icon_alert_18dp), null, null, null);
        lockStateInfo.setText(mContext.getString(R.string.adjust_door_lock_txt));
        showLockStateInfo(null);
        // The error button is hidden because the retry is done by tapping the state control
        // itself.
        doorlockErrorButton.setVisibility(GONE);
    }

    private void setLockJammedUnlocking() {
        lockStateView.setJammedUnlocking();
        lockStateView.setVisibility(VISIBLE);
        // Tapping a lock that jammed while unlocking retries UNLOCK.
        lockStateView.setOnClickListener( view -> {
            setDoorUnlocking();
            presenter.postDoorLockState(DoorLockAction.UNLOCK);
        });
        lockStateInfo.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getCompatVectorDrawable(mContext, R.drawable.ic_poi_icon_alert_18dp), null, null, null);
        lockStateInfo.setText(mContext.getString(R.string.adjust_door_lock_txt));
        showLockStateInfo(null);
        doorlockErrorButton.setVisibility(GONE);
    }


    private void setDoorLockUncalibrated() {

        // INVISIBLE rather than GONE keeps the control's space, so the row layout does not shift.
        lockStateView.setVisibility(View.INVISIBLE);
        lockStateInfo.setText(mContext.getString(R.string.not_calibrated_text));
        lockStateInfo.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getCompatVectorDrawable(mContext, R.drawable.ic_poi_icon_warning_18dp), null, null, null);
        showLockStateInfo(null);
        doorlockErrorButton.setVisibility(VISIBLE);
        doorlockErrorButton.setText(R.string.door_lock_calibrate_text);
        // The display name is read when the button is tapped, so a lock renamed through a later
        // update shows its new name.
        doorlockErrorButton.setOnClickListener(v -> showNotCalibratedDialog(mDoorLock.getDisplayName()));
    }


    private void setDoorLockNotConnected() {
        lockStateView.setVisibility(View.INVISIBLE);
        lockStateInfo.setText(mContext.getString(R.string.door_lock_not_connected_text));
        lockStateInfo.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getCompatVectorDrawable(mContext, R.drawable.ic_poi_icon_warning_18dp), null, null, null);
        showLockStateInfo(null);
        doorlockErrorButton.setVisibility(VISIBLE);
        doorlockErrorButton.setText(R.string.door_lock_refresh_text);
        doorlockErrorButton.setOnClickListener(v -> {
            // The spinner is shown before the presenter is asked for refreshed sensor data.
            showRefreshingView();
            presenter.getSensorsRefreshedData();
        });
    }

    private void setDoorOpen() {
        // The normal state is drawn first, which hides the info line for locked or unlocked, and
        // then the door-open hint is drawn over it. Reversing the two steps would hide the hint
        // again.
        setDoorLockState(mDoorLock.getLockStatus());
        lockStateInfo.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getCompatVectorDrawable(mContext, R.drawable.ic_poi_icon_alert_18dp), null, null, null);
        lockStateInfo.setText(R.string.make_sure_door_closed);
        showLockStateInfo(null);
    }

    public void showRefreshingView() {
        lockStateView.setRefreshing();
        lockStateView.setVisibility(VISIBLE);
        lockStateView.setOnClickListener(null);
        hideLockStateInfo(false);
    }

    // The update link is only shown for an online, unjammed, enabled, calibrated lock without low battery
    private void showUpdateAvailable(DoorLockFirmware firmware) {
        if (mDoorLock.getLockFlags().isOffline()) {
        } else if (mDoorLock.getLockStatus().getLockJamState() != LockJamState.NOT_JAMMED) {
        } else if (mDoorLock.getLockStatus().getLockDisabled()) {
        } else if (mDoorLock.getLockStatus().getLockLowBattery()) {
        } else {
            // Each case this method skips leaves the info line untouched, so text that
            // setDoorLockState put there, such as the not-calibrated or not-connected message,
            // stays.
            if (mDoorLock.getLockStatus().getLockState() == LockState.UNCALIBRATED) {
            } else {
                lockStateInfo.setText(getContext().getString(R.string.doorlock_update_available_link_text));
                lockStateInfo.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getCompatVectorDrawable(getContext(), R.drawable.ic_poi_icon_info_18dp), null, null, null);

                // This is the only caller here that passes a listener, so it is the only text
                // shown in bold.
                showLockStateInfo(v -> showFirmwareUpdateAvailableDialog(firmware));
            }
        }
    }

    private void showLockStateInfo(OnClickListener listener){
        // Passing null also drops an earlier update-link listener, so alert or status text that
        // replaces the link is not clickable.
        lockStateInfo.setOnClickListener(listener);
        lockStateInfo.setTypeface(null, listener != null ? Typeface.BOLD : Typeface.NORMAL);
        lockStateInfo.setVisibility(View.VISIBLE);
    }

    private void hideLockStateInfo(boolean showUpdate){
        // Hiding comes first because showUpdateAvailable may make the info line visible again
        // right after.
        doorlockErrorButton.setVisibility(GONE);
        lockStateInfo.setVisibility(View.GONE);
        if (showUpdate && doorLockFirmware != null) showUpdateAvailable(doorLockFirmware);
    }

    private void showNotCalibratedDialog(String lockDisplayName) {
        Dialog dialog = new Dialog(mContext);
        // Not cancelable, so the dialog can only be closed with the got-it button.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.lock_not_calibrated);
        TextView title = dialog.findViewById(R.id.lock_not_calibrated_title);
        TextView actionText = dialog.findViewById(R.id.action_text);
        Button okButton = dialog.findViewById(R.id.got_it_button);

        title.setText(mContext.getString(R.string.dialog_lock_not_calibrated_title, lockDisplayName));
        actionText.setText(R.string.lock_not_calibrated_action_text);
        okButton.setOnClickListener(v -> dialog.dismiss());
        dialog.show();
    }


    private void showFailedToCommunicateWithLockDialog() {
        Dialog dialog = new Dialog(mContext);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.lock_communication_failure);
        Button okButton = dialog.findViewById(R.id.got_it_button);
        okButton.setOnClickListener(view -> dialog.dismiss());
        dialog.show();
    }

    private void showLockSlowResponseDialog() {
        /** Key to replace with the actual image **/
        String key = "   ";
        // index points one past the first match of the three-character key, the middle character
        // of the match. For example, with the key starting at position 10, index is 11 and the
        // icon covers character 11. With no match, indexOf gives -1, so index is 0 and the icon
        // covers the first character.
        int index = mContext.getString(R.string.lock_slow_response_action_steps).indexOf(key) + 1;
        Dialog dialog = new Dialog(mContext);
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.lock_slow_response_dialog);
        final TextView actionSteps = dialog.findViewById(R.id.actions_steps_text);
        final VerticalActionButtons actionButtonsView = dialog.findViewById(R.id.action_buttons);
        SpannableString actionText = new SpannableString(mContext.getString(R.string.lock_slow_response_action_steps));
        Drawable keypadIcon = UiUtils.getCompatVectorDrawable(mContext, R.drawable.ic_keypad_menu);
        // An ImageSpan needs its drawable's bounds set. Here they are the icon's intrinsic size.
        keypadIcon.setBounds(0, 0, keypadIcon.getIntrinsicWidth(), keypadIcon.getIntrinsicHeight());
        actionText.setSpan(new ImageSpan(keypadIcon, ImageSpan.ALIGN_BOTTOM), index, index + 1, 0);
        actionSteps.setText(actionText, TextView.BufferType.SPANNABLE);
        actionButtonsView.setPrimaryButtonOnClickListener(view -> {
            // Only the primary button records in shared preferences that the dialog was shown; the
            // secondary button just closes it.
            SharedPrefUtils.storeLockSlowResponseDialogShown(mContext);
            dialog.dismiss();
        });

        actionButtonsView.setSecondaryButtonOnClickListener(view -> dialog.dismiss());
        // The dialog is not shown for an activity that is already finishing.
        if (!mContext.isFinishing()) {
            dialog.show();
        }
    }

    private void showLockDisabledDialog() {
        // A disabled lock is presented under the critical battery title.
        new AlertDialog.Builder(mContext, R.style.ssDialogTheme)
                .setTitle(R.string.critical_battery_title)
                .setMessage(R.string.smart_lock_disabled_message)
                .setPositiveButton(R.string.ok, (d, w) -> d.dismiss())
                .create()
                .show();
    }
}
