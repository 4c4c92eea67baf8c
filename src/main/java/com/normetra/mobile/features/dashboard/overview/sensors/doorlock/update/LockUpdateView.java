/*
 * Shows one screen at a time for updating a door lock from the phone: incompatible device, low or
 * sufficient battery, missing permission or services, connecting, connected, updating with step
 * text and progress, complete, and several error states. Every show method first calls
 * clearScreen, which hides all optional views and resets flags and the progress view, then turns
 * on only what its screen needs. initialize must run before any show method, because those methods
 * read context, listener and doorlockResponse. Taps on buttons and links are forwarded to the
 * listener. A battery receiver is registered only by the two battery screens and is dropped by
 * clearScreen, so it runs only while one of them is showing, and its callback switches between
 * them.
 */
package com.normetra.mobile.features.dashboard.overview.sensors.doorlock.update;

import android.content.Context;
import android.os.Build;
import android.text.SpannableString;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.constraintlayout.widget.ConstraintSet;

import com.normetra.mobile.R;
import com.normetra.mobile.databinding.LockUpdateViewBinding;
import com.normetra.mobile.network.yodaservice.responses.SsDoorLockResponse;
import com.normetra.mobile.ui_library.custom.UpdateProgressView;
import com.normetra.mobile.utils.Vars;
import com.normetra.mobile.utils.ui.SpannableStringBuilder;
import com.normetra.mobile.utils.ui.UiUtils;

import timber.log.Timber;

public class LockUpdateView extends FrameLayout {

    /**
     * Inflated in init with this view as parent, so the layout's children are attached directly
     * under this FrameLayout.
     */
    private LockUpdateViewBinding binding;

    /**
     * Set in initialize and used for all strings and drawables, so it stays null until initialize
     * runs.
     */
    private Context context;
    /**
     * Read only when a tap happens, so it must be set by initialize before the user can press
     * anything.
     */
    private LockUpdateViewActionsListener listener;
    /**
     * Supplies the display name shown on the connecting, complete, out-of-range and upload-failed
     * screens.
     */
    private SsDoorLockResponse doorlockResponse;

    /**
     * Multiplies a 0–100 progress value into the 0–10000 range that initViewElements sets as the
     * maximum.
     */
    private final int PROGRESS_VIEW_SCALE = 100;
    /**
     * Becomes true only at the end of showErrorUI and is cleared by every clearScreen, so it is
     * true exactly while an error screen is the last one shown.
     */
    private boolean isErrorUIDisplayed = false;

    /**
     * Each callback rebuilds the whole screen through a show method, and that method re-registers
     * this receiver after clearScreen has unregistered it.
     */
    private BatteryStateReceiver batteryStateReceiver = new BatteryStateReceiver() {
        @Override
        public void onBatteryUpdate(int batteryLevel, boolean isCharging) {
            // The threshold matches the value passed into the low battery hint strings. A charging
            // phone is accepted at any level.
            if (!isCharging && batteryLevel < Vars.MINIMUM_PHONE_BATTERY_REQUIRED_FOR_LOCK_UPDATE) {
                showLowBatteryUI(batteryLevel);
            } else {
                showBatteryLevelSufficientUI();
            }
        }
    };

    /**
     * Each constructor only inflates the layout, so nothing can be shown until initialize is
     * called.
     */
    public LockUpdateView(Context context) {
        super(context);
        init();
    }

    public LockUpdateView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public LockUpdateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {
        // Passing this as the parent attaches the inflated layout to this view.
        binding = LockUpdateViewBinding.inflate(LayoutInflater.from(getContext()), this);
    }

    /**
     * Stores the collaborators and then wires the static parts of the layout, so it must be called
     * once before any show method.
     */
    public void initialize(Context context,
                           LockUpdateViewActionsListener listener,
                           SsDoorLockResponse doorlockResponse) {

        this.listener = listener;
        this.context = context;
        this.doorlockResponse = doorlockResponse;

        initViewElements();
    }

    /**
     * The three settings links get a top icon, fixed text and a click handler that forwards to the
     * listener. They stay hidden until a permission or service screen makes them visible.
     */
    private void initViewElements() {
        // initialize location permission settings link
        binding.locationPermissionSettingsButton.setCompoundDrawablesWithIntrinsicBounds(
                null,
                UiUtils.getCompatVectorDrawable(context, R.drawable.ic_settings_outline_tertiary),
                null,
                null);
        binding.locationPermissionSettingsButton
                .setText(R.string.lock_update_location_permission_required_link);
        binding.locationPermissionSettingsButton
                .setOnClickListener(v -> listener.enableLocationPermissionAction());

        // initialize location service settings link
        binding.locationServiceSettingsButton.setCompoundDrawablesWithIntrinsicBounds(
                null,
                UiUtils.getCompatVectorDrawable(context, R.drawable.ic_location_service_tertiary),
                null,
                null);
        binding.locationServiceSettingsButton
                .setText(R.string.lock_update_location_service_required_link);
        binding.locationServiceSettingsButton
                .setOnClickListener(v -> listener.enableLocationServiceAction());

        // initialize bluetooth service settings link
        binding.bluetoothServiceSettingsButton.setCompoundDrawablesWithIntrinsicBounds(
                null,
                UiUtils.getCompatVectorDrawable(context, R.drawable.ic_bluetooth_icon_tertiary),
                null,
                null);
        binding.bluetoothServiceSettingsButton
                .setText(R.string.lock_update_bluetooth_service_required_link);
        binding.bluetoothServiceSettingsButton
                .setOnClickListener(v -> listener.enableBluetoothServiceAction());

        // initialize retry button
        binding.retryButton.setText(R.string.lock_update_retry_link_text);
        binding.retryButton.setOnClickListener(v -> listener.retryUpdateAction());

        // Sets a plain, non-clickable contact hint. setupCallNormeTraLink can later replace it
        // with a clickable version.
        binding.hintLabelContact.setText(
                context.getString(
                        R.string.lock_update_contact_hint,
                        Vars.CUSTOMER_SUPPORT_PHONE_NUMBER
                )
        );

        // A maximum of 10000 matches PROGRESS_VIEW_SCALE, so a progress of 100 fills the view and
        // full-progress screens pass 10000.
        setMaxProgress(10000);
    }

    /**
     * Rebuilds the contact hint so that only the phone number part is a link that calls the
     * listener. clearScreen never resets this label's text, so the link stays in place across
     * screen changes.
     */
    public void setupCallNormeTraLink() {
        SpannableString hintSpannable = new SpannableStringBuilder(
                context,
                context.getString(
                        R.string.lock_update_contact_hint,
                        Vars.CUSTOMER_SUPPORT_PHONE_NUMBER))
                .addLinkedText(
                        binding.hintLabelContact,
                        Vars.CUSTOMER_SUPPORT_PHONE_NUMBER,
                        v -> listener.callNormeTraAction())
                .build();

        binding.hintLabelContact.setText(hintSpannable);
    }

    /**
     * This is the only incompatibility screen that offers an action button, and it forwards to
     * osNotSupportedAction.
     */
    public void showOSNotSupportedUI() {
        clearScreen();

        binding.poiIcon.setVisibility(View.VISIBLE);

        binding.updateTitle.setText(R.string.lock_update_incompatible_device_title);
        binding.updateSubtitle.setText(R.string.lock_update_incompatible_device_desc);
        binding.centerIcon.setVisibility(View.VISIBLE);
        binding.centerIcon.setBackground(
                UiUtils.getCompatVectorDrawable(context, R.drawable.ic_phone_outline));
        binding.updateProgressView.setErrorState();

        binding.actionButton.setText(R.string.lock_update_incompatible_device_action_button_text);
        binding.actionButton.setOnClickListener(v -> listener.osNotSupportedAction());
        binding.actionButton.setVisibility(View.VISIBLE);
    }

    /**
     * Unlike the OS variant, no action button is shown, so this screen has no way forward inside
     * the view.
     */
    public void showBluetoothNotSupportedUI() {
        clearScreen();

        binding.poiIcon.setVisibility(View.VISIBLE);

        binding.updateTitle.setText(R.string.lock_update_incompatible_device_title);
        binding.updateSubtitle.setText(R.string.lock_update_incompatible_device_bt_desc);
        binding.centerIcon.setVisibility(View.VISIBLE);
        binding.centerIcon.setBackground(
                UiUtils.getCompatVectorDrawable(context, R.drawable.ic_phone_outline));
        binding.updateProgressView.setErrorState();
    }

    /**
     * The continue button is shown but disabled, and no click handler is set here. clearScreen
     * re-enables it when the next screen appears.
     */
    public void showLowBatteryUI(int batteryLevel) {
        clearScreen();

        binding.poiIcon.setVisibility(View.VISIBLE);

        binding.updateTitle.setText(R.string.lock_update_low_battery_title);
        binding.updateSubtitle.setText(
                context.getString(R.string.lock_update_low_battery_desc, batteryLevel));
        binding.centerIcon.setBackground(
                UiUtils.getCompatVectorDrawable(context, R.drawable.ic_phone_low_battery));
        binding.centerIcon.setVisibility(View.VISIBLE);
        binding.updateProgressView.setErrorState();
        binding.actionButton.setText(R.string.lock_update_continue_to_update);
        binding.actionButton.setEnabled(false);
        binding.actionButton.setVisibility(View.VISIBLE);
        binding.hintText.setCompoundDrawablesWithIntrinsicBounds(
                null,
                UiUtils.getCompatVectorDrawable(context, R.drawable.ic_hint_bulb_yellow),
                null,
                null
        );
        binding.hintText.setText(
                context.getString(
                        R.string.lock_update_low_battery_hint,
                        Vars.MINIMUM_PHONE_BATTERY_REQUIRED_FOR_LOCK_UPDATE)
        );
        binding.hintText.setVisibility(View.VISIBLE);

        // Registration must come after clearScreen, which unregisters the receiver. Level changes
        // then call back into this screen or into showBatteryLevelSufficientUI.
        batteryStateReceiver.register(context);
    }

    /**
     * Keeps the battery receiver registered, so a drop below the threshold while unplugged
     * switches back to the low-battery screen. The same hint text as the low-battery screen is
     * kept.
     */
    public void showBatteryLevelSufficientUI() {
        clearScreen();

        binding.updateTitle.setText(R.string.lock_update_ready_to_update_title);
        binding.centerIcon.setBackground(
                UiUtils.getCompatVectorDrawable(context, R.drawable.ic_phone_battery_charged));
        binding.centerIcon.setVisibility(View.VISIBLE);
        binding.updateProgressView.setErrorState();
        binding.actionButton.setText(R.string.lock_update_continue_to_update);
        binding.actionButton.setEnabled(true);
        binding.actionButton.setOnClickListener(v -> listener.batteryLevelSufficientAction());
        binding.actionButton.setVisibility(View.VISIBLE);
        binding.hintText.setCompoundDrawablesWithIntrinsicBounds(
                null,
                UiUtils.getCompatVectorDrawable(context, R.drawable.ic_hint_bulb_yellow),
                null,
                null
        );
        binding.hintText.setText(
                context.getString(
                        R.string.lock_update_low_battery_hint,
                        Vars.MINIMUM_PHONE_BATTERY_REQUIRED_FOR_LOCK_UPDATE)
        );

        binding.hintText.setVisibility(View.VISIBLE);

        batteryStateReceiver.register(context);
    }

    /**
     * The subtitle depends on the SDK level, but both variants reveal the same settings button,
     * which forwards to enableLocationPermissionAction.
     */
    public void showLocationPermissionNeededUI() {
        clearScreen();

        binding.poiIcon.setVisibility(View.VISIBLE);

        binding.updateTitle.setText(R.string.lock_update_title_permission_required);

        // android 12 has new permission on bluetooth
        int subtitle = Build.VERSION.SDK_INT >= Build.VERSION_CODES.S
                ? R.string.lock_update_bluetooth_permission_required_desc
                : R.string.lock_update_location_permission_required_desc;

        binding.updateSubtitle.setText(subtitle);
        binding.locationPermissionSettingsButton.setVisibility(View.VISIBLE);
    }

    /**
     * Shows both service links, so the user can turn on either service from one screen.
     */
    public void showLocationAndBluetoothServicesNeededUI() {
        clearScreen();

        binding.poiIcon.setVisibility(View.VISIBLE);

        binding.updateTitle.setText(R.string.lock_update_service_required);
        binding.updateSubtitle
                .setText(R.string.lock_update_service_required_location_and_bluetooth);
        binding.locationServiceSettingsButton.setVisibility(View.VISIBLE);
        binding.bluetoothServiceSettingsButton.setVisibility(View.VISIBLE);
    }

    public void showLocationServiceNeededUI() {
        clearScreen();

        binding.poiIcon.setVisibility(View.VISIBLE);

        binding.updateTitle.setText(R.string.lock_update_service_required);
        binding.updateSubtitle.setText(R.string.lock_update_service_required_location);
        binding.locationServiceSettingsButton.setVisibility(View.VISIBLE);
    }

    public void showBluetoohServiceNeededUI() {
        clearScreen();

        binding.poiIcon.setVisibility(View.VISIBLE);

        binding.updateTitle.setText(R.string.lock_update_service_required);
        binding.updateSubtitle.setText(R.string.lock_update_service_required_bluetooth);
        binding.bluetoothServiceSettingsButton.setVisibility(View.VISIBLE);
    }

    /**
     * Needs doorlockResponse from initialize to fill in the lock name.
     */
    public void showConnectingUI() {
        clearScreen();

        binding.updateTitle.setText(R.string.lock_update_connecting_title);
        binding.updateSubtitle.setText(
                context.getString(R.string.lock_update_connecting_desc,
                        doorlockResponse.getDisplayName())
        );
        binding.updateProgressView.setProcessing(true);
        binding.centerIcon.setBackground(UiUtils.getCompatVectorDrawable(context, R.drawable.ic_bluetooth_icon_basic_gray));
        binding.centerIcon.setVisibility(View.VISIBLE);
    }

    public void showConnectedUI() {
        clearScreen();

        binding.updateTitle.setText(R.string.lock_update_connected_title);
        binding.updateSubtitle.setText("");
        // 10000 equals the maximum set in initViewElements, so the view shows as full unless
        // setMaxProgress has changed the maximum.
        binding.updateProgressView.setProgress(10000);
        binding.centerIcon.setBackground(UiUtils.getCompatVectorDrawable(context, R.drawable.ic_bluetooth_icon_blue));
        binding.centerIcon.setVisibility(View.VISIBLE);
    }

    /**
     * Starts the progress at zero and reveals the step views. showUpdatingDescriptionUI and
     * showUpdatingProgress then update this screen without clearing it.
     */
    public void showUpdatingUI() {
        clearScreen();

        binding.updateTitle.setText(R.string.lock_update_updating_title);
        binding.updateSubtitle.setText("");
        binding.updateProgressView.setProgress(0);
        binding.stepCountView.setVisibility(View.VISIBLE);
        binding.stepDescriptionView.setVisibility(View.VISIBLE);

        binding.hintText.setCompoundDrawablesWithIntrinsicBounds(
                null,
                UiUtils.getCompatVectorDrawable(context, R.drawable.ic_hint_bulb_yellow),
                null,
                null
        );

        binding.hintText.setText(
                context.getString(
                        R.string.lock_update_updating_hint,
                        30
                )
        );

        binding.hintText.setVisibility(View.VISIBLE);
    }

    /**
     * Does not call clearScreen or change visibility, so the text is visible only after
     * showUpdatingUI has revealed the step views.
     */
    public void showUpdatingDescriptionUI(String stepCount, String stepDescription) {
        binding.stepDescriptionView.setText(stepDescription);
        binding.stepCountView.setText(stepCount);
        Timber.v("Step text updated %s\n%s", stepCount, stepDescription);
    }

    /**
     * Changes only the progress view's maximum. The fixed 10000 values used by the connected and
     * complete screens do not follow it.
     */
    public void setMaxProgress(int max) {
        binding.updateProgressView.setMaxProgress(max);
    }

    /**
     * Expects progress on a 0–100 scale. For example, 42.5 becomes 4250 on the view, and ceil((100
     * − 42.5) / 10) = ceil(5.75) gives 6 minutes left.
     */
    public void showUpdatingProgress(double progress) {
        binding.updateProgressView.setProgress((int) (progress * PROGRESS_VIEW_SCALE));

        // getQuantityString requires an int parameter, so typecast accordingly
        int minutesLeft = (int) Math.ceil((100.0
                - progress) / 10);

        // At 100 the count is 0. Values above 110 give a negative count, which is passed to the
        // plural lookup unchanged.
        binding.updateSubtitle.setText(context.getResources().getQuantityString(
                R.plurals.lock_update_time_remaining, minutesLeft, minutesLeft
        ));
    }

    /**
     * Sets full progress and the OK button, which forwards to updateCompletedAction.
     */
    public void showUpdateCompleteUI() {
        clearScreen();

        binding.updateTitle.setText(R.string.lock_update_update_complete_title);
        binding.updateSubtitle.setText(
                context.getString(R.string.lock_update_update_complete_desc,
                        doorlockResponse.getDisplayName())
        );
        binding.centerIcon.setBackground(UiUtils.getCompatVectorDrawable(context, R.drawable.ic_check_icon_blue));
        binding.centerIcon.setVisibility(View.VISIBLE);
        binding.updateProgressView.setProgress(10000);
        binding.actionButton.setText(R.string.ok);
        binding.actionButton.setOnClickListener(v -> listener.updateCompletedAction());
        binding.actionButton.setVisibility(View.VISIBLE);
    }

    public void showErrorUI(LockUpdateErrorState state) {
        clearScreen();

        binding.poiIcon.setVisibility(View.VISIBLE);

        // Cloning the current layout constraints means only the retry button's vertical
        // constraints change when they are applied back.
        ConstraintSet cs = new ConstraintSet();

        cs.clone(binding.constraintParent);

        // For these two states, the retry button is placed under the center icon showing the
        // Bluetooth icon. For every other state, it is tied to the top and bottom of the progress
        // view, which centres it vertically over that view.
        if (state == LockUpdateErrorState.OUT_OF_RANGE
                || state == LockUpdateErrorState.CONNECTION_FAILED) {
            cs.clear(R.id.retry_button, ConstraintSet.TOP);
            cs.clear(R.id.retry_button, ConstraintSet.BOTTOM);
            cs.connect(R.id.retry_button, ConstraintSet.TOP, R.id.center_icon, ConstraintSet.BOTTOM);
            cs.applyTo(binding.constraintParent);
            binding.centerIcon.setBackground(UiUtils.getCompatVectorDrawable(context, R.drawable.ic_bluetooth_icon_basic_gray));
            binding.centerIcon.setVisibility(View.VISIBLE);
        } else {
            cs.clear(R.id.retry_button, ConstraintSet.TOP);
            cs.clear(R.id.retry_button, ConstraintSet.BOTTOM);
            cs.connect(R.id.retry_button, ConstraintSet.TOP, R.id.update_progress_view, ConstraintSet.TOP);
            cs.connect(R.id.retry_button, ConstraintSet.BOTTOM, R.id.update_progress_view, ConstraintSet.BOTTOM);
            cs.applyTo(binding.constraintParent);
        }

        // A null state passes the comparisons above but throws a NullPointerException here,
        // because the switch is on an enum.
        switch (state) {
            case OUT_OF_RANGE:
                binding.updateTitle.setText(R.string.lock_update_out_of_range_title);
                binding.updateSubtitle.setText(
                        context.getString(R.string.lock_update_out_of_range_desc,
                                doorlockResponse.getDisplayName())
                );
                break;
            case CONNECTION_FAILED:
                binding.updateTitle.setText(R.string.lock_update_connection_failed_title);
                binding.updateSubtitle.setText(R.string.lock_update_something_wrong_desc);
                binding.hintLabelWhatElse.setVisibility(View.VISIBLE);
                binding.hintText.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null
                );
                binding.hintText.setText(
                        context.getString(
                                R.string.lock_update_error_what_else_desc,
                                30
                        )
                );
                binding.hintText.setVisibility(View.VISIBLE);
                binding.hintLabelContact.setVisibility(View.VISIBLE);
                break;
            case NO_INTERNET:
                binding.updateTitle.setText(R.string.lock_update_failed_title);
                binding.updateSubtitle.setText(R.string.lock_update_check_internet_desc);
                binding.hintLabelWhatElse.setVisibility(View.VISIBLE);
                binding.hintText.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null
                );
                binding.hintText.setText(
                        context.getString(
                                R.string.lock_update_error_what_else_desc,
                                30
                        )
                );
                binding.hintText.setVisibility(View.VISIBLE);
                binding.hintLabelContact.setVisibility(View.VISIBLE);
                break;
            // Reuses the out-of-range subtitle with the lock name. It then does the shared
            // finishing steps itself and returns early, so the code after the switch does not run
            // twice.
            case UPLOAD_FAILED:
                binding.updateTitle.setText(R.string.lock_update_failed_title);
                binding.updateSubtitle.setText(
                        context.getString(R.string.lock_update_out_of_range_desc,
                                doorlockResponse.getDisplayName())
                );
                binding.hintLabelWhatElse.setVisibility(View.VISIBLE);
                binding.hintText.setCompoundDrawablesWithIntrinsicBounds(
                        null,
                        null,
                        null,
                        null
                );
                binding.hintText.setText(
                        context.getString(
                                R.string.lock_update_error_what_else_desc,
                                30
                        )
                );
                binding.hintText.setVisibility(View.VISIBLE);
                binding.hintLabelContact.setVisibility(View.VISIBLE);
                binding.updateProgressView.setErrorState();
                binding.retryButton.setVisibility(View.VISIBLE);
                isErrorUIDisplayed = true;
                return;

            // Any state not listed falls through into the UNKNOWN handling with generic text and
            // the contact hint.
            default:
            case UNKNOWN:
                binding.updateTitle.setText(R.string.lock_update_failed_title);
                binding.updateSubtitle.setText(R.string.lock_update_something_wrong_desc);
                binding.hintLabelContact.setVisibility(View.VISIBLE);
        }

        // Reached by every case except UPLOAD_FAILED, which does these three steps itself before
        // returning.
        binding.updateProgressView.setErrorState();
        binding.retryButton.setVisibility(View.VISIBLE);
        isErrorUIDisplayed = true;
    }

    public boolean isErrorUIDisplayed() {
        return isErrorUIDisplayed;
    }

    /**
     * Resets what the screens toggle: visibility, titles, enabled state, progress and the error
     * flag. It leaves the center icon background, the hint drawable and the contact text alone, so
     * each screen sets those when it uses them.
     */
    private void clearScreen() {
        isErrorUIDisplayed = false;

        // Unregistering here on every screen change is what limits battery callbacks to the two
        // battery screens.
        batteryStateReceiver.unregister();

        binding.poiIcon.setVisibility(View.GONE);
        binding.updateTitle.setText("");
        binding.updateSubtitle.setText("");
        binding.locationPermissionSettingsButton.setVisibility(View.GONE);
        binding.locationServiceSettingsButton.setVisibility(View.GONE);
        binding.bluetoothServiceSettingsButton.setVisibility(View.GONE);
        binding.stepCountView.setVisibility(View.GONE);
        binding.stepDescriptionView.setVisibility(View.GONE);
        binding.centerIcon.setVisibility(View.GONE);
        binding.retryButton.setVisibility(View.GONE);
        binding.actionButton.setVisibility(View.GONE);
        // Needed because the low-battery screen disables the action button, and later screens
        // expect it enabled.
        binding.actionButton.setEnabled(true);
        binding.updateProgressView.reset();
        binding.hintText.setVisibility(View.GONE);
        binding.hintLabelWhatElse.setVisibility(View.GONE);
        binding.hintLabelContact.setVisibility(View.GONE);
    }

    /**
     * Lets the owner stop battery callbacks without changing the screen. Otherwise only
     * clearScreen unregisters the receiver.
     */
    public void unregisterBatteryStateReceiver() {
        batteryStateReceiver.unregister();
    }

    /**
     * Gives callers direct access to the progress view, outside the resets done by clearScreen.
     */
    public UpdateProgressView getUpdateProgressView() {
        return binding.updateProgressView;
    }
}
