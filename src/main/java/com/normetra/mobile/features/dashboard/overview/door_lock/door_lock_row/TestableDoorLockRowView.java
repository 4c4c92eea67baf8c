/*
 * Renders one door-lock row on the dashboard overview from a stream of DoorLockUiState values and
 * sends the user's taps back to the shared OverviewViewModel. While the view is attached to a
 * window it observes the LiveData given at construction. Each update sets the name, applies the
 * pending UI events in list order and reports each one back to the view model, then shows or hides
 * the firmware-update notice. The lock icon view, one info line and one error action button are
 * shared by every state setter. Each setter rewrites only some of their properties, so a state can
 * keep a listener, colour or button left by an earlier one.
 */
package com.normetra.mobile.features.dashboard.overview.door_lock.door_lock_row;

import android.app.Activity;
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.StringRes;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;
import androidx.lifecycle.ViewModelStoreOwner;

import com.google.android.material.button.MaterialButton;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import com.normetra.mobile.R;
import com.normetra.mobile.databinding.DoorlockFirmwareUpdateModalViewBinding;
import com.normetra.mobile.databinding.TestDashboardLockCardBinding;
import com.normetra.mobile.features.dashboard.overview.DoorLockUiEvent;
import com.normetra.mobile.features.dashboard.overview.DoorLockUiState;
import com.normetra.mobile.features.dashboard.overview.OverviewViewModel;
import com.normetra.mobile.features.dashboard.overview.sensors.doorlock.controls.DoorLockOfflineTroubleshootDialogBulletsKt;
import com.normetra.mobile.features.dashboard.overview.sensors.doorlock.update.LockUpdateActivity;
import com.normetra.mobile.features.lock_calibration.LockCalibrationActivity;
import com.normetra.mobile.features.lock_calibration.keypad_calibration.KeypadLockCalibrationActivity;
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

public class TestableDoorLockRowView extends LinearLayout
{
    /**
     * Inflated in init() and attached to this view, so it exists before any other method runs.
     */
    private TestDashboardLockCardBinding binding;
    /**
     * Stays null unless the context is a ViewModelStoreOwner, so every use below checks it first.
     */
    private OverviewViewModel viewModel = null;
    /**
     * Set only by the LiveData constructor. The other constructors leave it null, and the row then
     * never receives state.
     */
    private LiveData<DoorLockUiState> mDoorLockLiveData;
    /**
     * Held in a field so that removeObserver in onDetachedFromWindow gets the same instance that
     * observe registered.
     */
    private final Observer<DoorLockUiState> mDoorLockObserver = this::onDoorLockUiUpdate;
    /**
     * Cached so that hideUpdateAvailable can tell whether the info line currently shows the update
     * notice and not some other message.
     */
    private CharSequence updateAvailableLabel;
    /**
     * Colours from the inflated layout, captured before any setter recolours the info line, so
     * that neutral messages can restore them.
     */
    private ColorStateList defaultInfoTextColors;

    public TestableDoorLockRowView(Context context)
    {
        super(context);
        init();
    }

    public TestableDoorLockRowView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        init();
    }

    public TestableDoorLockRowView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        init();
    }

    public TestableDoorLockRowView(Context context, LiveData<DoorLockUiState> mDoorLockLiveData)
    {
        super(context);
        this.mDoorLockLiveData = mDoorLockLiveData;
        init();
    }

    private void init()
    {
        // Passing true attaches the inflated layout as this LinearLayout's child.
        binding = TestDashboardLockCardBinding.inflate(LayoutInflater.from(getContext()), this, true);
        defaultInfoTextColors = binding.lockStateInfo.getTextColors();
        // The hosting activity's view model, as DoorLockRowView takes it. A context that is no
        // ViewModelStoreOwner leaves it null, and the row's actions then do nothing.
        if (getContext() instanceof ViewModelStoreOwner) {
            viewModel = ViewModelCompat.getViewModel((ViewModelStoreOwner) getContext(), OverviewViewModel.class);
        }
        updateAvailableLabel = getContext().getString(R.string.doorlock_update_available_link_text);
    }

    @Override
    protected void onAttachedToWindow()
    {
        super.onAttachedToWindow();
        // Observation needs both a LiveData and a context that is a LifecycleOwner. If either is
        // missing, the row keeps its inflated defaults.
        if (mDoorLockLiveData != null) {
            if (getContext() instanceof LifecycleOwner) {
                mDoorLockLiveData.observe((LifecycleOwner) getContext(), mDoorLockObserver);
            }
        }
    }

    @Override
    protected void onDetachedFromWindow()
    {
        super.onDetachedFromWindow();
        if (mDoorLockLiveData != null) {
            mDoorLockLiveData.removeObserver(mDoorLockObserver);
        }
    }

    /**
     * Null updates are ignored. Later steps build on earlier ones: the delay event reads the name
     * set first, and the update-available check runs last so its text can replace text written by
     * the events.
     */
    private void onDoorLockUiUpdate(DoorLockUiState data)
    {
        if (data == null) { return; }
        String lockName = data.getName();
        // An empty name falls back to a formatted label built from the smart-lock text and the
        // serial.
        if (!lockName.isEmpty()) {
            binding.lockName.setText(lockName);
        } else {
            String name = String.format(getResources().getString(R.string.source_format_type_name),
                    getResources().getString(R.string.smart_lock_text), data.getSerial());
            binding.lockName.setText(name);
        }

        // Events run in list order on the same widgets, so when one update carries several events
        // the last one decides what is visible.
        for (DoorLockUiEvent event : data.getPendingEvents()) {
            if (event instanceof DoorLockUiEvent.DoorLockActive) {
                DoorLockUiEvent.DoorLockActive active = (DoorLockUiEvent.DoorLockActive) event;
                if (active.isOffline()) {
                    setDoorLockOffline();
                } else {
                    // The listener is set before setDoorLockState, because setDoorLockStateUnknown
                    // clears it again. That leaves only known states tappable.
                    binding.lockStateView.setOnClickListener(v -> {
                        if (viewModel != null) {
                            viewModel.changeDoorLockState(0);
                        }
                    });
                    setDoorLockState(
                            active.getStatus(),
                            active.getStaleCalibration()
                    );
                }
            } else if (event instanceof DoorLockUiEvent.DoorLockLoading) {
                DoorLockUiEvent.DoorLockLoading loading = (DoorLockUiEvent.DoorLockLoading) event;
                // A value with no case here leaves the row unchanged, but the event is still
                // reported as handled below.
                switch (loading.getInProgress()) {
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
                DoorLockUiEvent.DoorLockDelay delay = (DoorLockUiEvent.DoorLockDelay) event;
                // The name comes from the text view, which this same update has already filled
                // above.
                onLockStateInfoUpdated(
                        delay.getDelayInfo().getResId(),
                        delay.getDelayInfo().getActionResId(),
                        binding.lockName.getText().toString()
                );
            } else if (event instanceof DoorLockUiEvent.DoorLockRecalibrate) {
                DoorLockUiEvent.DoorLockRecalibrate recalibrate = (DoorLockUiEvent.DoorLockRecalibrate) event;
                Context context = getContext();
                // Each recalibrate event starts an activity. Locks that support calibration get
                // the serial, the others open the keypad flow.
                if (recalibrate.getSupportsLockCalibration()) {
                    context.startActivity(LockCalibrationActivity.create(context, data.getSerial()));
                } else {
                    context.startActivity(KeypadLockCalibrationActivity.create(context));
                }
            }

            // Runs for every event, including kinds that matched no branch above, after its UI
            // work is done.
            if (viewModel != null) {
                viewModel.onUiEventHandled(0, event);
            }
        }
        updateIsAvailable(data);
    }

    /**
     * The textStringRes argument is unboxed in the comparison. When it equals lock_state_info,
     * reasonStringRes is unboxed too and must be non-null. That reason text and the name fill the
     * two format arguments, while any other resource is shown unformatted. The method resets the
     * colour and icon and leaves the line not clickable.
     */
    public void onLockStateInfoUpdated(@StringRes Integer textStringRes, @Nullable Integer reasonStringRes, String name)
    {
        String infoString;
        if (textStringRes == R.string.lock_state_info) {
            Object[] args = {getContext().getString(reasonStringRes), name};
            infoString = getContext().getString(textStringRes, args);
        } else {
            infoString = getContext().getString(textStringRes);
        }
        binding.lockStateInfo.setText(infoString);
        binding.lockStateInfo.setTextColor(defaultInfoTextColors);
        binding.lockStateInfo.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        showLockStateInfo(null);
    }

    /**
     * A non-null firmware field shows the notice even when an event above has just written a
     * warning, since this runs after the events.
     */
    private void updateIsAvailable(DoorLockUiState data)
    {
        if (data.getFirmware() != null) {
            showUpdateAvailable(data);
        } else {
            hideUpdateAvailable();
        }
    }

    private void showFirmwareUpdateAvailableDialog(DoorLockUiState data)
    {
        // Inflated without a parent because the dialog supplies the container through setView.
        DoorlockFirmwareUpdateModalViewBinding doorLockView =
                DoorlockFirmwareUpdateModalViewBinding.inflate(LayoutInflater.from(getContext()));
        final AlertDialog alertDialog = new MaterialAlertDialogBuilder(getContext())
                .setView(doorLockView.getRoot())
                .create();
        // The buttons are wired after show(). The first dismisses and opens LockUpdateActivity for
        // the captured serial with true; the second only dismisses.
        alertDialog.show();
        doorLockView.doorLockUpdateView.setActionButtonClickListeners(v->{
            alertDialog.dismiss();
            Intent intent = LockUpdateActivity.create(getContext(), data.getSerial(), true);
            getContext().startActivity(intent);
        }, v-> alertDialog.dismiss());
    }

    /**
     * The jam states win and return early, so a jammed lock shows no battery or calibration
     * message. Otherwise the lock state is drawn first, and then at most one warning overwrites
     * the info line, in this order: both batteries low, lock battery, pin pad battery, stale
     * calibration. For example, lock low true, pin pad low false and stale true gives the
     * smart_lock battery message and no calibration hint.
     */
    private void setDoorLockState(@NonNull SsDoorLockStatus status, boolean staleCalibration)
    {
        if (status.getLockJamState() == LockJamState.JAMMED_LOCKING) {
            setLockJammedLocking();
            return;
        } else if (status.getLockJamState() == LockJamState.JAMMED_UNLOCKING) {
            setLockJammedUnlocking();
            return;
        } else {
            switch (status.getLockState()) {
                case LOCKED:
                    setDoorLocked();
                    break;
                case UNCALIBRATED:
                    setDoorLockUncalibrated();
                    break;
                case UNLOCKED:
                    setDoorUnlocked();
                    break;
                case UNKNOWN:
                    setDoorLockStateUnknown();
                    break;
                default:
                    // Any other lock state changes no widget here, yet the battery and calibration
                    // checks below still run.
                    Timber.e("Error: Undefined state, Can't set the lock state");
            }
        }
        if (status.getLockLowBattery() && status.getPinPadLowBattery()) {
            setDoorLockLowBattery(R.string.smart_lock_and_pin_pad);
        } else if (status.getLockLowBattery()) {
            setDoorLockLowBattery(R.string.smart_lock);
        } else if (status.getPinPadLowBattery()) {
            setDoorLockLowBattery(R.string.pin_pad);
        } else if (staleCalibration) {
            setDoorLockStaleCalibration();
        }
    }

    /**
     * hideLockStateInfo also hides the error button, so leaving an offline or uncalibrated state
     * removes its action. The lock view keeps whatever click listener the caller set.
     */
    private void setDoorLocked()
    {
        binding.lockStateView.setLocked();
        binding.lockStateView.setVisibility(VISIBLE);
        hideLockStateInfo();
    }

    private void setDoorUnlocked()
    {
        binding.lockStateView.setUnlocked();
        binding.lockStateView.setVisibility(VISIBLE);
        hideLockStateInfo();
    }

    private void setDoorLockStateUnknown()
    {
        binding.lockStateView.setUnknown();
        binding.lockStateView.setVisibility(VISIBLE);
        // Clearing the listener means an unknown state cannot be toggled, even though
        // onDoorLockUiUpdate set one just before.
        binding.lockStateView.setOnClickListener(null);
        hideLockStateInfo();
    }

    /**
     * The in-progress setters clear the lock view's listener, so taps are ignored until a later
     * active event installs one again.
     */
    private void setDoorLocking()
    {
        binding.lockStateView.setLocking();
        binding.lockStateView.setVisibility(VISIBLE);
        binding.lockStateView.setOnClickListener(null);
        hideLockStateInfo();
    }

    private void setDoorUnlocking()
    {
        binding.lockStateView.setUnlocking();
        binding.lockStateView.setVisibility(VISIBLE);
        binding.lockStateView.setOnClickListener(null);
        hideLockStateInfo();
    }

    private void setLockJammedLocking()
    {
        binding.lockStateView.setJammedLocking();
        binding.lockStateView.setVisibility(VISIBLE);
        binding.lockStateInfo.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getCompatVectorDrawable(getContext(),
                R.drawable.ic_poi_icon_alert_18dp), null, null, null);
        binding.lockStateInfo.setText(getContext().getString(R.string.adjust_door_lock_txt));
        showLockStateInfo(null);
        // The jam message has no action, so a button left over from an offline or uncalibrated
        // state is hidden.
        binding.lockErrorActionButton.setVisibility(GONE);
    }

    private void setLockJammedUnlocking()
    {
        binding.lockStateView.setJammedUnlocking();
        binding.lockStateView.setVisibility(VISIBLE);
        binding.lockStateInfo.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getCompatVectorDrawable(getContext(),
                R.drawable.ic_poi_icon_alert_18dp), null, null, null);
        binding.lockStateInfo.setText(getContext().getString(R.string.adjust_door_lock_txt));
        showLockStateInfo(null);
        binding.lockErrorActionButton.setVisibility(GONE);
    }

    private void setDoorLockUncalibrated()
    {
        // INVISIBLE keeps the lock view's space in the layout, whereas GONE would shift the row.
        binding.lockStateView.setVisibility(INVISIBLE);
        binding.lockStateInfo.setText(getContext().getString(R.string.not_calibrated_text));
        binding.lockStateInfo.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getCompatVectorDrawable(getContext(),
                R.drawable.ic_poi_icon_warning_18dp), null, null, null);
        showLockStateInfo(null);
        // The calibrate button stays visible if a low-battery or stale-calibration message later
        // overwrites the info line in the same setDoorLockState call.
        binding.lockErrorActionButton.setVisibility(VISIBLE);
        binding.lockErrorActionButton.setText(R.string.door_lock_calibrate_text);
        binding.lockErrorActionButton.setOnClickListener(v -> {
            if (viewModel != null) {
                viewModel.calibrateLock(0);
            }
        });
    }

    private void setDoorLockStaleCalibration()
    {
        binding.lockStateInfo.setText(getContext().getString(R.string.recalibration_needed_text));
        // Text colour set here and in the low-battery and offline setters is reset only by the
        // delay and update-available setters. Other later states can inherit red or yellow text.
        binding.lockStateInfo.setTextColor(getContext().getColor(com.normetra.mobile.compose_ui.R.color.ss_red_base));
        binding.lockStateInfo.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getCompatVectorDrawable(getContext(),
                R.drawable.ic_poi_icon_alert_18dp), null, null, null);
        // Unlike the uncalibrated state, the calibrate action is on the info text itself, which
        // showLockStateInfo also makes bold.
        showLockStateInfo(v -> {
            if (viewModel != null) {
                viewModel.calibrateLock(0);
            }
        });
    }

    /**
     * The parameter is a string resource naming the device, inserted into the shared low-battery
     * format.
     */
    private void setDoorLockLowBattery(int lockName)
    {
        binding.lockStateInfo.setText(getContext().getString(R.string.smart_lock_pin_pad_low_battery, getContext().getString(lockName)));
        binding.lockStateInfo.setTextColor(ContextCompat.getColor(getContext(), com.normetra.mobile.compose_ui.R.color.ss_yellow_base));
        binding.lockStateInfo.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getCompatVectorDrawable(getContext(),
                R.drawable.ic_poi_icon_warning_18dp), null, null, null);
        showLockStateInfo(null);
    }

    private void setDoorLockOffline()
    {
        binding.lockStateView.setVisibility(INVISIBLE);
        SpannableString string = new SpannableString(getContext().getString(R.string.offline));
        // The span covers the whole string with no flags, so the full "offline" label is
        // underlined to look like a link.
        string.setSpan(new UnderlineSpan(), 0, string.length(), 0);
        binding.lockStateInfo.setText(string);
        binding.lockStateInfo.setTextColor(ContextCompat.getColor(getContext(), com.normetra.mobile.compose_ui.R.color.ss_red_base));
        binding.lockStateInfo.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getCompatVectorDrawable(getContext(),
                R.drawable.ic_poi_icon_alert_18dp), null, null, null);
        // Tapping the text explains the offline state; the button below retries.
        showLockStateInfo(v -> showDoorLockOfflineTroubleshootDialog());
        binding.lockErrorActionButton.setVisibility(VISIBLE);
        binding.lockErrorActionButton.setText(R.string.door_lock_refresh_text);
        binding.lockErrorActionButton.setOnClickListener(v->{
            // The refreshing look is shown at once, before the view model is asked, and it also
            // hides this button and the info line.
            showRefreshingView();
            if (viewModel != null) {
                viewModel.getSensorsRefreshedData(0);
            }
        });
    }

    /**
     * Only the info line changes. The lock view keeps the locking or unlocking look set before,
     * and the text colour is left as it was.
     */
    private void setDoorOpen()
    {
        binding.lockStateInfo.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getCompatVectorDrawable(getContext(),
                R.drawable.ic_poi_icon_alert_18dp), null, null, null);
        binding.lockStateInfo.setText(R.string.make_sure_door_closed);
        showLockStateInfo(null);
    }

    /**
     * Public, so a caller can show the spinner directly. It also hides the info line and error
     * button, and disables taps on the lock view.
     */
    public void showRefreshingView()
    {
        binding.lockStateView.setRefreshing();
        binding.lockStateView.setVisibility(VISIBLE);
        binding.lockStateView.setOnClickListener(null);
        hideLockStateInfo();
    }

    private void showUpdateAvailable(DoorLockUiState data) {
        binding.lockStateInfo.setText(updateAvailableLabel);
        binding.lockStateInfo.setTextColor(defaultInfoTextColors);
        binding.lockStateInfo.setCompoundDrawablesWithIntrinsicBounds(UiUtils.getCompatVectorDrawable(getContext(),
                R.drawable.ic_poi_icon_info_18dp), null, null, null);
        // The listener keeps this update's state, so the dialog uses the serial from the most
        // recent update that showed the notice.
        showLockStateInfo(v -> {
            showFirmwareUpdateAvailableDialog(data);
        });
    }

    private void hideUpdateAvailable() {
        // Only hides the line while it holds the update label, so a warning written by this
        // update's events stays visible.
        if (binding.lockStateInfo.getVisibility() == VISIBLE &&
                binding.lockStateInfo.getText().equals(updateAvailableLabel)) {
            hideLockStateInfo();
        }
    }

    private void showLockStateInfo(@Nullable View.OnClickListener onClickListener)
    {
        binding.lockStateInfo.setOnClickListener(onClickListener);
        // Clickable info text is bold and plain text is normal, so a null listener also undoes the
        // bold of an earlier clickable message.
        binding.lockStateInfo.setTypeface(null, onClickListener != null ? Typeface.BOLD : Typeface.NORMAL);
        binding.lockStateInfo.setVisibility(VISIBLE);
    }

    private void hideLockStateInfo()
    {
        // The error button is hidden along with the info line, as every action it offers belongs
        // to an info message.
        binding.lockErrorActionButton.setVisibility(GONE);
        binding.lockStateInfo.setVisibility(GONE);
    }

    /**
     * Builds a bottom panel holding a headline, the troubleshooting bullets and a secondary button
     * whose text ends in a link that calls customer support.
     */
    private void showDoorLockOfflineTroubleshootDialog()
    {
        BottomPanelContentView bottomPanelView = new BottomPanelContentView(getContext());
        PageTemplateLayout pageTemplateLayout = new PageTemplateLayout(getContext());
        bottomPanelView.addView(pageTemplateLayout);
        pageTemplateLayout.initHeadlineView(R.string.why_the_smart_lock_is_offline);
        pageTemplateLayout.addViewToCenterSection(DoorLockOfflineTroubleshootDialogBulletsKt.DialogBullets(getContext()));
        String needHelpText = getContext().getString(R.string.need_help_contact_us);
        String appendedText = getContext().getString(R.string.contact_us);
        // The button is created with empty text so that it exists when getActionButtons is read
        // below. Its text is replaced by the linked title.
        pageTemplateLayout.initSecondaryActionButton("", SsButtonStyle.TERTIARY);
        // The cast throws unless the row lives directly in an Activity context. The phone call
        // below needs it.
        Activity activity = (Activity) getContext();
        Dialog bottomPanelDialog = DialogUtils.createBottomPanelDialog(getContext(), bottomPanelView);

        // When no secondary button exists the dialog is still shown, only without the contact
        // link.
        if (pageTemplateLayout.getActionButtons() != null && pageTemplateLayout.getActionButtons().getSecondaryButton() != null) {
            MaterialButton secondaryButton = pageTemplateLayout.getActionButtons().getSecondaryButton();
            // The builder starts with the help sentence and appends the contact text as a
            // clickable span on the given button.
            SpannableStringBuilder linkedTitle =
                    new SpannableStringBuilder(getContext(), needHelpText)
                            .addLinkedText(secondaryButton, appendedText, v -> {
                                Utility.callServiceNumber(
                                        activity,
                                        Utility.PhoneNumber.CUSTOMER_SUPPORT
                                );
                            });

            secondaryButton.setText(linkedTitle.build());
        }

        // Shown last, once the content and the link are in place.
        bottomPanelDialog.show();
    }
}
