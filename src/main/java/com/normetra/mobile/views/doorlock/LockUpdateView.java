/*
 * A frame layout that inflates the lock update screen and switches it between states: a missing
 * permission or service, an unsupported device, the battery check, connecting, updating with
 * progress, complete, and error. Each state method starts with clearScreen, which hides the
 * optional views, empties the texts, resets the progress view and the error flag, and unregisters
 * the battery receiver; it then turns on only what that state needs. initialize must run before
 * any state method, because it stores the context, listener and lock response those methods read,
 * and it wires the buttons to listener callbacks. While a battery screen is up, the battery
 * receiver switches between the low and sufficient screens on each update.
 */
package com.normetra.mobile.views.doorlock;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.ConstraintSet;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.button.MaterialButton;
import com.normetra.mobile.R;
import com.normetra.mobile.models.network.responses.SsDoorLockResponse;
import com.normetra.mobile.utils.Vars;
import com.normetra.mobile.utils.ui.UiUtils;

import trikita.log.Log;

public class LockUpdateView extends FrameLayout {

    /**
     * Uses the runtime class, so a subclass logs under its own simple name.
     */
    private final String TAG = this.getClass().getSimpleName();
    /**
     * Multiplier from the value passed to showUpdatingProgress to the progress view's units; with
     * the maximum of 10000 set in initViewElements, a value of 100 fills the bar (100 * 100 =
     * 10000).
     */
    private final int PROGRESS_VIEW_SCALE = 100;
    /**
     * Set only at the end of showErrorUI and cleared by clearScreen, so any other state method
     * resets it to false.
     */
    private boolean isErrorUIDisplayed = false;
    /**
     * The bound view fields are protected rather than private so the binding class in this package
     * can assign them directly.
     */
    @BindView(R.id.constraint_parent)
    protected ConstraintLayout constraintLayout;
    @BindView(R.id.poi_icon)
    protected ImageView poiIcon;
    @BindView(R.id.update_title)
    protected TextView updateTitle;
    @BindView(R.id.update_subtitle)
    protected TextView updateSubtitle;
    @BindView(R.id.location_permission_settings_button)
    protected MaterialButton locationPermissionSettingsButton;
    @BindView(R.id.location_service_settings_button)
    protected MaterialButton locationServiceSettingButton;
    @BindView(R.id.bluetooth_service_settings_button)
    protected MaterialButton bluetoothServiceSettingButton;
    @BindView(R.id.update_progress_view)
    protected UpdateProgressView updateProgressView;
    @BindView(R.id.step_count_view)
    protected TextView stepCountView;
    @BindView(R.id.step_description_view)
    protected TextView stepDescriptionView;
    @BindView(R.id.center_icon)
    protected ImageView centerIcon;
    @BindView(R.id.retry_button)
    protected Button retryButton;
    @BindView(R.id.hint_text)
    protected TextView hintText;
    @BindView(R.id.action_button)
    protected Button actionButton;
    @BindView(R.id.hint_label_what_else)
    protected TextView whatElseLabel;
    @BindView(R.id.hint_label_contact)
    protected TextView contactLabel;
    /**
     * listener, context and doorlockResponse stay null until initialize runs, so the state methods
     * that read them depend on it having been called.
     */
    private LockUpdateViewActionsListener listener;
    private Context context;
    private SsDoorLockResponse doorlockResponse;

    /**
     * All three constructors end in init, so the layout is inflated and bound whether the view is
     * built in code or from XML.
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

    /**
     * Inflates and sets up the view
     */
    private void init() {
        // Passing this as the root attaches the inflated layout as children of this frame.
        inflate(getContext(), R.layout.lock_update_view, this);
        // In the layout editor binding is skipped, so the view fields stay null there and only the
        // inflated layout is drawn.
        if (!isInEditMode()) {
            ButterKnife.bind(this);
        }
    }

    /**
     * @param listener The listener for all our actions
     * @param response The initial response from the door lock
     */
    public void initialize(Context context, LockUpdateViewActionsListener listener, SsDoorLockResponse response) {
        // The context must be stored before initViewElements, which reads it for drawables and
        // strings; the click lambdas read the listener field at tap time.
        this.listener = listener;
        this.context = context;
        this.doorlockResponse = response;
        initViewElements();
    }

    /**
     * Initialize the view elements
     */
    private void initViewElements() {
        // Each settings button gets its top drawable, label and a click that forwards to one
        // listener callback; this is set once here, and the state methods only toggle visibility.
        locationPermissionSettingsButton.setCompoundDrawablesWithIntrinsicBounds(null, UiUtils.getCompatVectorDrawable(context, R.drawable.ic_settings_outline_tertiary), null, null);
        locationPermissionSettingsButton.setText(R.string.lock_update_location_permission_required_link);
        locationPermissionSettingsButton.setOnClickListener(v -> listener.enableLocationPermissionAction());

        locationServiceSettingButton.setCompoundDrawablesWithIntrinsicBounds(null, UiUtils.getCompatVectorDrawable(context, R.drawable.ic_location_service_tertiary), null, null);
        locationServiceSettingButton.setText(R.string.lock_update_location_service_required_link);
        locationServiceSettingButton.setOnClickListener(v -> listener.enableLocationServiceAction());

        bluetoothServiceSettingButton.setCompoundDrawablesWithIntrinsicBounds(null, UiUtils.getCompatVectorDrawable(context, R.drawable.ic_bluetooth_icon_tertiary), null, null);
        bluetoothServiceSettingButton.setText(R.string.lock_update_bluetooth_service_required_link);
        bluetoothServiceSettingButton.setOnClickListener(v -> listener.enableBluetoothServiceAction());

        // Retry is wired once here; showErrorUI only shows it and moves it.
        retryButton.setText(R.string.lock_update_retry_link_text);
        retryButton.setOnClickListener(v -> listener.retryUpdateAction());

        // The contact number is set here as plain text; setupCallNormeTraLink() replaces it with
        // a tappable link.
        contactLabel.setText(context.getString(R.string.lock_update_contact_hint, Vars.CUSTOMER_SUPPORT_PHONE_NUMBER));

        // 10000 equals PROGRESS_VIEW_SCALE * 100, the full value used by showConnectedUI and
        // showUpdateCompleteUI and reached when showUpdatingProgress gets 100.
        setMaxProgress(10000);
    }

    /**
     * Adds the call NormeTra link
     */
    public void setupCallNormeTraLink() {
        // Needs initialize first, since it reads the context and routes taps on the phone number
        // to the listener's callNormeTraAction.
        UiUtils.addLinkedText(context, contactLabel, context.getString(R.string.lock_update_contact_hint, Vars.CUSTOMER_SUPPORT_PHONE_NUMBER),
            Vars.CUSTOMER_SUPPORT_PHONE_NUMBER, v -> listener.callNormeTraAction());
    }

    public void showOSNotSupportedUI() {
        clearScreen();

        poiIcon.setVisibility(VISIBLE);
        updateTitle.setText(R.string.lock_update_incompatible_device_title);
        updateSubtitle.setText(R.string.lock_update_incompatible_device_desc);
        centerIcon.setVisibility(VISIBLE);
        centerIcon.setBackground(UiUtils.getCompatVectorDrawable(context, R.drawable.ic_phone_outline));
        updateProgressView.setErrorState();
        actionButton.setText(R.string.lock_update_incompatible_device_action_button_text);
        // The click listener is set again here because clearScreen leaves the previous state's
        // listener on the action button.
        actionButton.setOnClickListener(v -> listener.osNotSupportedAction());
        actionButton.setVisibility(VISIBLE);
    }

    /**
     * Displays the Bluetooth Not Supported UI
     */
    public void showBluetoothNotSupportedUI() {
        clearScreen();

        poiIcon.setVisibility(VISIBLE);
        updateTitle.setText(R.string.lock_update_incompatible_device_title);
        updateSubtitle.setText(R.string.lock_update_incompatible_device_bt_desc);
        centerIcon.setVisibility(VISIBLE);
        centerIcon.setBackground(UiUtils.getCompatVectorDrawable(context, R.drawable.ic_phone_outline));
        updateProgressView.setErrorState();
    }

    /**
     * Displays the low battery UI
     *
     * @param batteryLevel Current battery level
     */
    public void showLowBatteryUI(int batteryLevel) {
        clearScreen();

        poiIcon.setVisibility(VISIBLE);
        updateTitle.setText(R.string.lock_update_low_battery_title);
        updateSubtitle.setText(context.getString(R.string.lock_update_low_battery_desc, batteryLevel));
        centerIcon.setBackground(UiUtils.getCompatVectorDrawable(context, R.drawable.ic_phone_low_battery));
        centerIcon.setVisibility(VISIBLE);
        updateProgressView.setErrorState();
        actionButton.setText(R.string.lock_update_continue_to_update);
        // Stays disabled while the battery is low; showBatteryLevelSufficientUI enables it with
        // its click listener, and clearScreen re-enables it before every other state.
        actionButton.setEnabled(false);
        actionButton.setVisibility(VISIBLE);
        // clearScreen only hides hintText, so each state that shows it sets its drawable and text
        // again.
        hintText.setCompoundDrawablesWithIntrinsicBounds(null, UiUtils.getCompatVectorDrawable(context, R.drawable.ic_hint_bulb_yellow), null, null);
        // The 30 passed to the hint matches the threshold the battery receiver checks.
        hintText.setText(context.getString(R.string.lock_update_low_battery_hint, 30));
        hintText.setVisibility(VISIBLE);

        // Register the battery state receiver so we can track battery state and react accordingly
        batteryStateReceiver.register(context);
    }

    /**
     * Displays the battery level is sufficient UI
     */
    public void showBatteryLevelSufficientUI() {
        // Reached from the battery receiver once the phone is charging or at 30 percent or more;
        // this clearScreen unregisters the receiver and the end of the method registers it again,
        // so updates keep arriving across the switch.
        clearScreen();

        updateTitle.setText(R.string.lock_update_ready_to_update_title);
        centerIcon.setBackground(UiUtils.getCompatVectorDrawable(context, R.drawable.ic_phone_battery_charged));
        centerIcon.setVisibility(VISIBLE);
        updateProgressView.setErrorState();
        actionButton.setText(R.string.lock_update_continue_to_update);
        actionButton.setEnabled(true);
        // Among the battery screens only this one gives the action button a listener, which calls
        // batteryLevelSufficientAction.
        actionButton.setOnClickListener(v -> listener.batteryLevelSufficientAction());
        actionButton.setVisibility(VISIBLE);
        hintText.setCompoundDrawablesWithIntrinsicBounds(null, UiUtils.getCompatVectorDrawable(context, R.drawable.ic_hint_bulb_yellow), null, null);
        hintText.setText(context.getString(R.string.lock_update_low_battery_hint, 30));
        hintText.setVisibility(VISIBLE);

        // Register the battery state receiver so we can track battery state and react accordingly
        batteryStateReceiver.register(context);
    }

    /**
     * Display UI notifying user they have to enable Location Service Permissions
     */
    public void showLocationPermissionNeededUI() {
        clearScreen();

        poiIcon.setVisibility(VISIBLE);
        updateTitle.setText(R.string.lock_update_title_permission_required);
        updateSubtitle.setText(R.string.lock_update_location_permission_required_desc);
        // The click handlers of the settings buttons were set in initViewElements; these service
        // screens only make the matching buttons visible.
        locationPermissionSettingsButton.setVisibility(VISIBLE);
    }

    /**
     * Display UI notifying user that the location and Bluetooth services are required
     */
    public void showLocationAndBluetoothServicesNeededUI() {
        clearScreen();

        poiIcon.setVisibility(VISIBLE);
        updateTitle.setText(R.string.lock_update_service_required);
        updateSubtitle.setText(R.string.lock_update_service_required_location_and_bluetooth);

        locationServiceSettingButton.setVisibility(VISIBLE);
        bluetoothServiceSettingButton.setVisibility(VISIBLE);
    }

    /**
     * Display UI notifying user that the location service is required
     */
    public void showLocationServiceNeededUI() {
        clearScreen();

        poiIcon.setVisibility(VISIBLE);
        updateTitle.setText(R.string.lock_update_service_required);
        updateSubtitle.setText(R.string.lock_update_service_required_location);

        locationServiceSettingButton.setVisibility(VISIBLE);
    }

    /**
     * Display UI notifying user that the Bluetooth service is required
     */
    public void showBluetoohServiceNeededUI() {
        clearScreen();

        poiIcon.setVisibility(VISIBLE);
        updateTitle.setText(R.string.lock_update_service_required);
        updateSubtitle.setText(R.string.lock_update_service_required_bluetooth);

        bluetoothServiceSettingButton.setVisibility(VISIBLE);
    }

    /**
     * Displays the loading UI while we're connecting to a lock
     */
    public void showConnectingUI() {
        clearScreen();

        updateTitle.setText(R.string.lock_update_connecting_title);
        // Reads the lock's display name, so initialize must have received a non-null response.
        updateSubtitle.setText(context.getString(R.string.lock_update_connecting_desc, doorlockResponse.getDisplayName()));
        updateProgressView.setProcessing(true);
        centerIcon.setBackground(UiUtils.getCompatVectorDrawable(context, R.drawable.ic_bluetooth_icon_basic_gray));
        centerIcon.setVisibility(VISIBLE);
    }

    /**
     * Displays the loading UI when the lock has connected and we're about to start updating it
     */
    public void showConnectedUI() {
        clearScreen();

        updateTitle.setText(R.string.lock_update_connected_title);
        updateSubtitle.setText("");
        // PROGRESS_VIEW_SCALE * 100 = 10000, which fills the bar under the maximum set in
        // initViewElements.
        updateProgressView.setProgress(PROGRESS_VIEW_SCALE * 100);
        centerIcon.setBackground(UiUtils.getCompatVectorDrawable(context, R.drawable.ic_bluetooth_icon_blue));
        centerIcon.setVisibility(VISIBLE);
    }

    /**
     * Displays the updating UI.
     */
    public void showUpdatingUI() {
        clearScreen();

        updateTitle.setText(R.string.lock_update_updating_title);
        updateSubtitle.setText("");
        // Start at 0 progress so the progress is 0% at first
        updateProgressView.setProgress(0);
        // The step views that clearScreen hid are shown here; showUpdatingDescriptionUI fills
        // their text afterwards.
        stepCountView.setVisibility(VISIBLE);
        stepDescriptionView.setVisibility(VISIBLE);
        hintText.setCompoundDrawablesWithIntrinsicBounds(null, UiUtils.getCompatVectorDrawable(context, R.drawable.ic_hint_bulb_yellow), null, null);
        hintText.setText(context.getString(R.string.lock_update_updating_hint, 30));
        hintText.setVisibility(VISIBLE);
    }

    public void showUpdatingDescriptionUI(String currentStep, String stepDescription) {
        // Does not call clearScreen, so it changes only these two texts and can run repeatedly
        // during the updating screen; the views show only after showUpdatingUI made them visible.
        stepDescriptionView.setText(stepDescription);
        stepCountView.setText(currentStep);
        Log.v(TAG, "Step text updated " + currentStep + "\n" + stepDescription);
    }

    public void setMaxProgress(int totalNumberOfSteps) {
        // initViewElements sets 10000 here, the value that the PROGRESS_VIEW_SCALE * 100 calls
        // elsewhere treat as full.
        updateProgressView.setMaxProgress(totalNumberOfSteps);
    }

    /**
     * @param currentStep The current step being performed
     */
    public void showUpdatingProgress(double currentStep) {
        // With the maximum at 10000, a currentStep of 42.5 becomes progress 4250, about 42 percent
        // of the bar.
        updateProgressView.setProgress((int) (currentStep * PROGRESS_VIEW_SCALE));
        // Remaining time assumes ten units of currentStep per second, rounded up: for 42.5, (100 -
        // 42.5) / 10 = 5.75, shown as 6; at 100 it is 0. The division is done in double because
        // currentStep is a double.
        int secondsRemaining = (int) Math.ceil((PROGRESS_VIEW_SCALE - currentStep) / 10);
        // The count is passed twice: once to choose the plural form and once as the format
        // argument.
        updateSubtitle.setText(context.getResources().getQuantityString(R.plurals.lock_update_time_remaining, secondsRemaining, secondsRemaining));
    }

    /**
     * Displays the update completed UI
     */
    public void showUpdateCompleteUI() {
        clearScreen();

        updateTitle.setText(R.string.lock_update_update_complete_title);
        updateSubtitle.setText(context.getString(R.string.lock_update_update_complete_desc, doorlockResponse.getDisplayName()));
        centerIcon.setBackground(UiUtils.getCompatVectorDrawable(context, R.drawable.ic_check_icon_blue));
        centerIcon.setVisibility(VISIBLE);
        // Full bar, as in showConnectedUI.
        updateProgressView.setProgress(PROGRESS_VIEW_SCALE * 100);
        actionButton.setText(R.string.ok);
        // Wired here each time since clearScreen keeps the action button's old listener.
        actionButton.setOnClickListener(v -> listener.updateCompletedAction());
        actionButton.setVisibility(VISIBLE);
    }

    /**
     * Displays the error UI specific to the error type
     * @param errorState The current error state
     */
    public void showErrorUI(LockUpdateErrorState errorState) {
        clearScreen();

        // Show the poi_icon
        poiIcon.setVisibility(VISIBLE);

        // Cloned from the live layout so only the retry button's vertical anchors change; applyTo
        // keeps the result, and clearScreen does not undo it, so the position lasts until the next
        // showErrorUI.
        ConstraintSet constraintSet = new ConstraintSet();
        constraintSet.clone(constraintLayout);
        // Out of range and connection failures show the Bluetooth icon with retry below it; every
        // other error leaves the center icon hidden and centers retry over the progress view.
        if (errorState == LockUpdateErrorState.OUT_OF_RANGE || errorState == LockUpdateErrorState.CONNECTION_FAILED) {
            // Place the retry button below the center icon
            constraintSet.clear(R.id.retry_button, ConstraintSet.TOP);
            constraintSet.clear(R.id.retry_button, ConstraintSet.BOTTOM);
            constraintSet.connect(R.id.retry_button, ConstraintSet.TOP, R.id.center_icon, ConstraintSet.BOTTOM);
            constraintSet.applyTo(constraintLayout);

            centerIcon.setBackground(UiUtils.getCompatVectorDrawable(context, R.drawable.ic_bluetooth_icon_basic_gray));
            centerIcon.setVisibility(VISIBLE);
        } else {
            // Both vertical anchors are cleared in either branch so an anchor left by the other
            // branch, such as the bottom link to the progress view, cannot combine with the new
            // one.
            constraintSet.clear(R.id.retry_button, ConstraintSet.TOP);
            constraintSet.clear(R.id.retry_button, ConstraintSet.BOTTOM);
            // Linking top to top and bottom to bottom on the progress view centers retry
            // vertically across it.
            constraintSet.connect(R.id.retry_button, ConstraintSet.TOP, R.id.update_progress_view, ConstraintSet.TOP);
            constraintSet.connect(R.id.retry_button, ConstraintSet.BOTTOM, R.id.update_progress_view, ConstraintSet.BOTTOM);
            constraintSet.applyTo(constraintLayout);
        }
        // Values not named here fall to default, which sets only the title, subtitle and contact
        // label, without the what-else hint.
        switch (errorState) {
            case OUT_OF_RANGE:
                updateTitle.setText(R.string.lock_update_out_of_range_title);
                // Reads the lock's display name, so the response from initialize must be non-null.
                updateSubtitle.setText(context.getString(R.string.lock_update_out_of_range_desc, doorlockResponse.getDisplayName()));
                break;
            case CONNECTION_FAILED:
                updateTitle.setText(R.string.lock_update_connection_failed_title);
                updateSubtitle.setText(R.string.lock_update_something_wrong_desc);
                whatElseLabel.setVisibility(VISIBLE);
                // Clears the hint's drawable so the bulb icon set by earlier states does not stay
                // on the error hint.
                hintText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                hintText.setText(context.getString(R.string.lock_update_error_what_else_desc, 30));
                hintText.setVisibility(VISIBLE);
                contactLabel.setVisibility(VISIBLE);
                break;
            case NO_INTERNET:
                updateTitle.setText(R.string.lock_update_failed_title);
                updateSubtitle.setText(R.string.lock_update_check_internet_desc);
                whatElseLabel.setVisibility(VISIBLE);
                hintText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                hintText.setText(context.getString(R.string.lock_update_error_what_else_desc, 30));
                hintText.setVisibility(VISIBLE);
                contactLabel.setVisibility(VISIBLE);
                break;
            case UPLOAD_FAILED:
                updateTitle.setText(R.string.lock_update_failed_title);
                updateSubtitle.setText(context.getString(R.string.lock_update_out_of_range_desc, doorlockResponse.getDisplayName()));
                whatElseLabel.setVisibility(VISIBLE);
                hintText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
                hintText.setText(context.getString(R.string.lock_update_error_what_else_desc, 30));
                hintText.setVisibility(VISIBLE);
                contactLabel.setVisibility(VISIBLE);
                break;
            default:
                updateTitle.setText(R.string.lock_update_failed_title);
                updateSubtitle.setText(R.string.lock_update_something_wrong_desc);
                contactLabel.setVisibility(VISIBLE);
                break;
        }
        // Runs after the switch, so every error state puts the progress view in its error look.
        updateProgressView.setErrorState();

        retryButton.setVisibility(VISIBLE);

        // Set after clearScreen, which reset it to false at the top of this method.
        isErrorUIDisplayed = true;
    }

    /**
     * @return True if the error UI is currently being displayed, false otherwise
     */
    public boolean isErrorUIDisplayed() {
        return isErrorUIDisplayed;
    }

    /**
     * Resets all the Views back to a default state
     */
    private void clearScreen() {
        // Each state method except showUpdatingDescriptionUI begins here, so the flag is false on
        // every non-error screen.
        isErrorUIDisplayed = false;

        // Unregister the battery receiver so it doesn't cause issues
        batteryStateReceiver.unregister();

        // Only visibility, text and enabled state are reset; drawables, click listeners and the
        // retry button's constraints keep their last values, so a state must set them itself if it
        // needs them.
        poiIcon.setVisibility(View.GONE);
        updateTitle.setText("");
        updateSubtitle.setText("");
        locationPermissionSettingsButton.setVisibility(View.GONE);
        locationServiceSettingButton.setVisibility(View.GONE);
        bluetoothServiceSettingButton.setVisibility(View.GONE);
        stepCountView.setVisibility(View.GONE);
        stepDescriptionView.setVisibility(View.GONE);
        centerIcon.setVisibility(View.GONE);
        retryButton.setVisibility(View.GONE);
        actionButton.setVisibility(View.GONE);
        // Undoes the disabled state left by the low battery screen so later states get a tappable
        // button.
        actionButton.setEnabled(true);
        // Each state then sets its own progress, processing or error look on the reset view.
        updateProgressView.reset();
        hintText.setVisibility(View.GONE);
        whatElseLabel.setVisibility(View.GONE);
        contactLabel.setVisibility(View.GONE);
    }

    /**
     * A field initializer, which runs before each constructor body, so the receiver exists before
     * init and any state method. On each update, not charging and below 30 shows the low battery
     * screen, anything else the sufficient one: 25 percent unplugged gives low battery, while 25
     * percent charging or 30 unplugged gives sufficient. Both screens register it again after
     * their clearScreen unregistered it.
     */
    private BatteryStateReceiver batteryStateReceiver = new BatteryStateReceiver() {
        @Override
        public void onBatteryUpdate(int batteryLevel, boolean isCharging) {
            // Every update, check the battery level, if it's below the minimum and the phone isn't charging, display the low battery UI
            // Otherwise, if it's charging or the battery level exceeds the minimum, we're good to continue the update
            if (!isCharging && batteryLevel < 30) {
                // Rebuilds the whole screen, so the subtitle shows the newest level.
                showLowBatteryUI(batteryLevel);
            } else {
                showBatteryLevelSufficientUI();
            }
        }
    };

    /**
     * Kills the Battery State Update Receiver
     */
    protected void unregisterBatteryStateReceiver() {
        // Stops battery updates without resetting any views, unlike clearScreen.
        batteryStateReceiver.unregister();
    }
}
